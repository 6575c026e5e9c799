/*
 * Shows a quick-login dialog whose account field is filled either from a server-issued account,
 * when no idfv is stored yet, or from the locally saved last-login user, and logs in with that
 * account's stored credentials when the login button is pressed. The login response goes through
 * onLoginCallback, which reports the result via EventUtil.loginResult, opens a registration
 * dialog, or chains into checkIdCardkCallback for the real-name check. Tapping the account field
 * rebuilds a PopupWindow of saved accounts, whose adapter posts select and delete messages to a
 * Handler served by AccountCallBack. The callbacks share mutable fields written by earlier steps,
 * such as mAccount, mPassword, mAccountFlag, mToken, phoneLoginFlag, mUid, mJSONObject and
 * mRealInfoCode.
 */
package com.calvera.sdk.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvera.sdk.ConstantValue;
import com.calvera.sdk.GameSDK;
import com.calvera.sdk.adapter.OptionsAdapter;
import com.calvera.sdk.bean.UserBean;
import com.calvera.sdk.db.UserDao;
import com.calvera.sdk.utils.EventUtil;
import com.calvera.sdk.utils.SDKTools;
import com.calvera.sdk.utils.SharedPreferencesHelper;
import com.calvera.sdk.utils.http.HttpUtil;
import com.calvera.sdk.utils.http.NetHttpUtil;
import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.utils.toast.ToastUtil;
import com.calvera.sdk.view.BaseDialog;
import com.calvera.sdk.view.customwidget.CustomImageButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * The dialog is its own click listener for the account field and the other-login link, and its own
 * dismiss listener for the account dropdown, so onClick and onDismiss keep the field's icons in
 * step with the popup.
 */
public class QuickLogin extends BaseDialog implements View.OnClickListener,PopupWindow.OnDismissListener{


