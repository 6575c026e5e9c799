/*
 * Base for the pages UiManager swaps in. Subclasses build showView in init, which the constructor
 * calls, and report a page id through getId. As an Observable, a page can push state ints to its
 * observers with changeListener. setListener makes the page the click handler for the views passed
 * in.
 */
package com.calvera.sdk.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calvera.sdk.utils.res.ResourceUtil;

import java.util.Observable;

public abstract class BaseView extends Observable implements View.OnClickListener {

    protected abstract void init();

    public abstract int getId();

    protected Context context;
    protected ViewGroup showView;

    public void changeListener(int state) {
        super.setChanged();
        super.notifyObservers(state);
    }

    protected void setListener(View... v) {
        if (v != null) {
            int len = v.length;
            if (len != 0) {
                for (int i = 0; i < len; i++) {
                    v[i].setOnClickListener(this);
                }
            }
        }
    }

    /**
     * init runs inside this constructor, before subclass field initializers and constructor
     * bodies, so init can rely on context but not on subclass fields set by those.
     */
    public BaseView(Context context) {
        super();
        this.context = context;
        init();
    }

    public View getView() {
        // The params are swapped for MATCH_PARENT RelativeLayout params only when showView already
        // has params. A view without any is returned unchanged.
        if (null!=this.showView.getLayoutParams()) {
            RelativeLayout.LayoutParams fParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            showView.setLayoutParams(fParams);
        }
        return showView;
    }

    public View findViewById(int id) {
        return showView.findViewById(id);
    }

    public View findViewByName(String id) {
        return showView.findViewById(ResourceUtil.getId(context, id));
    }

}
