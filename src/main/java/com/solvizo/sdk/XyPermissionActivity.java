package com.solvizo.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.solvizo.sdk.adPlatform.ThreeAdPlatfrom;
import com.solvizo.sdk.plugin.SOLVIZOPay;
import com.solvizo.sdk.plugin.SOLVIZOUser;

/**
 * Started by XMUYOSDK.init when isThirdParty is not "true": asks for the phone and storage
 * permissions, then starts the user and pay plugins and the ad platform, as init does otherwise,
 * and closes.
 */
public class XyPermissionActivity extends Activity {

    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (checkSelfPermission(PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(PERMISSIONS[1]) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(PERMISSIONS, 1);
        } else {
            initPlugins();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        initPlugins();
    }

    private void initPlugins() {
        SOLVIZOUser.getInstance().init();
        SOLVIZOPay.getInstance().init();
        ThreeAdPlatfrom.getInstance().init(XMUYOSDK.getInstance().getSDKParams(), XMUYOSDK.getInstance().getContext());
        finish();
    }
}
