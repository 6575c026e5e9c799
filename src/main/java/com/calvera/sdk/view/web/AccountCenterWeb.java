/*
 * Activity that shows account-center web pages described by a Main extra. It shows a single page
 * when that extra's toolbar is "0"; otherwise it builds a bottom bar from ConfigMessage toolbar
 * data. Each bar item switches UiManager to a FYToolBarWebView cached per toolbar action.
 * loadViewLayout and onClick set currentToolbar and currentView, which goBack reads; the back key
 * and the top-left click both route there. Orientation follows GameSDK's flag.
 */
package com.calvera.sdk.view.web;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.calvera.sdk.ConstantValue;
import com.calvera.sdk.GameSDK;
import com.calvera.sdk.bean.ConfigMessage;
import com.calvera.sdk.bean.Main;
import com.calvera.sdk.bean.Toolbar;
import com.calvera.sdk.utils.ui.UiManager;
import com.calvera.sdk.view.BottomItem;
import com.calvera.sdk.view.JSplugin;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 账号中心的activity自定义UI浮标的界面
 *
 */


public class AccountCenterWeb extends BaseActivity implements View.OnClickListener {

    /**
     * Keyed by Toolbar.action; each action gets one view that is reused, so its page and history
     * survive switching tabs.
     */
    private HashMap<String, FYToolBarWebView> viewCache = new HashMap<>();
    private UiManager manager;
    private ArrayList<Toolbar> toolbars;
    private Toolbar currentToolbar;
    /**
     * Starts empty, so the first click builds and shows a view unless that toolbar's action is
     * also empty.
     */
    String lastKey = "";
    private FYToolBarWebView currentView;

    @Override
    protected void findViewById() {

    }

    @Override
    protected void loadViewLayout() {
        // A true orientation flag selects landscape, false selects portrait.
        setRequestedOrientation(GameSDK.getInstance().getOrientation() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Main data = getIntent().getParcelableExtra(ConstantValue.TOOLBARFLAG);
        // Without the extra no manager is created and nothing is shown.
        if (data != null) {
            manager = new UiManager();
            manager.setShowContiner(ll_content);
            btn_nav_top_right.setVisibility(View.GONE);
            rl_base_topBar.setVisibility(View.GONE);
            hideTopBar();
            // Toolbar "0" shows a single uncached view. currentToolbar stays null, so goBack
            // navigates currentView.
            if (data.toolbar.equals("0")) {
                hideBottom();
                currentView = new FYToolBarWebView(AccountCenterWeb.this, data);
                manager.changeView(currentView);
            } else {
                showBottom();
                toolbars = (ArrayList<Toolbar>) ConfigMessage.getInstance().getToolbarData();
                // Null toolbar data yields an empty bottom bar.
                int size = toolbars == null ? 0 : toolbars.size();
                for (int i = 0; i < size; i++) {
                    Toolbar toolbar = toolbars.get(i);
                    BottomItem bottomItem = new BottomItem(AccountCenterWeb.this, toolbar);
                    bottomItem.setOnClickListener(AccountCenterWeb.this);
                    bottomItem.setTag(toolbar);
                    rg_base_bottom.addView(bottomItem);
                    // performClick runs onClick at once, which shows that tab and already sets
                    // currentToolbar. If no name matches, no page appears until the user taps an
                    // item.
                    if (toolbar.name.equals(data.name)) {
                        bottomItem.performClick();
                        currentToolbar = toolbar;

                    }
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Cleared on every click, including a repeat tap that returns early below.
        ll_top_middle.removeAllViews();
        currentToolbar = (Toolbar) v.getTag();
        String key = currentToolbar.action;
        // A repeat tap on the active tab keeps the current view and only refreshes currentToolbar.
        if (key.equals(lastKey)) {
            return;
        }
        if (viewCache.containsKey(key)) {
            currentView = viewCache.get(key);
        } else {
            FYToolBarWebView view = new FYToolBarWebView(this, (Toolbar) v.getTag());
            viewCache.put(key, view);
            currentView = view;
        }
        // The action key is passed along with the view; the view is not added through changeView
        // as in the single-page case.
        manager.changeViewNoHistroy(key, currentView);
        lastKey = key;


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void leftClick() {
        goBack();
    }

    /**
     * With no toolbar, back goes through currentView's history. Type "1" closes at once. Otherwise
     * the cached view for the current action goes back, and the activity finishes when that view
     * has no history; with no cached view nothing happens.
     */
    public void goBack() {

        if (currentToolbar == null) {

            if (currentView != null) {

                boolean can = currentView.goBack();
                if (!can) finish();
            } else {
                finish();
            }

        } else if (currentToolbar.type.equals("1")) {
            finish();
        } else {
            // Looks up by action, so it finds the same view onClick cached for this toolbar.
            FYToolBarWebView toolbarWebView = viewCache.get(currentToolbar.action);

            if (toolbarWebView != null) {
                boolean can = toolbarWebView.goBack();
                if (!can) finish();
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // Returning true stops the default back handling, so finishing happens only through
            // goBack.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {

        super.onRestart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Request code 1 is the dial permission. On grant the number held in
                // JSplugin.mPhoneNumber is opened in the dialer.
                if (permissions.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CallPhone(JSplugin.mPhoneNumber);
                } else {
                    Toast.makeText(this, "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void CallPhone(String number) {
        // ACTION_DIAL shows the number in the dialer; the user confirms the call there.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        startActivity(intent);

    }

}
