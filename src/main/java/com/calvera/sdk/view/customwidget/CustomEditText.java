/*
 * Compound input row that inflates a layout looked up by name and holds an icon label, the edit
 * field, history and delete images, an eye check box, a divider and a prompt text. All three
 * constructors store the context and run init, which must finish before any other method, because
 * every method works on the child views init finds. getContent returns the trimmed field text, and
 * checkEmpty uses it to choose between the normal and error backgrounds of the input row. A
 * watcher on the field turns fake bold on while the trimmed text is non-empty.
 */
package com.calvera.sdk.view.customwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.sdk.utils.res.ResourceUtil;

/**
 * 自定义
 */
public class CustomEditText extends LinearLayout {

	private EditText et_content;

	/**
	 * Kept because init and the background setters resolve layout, id and drawable names through
	 * ResourceUtil with it.
	 */
	private Context context;

	private TextView et_icon;

	private LinearLayout fy_item_imageEditText;

	private ImageView deleteText;

	private CheckBox et_eye;

	/**
	 * 描述类
	 */
	private String promptStr;

	/**
	 * Prompt_text 错误提示
	 */
	private TextView prompt_text;

	/**
	 * 整个背景
	 */
	private LinearLayout fy_item_imageEditText_root;

	/**
	 * 
	 * 查询记录按钮
	 */
	private ImageView et_history;

	/**
	 * 分割线
	 */
	private ImageView et_line;

