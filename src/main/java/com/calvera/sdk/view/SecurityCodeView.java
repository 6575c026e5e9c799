/*
 * A four-cell code entry field: a hidden EditText receives input, and each change is moved into
 * stringBuffer (at most four characters) before the EditText is emptied again. The buffered
 * characters are drawn into the four TextViews, which turn blue when filled and grey when cleared.
 * The listener gets inputComplete when the buffer first reaches four characters, and deleteContent
 * each time a delete key removes one. count follows the buffer length, but onKeyDelete also uses a
 * zero count as a case that deletes nothing.
 */
package com.calvera.sdk.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvera.sdk.utils.res.ResourceUtil;

/**
 * 自定义SecurityCodeView类
 */

public class SecurityCodeView extends RelativeLayout {
    private final String TAG = getClass().getSimpleName();//打印TAGLOG
    private InputCompleteListener inputCompleteListener;//监听接口
    private Context mContext;
    private EditText editText;//输入框
    private StringBuffer stringBuffer = new StringBuffer();//缓冲区
    private TextView[] TextViews;//输入文本
    private String inputContent;//输入内容
    /**
     * Set to the buffer length after input and lowered on each delete; when it is 0, the next
     * delete resets it to 4 and removes nothing.
     */
    private int count = 4;
    private String mStrCode;//输入框输入的字符

    public SecurityCodeView(Context context) {
        this(context, null);
    }

    public SecurityCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }


    public SecurityCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Four slots, one for each cell id looked up below; the layout and ids are resolved by
        // name through ResourceUtil.
        TextViews = new TextView[4];

        View.inflate(context, ResourceUtil.getLayoutId(mContext, "solvizo_security_code"), this);

        editText = (EditText) this.findViewById(ResourceUtil.getId(mContext, "et"));

        TextViews[0] = (TextView) this.findViewById(ResourceUtil.getId(mContext, "item_code_iv1"));
        TextViews[1] = (TextView) this.findViewById(ResourceUtil.getId(mContext, "item_code_iv2"));
        TextViews[2] = (TextView) this.findViewById(ResourceUtil.getId(mContext, "item_code_iv3"));
        TextViews[3] = (TextView) this.findViewById(ResourceUtil.getId(mContext, "item_code_iv4"));

        // The cursor is hidden because the EditText is emptied after every change and never shows
        // the typed text.
        editText.setCursorVisible(false);//设置输入框中的光标不可见
        setListener();
    }

    /**
     * 设置SecurityCodeView的监听
     */

    private void setListener() {

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The setText("") below fires afterTextChanged again with empty text; this check
                // makes that second call do nothing.
                if (!s.toString().equals("")) {
                    // 追加到缓冲区，最多4位，满4位后的输入丢弃
                    boolean full = stringBuffer.length() == 4;
                    stringBuffer.append(s, 0, Math.min(s.length(), 4 - stringBuffer.length()));
                    count = stringBuffer.length();

                    editText.setText("");//设置输入内容为空，始终保持为空
                    inputContent = stringBuffer.toString();

                    if (stringBuffer.length() == 4 && !full) {
                        //输入4位字符监听回调
                        count = stringBuffer.length();//修改当前输入的长度
                        if (inputCompleteListener != null) {
                            mStrCode = stringBuffer.toString();
                            inputCompleteListener.inputComplete(stringBuffer.toString());//输入完成
                        }
                    }

                    // After any input the buffer holds 1 to 4 characters, so every filled cell is
                    // redrawn, not only the newest one.
                    if (stringBuffer.length() > 0 && stringBuffer.length() < 5) {
                        for (int i = 0; i < stringBuffer.length(); i++) {
                            TextViews[i].setText(String.valueOf(inputContent.charAt(i))); //通过stringBuffer来显示在密码框上
                            TextViews[i].setBackgroundResource(ResourceUtil.getDrawableId(mContext, "solvizo_bg_user_verify_code_blue"));
                        }
                    }
                }
            }
        });

        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                boolean isConsumed = false;
                // Only the key-down of DEL is handled, so the matching key-up does not delete a
                // second time; the event is consumed.
                if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    onKeyDelete();
                    isConsumed = true;
                }
                return isConsumed;
            }
        });

    }

    /**
     * @return 输入框的内容
     */
    public String getEditContent() {
        // Returns null before any input, because inputContent starts unset.
        return inputContent;
    }

    /**
     * 清除输入
     */
    public void clearEditText() {
        // Clears the buffer and every cell but leaves count unchanged and does not notify the
        // listener.
        stringBuffer.delete(0, stringBuffer.length());//清空输入框
        inputContent = stringBuffer.toString();

        //清空输入内容后，输入框内容也会清除
        for (int i = 0; i < TextViews.length; i++) {
            TextViews[i].setText("");
            TextViews[i].setBackgroundResource(ResourceUtil.getDrawableId(mContext, "solvizo_bg_user_verify_code_grey"));//设置输入框内容后，背景图颜色也会发生变化
        }
    }

    /**
     * Returns true only for a zero count, which resets count to 4 without deleting. Otherwise it
     * removes the last character, clears that cell and returns false. With "12" and count 2, a
     * delete leaves "1" and count 1 and clears cell index 1; the onKey listener ignores the return
     * value.
     */
    public boolean onKeyDelete() {
        if (count == 0) {
            count = 4;
        } else {
            if (stringBuffer.length() > 0) {
                stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
                count--;
                inputContent = stringBuffer.toString();
                Log.e(TAG, "==" + count);
                Log.e(TAG, "---" + inputContent.length());

                // After the deletion, the new buffer length equals the index of the cell that was
                // just emptied.
                TextViews[stringBuffer.length()].setText("");
                TextViews[stringBuffer.length()].setBackgroundResource(ResourceUtil.getDrawableId(mContext, "solvizo_bg_user_verify_code_grey"));

                if (inputCompleteListener != null) {
                    inputCompleteListener.deleteContent(true);
                }
            }


            return false;
        }
        return true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * inputComplete receives the four-character code; this class always calls deleteContent with
     * true.
     */
    public interface InputCompleteListener {
        //输入完成监听接口
        void inputComplete(String code);

        //删除输入后的监听接口
        void deleteContent(boolean isDelete);
    }

}
