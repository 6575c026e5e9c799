/*
 * A customer-service dialog fragment. It greets the given account, shows the phone text from
 * ConfigMessage, and offers a call button that dials once CALL_PHONE is granted. A back control
 * opens FindPassword and dismisses the fragment. mContext is expected to be an Activity, since
 * show, the permission request and the activity fallback in onCreate all rely on that.
 */
package com.calvera.sdk.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvera.sdk.bean.ConfigMessage;
import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.view.customwidget.CustomImageButton;
import com.calvera.sdk.view.dialog.FindPassword;

public class BaseDialogFragment extends DialogFragment implements View.OnClickListener,
		ActivityCompat.OnRequestPermissionsResultCallback {

	private String mAccount;
	private Context mContext;
	private TextView account;
	private TextView close;
	private TextView back;
	private CustomImageButton callCustomer;
	private String mPhoneNum;
	private View layoutTop;

	/**
	 * Android recreates fragments through this constructor, which leaves mAccount null; onCreate
	 * takes mContext from the host activity.
	 */
	public BaseDialogFragment() {
		super();
	}

	@SuppressLint("ValidFragment")
	public BaseDialogFragment(Context context, String account) {
		super();
		mAccount = account;
		mContext = context;
	}
	
	/**
	 * ACTION_CALL dials without the dialer screen and needs CALL_PHONE, so the callers check or
	 * request it first.
	 */
	private void CallPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        mContext.startActivity(intent);
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Back and outside touches do not close the dialog. The back control's dismiss is the way
		// shown here to close it.
		getDialog().setCancelable(false);
		getDialog().setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(View v) {
		v.getId();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int style = DialogFragment.STYLE_NORMAL;
		// The theme is looked up through mContext, which a recreated fragment takes from its
		// activity.
		if (mContext == null) {
			mContext = getActivity();
		}
		int theme = ResourceUtil.getStyleId(mContext, "solvizo_dialog_theme");
		setStyle(style, theme);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated against the container for its layout params but not attached, because
		// DialogFragment attaches the view itself.
		View view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "solvizo_customer_service"), container,
				false);
		return view;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		// Request code 1 matches the call button's permission request. On grant this dials
		// JSplugin.mPhoneNumber, not the mPhoneNum parsed in onViewCreated.
		switch (requestCode) {
	    case 1:
	          // grantResults[0] is read only when permissions is non-empty. An empty result, as
	          // from an interrupted request, goes to the else branch.
	          if (permissions.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	        	  CallPhone(JSplugin.mPhoneNumber);
	            // 用户同意使用call
	          }else{
	            // 用户不同意，向用户展示该权限作用
	        	  Toast.makeText(mContext, "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
	          }
	          break;
	          default:
	        	  break;
	    }
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		layoutTop = (LinearLayout) view.findViewById(ResourceUtil.getId(mContext, "layout_top"));
		back = (TextView) view.findViewById(ResourceUtil.getId(mContext, "back"));
		close = (TextView) view.findViewById(ResourceUtil.getId(mContext, "close"));
		// The close control is found but hidden.
		close.setVisibility(View.INVISIBLE);
		account = (TextView) view.findViewById(ResourceUtil.getId(mContext, "account"));
		// A fragment recreated through the no-argument constructor greets "null" here.
		account.setText("尊敬的玩家：" + mAccount + "，您好");
		callCustomer = (CustomImageButton) view.findViewById(ResourceUtil.getId(mContext, "call_customer"));
		callCustomer.setText(ConfigMessage.getInstance().phone);
		// The phone text must contain a colon. The number is the text after the first colon, up to
		// any second one, trimmed. Example: "Tel: 12345" gives "12345". Without a colon, index 1
		// is out of range and this throws.
		mPhoneNum = ConfigMessage.getInstance().phone.toString().split(":")[1].trim();
		callCustomer.setClickListener(new CustomImageButton.CustomImageListener() {
			
			@Override
			public void setListener(View v) {
				// Without CALL_PHONE, this asks the host activity for it with code 1 and does not
				// dial now. The cast needs mContext to be an Activity.
				if (ActivityCompat.checkSelfPermission(mContext,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) mContext, new String[]   {Manifest.permission.CALL_PHONE},1);
                }else {
                    //用户已经同意该权限
                    CallPhone(mPhoneNum);
                }
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// FindPassword is shown with the same context before this fragment dismisses.
				new FindPassword(mContext).show();
				dismiss();
			}
		});
	}

	public void show() {
		// Tags the fragment with its simple class name. mContext must be an Activity, as given to
		// the two-argument constructor.
		show(((Activity) mContext).getFragmentManager(), getClass().getSimpleName());
	}
}