	/**
	 * Each constructor inflates the layout and looks up the child views.
	 */
	public CustomEditText(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	@SuppressLint("NewApi")
	public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	/**
	 * 初始化布局
	 */
	private void init() {
		// Attaching to this view makes the inflated children children of this LinearLayout, so the
		// findViewById lookups below find them.
		LayoutInflater.from(context).inflate(
				ResourceUtil.getLayoutId(context, "solvizo_custom_edittext"),
				this, true);
		et_content = (EditText) findViewById(ResourceUtil.getId(context,
				"et_content"));
		et_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Trimming means whitespace-only input such as "   " stays non-bold, while " a"
				// turns bold.
				if (s.toString().trim().length() > 0) {
					et_content.getPaint().setFakeBoldText(true); // 加粗
				} else {
					et_content.getPaint().setFakeBoldText(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence text, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		et_history = (ImageView) findViewById(ResourceUtil.getId(context,
				"et_history"));
		fy_item_imageEditText_root = (LinearLayout) findViewById(ResourceUtil
				.getId(context, "fy_item_imageEditText_root"));
		et_icon = (TextView) findViewById(ResourceUtil.getId(context, "et_icon"));
		et_line = (ImageView) findViewById(ResourceUtil.getId(context,
				"et_line"));
		prompt_text = (TextView) findViewById(ResourceUtil.getId(context,
				"prompt_text"));
		fy_item_imageEditText = (LinearLayout) findViewById(ResourceUtil
				.getId(context, "fy_item_imageEditText"));
		deleteText = (ImageView) this.findViewById(ResourceUtil.getId(context,
				"delete_text"));
		et_eye = (CheckBox) this.findViewById(ResourceUtil.getId(context,
				"et_eye"));
		// setTextSize with a plain number uses sp, so the field starts at 14sp until a caller
		// changes it.
		setImageEditTextSize(14);
	}

	/**
	 * 恢复icon 尺寸 设置为wrap_content还原
	 */
	public void correctImageSize() {
		// LayoutParams here is LinearLayout's, so the icon goes back to wrap_content in both
		// directions and undoes any fixed size.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		et_icon.setLayoutParams(lp);
	}

	/**
	 * 隐藏查询记录按钮
	 */
	public void hideHidstoryImageView() {
		// Only the history and delete images are null-checked; the other show and hide methods
		// assume their views exist in the layout.
		if (et_history != null) {
			et_history.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示查询记录按钮
	 */
	public void showHidstoryImageView() {
		if (et_history != null) {
			et_history.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示删除按钮
	 */
	public void showDelete() {
		if (deleteText != null) {
			deleteText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏删除按钮
	 */
	public void hideDelete() {
		if (deleteText != null) {
			deleteText.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示CheckBox
	 */
	public void showEyeCheckBox() {
		et_eye.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置icon图标
	 */
	public <T> void setIcon(T bg) {
		// Any other argument type is ignored and leaves the icon unchanged.
		if (bg instanceof Integer) {
			et_icon.setBackgroundResource((Integer) bg);
		} else if (bg instanceof Drawable) {
			et_icon.setBackgroundDrawable((Drawable) bg);
		}
	}

	/**
	 * 设置icon文本
	 * 
	 * @param text
	 */
	public void setIconText(String text) {
		et_icon.setText(text);
		// Always forces 15sp, so a text size set earlier on the icon is overwritten.
		et_icon.setTextSize(15);
	}

	/**
	 * 去掉icon背景并显示文本
	 * 
	 * @param text
	 */
	public void setText(String text) {
		// Order matters: the size is reset to wrap_content and the background removed, so the
		// label shows only the text.
		correctImageSize();
		et_icon.setBackgroundDrawable(null);
		et_icon.setText(text);
	}

	/**
	 * 获取editext对象
	 */
	public EditText getEditText() {
		return et_content;
	}

	/**
	 * 设置内容
	 * 
	 * @param content
	 */
	public void setContent(String content) {
		et_content.setText(content);
	}

	/**
	 * 设置内容可以是Integer也可以是String通过泛型指定
	 * 
	 * @param content
	 */
	public <T> void setContent(T content) {
		// A String argument binds to the setContent(String) overload at compile time. This generic
		// version handles Integer as a string resource id, and any other type is ignored.
		if (content instanceof Integer) {
			et_content.setText(getResources().getString((Integer) content));
		} else if (content instanceof String) {
			et_content.setText((String) content);
		}
	}

	/**
	 * 得到内容
	 */
	public String getContent() {
		// Leading and trailing spaces are dropped, so "  " reads as empty for checkEmpty.
		return et_content.getText().toString().trim();
	}

	/**
	 * 得到根节点
	 */
	public LinearLayout getRoot() {
		return fy_item_imageEditText_root;
	}

	/**
	 * 隐藏图标
	 */
	public void hideIcon() {
		et_icon.setVisibility(View.GONE);
	}

	/**
	 * 隐藏Prompt错误提示
	 */
	public void hidePromptText() {
		// INVISIBLE keeps the prompt's space in the layout; hidePromptGone below frees it.
		prompt_text.setVisibility(View.INVISIBLE);
	}

	/**
	 * 隐藏Prompt错误提示
	 */
	public void hidePromptGone() {
		prompt_text.setVisibility(View.GONE);
	}

	/**
	 * 设置分割线隐藏
	 */
	public void setLineHide() {
		et_line.setBackgroundDrawable(null);
	}

	/**
	 * 设置Editext 字体大小
	 * 
	 * @param size
	 */
	public void setImageEditTextSize(int size) {
		et_content.setTextSize(size);

	}

	/**
	 * 显示错误提示
	 */
	public void setPromptText(String prompt) {
		// The color is cleared before the error drawable is set, so only the drawable is left as
		// the background.
		prompt_text.setBackgroundColor(0);
		prompt_text.setVisibility(View.VISIBLE);
		prompt_text.setText(prompt);
		prompt_text.setBackgroundDrawable(getResources().getDrawable(
				ResourceUtil.getDrawableId(context, "fy_inpuerror_red")));
	}

	/**
	 * 设置Editext对齐方式
	 * 
	 */
	public void setEditTextGravity(int gravity) {
		et_content.setGravity(gravity);
	}

	/**
	 * 设置提示内容
	 * 
	 * @param hint
	 */
	public void setHint(String hint) {
		et_content.setHint(hint);
	}

	/**
	 * 设置可用不可用
	 * 
	 * @param enabled
	 */
	public void setEditable(boolean enabled) {
		et_content.setEnabled(enabled);
	}

	/**
	 * 查询记录图标
	 * 
	 * @param bg
	 */
	public <T> void setHistoryImage(T bg) {
		if (bg instanceof Integer) {
			et_history.setBackgroundResource((Integer) bg);
		} else if (bg instanceof Drawable) {
			et_history.setBackgroundDrawable((Drawable) bg);
		}
	}

	/**
	 * 获取查询记录图标
	 */
	public ImageView getHistoryImageViwe() {
		if (et_history == null) {
			// Looks the image up again if the field is null, so callers get the view whenever the
			// layout contains it.
			et_history = (ImageView) findViewById(ResourceUtil.getId(context,
					"et_history"));
		}
		return et_history;
	}

	/**
	 * 设置密码框隐藏状态
	 */
	public void setPwdInputType() {
		// Sets the password input variation; setContentToPwd switches only the display masking and
		// leaves this input type as it is.
		et_content.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}

	/**
	 * 设置明码和密码切换 true明码显示 false密码
	 */
	public void setContentToPwd(boolean flag) {
		if (flag) {
			et_content.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());

		} else {
			et_content
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		}
	}

	public void setString(String prompt) {
		promptStr = prompt;
	}

	/**
	 * 设置文本颜色
	 * 
	 * @param colorId
	 */
	public void setContentClole(String colorId) {
		// Color.parseColor needs a form such as "#RRGGBB" or a known color name and throws
		// IllegalArgumentException otherwise.
		et_content.setTextColor(Color.parseColor(colorId));
	}

	/**
	 * 检测是否为空
	 */
	public boolean checkEmpty(int emptyUI) {
		boolean flag = false;
		if (emptyUI == VISIBLE) {
			prompt_text.setVisibility(View.INVISIBLE);
		} else {
			prompt_text.setVisibility(View.GONE);
		}
		// Returns true and shows the hover background when the trimmed content is empty; otherwise
		// it restores the normal background and returns false.
		if (TextUtils.isEmpty(getContent())) {
			fy_item_imageEditText.setBackgroundDrawable(getResources()
					.getDrawable(
							ResourceUtil.getDrawableId(context,
									"fy_long_input_hover")));
			flag = true;
		} else {
			fy_item_imageEditText
					.setBackgroundDrawable(getResources().getDrawable(
							ResourceUtil.getDrawableId(context, "fy_long_input")));
			flag = false;
		}
		return flag;
	}

	/**
	 * 设置错误背景
	 */
	public void setErrorBg() {
		// Uses the same drawable name that checkEmpty uses for empty input.
		fy_item_imageEditText.setBackgroundDrawable(getResources().getDrawable(
				ResourceUtil.getDrawableId(context, "fy_long_input_hover")));
	}

	public void originalBG() {
		// Uses the same drawable name that checkEmpty uses for filled input.
		fy_item_imageEditText
				.setBackgroundDrawable(getResources().getDrawable(
						ResourceUtil.getDrawableId(context, "fy_long_input")));
	}

	/**
	 * 设置输入框背景
	 */
	public void setTextViewBG(String drawableName) {
		// Takes a drawable name resolved at run time, while setInputBackground takes a resource id
		// directly.
		fy_item_imageEditText.setBackgroundDrawable(getResources().getDrawable(
				ResourceUtil.getDrawableId(context, drawableName)));
	}

	/**
	 * 设置id为fy_item_imageEditText的中的背景
	 */
	public void setInputBackground(int resId) {
		fy_item_imageEditText.setBackgroundResource(resId);
	}

}
