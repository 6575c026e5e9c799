/*
 * Shows a fixed notice that the account name and password were saved to the photo album, then
 * closes itself two seconds later and calls an optional ConfirmListener. The layout is set in
 * subOnCreate before init fills the message view and starts the timer.
 */
package com.calvera.sdk.view.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.calvera.sdk.utils.res.ResourceUtil;
import com.calvera.sdk.view.BaseDialog;

/**
 * 账号保存提示对话框，倒计时结束后自动关闭
 */
public class SaveAccountDialog extends BaseDialog implements
        View.OnClickListener {

    // 倒计时总时长与间隔
    private static final long MILLIS_IN_FUTURE = 2000;
    /**
     * With 2000 ms in total and a 1000 ms interval, onFinish runs after about two seconds; onTick
     * does nothing here, so only the total matters.
     */
    private static final long COUNT_DOWN_INTERVAL = 1000;

    private Context mContext;
    private ConfirmListener mConfirmListener;

    // 确认回调接口
    public interface ConfirmListener {
        void onConfirmResult();
    }

    public SaveAccountDialog(Context context) {
        super(context, 300, 100);
        mContext = context;
    }

    public void init() {
        ((TextView)findViewById(ResourceUtil.getId(mContext, "tv_message"))).setText("用户名和密码已保存在相册中");
        startTimer();
    }

    public void setConfirmListener(ConfirmListener listener) {
        mConfirmListener = listener;
    }

    /**
     * Each call starts a new timer that is not kept in a field, so nothing here can cancel it once
     * started.
     */
    public void startTimer() {
        new CountDownTimer(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The dialog is dismissed first, so the listener runs after it has closed.
                dismiss();
                if (null != mConfirmListener) {
                    mConfirmListener.onConfirmResult();
                }
            }
        }.start();
    }

    @Override
    protected void subOnCreate() {
        // 设置布局
        setContentView(ResourceUtil.getLayoutId(mContext, "solvizo_showinfo_toast"));
        // init must come after setContentView, because its findViewById only finds views in the
        // layout just set.
        init();
    }

    @Override
    public void onClick(View v) {
    }
}
