/*
 * Draws the account name and password from a map into an inflated layout that is never shown. It
 * turns that view into a Bitmap, inserts it into the MediaStore image gallery and converts the
 * returned content URI to a file path. It then asks the media scanner to index that file. The
 * two-argument constructor runs the whole chain through initScreenView and screenshot. The
 * one-argument constructor only stores the context. The context must be an Activity, since the
 * path lookup casts it to run a managed query.
 */
package com.calvera.sdk.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.sdk.utils.res.ResourceUtil;

import java.util.Map;

public class SaveAccountView {
	private View view;
	private Context mContext;
	private String mUserName;
	private String mPassword;
	private Map<String, String> map;
	private TextView fy_tv_account;
	private TextView fy_tv_pwd;
	private ImageView fy_logo;

	public SaveAccountView(Context context) {
		this.mContext = context;

	}

	public SaveAccountView(Context context, Map<String, String> map) {
		this.mContext = context;
		this.map = map;
		initScreenView();
	}

	/**
	 * 将view绘制为图片
	 */
	public static Bitmap convertViewToBitmap(View view) {
		// measure函数能重新得到view的宽高，根据xml文件的定义来拿到宽高
		view.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// Measuring with UNSPECIFIED lets the view take its content size, and laying it out at the
		// origin with that size gives the drawing cache an area to draw into, although the view is
		// never attached to a window.
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		return view.getDrawingCache();
	}

	private void initScreenView() {
		// 获取布局文件
		view = LayoutInflater.from(mContext).inflate(
				ResourceUtil.getLayoutId(mContext,
						"tortatec_ly_view_save_account_picture"), null);
		fy_tv_account = (TextView) view.findViewById(ResourceUtil.getId(
				mContext, "fy_tv_account"));
		fy_tv_pwd = (TextView) view.findViewById(ResourceUtil.getId(mContext,
				"fy_tv_pwd"));
		fy_logo = (ImageView) view.findViewById(ResourceUtil.getId(mContext,
				"fy_logo"));
		fy_tv_account.setTextColor(0xff000000);
		fy_tv_pwd.setTextColor(0xff000000);
		// 账号前面设置图片
		Drawable accountIcon = mContext.getResources().getDrawable(
				ResourceUtil.getDrawableId(mContext, "solvizo_user"));
		// setCompoundDrawables uses the bounds already on the drawable, so they must be set first;
		// (5,5,80,80) gives a 75x75 icon and the password icon's (2,2,80,80) gives 78x78.
		accountIcon.setBounds(5, 5, 80, 80);
		fy_tv_account.setCompoundDrawables(accountIcon, null, null, null);
		// 密码前面设置图片
		Drawable pwdIcon = mContext.getResources().getDrawable(
				ResourceUtil.getDrawableId(mContext, "solvizo_pwd"));
		pwdIcon.setBounds(2, 2, 80, 80);
		fy_tv_pwd.setCompoundDrawables(pwdIcon, null, null, null);
		// A key missing from the map yields null, which the concatenation below shows as the text
		// "  null".
		mUserName = map.get("mUserName");
		mPassword = map.get("mPassword");
		// The two leading spaces put a gap between the icon and the text.
		fy_tv_account.setText("  " + mUserName);
		fy_tv_pwd.setText("  " + mPassword);
		// The capture comes last because the bitmap records the view as it is at that moment,
		// after text and icons are set.
		screenshot();
	}

	/**
	 * 截图
	 */
	private void screenshot() {
		// 获取资源
		Bitmap mBitmap = convertViewToBitmap(view);
		String imagePath = null;
		// Any exception from the gallery insert, the path lookup or the scanner setup is caught
		// and only printed, so the caller gets no sign of a failed save.
		try {
			// 将图片存入相册，返回其uri
			imagePath = MediaStore.Images.Media.insertImage(mContext
					.getContentResolver(), mBitmap, mUserName + ".jpg", null);
			// insertImage returns a content URI string, titled with the user name plus ".jpg"; it
			// is turned into a file path because the scanner below takes a path.
			imagePath = uripathToAbsPath(imagePath);
			new SingleMediaScanner(mContext, imagePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 函数功能：将uri转换为物理绝对路径
	 * 
	 * @param Uri_path
	 * @return uripath
	 */
	public String uripathToAbsPath(String Uri_path) {
		String uripath = null;
		Uri Image_hostUri = Uri.parse(Uri_path);
		// The projection asks only for the DATA column, which holds the file path of the image
		// row.
		String img_info_dir[] = { MediaStore.Images.Media.DATA };
		Cursor Image_Cursor = ((Activity)mContext)
				.managedQuery(Image_hostUri, img_info_dir, null, null, null);
		int index = Image_Cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		// The path is read from the first row of the query for the single inserted image.
		Image_Cursor.moveToFirst();
		uripath = Image_Cursor.getString(index);
		return uripath;
	}

	/**
	 * 扫描指定文件，让系统刷新相册
	 */
	public class SingleMediaScanner implements
			MediaScannerConnection.MediaScannerConnectionClient {
		/**
		 * The connection is kept in a field because connect is asynchronous: scanning waits for
		 * onMediaScannerConnected, and disconnecting waits for onScanCompleted.
		 */
		private MediaScannerConnection mConnection;
		private String mPath;

		/**
		 * @param context
		 *            Context
		 * @param filePath
		 *            文件路径
		 */
		public SingleMediaScanner(Context context, String filePath) {
			mPath = filePath;
			mConnection = new MediaScannerConnection(context, this);
			mConnection.connect();
		}

		// 将图片路径用于刷新相册
		@Override
		public void onMediaScannerConnected() {
			// A null MIME type lets the scanner infer the type from the file extension.
			mConnection.scanFile(mPath, null);
		}

		// 扫描完成后断开连接
		@Override
		public void onScanCompleted(String s, Uri uri) {
			// The connection is closed after the single file has been scanned, since this scanner
			// handles only one path.
			mConnection.disconnect();
		}
	}
}
