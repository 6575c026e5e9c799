/*
 * Adapts the shared user-account adapter to tortatecSdk: the constructor initialises that
 * singleton with the parameters held by XMUYOSDK, and most overrides forward the call there before
 * or instead of calling the superclass. submitExtraData attaches the UserModel token and uid as
 * JSON before forwarding. limitNewlyAdded blocks play with a non-cancelable dialog and a 20-second
 * countdown. Both the dialog's button and the end of the countdown terminate the process.
 */
package com.tortatec.sdk.function;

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
import com.calvera.sdk.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

public class tortatecUser extends SOLVIZOUserAdapter {
    Activity context;
    TextView downTimerText;
    /**
     * Display counter only: limitNewlyAdded sets it to 20 and each tick lowers it, while the
     * timer's own duration decides when the process exits.
     */
    int secondsLeft;
    /**
     * Names that isSupportMethod reports through Arrays.contain; overridden calls missing here,
     * such as logout, are reported as unsupported.
     */
    private String[] supportedMethods = new String[]{"login", "submitExtraData", "switchLogin", "createRole", "exit", "limitNewlyAdded"};


    public tortatecUser(Activity context) {
        this.context = context;
        tortatecSdk.getInstance().initSDK(this.context, XMUYOSDK.getInstance().getSDKParams());

    }

    private void showLimit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(XMUYOSDK.getInstance().getContext());
        // The layout and the view id are resolved by name at runtime, so the host app must ship a
        // down_timer_xmy layout that contains a downTimer view.
        final View inflate = View.inflate(XMUYOSDK.getInstance().getContext(), XMUYOSDK.getInstance().getContext().getResources().getIdentifier("down_timer_xmy", "layout", XMUYOSDK.getInstance().getContext().getPackageName()), null);
        downTimerText = (TextView) inflate.findViewById(XMUYOSDK.getInstance().getContext().getResources().getIdentifier("downTimer", "id", XMUYOSDK.getInstance().getContext().getPackageName()));
        builder.setTitle("限制新增账号").
                setView(inflate)
                .setPositiveButton("立即关闭", new DialogInterface.OnClickListener() {
                    // Because the dialog cannot be cancelled, this button and the timer's onFinish
                    // are the ways it ends, and both kill the process.
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                }).setCancelable(false).show();
    }

    @Override
    public void exit() {
        tortatecSdk.getInstance().exit();

        super.exit();
    }

    @Override
    public String get65Uid() {

        // Returns an empty uid whatever the login state.
        return "";
    }

    @Override
    public void hideSdkFloatWindow() {

        super.hideSdkFloatWindow();
    }

    @Override
    public boolean isSupportMethod(String method) {
        return Arrays.contain(supportedMethods, method);
    }


    @Override
    public void limitNewlyAdded() {
        secondsLeft = 20;
        // The dialog must be built before the timer starts, because onTick writes into downTimerText,
        // which is only assigned here.
        showLimit();
        countDownTimer.start();
        Toast.makeText(XMUYOSDK.getInstance().getContext(), "暂时限制游戏新增", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void login() {
        tortatecSdk.getInstance().login(context);

        super.login();
    }

    @Override
    public void logout() {
        tortatecSdk.getInstance().logout(context);


    }

    @Override
    public void queryAntiAddiction() {
        tortatecSdk.getInstance().onAntiAddiction();
    }

    @Override
    public void showSdkFloatWindow() {
        tortatecSdk.getInstance().showSdkFloatWindow();

        super.showSdkFloatWindow();
    }

    @Override
    public void submitExtraData(SOLVIZOUserExtraData data) {

        JSONObject jsonObject = new JSONObject();
        try {
            // If a put throws, the exception is only printed, and the object keeps whatever pairs
            // were added before it.
            jsonObject.put("65_token", UserModel.getInstance().getToken());
            jsonObject.put("65_uid", UserModel.getInstance().getUid());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Set before either forward, so tortatecSdk and the superclass both receive the same
        // channel result.
        data.setChannal_result(jsonObject.toString());
        tortatecSdk.getInstance().submitExtraData(data);
        super.submitExtraData(data);
    }


    @Override
    public void switchLogin() {
        tortatecSdk.getInstance().switchLogin();

    }


    /**
     * Runs for 20000 ms and ticks every 1000 ms; the first tick fires on start, so the text first
     * shows 19.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(20 * 1000, 1000) {   //总倒计时长度及每次间隔时间长度

        @Override
        public void onTick(long millisUntilFinished) {
            secondsLeft--;
            downTimerText.setText("请稍后重启并用旧账号登录或者联系客服" + ",倒计时" + secondsLeft + "秒后自动关闭");   //每秒变化后要改变的显示
        }

        // Runs 20 seconds after start whether or not the dialog is still shown.
        @Override
        public void onFinish() {

            //倒计时完成后要进行的操作

            System.exit(0);
        }
    };
}
