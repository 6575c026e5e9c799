/*
 * Runs a phone-number registration form. The user types an 11-character phone number, requests an
 * SMS code, then enters the code and a password and submits. getPhoneSms and autoPhoneCode each
 * check input through Utils and post parameters wrapped by NewFetchSdkUrlParams. Each acts on a
 * reply only when it is HTTP 200 and its decoded status is 1. A successful SMS request starts a
 * 60-second countdown that keeps the send button disabled. A successful registration passes the
 * decoded reply and the typed password to OnLoginSuccessListener.
 */
package com.synotra.game.sdk.view.center;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.synotra.game.common.TwitterRestClient;
import com.synotra.game.common.code.impl.JsonObjectCoder;
import com.synotra.game.common.code.impl.MD5Encode;
import com.synotra.game.common.util.UtilResources;
import com.synotra.game.sdk.task.NewFetchSdkUrlParams;
import com.synotra.game.sdk.task.SdkAsyncHttpProgressBarResponseHandler;
import com.synotra.game.sdk.util.SdkUrl;
import com.synotra.game.sdk.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class PhoneLoginView extends FrameLayout implements View.OnClickListener{

	private Activity mActivity;
	private OnLoginTypeListener mLoginTypeListener;
	private ImageView ivBack;
	private TextView tvTitle,tvClause;
	private EditText editPhone,editVerifyCode,mEdtPhonePassword;
	private Button btnSendVerifyCode,btnRegister;
	private ImageView ivShowOrHidePassword;
	/**
	 * Receives the decoded server reply and the password exactly as typed once registration
	 * succeeds.
	 */
	private OnLoginSuccessListener mLoginSuccessListener;
	private JsonObjectCoder mJsonObjectCoder;
	private MD5Encode md5;
	
	public PhoneLoginView(Activity activity,OnLoginTypeListener listener,OnLoginSuccessListener successListener) {
		super(activity);
		this.mActivity=activity;
		mLoginTypeListener=listener;
		mLoginSuccessListener = successListener;
		mJsonObjectCoder = new JsonObjectCoder();
		md5 = new MD5Encode();
		initViews();
	}
	
	/**
	 * Gates the send-code button on length alone: exactly 11 characters enables it. getPhoneSms
	 * still runs Utils.formatPhone before anything is sent.
	 */
	private TextWatcher phoneWatcher=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// For example, 10 characters disables the button, 11 enables it, and 12 disables it
			// again. During a countdown, onTick disables the button each second, so an enable from
			// here lasts only until the next tick.
			if(editPhone.getText().toString().length()==11){
				btnSendVerifyCode.setEnabled(true);
			}else{
				btnSendVerifyCode.setEnabled(false);
			}
		}
	}; 
	
	/**
	 * Runs 60000 ms with 1000 ms ticks. Each tick relabels and disables the send button, and
	 * onFinish restores the label and re-enables it. onDetachedFromWindow cancels it.
	 */
	private CountDownTimer timer = new CountDownTimer(60000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates the remaining time, so 45500 ms shows as 45 seconds.
			btnSendVerifyCode.setText(millisUntilFinished/1000+"秒后重试");
			btnSendVerifyCode.setEnabled(false);
			
		}
		@Override
		public void onFinish() {
			// The label is looked up by resource name through UtilResources, and setText(int)
			// treats the result as a string resource id.
			btnSendVerifyCode.setText(UtilResources.getStringId("br_send_phone_verify"));
			btnSendVerifyCode.setEnabled(true);
		}
	}; 
	
	/**
	 * 手机号注册
	 */
	private void autoPhoneCode(){
		final String phone=editPhone.getText().toString();
		// The three values are read once and declared final, so the response callback can still
		// hand password to the listener.
		final String code=editVerifyCode.getText().toString();
		final String password=mEdtPhonePassword.getText().toString();
		// Nothing is sent unless every check returns true, and && short-circuits, so a failed
		// network check skips the format checks.
		if(Utils.getInstance().checkNet(mActivity) 
				&&Utils.getInstance().formatPhone(mActivity, phone)
				&& Utils.getInstance().formatPhoneCode(mActivity, code)
				&&Utils.getInstance().formatPhonePassword(mActivity, password)
				){
			final Map<String, String> params=new HashMap<String, String>();
			params.put("phone", phone);
			params.put("phoneCode", code);
			// Only the authEncode output of the password goes into the request under userTemp; the
			// plain password is not put in params.
			params.put("userTemp", md5.authEncode(password,"AUTH_KEY_PLACEHOLDER"));
			// String concatenation turns the emulator check result into text for the form map.
			params.put("emulator", Utils.getInstance().isRunningInEmulator(mActivity)+"");
			Utils.getInstance().showProgress(mActivity, "正在注册");
			TwitterRestClient.post(SdkUrl.getNewUserUrl("/register/auth_phone"), new NewFetchSdkUrlParams(mActivity).fetchParams(params),
					new SdkAsyncHttpProgressBarResponseHandler(mActivity){
						
						@Override
						public void onSuccess(int statusCode, Map<String, String> headers, byte[] responseBody) {
							Map<String, Object> result = mJsonObjectCoder.decode( new String(responseBody),null);
							// The body is decoded before this check, but only a 200 reply is acted
							// on; any other code shows nothing here.
							if (statusCode == 200) {
								// The status field is parsed from its string form. A value of 1
								// means success, and any other value shows the server's msg as a
								// toast.
								int status=Integer.parseInt(result.get("status").toString());
								if(status==1){
									mLoginSuccessListener.onLoginSuccess(result,password);
								}else{
								Utils.getInstance().toast(mActivity, result.get("msg").toString());
								}
							}
						}
			});
		}
	}
	/**
	 * 获取短信
	 */
	private void getPhoneSms(){
		String phone=editPhone.getText().toString();
		if(Utils.getInstance().checkNet(mActivity) 
				&&Utils.getInstance().formatPhone(mActivity, phone)
				){
			final Map<String, String> params=new HashMap<String, String>();
			params.put("phone", phone);
			
			params.put("emulator", Utils.getInstance().isRunningInEmulator(mActivity)+"");
			Utils.getInstance().showProgress(mActivity, "正在获取验证码");
			TwitterRestClient.post(SdkUrl.getNewUserUrl("/register/get_phone"), 
					new NewFetchSdkUrlParams(mActivity).fetchParams(params), new SdkAsyncHttpProgressBarResponseHandler(mActivity){
						@Override
						public void onSuccess(int statusCode, Map<String, String> headers, byte[] responseBody) {
							Map<String, Object> result = mJsonObjectCoder.decode( new String(responseBody),null);
							if (statusCode == 200) {
								int status=Integer.parseInt(result.get("status").toString());
								if(status==1){
									// Disabling right after start covers the moment before the
									// first onTick runs.
									timer.start();
									btnSendVerifyCode.setEnabled(false);
								}else{
								Utils.getInstance().toast(mActivity, result.get("msg").toString());
								}
							}
						}
			});
		}
	}
	
	/**
	 * 初始化
	 */
	public void initViews() {
		// Inflates straight into this FrameLayout. Every lookup below resolves an id by name
		// through UtilResources, so the layout must define each of these names.
		inflate(mActivity, UtilResources.getLayoutId("qhhy_br_phone_login"), this);
		ivBack = (ImageView) findViewById(UtilResources.getId("iv_back"));
		ivBack.setOnClickListener(this);
		
		tvTitle=(TextView)findViewById(UtilResources.getId("tv_title"));
		tvTitle.setText("手机注册");
		tvTitle.setOnClickListener(this);
		
		
		editPhone = (EditText) findViewById(UtilResources.getId("edit_account"));
		editPhone.addTextChangedListener(phoneWatcher);
		editVerifyCode = (EditText) findViewById(UtilResources.getId("edit_verifyCode"));
		btnSendVerifyCode = (Button) findViewById(UtilResources.getId("btn_sendVerifyCode"));
		// Starts disabled until phoneWatcher sees 11 characters.
		btnSendVerifyCode.setEnabled(false);
		btnSendVerifyCode.setOnClickListener(this);
		
		mEdtPhonePassword = (EditText) findViewById(UtilResources.getId("edit_password"));
		ivShowOrHidePassword = (ImageView) findViewById(UtilResources.getId("iv_showOrHidePassword"));
		ivShowOrHidePassword.setOnClickListener(this);
		
		
		btnRegister = (Button) findViewById(UtilResources.getId("btn_register"));
		btnRegister.setOnClickListener(this);
		tvClause = (TextView) findViewById(UtilResources.getId("tv_clause"));
		tvClause.setOnClickListener(this);
		
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stopping the timer keeps its callbacks from touching the button after the view leaves
		// the window.
		timer.cancel();
	}

	@Override
	public void onClick(View v) {
		 // The back arrow and the title both ask the login-type listener for view code 3.
		 if(v == ivBack || v == tvTitle){
			 mLoginTypeListener.onLoginClickListener(3);
		 	
		 }else if(v == btnSendVerifyCode){
			 getPhoneSms();
		 	
		 }else if(v == ivShowOrHidePassword){
			 // The icon's selected state tracks visibility: selected means the password is shown
			 // in clear text, unselected means it is masked.
			 if (ivShowOrHidePassword.isSelected()){
				 ivShowOrHidePassword.setSelected(false);
				 mEdtPhonePassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
			 }else{
				 ivShowOrHidePassword.setSelected(true);
				 mEdtPhonePassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			 }
		 	
		 }else if(v == btnRegister){
		 	autoPhoneCode();
		 }else if(v == tvClause){
			 UserClauseDialog dialog=new UserClauseDialog(mActivity);
			 dialog.show();
		 }
		
	}

	/**
	 * Callback for a successful phone registration, receiving the decoded reply map and the
	 * password as typed.
	 */
	public interface OnLoginSuccessListener
	{
		void onLoginSuccess(Map<String, Object> result,String password);
	}
}
