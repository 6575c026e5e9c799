// Game stand-in (the start, example/): does the game's and the QuickSDK host's part and no more; see the class comment.
package com.dalrarel.guopan.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.heihei.ActivityAdapter;
import com.quicksdk.apiadapter.heihei.SdkAdapter;
import com.quicksdk.apiadapter.heihei.UserAdapter;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.utility.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The game stand-in: it does what a game and the QuickSDK host do and no more. It sets the
 * notifiers, reads the host config, hands its lifecycle to the channel's ActivityAdapter, calls
 * init and, once init succeeds, login; every notifier's result is printed.
 */
public class GameActivity extends Activity {
    /**
     * Every notifier result, in arrival order. ExampleRun polls this list and stops waiting once
     * an entry starts with "login:" or "init: failed", then prints the whole list.
     */
    public final List<String> results = new ArrayList<>();

    /**
     * Stores the bare result and prints it with a "[game] " prefix, so the runner's prefix checks
     * match the stored text.
     */
    private void print(String result) {
        results.add(result);
        System.out.println("[game] " + result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The notifiers are set before SdkAdapter init at the end of onCreate, so the init result
        // has a notifier to reach. Each setter's return value takes the next setter.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                print("init: success");
                // Login starts only from init success. A failed init never logs in, and the runner
                // ends on its "init: failed" line.
                UserAdapter.getInstance().login(GameActivity.this);
            }

            @Override
            public void onFailed(String message, String trace) {
                print("init: failed " + message);
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo user) {
                // Each login outcome begins with "login:", so any of the three ends the runner's
                // wait. The success line also shows the user's uid, token, real name and age.
                print("login: success uid=" + user.getUID() + " token=" + user.getToken()
                        + " realName=" + user.getRealName() + " age=" + user.getAge());
            }

            @Override
            public void onCancel() {
                print("login: cancelled");
            }

            @Override
            public void onFailed(String message, String trace) {
                print("login: failed " + message);
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                print("logout: success");
            }

            @Override
            public void onFailed(String message, String trace) {
                print("logout: failed " + message);
            }
        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                print("pay: success sdkOrderID=" + sdkOrderID + " cpOrderID=" + cpOrderID);
            }

            @Override
            public void onCancel(String cpOrderID) {
                print("pay: cancelled " + cpOrderID);
            }

            @Override
            public void onFailed(String cpOrderID, String message, String trace) {
                print("pay: failed " + cpOrderID + " " + message);
            }
        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                print("exit: success");
            }

            @Override
            public void onFailed(String message, String trace) {
                print("exit: failed " + message);
            }
        });
        // The host's start order: load the config first, then the channel's application init, then
        // its activity create, and SDK init last.
        AppConfig.getInstance().load(getApplicationContext());
        ActivityAdapter.getInstance().onApplicationInit(getApplicationContext());
        ActivityAdapter.getInstance().onCreate(this);
        SdkAdapter.getInstance().init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle override calls super first and then passes the same activity to the
        // channel's ActivityAdapter. The runner's pause, stop and destroy reach the channel this
        // way.
        ActivityAdapter.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ActivityAdapter.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityAdapter.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityAdapter.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityAdapter.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityAdapter.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the intent is passed on here, not the activity.
        ActivityAdapter.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The channel gets the request and result codes unchanged, with this activity, for screens
        // it started itself.
        ActivityAdapter.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}
