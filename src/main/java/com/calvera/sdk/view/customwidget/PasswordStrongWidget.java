/*
 * Password strength meter that classifies a password with regular expressions and colours a row of
 * six bars. passwordStrong is static and returns 20, 60 or 90 for one, two or three character
 * classes, or -1 for an empty string. It also stores the score in a static field that all
 * instances share. setWidgetColor calls it, reveals the message area, and then fills two, four or
 * all six bars with the colour for that grade.
 */
package com.calvera.sdk.view.customwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvera.sdk.utils.res.ResourceUtil;

/**
 * 密码强度显示控件
 */
public class PasswordStrongWidget extends LinearLayout {

	/**
	 * 上下文对象
	 */
	private Context mContext;

	/**
	 * 分数
	 */
	private static int GRADE_SCORE = 0;

	private ImageView iv0;
	private ImageView iv1;
	private ImageView iv2;
	private ImageView iv3;
	private ImageView iv4;
	private ImageView iv5;
	private TextView tv_hint;
	private RelativeLayout rl_msg;
	private TextView strong_str;

	public PasswordStrongWidget(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public PasswordStrongWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	@SuppressLint("NewApi")
	public PasswordStrongWidget(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init();
	}

	/**
	 * 初始化布局内容
	 */
	private void init() {
		LayoutInflater.from(mContext).inflate(
				ResourceUtil.getLayoutId(mContext, "solvizo_custom_pwd_strong"),
				this, true);
		rl_msg = (RelativeLayout) findViewById(ResourceUtil.getId(mContext,
				"rl_msg"));
		tv_hint = (TextView) findViewById(ResourceUtil.getId(mContext,
				"tv_hint"));
		strong_str = (TextView) findViewById(ResourceUtil.getId(mContext,
				"strong_str"));
		iv0 = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv0"));
		iv1 = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv1"));
		iv2 = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv2"));
		iv3 = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv3"));
		iv4 = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv4"));
		iv5 = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv5"));

	}

	/**
	 * 计算密码强度
	 * 
	 * @param pwdStr
	 */
	public static int passwordStrong(String pwdStr) {
		// -1 stays only for the empty string, because the final pattern matches any string that
		// reaches it.
		int score = -1;
		if (!TextUtils.equals("", pwdStr)) {
			// The checks run in order, so each later pattern sees only strings that the earlier
			// ones rejected. For example, "abc123" fails the first five patterns and matches \w*,
			// giving 60, while "abc1!" reaches [\w\W]* and gives 90.
			if (pwdStr.matches("\\d*")) // 纯数字
			{
				score = 20;
				GRADE_SCORE = 20;
			} else if (pwdStr.matches("[a-zA-Z]+")) // 纯字母
			{
				score = 20;
				GRADE_SCORE = 20;
			} else if (pwdStr.matches("\\W+$")) // 纯特殊字符
			{
				score = 20;
				GRADE_SCORE = 20;
			} else if (pwdStr.matches("\\D*")) // 字母特殊字符两类
			{
				score = 60;
				GRADE_SCORE = 60;
			} else if (pwdStr.matches("[\\d\\W]*")) // 数字特殊字符两类
			{
				score = 60;
				GRADE_SCORE = 60;
			} else if (pwdStr.matches("\\w*")) // 数字字母两类
			{
				score = 60;
				GRADE_SCORE = 60;
			} else if (pwdStr.matches("[\\w\\W]*")) // 三者都有
			{
				score = 90; // 密码强度直接90，
				GRADE_SCORE = 90;
			}
		}
		return score;
	}

	/**
	 * 设置控件颜色
	 * 
	 * @param pwdStr
	 */
	public void setWidgetColor(String pwdStr) {
		// Every call recomputes the grade from scratch, so it suits being called on each text
		// change.
		int grade = passwordStrong(pwdStr);
		rl_msg.setVisibility(View.VISIBLE);
		// Low grade: the first two bars take the low colour and the other four keep the neutral
		// colour #FF747576.
		if (grade == 20) {
			System.out.println("20.....");

			strong_str.setText("低");
			tv_hint.setText("(试试字母,数字,符号混搭)");

			strong_str.setTextColor(Color.parseColor("#FFA54F"));
			iv0.setBackgroundColor(Color.parseColor("#FFA54F"));
			iv1.setBackgroundColor(Color.parseColor("#FFA54F"));

			iv2.setBackgroundColor(Color.parseColor("#FF747576"));
			iv3.setBackgroundColor(Color.parseColor("#FF747576"));
			iv4.setBackgroundColor(Color.parseColor("#FF747576"));
			iv5.setBackgroundColor(Color.parseColor("#FF747576"));
		} else if (grade == 60) {
			strong_str.setText("中");
			tv_hint.setText("(试试字母,数字,符号混搭)");

			strong_str.setTextColor(Color.parseColor("#FF8247"));
			iv0.setBackgroundColor(Color.parseColor("#FF8247"));
			iv1.setBackgroundColor(Color.parseColor("#FF8247"));
			iv2.setBackgroundColor(Color.parseColor("#FF8247"));
			iv3.setBackgroundColor(Color.parseColor("#FF8247"));

			iv4.setBackgroundColor(Color.parseColor("#FF747576"));
			iv5.setBackgroundColor(Color.parseColor("#FF747576"));
		} else if (grade == 90) {
			strong_str.setText("强");

			tv_hint.setText("(请牢记您的密码)");
			strong_str.setTextColor(Color.parseColor("#FF30957C"));
			iv0.setBackgroundColor(Color.parseColor("#FF30957C"));
			iv1.setBackgroundColor(Color.parseColor("#FF30957C"));
			iv2.setBackgroundColor(Color.parseColor("#FF30957C"));
			iv3.setBackgroundColor(Color.parseColor("#FF30957C"));
			iv4.setBackgroundColor(Color.parseColor("#FF30957C"));
			iv5.setBackgroundColor(Color.parseColor("#FF30957C"));
		} else {
			// For -1 the label is cleared and all bars are neutral, but tv_hint keeps its previous
			// text and rl_msg stays visible.
			strong_str.setText("");
			strong_str.setTextColor(Color.parseColor("#FF747576"));
			iv0.setBackgroundColor(Color.parseColor("#FF747576"));
			iv1.setBackgroundColor(Color.parseColor("#FF747576"));
			iv2.setBackgroundColor(Color.parseColor("#FF747576"));
			iv3.setBackgroundColor(Color.parseColor("#FF747576"));
			iv4.setBackgroundColor(Color.parseColor("#FF747576"));
			iv5.setBackgroundColor(Color.parseColor("#FF747576"));
		}
	}

}