	private Context mContext;
	private CustomImageButton login;
	private TextView tv_account,otherLogin;
	private UserBean mUb;
	private View layout_top;
	private TextView back,close;//注册、普通登录界面头部相关控件
	private PopupWindow selectPopupWindow;
	private ListView listView = null;
	private OptionsAdapter optionsAdapter = null;
	//保存账号的集合
	private ArrayList<Map<String, String>> datas = new ArrayList<Map<String, String>>();
	private Handler handler;
	private LoadingDialog mLoadingDialog;
	/**
	 * Popup width in pixels, read from tv_account at click time, after the view has been laid out;
	 * read before layout, it would be 0.
	 */
	private int pwidth;
	/**
	 * mToken holds the stored pwd of an 11-digit account so that onLoginCallback can copy it back
	 * into mPassword after a successful phone login.
	 */
	private String mAccount,mPassword,mToken;
	/**
	 * Set by the login click when the account looks like a phone number; onLoginCallback reads it
	 * and resets it to false on success.
	 */
	private boolean phoneLoginFlag = false;
	private int mAccountFlag,mAgeLevel,mRealInfoCode;//1 手机账号   2 游客账号   其他 普通用户
	private String mUid;
	/**
	 * Whole login response, kept so checkIdCardkCallback can pass it on to loginResult or
	 * RealNameIdentity after the second request returns.
	 */
	private JSONObject mJSONObject;
	public QuickLogin(Context context) {
		super(context);
		this.mContext = context;

	}
	@Override
	protected void subOnCreate() {
		// The layout and view ids are looked up by name through ResourceUtil, so the named
		// resources must exist in the host app or the lookups in init fail.
		setContentView(ResourceUtil.getLayoutId(mContext, "solvizo_quick_login"));
		init();
	}
	@SuppressLint("NewApi") 
	private void init() {    
		tv_account = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_account"));
		layout_top = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "layout_top"));
		back = (TextView) layout_top.findViewById(ResourceUtil.getId(mContext, "back"));
		// The header's back and close views are hidden here, but close still gets a listener in
		// showUserInfo.
		back.setVisibility(View.INVISIBLE);
		close = (TextView) layout_top.findViewById(ResourceUtil.getId(mContext, "close"));
		close.setVisibility(View.INVISIBLE);
		login = (CustomImageButton) findViewById(ResourceUtil.getId(mContext, "login"));
		otherLogin = (TextView) findViewById(ResourceUtil.getId(mContext, "other_login")); 
		showUserInfo();
	}
	/**
	 * Rebuilds datas from every user row in UserDao, one map per user with keys accountFlag,
	 * account and pwd; AccountCallBack indexes into this list by adapter position.
	 */
	private void initDatas() {
		datas.clear();
		UserDao userDao = new UserDao();
		//查询用户集合
		List<UserBean> userBeans = userDao.queryList();
		//遍历集合,获取用户名和密码
		for (UserBean userBean : userBeans) {

			Map<String, String> map = new HashMap<String, String>();
			map.put("accountFlag", userBean.accountFlag+"");
			map.put("account", userBean.userName);
			map.put("pwd", userBean.pwd);
			datas.add(map);
		}
	}


	/**
	 * Needs handler and pwidth to be set first, which is why only initWedget calls it; the context
	 * is cast to Activity, so the dialog must be created with an Activity.
	 */
	private void initPopuWindow(Context context) {
		//向集合中添加值
		initDatas();
		// 用来设置popuWindow的view
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View view = inflater.inflate(ResourceUtil.getLayoutId(context, "solvizo_ly_options"), null);

		listView = (ListView) view.findViewById(ResourceUtil.getId(context, "list"));
		listView.setVerticalScrollBarEnabled(false);
		listView.setFastScrollEnabled(false);
		//设置适配器给listview
		optionsAdapter = new OptionsAdapter((Activity) context, handler, datas);
		listView.setAdapter(optionsAdapter);
		//创建一个PopuWidow对象
		selectPopupWindow = new PopupWindow(view,pwidth,300, true);
		// 设置允许在外点击消失 
		selectPopupWindow.setOutsideTouchable(true);
		// Any dismissal, whether an outside touch, Back or popDismiss, calls onDismiss, which
		// redraws the account field with the down arrow.
		selectPopupWindow.setOnDismissListener(this);
		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景 
		selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
	}


	/**
	 * Creates the Handler before initPopuWindow because the adapter is constructed with it; each
	 * tap on the account field builds a new handler, list and popup, so the list always reflects
	 * the current database rows.
	 */
	private void initWedget(Context context){
		//数据处理
		handler = new Handler(new AccountCallBack());
		pwidth = tv_account.getWidth();
		initPopuWindow(context);

	}
	private void showUserInfo() {
		// With no idfv stored, asks the server for a new account using a random password;
		// otherwise shows the last-login user from the local database.
		if(SharedPreferencesHelper.getInstance().getIdfv(mContext).isEmpty()) {
			mPassword = SDKTools.randomPassword(4);
			SharedPreferences preferences =  mContext.getSharedPreferences("deviceno", Context.MODE_PRIVATE);
			String deviceNo = preferences.getString("deviceno_flag", "");//标识
			// The current time in milliseconds is saved as the idfv, so later calls that find it
			// non-empty take the else branch.
			String deviceid = System.currentTimeMillis()+"";
			SharedPreferencesHelper.getInstance().setIdfv(mContext,deviceid);//保存当前时间作为idfv
			String idfv = SharedPreferencesHelper.getInstance().getIdfv(mContext);
			HttpUtil.getAccount(mContext,mPassword,deviceNo,idfv,onGetAccountCallBack);

		}else {

			//查询上次登录的账户
			UserDao userDao = new UserDao();
			// Selects the user row whose _LAST_LOGIN_FLAG column equals "1".
			UserBean userBean = userDao.query("_LAST_LOGIN_FLAG","1");
			mAccount = userBean.userName;
			mPassword = userBean.pwd;
			mAccountFlag = userBean.accountFlag;
			tv_account.setText(mAccount);
			String mAccountImg = "";
			// Icon choice by account flag: 1 uses the phone icon, 2 the tourist icon, and any
			// other value the general icon; the right-hand drawable is the down arrow while the
			// dropdown is closed.
			if(mAccountFlag == 1) {
				mAccountImg = "solvizo_phone_account";
			}else if(mAccountFlag == 2) {
				mAccountImg = "solvizo_tourist_account";
			}else {
				mAccountImg = "solvizo_general_account";     
			}
			tv_account.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, mAccountImg)),
					null, mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "solvizo_history_down")), null);
		}
		login.setClickListener(new CustomImageButton.CustomImageListener() {
			@Override
			public void setListener(View v) {
				// The loading dialog is shown and the button disabled before the request; both are
				// undone in the empty-account branch below and in both onLoginCallback paths.
				mLoadingDialog = new LoadingDialog(mContext,"登陆中...",ResourceUtil.getDrawableId(mContext, "solvizo_ic_dialog_loading"));
				mLoadingDialog.show();
				Log.e("zwjj","QuickLogin setClickListener LoadingDialog show");
				login.setEnabled(false);
				mAccount = tv_account.getText().toString().trim();
				UserDao userDao = new UserDao();
				if(!mAccount.isEmpty()) {
					Log.e("zwjj","QuickLogin setClickListener mAccount is not Empty");
					// Credentials come from the local row matching the shown username, not from
					// the field text alone.
					mUb = userDao.query("_USERNAME",mAccount);
					mPassword = mUb.pwd;
					mAccountFlag = mUb.accountFlag;
					// Phone check needs exactly 11 characters, all digits: "13800000000" passes;
					// "user_01" or a 10-digit string does not.
					boolean isPhoneNumber = mAccount.length()==11 && Pattern.compile("[0-9]*").matcher(mAccount).matches();
					if(isPhoneNumber) {
						Log.e("zwjj","QuickLogin setClickListener mAccount OK");
						mToken = mUb.pwd;
						phoneLoginFlag = true ;
						// A stored pwd longer than 18 characters is sent as a token with an empty
						// password; one of 18 or fewer is sent as the password with an empty
						// token. A 32-character value takes the token path, an 8-character one the
						// password path.
						if( mUb.pwd.length() >18 ) {
							Log.e("zwjj","QuickLogin setClickListener mAccount pwd  > 18 ");
							Log.e("zwjj","QuickLogin setClickListener mAccount:"+mAccount+",pwd:"+",Token:***");
							HttpUtil.login(mContext, mAccount, "", mToken, onLoginCallback);
						}else {
							Log.e("zwjj","QuickLogin setClickListener mAccount pwd  <= 18 ");
							Log.e("zwjj","QuickLogin setClickListener mAccount:"+mAccount+",pwd:***"+",Token:");
							HttpUtil.login(mContext, mAccount, mUb.pwd, "", onLoginCallback);
						}
					}else {
						phoneLoginFlag = false;
						Log.e("zwjj","QuickLogin setClickListener mAccount NO OK");
						Log.e("zwjj","QuickLogin setClickListener mAccount:"+mAccount+",pwd:***"+",Token:");
						// Non-phone accounts always send the stored password and no token.
						HttpUtil.login(mContext, mAccount, mPassword, "", onLoginCallback);
					}
				}else {
					mLoadingDialog.dismiss();
					login.setEnabled(true);
					ToastUtil.showToast(mContext, "请选择账号");
					Log.e("zwjj","QuickLogin setClickListener mAccount is Empty");
				}
			}
		});

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports a close event before dismissing the dialog.
				HttpUtil.baseEven(mContext, ConstantValue.Even.closeeven_regist_meum_quick_login,null);
				dismiss();
			}
		});
		otherLogin.setOnClickListener(this);	
		login.setOnClickListener(this);
		tv_account.setOnClickListener(this);
	}
	NetHttpUtil.DataCallback<JSONObject> onGetAccountCallBack = new NetHttpUtil.DataCallback<JSONObject>() { 
		@Override
		public void callbackSuccess(JSONObject response) {
			try {
				Log.e("zwjj","QuickLogin onGetAccountCallBack callbackSuccess");
				String code = response.optString("code");
				String msg = response.optString("msg");
				mAccount = response.optString("username").trim();
				Log.e("zwjj","QuickLogin onGetAccountCallBack callbackSuccess code:"+code+",msg:"+msg+",mAccount:"+mAccount);
				// Code "0" only puts the returned username in the field; nothing is written to the
				// local database here.
				if(code.equals("0")) {
					tv_account.setText(mAccount);
				}else {
					ToastUtil.showToast(mContext,msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		public void callbackError(String errorMsg) {
			Log.e("zwjj","QuickLogin onGetAccountCallBack callbackError:"+errorMsg);
			ToastUtil.showToast(mContext, "失败， "+errorMsg);
		}

	};
	NetHttpUtil.DataCallback<JSONObject> onLoginCallback = new NetHttpUtil.DataCallback<JSONObject>() {

		@SuppressLint("NewApi") 
		@Override
		public void callbackSuccess(JSONObject response) {
			try {
				Log.e("zwjj","QuickLogin onLoginCallback callbackSuccess");
				// Clears the loading state first, so every response code leaves the button usable
				// again.
				mLoadingDialog.dismiss();
				login.setEnabled(true);
				mJSONObject = response;
				String code = response.optString("code");
				String msg = response.optString("msg");
				Log.e("zwjj","QuickLogin onLoginCallback callbackSuccess code:"+code+",msg:"+msg);
				if(code.equals("0")) {
					JSONObject data = response.optJSONObject("data");
					// The uid falls back to "666666" when the data object has no uid key.
					mUid = data.optString("uid","666666");
					mRealInfoCode = GameSDK.getInstance().getRealInfoCode();
					// After a phone login, mPassword is set from mToken and the flag is cleared,
					// so the next login attempt starts unflagged.
					if(phoneLoginFlag) {
						mPassword = mToken;
						phoneLoginFlag = false;
					}
					Log.e("zwjj","QuickLogin onLoginCallback callbackSuccess mUid:"+mUid+",mRealInfoCode:"+mRealInfoCode);
					// A real-info code of 0 finishes the login at once with newUser "0"; any other
					// code sends a certification request whose answer arrives in
					// checkIdCardkCallback.
					if (TextUtils.equals("0",String.valueOf(mRealInfoCode))) {
						Log.e("zwjj","QuickLogin onLoginCallback callbackSuccess loginResult mAccount:"+mAccount);
						Log.e("zwjj","QuickLogin onLoginCallback callbackSuccess loginResult mPassword:***");
						Log.e("zwjj","QuickLogin onLoginCallback callbackSuccess loginResult mAccountFlag:"+mAccountFlag);
						Log.e("zwjj","QuickLogin onLoginCallback callbackSuccess loginResult paramObject:***");
						Log.e("zwjj","QuickLogin onLoginCallback callbackSuccess loginResult newUser: 0");
						//表示成功
						EventUtil.loginResult(mContext, mAccount, mPassword, mAccountFlag,response, "0");
						dismiss();
					}else {
						Log.e("zwjj","判断用户是否实名 mUid:"+mUid);
						HttpUtil.checkCertification(mContext,mUid, checkIdCardkCallback);
					}
				}else if(TextUtils.equals("-6", code)) {
					//跳转到注册界面
					PhoneRegister phoneRegister = new  PhoneRegister(mContext);
					if (!phoneRegister.isShowing()) {
						phoneRegister.show();
					}
					mLoadingDialog.dismiss();
					dismiss();
				}else if(TextUtils.equals("-3", code)){
					ToastUtil.showToast(mContext, "未成年人保护时间已到，请明天继续");
				}else { 
					ToastUtil.showToast(mContext, msg);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void callbackError(String errorMsg) {
			Log.e("zwjj","QuickLogin onLoginCallback callbackError error:"+errorMsg);
			mLoadingDialog.dismiss();
			login.setEnabled(true);
			ToastUtil.showToast(mContext, "登录失败， 原因："+errorMsg);
		}
	};

	//查询实名认证结果
	private NetHttpUtil.DataCallback<JSONObject> checkIdCardkCallback = new NetHttpUtil.DataCallback<JSONObject>() {
		@Override
		public void callbackSuccess(JSONObject response) {
			try {
				String code = response.optString("code");
				String msg = response.optString("msg");
				Log.e("zwjj","QuickLogin checkIdCardkCallback callbackSuccess code:"+code+",msg:"+msg);
				if(TextUtils.equals("0", code)) {
					JSONObject data = response.optJSONObject("data");
					// The age defaults to 18 when the key is absent, so a response without it goes
					// straight to the else branch and completes the login.
					int age = data.optInt("age", 18);
					if(age == 0) {
						dismiss();
						mLoadingDialog.dismiss();
						// With age 0, the login completes directly only when the stored real-name
						// number is 1 and the real-info code is 3; otherwise RealNameIdentity is
						// shown with the saved response, uid and credentials.
						if(SharedPreferencesHelper.getInstance().getRealNameNumber(mContext) == 1 && mRealInfoCode == 3) {
							mLoadingDialog.dismiss();
							dismiss();
							// Passes 2 as the account flag and "1" as the last argument, whatever
							// mAccountFlag holds.
							EventUtil.loginResult(mContext, mAccount + "", mPassword + "", 2, mJSONObject, "1");
						}else { 
							new RealNameIdentity(mContext,mJSONObject,mUid,mAccount,mPassword,"phonelogin",mRealInfoCode).show();
						}
					}else {
						mLoadingDialog.dismiss();
						dismiss();
						EventUtil.loginResult(mContext, mAccount + "", mPassword + "", 2, mJSONObject, "1");
					}
				}else {
					// A non-zero code hides the loading dialog but keeps this dialog open so the
					// user can retry.
					Log.e("zwjj","QuickLogin checkIdCardkCallback callbackSuccess 查询实名认证失败");
					mLoadingDialog.dismiss();
					ToastUtil.showToast(mContext, "查询实名认证失败"+msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void callbackError(String errorMsg) {
			Log.e("zwjj","QuickLogin checkIdCardkCallback callbackError 查询实名认证失败:"+errorMsg);
			Log.e("zwjj","QuickLogin checkIdCardkCallback callbackError error:"+errorMsg);
			mLoadingDialog.dismiss();
			ToastUtil.showToast(mContext, "查询实名认证失败"+errorMsg);
		}
	};


	@Override
	@SuppressLint("NewApi") 
	public void onClick(View v) {
		int id = v.getId();
		// The other-login link swaps this dialog for LoginSelect.
		if(id == ResourceUtil.getId(mContext, "other_login")) {
			new LoginSelect(mContext).show();
			dismiss();
		}else if(id == ResourceUtil.getId(mContext, "tv_account")){  
			// Refreshes mAccountFlag from the database for the shown account; an empty field keeps
			// the previous flag value for the icon choice.
			mAccount = tv_account.getText().toString().trim();
			UserDao userDao = new UserDao();
			if(!mAccount.isEmpty()) {
				mUb = userDao.query("_USERNAME",mAccount);
				mAccountFlag = mUb.accountFlag;
			}
			String mAccountImg = "";
			if(mAccountFlag == 1) {
				mAccountImg = "solvizo_phone_account";
			}else if(mAccountFlag == 2) {
				mAccountImg = "solvizo_tourist_account";
			}else {
				mAccountImg = "solvizo_general_account"; 
			}
			// Switches the right-hand drawable to the up arrow while the list is open.
			tv_account.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, mAccountImg)),
					null, mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "solvizo_history_up")), null);
			// The popup must be rebuilt before it is shown, since popupWindwShowing uses
			// selectPopupWindow directly.
			initWedget(mContext);
			popupWindwShowing();
		}
	}


	@Override
	@SuppressLint("NewApi")
	public void onDismiss() {
		mAccount = tv_account.getText().toString().trim();
		UserDao userDao = new UserDao();
		if(!mAccount.isEmpty()) {
			mUb = userDao.query("_USERNAME",mAccount);
			mAccountFlag = mUb.accountFlag; 
		}
		String mAccountImg = "";
		if(mAccountFlag == 1) {
			mAccountImg = "solvizo_phone_account";
		}else if(mAccountFlag == 2) {
			mAccountImg = "solvizo_tourist_account";
		}else {
			mAccountImg = "solvizo_general_account";  
		}
		tv_account.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, mAccountImg)),
				null, mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "solvizo_history_down")), null);
	}

	@SuppressLint("NewApi")
	public void popDismiss() {
		// Does nothing unless a popup has been built and is showing. Dismissing it triggers
		// onDismiss, which then replaces the up arrow set here with the down arrow.
		if (selectPopupWindow!=null && selectPopupWindow.isShowing()) {
			mAccount = tv_account.getText().toString().trim();
			UserDao userDao = new UserDao();
			if(!mAccount.isEmpty()) {
				mUb = userDao.query("_USERNAME",mAccount);
				mAccountFlag = mUb.accountFlag;
			}
			String mAccountImg = "";
			if(mAccountFlag == 1) {
				mAccountImg = "solvizo_phone_account";
			}else if(mAccountFlag == 2) {
				mAccountImg = "solvizo_tourist_account";
			}else {
				mAccountImg = "solvizo_general_account";   
			}
			tv_account.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, mAccountImg)),
					null, mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "solvizo_history_up")), null);
			selectPopupWindow.dismiss();
		}
	}
	public void popupWindwShowing() {
		//将selectPopupWindow作为tv_account的下拉框显示，并在Y方向上向上偏移1px
		selectPopupWindow.showAsDropDown(tv_account, 0, -1);
	}
	@Override
	public void show() {
		super.show();
		// Reruns showUserInfo on every show, so the field is refreshed with the last-login user or
		// a newly requested account.
		showUserInfo();
	}

	/**
	 * Handles messages posted by OptionsAdapter: what 1 carries the selected index under
	 * "selIndex", and what 2 carries the index to delete under "delIndex". Both indexes refer to
	 * positions in datas.
	 */
	public class AccountCallBack implements Handler.Callback {

		@Override
		public boolean handleMessage(Message msg) {
			//获取消息中的账户位置和类型，
			Bundle b = msg.getData();
			String accountFlag = "";
			switch (msg.what) {
			case 1:  
				// 选中
				int pos = b.getInt("selIndex");
				// The chosen row's flag string picks the left icon, with the same 1, 2 and other
				// mapping as the int flag elsewhere.
				accountFlag = datas.get(pos).get("accountFlag"); 
				String mAccountImg = "";
				if(accountFlag.equals("1")) {
					mAccountImg = "solvizo_phone_account";
				}else if(accountFlag.equals("2")) {
					mAccountImg = "solvizo_tourist_account";
				}else {
					mAccountImg = "solvizo_general_account";   
				}
				tv_account.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, mAccountImg)),
						null, mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "solvizo_history_up")), null);
				tv_account.setText(datas.get(pos).get("account"));							 
				// Selecting closes the popup; onDismiss then re-reads the account from the
				// database for the new text.
				popDismiss();
				break;
			case 2:
				// 删除
				int position = b.getInt("delIndex");
				UserDao userDao = new UserDao();
				// The account name is read before datas.remove, because removing the row shifts
				// every later index down by one.
				String account = datas.get(position).get("account");
				userDao.delete(account);
				datas.remove(position);
				optionsAdapter.notifyDataSetChanged();       
				// If the deleted account was the one shown, the field is cleared, so a login click
				// then hits the empty-account branch.
				if(tv_account.getText().toString().trim().equals(account)) {
					tv_account.setText("");
				}           
				// When the last saved account is deleted, the popup closes and LoginSelect
				// replaces this dialog.
				if(datas.size() == 0) {    
					popDismiss();
					new LoginSelect(mContext).show();
					dismiss();
				}
				break;
			}
			// Returning false lets the Handler's own handleMessage run too; the Handler here is
			// created without a subclass, so that call adds nothing.
			return false;
		}
	}
}
