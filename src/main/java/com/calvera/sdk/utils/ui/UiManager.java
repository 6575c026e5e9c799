/*
 * Acts as a single Observable that swaps BaseView pages into a container given by setShowContiner.
 * Pages are cached by simple class name in VIEWCACHE, and HISTROY holds a back stack of names with
 * the newest first. The class-based switches and goBack read both the cache and the history.
 * Switches that record history send the new page's getId to observers. setShowContiner must come
 * before any switch or getContext call. clearManager drops the shared instance, so the next
 * getInstance starts with an empty cache and history.
 */
package com.calvera.sdk.utils.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calvera.sdk.view.BaseView;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Observable;

public class UiManager extends Observable {
	private static UiManager instance;
	public BaseView currentView;
	private ViewGroup showContiner;
	private Map<String, BaseView> VIEWCACHE = new HashMap<String, BaseView>();
	/**
	 * Page names, newest first, so addFirst pushes and goBack pops from the front.
	 */
	private LinkedList<String> HISTROY = new LinkedList<String>();
	/**
	 * The last classpath shown by changeViewNoHistroy(String, BaseView), compared there to skip
	 * showing the same page again.
	 */
	String currentName;
	String currentName2;

	/**
	 * setChanged must come first, otherwise Observable.notifyObservers sends nothing.
	 */
	private void changViewListener() {
		super.setChanged();
		super.notifyObservers(currentView.getId());
	}

	public static UiManager getInstance() {
		if (instance == null)
			instance = new UiManager();
		return instance;
	}

	/**
	 * 使用特定实例切换View
	 */
	public void changeView(BaseView baseView) {
		// Nothing happens when a page of the same class is already showing. The cache keeps the
		// first instance per name, so a later, different instance of that class is shown but not
		// cached, and goBack returns to the cached one.
		if (currentView == null || currentView.getClass() != baseView.getClass()) {
			String name = baseView.getClass().getSimpleName();
			if (!VIEWCACHE.containsKey(name)) {
				VIEWCACHE.put(name, baseView);
			}
			this.showContiner.removeAllViews();
			View view = baseView.getView();
			this.showContiner.addView(view);
			this.currentView = baseView;
			this.HISTROY.addFirst(name);
			changViewListener();
		}
	}

	/**
	 * 使用类切换View
	 */
	public void changeView(Class<? extends BaseView> t) {
		if (currentView == null || currentView.getClass() != t) {// 避免当前已经在对应页面
			BaseView baseView = null;
			String name = t.getSimpleName();
			// A cached instance is reused with its state from the last visit. Otherwise the class
			// needs a public (Context) constructor. If reflection throws, the stack trace is
			// printed and baseView stays null for the getView call below.
			if (VIEWCACHE.containsKey(name)) {
				baseView = VIEWCACHE.get(name);
			} else {
				Constructor<? extends BaseView> constructor;
				try {
					constructor = t.getConstructor(Context.class);
					baseView = constructor.newInstance(getContext());
					VIEWCACHE.put(name, baseView);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			this.showContiner.removeAllViews();
			View view = baseView.getView();
			this.showContiner.addView(view);
			this.currentView = baseView;
			this.HISTROY.addFirst(name);
			changViewListener();
		}
	}

	/**
	 * 使用类切换View，构造时额外传入一个字符串参数
	 */
	public void changeView(Class<? extends BaseView> t, String userid) {
		if (currentView == null || currentView.getClass() != t) {// 避免当前已经在对应页面
			BaseView baseView = null;
			String name = t.getSimpleName();
			// When the cache already holds this class, userid is not used and the page keeps the
			// value it was built with.
			if (VIEWCACHE.containsKey(name)) {
				baseView = VIEWCACHE.get(name);
			} else {
				Constructor<? extends BaseView> constructor;
				try {
					constructor = t.getConstructor(Context.class, String.class);
					baseView = constructor.newInstance(getContext(), userid);
					VIEWCACHE.put(name, baseView);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			this.showContiner.removeAllViews();
			View view = baseView.getView();
			this.showContiner.addView(view);
			this.currentView = baseView;
			this.HISTROY.addFirst(name);
			changViewListener();
		}
	}

	/**
	 * 切换视图，但是不加入记录
	 */
	public void changeViewNoHistroy(Class<? extends BaseView> t) {
		// Always builds a new instance, which is neither cached nor pushed to history, and
		// observers are not notified. A later goBack pops the last recorded page, not this one.
		if (currentView == null || currentView.getClass() != t) {// 避免当前已经在对应页面
			BaseView baseView = null;
			Constructor<? extends BaseView> constructor;
			try {
				constructor = t.getConstructor(Context.class);
				baseView = constructor.newInstance(getContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.showContiner.removeAllViews();
			View view = baseView.getView();
			this.showContiner.addView(view);
			this.currentView = baseView;
		}
	}
	
	/**
	 * Only the container and currentName change. currentView keeps the earlier page, so the class
	 * checks in the other switches still compare against it.
	 */
	public void changeViewNoHistroy(String classpath, BaseView baseView) {
		if (currentView == null || !classpath.equals(currentName)) {// 避免当前已经在对应页面
			this.showContiner.removeAllViews();
			View view = baseView.getView();
			this.showContiner.addView(view);
			currentName = classpath;
		}
	}
	
	/**
	 * Shows baseView and makes it current, without history or notification, and returns it. When
	 * the check fails, the existing currentView is returned.
	 */
	public BaseView changeViewNoHistroy2(String classpath, BaseView baseView) {
		if (currentView == null || !classpath.equals(currentName2)) {// 避免当前已经在对应页面
			if (!VIEWCACHE.containsKey(classpath)) {
				VIEWCACHE.put(classpath, null);
			}
			this.showContiner.removeAllViews();
			View view = baseView.getView();
			this.showContiner.addView(view);
			this.currentView = baseView;
			return currentView;
		}
		return currentView;
	}

	/**
	 * 每次创建一次新的UIManager须调用该方法
	 */
	public void clearManager() {
		// Only the static reference is cleared. The old instance keeps its container, cache and
		// observers for any caller that still holds it.
		instance = null;
	}

	/**
	 * 获取真实的上下文
	 */
	public Context getContext() {
		return this.showContiner.getContext();
	}

	/**
	 * 返回操作，如果到了最顶层返回false
	 */
	public boolean goBack() {
		// With one entry left, the container is emptied and false is returned. Both early returns
		// skip notifying observers, and so does an empty history with no page shown.
		if (HISTROY.size() > 0) {
			if (HISTROY.size() == 1) {
				this.showContiner.removeAllViews();
				HISTROY.clear();
				currentView = null;
				return false;
			} else {
				// Drops the current page and shows the one now at the front, taken from the cache.
				// Example: history [C, B, A] becomes [B, A], B is shown and true is returned.
				HISTROY.removeFirst();
				if (HISTROY.size() > 0) {
					String last = HISTROY.getFirst();
					BaseView baseView = VIEWCACHE.get(last);
					this.showContiner.removeAllViews();
					this.showContiner.addView(baseView.getView());
					currentView = baseView;
					return true;
				}
			}
		}
		// Reached only with an empty history. Observers get the id of any page still showing, and
		// false is returned.
		if (currentView != null) {
			changViewListener();
		}
		return false;
	}

	/**
	 * 必须设置展示容器
	 */
	public void setShowContiner(ViewGroup showContiner) {
		// Must be set before any switch or getContext call, because each of them reads this
		// container.
		this.showContiner = showContiner;
	}
}
