/*
 * Adapts the guopanSdk singleton to the SOLVIZOUserAdapter contract: the constructor initializes
 * it with the parameters held by XMUYOSDK, and login, submitExtraData, logout and exit forward to
 * it unchanged. limitNewlyAdded blocks play instead. It shows a non-cancelable dialog whose only
 * button ends the process, and starts a 20-second countdown that rewrites the dialog text on each
 * tick and ends the process when it runs out.
 */
package com.elmenix.guopan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solvizo.sdk.XMUYOSDK;
import com.solvizo.sdk.SOLVIZOUserAdapter;
import com.solvizo.sdk.SOLVIZOUserExtraData;
import com.solvizo.sdk.utils.Arrays;

public class guopanUser extends SOLVIZOUserAdapter {

    /**
     * isSupportMethod checks names against this array, so any name outside these four reports
     * false.
     */
    private String[] supportedMethods = {"login", "submitExtraData", "logout", "exit"};

    private Activity context;

    public guopanUser(Activity context) {
        this.context = context;
        // Runs at construction, so guopanSdk is set up before any call is forwarded to it.
        guopanSdk.getInstance().initSDK(this.context, XMUYOSDK.getInstance().getSDKParams());
    }


    @Override
    public void login() {
        guopanSdk.getInstance().login(context);
    }

    @Override
    public void submitExtraData(SOLVIZOUserExtraData extraData) {
        guopanSdk.getInstance().submitExtraData(extraData);
    }

    @Override
    public void logout() {
        guopanSdk.getInstance().logout(context);
    }

    @Override
    public void exit() {
        guopanSdk.getInstance().exit();
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }

    @Override
    public String get65Uid() {
        // The uid is read from XMUYOSDK, not from guopanSdk.
        return XMUYOSDK.getInstance().getUid();
    }

    TextView downTimerText;

    private void showLimit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(XMUYOSDK.getInstance().getContext());
        // The dialog uses the XMUYOSDK context, not the constructor's activity. The layout and
        // view are looked up by name, so both names must exist in the app's package, because
        // getIdentifier returns 0 for a missing one.
        View inflate = View.inflate(XMUYOSDK.getInstance().getContext(), XMUYOSDK.getInstance().getContext().getResources().getIdentifier("down_timer_xmy", "layout", XMUYOSDK.getInstance().getContext().getPackageName()), null);
        downTimerText = (TextView) inflate.findViewById(XMUYOSDK.getInstance().getContext().getResources().getIdentifier("downTimer", "id", XMUYOSDK.getInstance().getContext().getPackageName()));
        builder.setTitle("限制新增账号")
                .setView(inflate)
                .setPositiveButton("立即关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                }).setCancelable(false).show();
    }


    @Override
    public void limitNewlyAdded() {
        secondsLeft = 20;
        // Must run before the timer starts, because onTick writes into downTimerText, which is set
        // here.
        showLimit();
        countDownTimer.start();
        Toast.makeText(XMUYOSDK.getInstance().getContext(), "暂时限制游戏新增", Toast.LENGTH_SHORT).show();
    }

    int secondsLeft;
    // 20秒倒计时
    private CountDownTimer countDownTimer = new CountDownTimer(20000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The count drops before it is shown, and CountDownTimer fires the first tick as soon
            // as start is called, so starting from 20 the first text shows 19.
            secondsLeft--;
            downTimerText.setText("请稍后重启并用旧账号登录或者联系客服,倒计时" + secondsLeft + "秒后自动关闭");
        }

        @Override
        public void onFinish() {
            System.exit(0);
        }
    };
}
