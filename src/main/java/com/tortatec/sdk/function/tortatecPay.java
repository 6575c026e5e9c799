/*
 * Adapts the tortatecSdk singleton to the ISolvizoPay interface, passing the Activity given at
 * construction along with each payment request.
 */
package com.tortatec.sdk.function;

import android.app.Activity;

import com.solvizo.sdk.ISolvizoPay;
import com.solvizo.sdk.SOLVIZOPayParams;

public class tortatecPay implements ISolvizoPay {
    private Activity context;
    public tortatecPay(Activity context) {
        this.context = context;
    }

    @Override
    public boolean isSupportMethod(String method) {
        // Returns false for every method name, including null, so no method is reported as
        // supported.
        return false;
    }

    @Override
    public void pay(SOLVIZOPayParams solvizoPayParams) {
        tortatecSdk.getInstance().pay(this.context,solvizoPayParams);
    }


}
