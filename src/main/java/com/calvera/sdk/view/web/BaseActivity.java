/*
 * Builds a shared page frame from resources resolved by name, keeps its main views in protected
 * fields, and routes the top-left button to leftClick. The hooks run only after those fields are
 * set, so subclasses may use ll_content and the bars inside them. hideTopBar, hideBottom and
 * showBottom only toggle visibility, and they need onCreate to have run first.
 */
package com.calvera.sdk.view.web;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioGroup;

import com.calvera.sdk.utils.res.ResourceUtil;

/**
 * Activity base of the account-centre pages: a top bar (include solvizo_include_layout_nav_top),
 * a content area and a bottom tab bar. Subclasses fill the hooks; onCreate calls them in order.
 */
public abstract class BaseActivity extends Activity {
    protected ViewGroup ll_content;
    protected RadioGroup rg_base_bottom;
    protected ViewGroup ll_top_middle;
    protected View btn_nav_top_right;
    protected View rl_base_topBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because Android throws if a
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(this, "solvizo_ly_activity_base"));
        ll_content = (ViewGroup) findViewById(ResourceUtil.getId(this, "ll_content"));
        rg_base_bottom = (RadioGroup) findViewById(ResourceUtil.getId(this, "rg_base_bottom"));
        ll_top_middle = (ViewGroup) findViewById(ResourceUtil.getId(this, "ll_top_middle"));
        View btn_nav_top_left = findViewById(ResourceUtil.getId(this, "btn_nav_top_left"));
        btn_nav_top_right = findViewById(ResourceUtil.getId(this, "btn_nav_top_right"));
        rl_base_topBar = findViewById(ResourceUtil.getId(this, "rl_base_topBar"));
        btn_nav_top_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftClick();
            }
        });
        // This is the abstract no-argument hook, not the framework lookup used above.
        findViewById();
        loadViewLayout();
        processLogic();
        setListener();
    }

    protected abstract void findViewById();

    protected abstract void loadViewLayout();

    protected abstract void processLogic();

    protected abstract void setListener();

    protected abstract void leftClick();

    /**
     * GONE rather than INVISIBLE, so the bar gives up its space to the content area.
     */
    protected void hideTopBar() {
        rl_base_topBar.setVisibility(View.GONE);
    }

    protected void hideBottom() {
        rg_base_bottom.setVisibility(View.GONE);
    }

    protected void showBottom() {
        rg_base_bottom.setVisibility(View.VISIBLE);
    }
}
