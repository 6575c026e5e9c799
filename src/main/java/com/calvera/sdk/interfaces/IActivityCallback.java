package com.calvera.sdk.interfaces;

import android.content.Intent;

/**
 * Activity 生命周期回调接口
 * 接入SDK时需把宿主 Activity 的 生命周期方法回调至插件中
 */
public interface IActivityCallback {
    /**
     * Activity onCreate
     */
    void onCreate();

    /**
     * Activity onRestart
     */
    void onRestart();

    /**
     * Activity onStart
     */
    void onStart();

    /**
     * Activity onResume
     */
    void onResume();

    /**
     * Activity onPause
     */
    void onPause();

    /**
     * Activity onStop
     */
    void onStop();

    /**
     * Activity onDestroy
     */
    void onDestroy();

    /**
     * Activity onActivityResult
     *
     * @param requestCode 请求码
     * @param resultCode  响应码
     * @param data        Intent 数据
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Activity onNewIntent
     *
     * @param data Intent 数据
     */
    void onNewIntent(Intent data);

    /**
     * Activity onBackPressed
     */
    void onBackPressed();
}
