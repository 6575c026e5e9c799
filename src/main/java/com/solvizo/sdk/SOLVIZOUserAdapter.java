/*
 * Gives every ISolvizoUser method an empty or default body, so a plugin subclass overrides only
 * the calls it handles, as SimpleDefaultSolvizoUser does with login alone.
 */
package com.solvizo.sdk;

import android.app.Activity;

import com.calvera.sdk.bean.UserExtraData;

/**
 * Does nothing for every user plugin call; plugins override what they support.
 */
public class SOLVIZOUserAdapter implements ISolvizoUser {

    @Override
    public boolean isSupportMethod(String methodName) {
        // A subclass that supports methods must override this too, or it still answers false for
        // all of them.
        return false;
    }

    @Override
    public void login() {
    }

    @Override
    public void loginCustom(String customData) {
    }

    @Override
    public void goToChannelGameCenter(Activity activity) {
    }

    @Override
    public void createRole(UserExtraData data) {
    }

    @Override
    public void enterGame(UserExtraData data) {
    }

    @Override
    public void switchLogin() {
    }

    @Override
    public boolean showAccountCenter() {
        // false means no account centre was shown.
        return false;
    }

    @Override
    public void logout() {
    }

    @Override
    public void submitExtraData(UserExtraData data) {
    }

    @Override
    public void submitExtraData(SOLVIZOUserExtraData data) {
    }

    @Override
    public void exit() {
    }

    @Override
    public void postGiftCode(String gift) {
    }

    @Override
    public void showSdkFloatWindow() {
    }

    @Override
    public void hideSdkFloatWindow() {
    }

    @Override
    public String get65Uid() {
        // Returns null rather than "" when no id is known, so callers must check for null.
        return null;
    }

    @Override
    public void queryAntiAddiction() {
    }

    @Override
    public void realNameRegister() {
    }

    @Override
    public void limitNewlyAdded() {
    }
}
