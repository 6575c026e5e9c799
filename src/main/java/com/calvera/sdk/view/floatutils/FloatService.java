/*
 * A bound service that holds at most one FloatBall and lets clients drive it through the
 * FloatBinder it returns from onBind. A client binds, calls createFloat with an activity, and only
 * then uses reShowFloat or hideFloat, which read the field without a null check. Both removeFloat
 * and onDestroy destroy any existing ball, null the field and clear FloatPresentImpl's
 * isCreateFloat flag.
 */
package com.calvera.sdk.view.floatutils;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

public class FloatService extends Service {
    private FloatBall mCLYFloatView;

    /**
     * One binder instance is created with the service and handed to every client that binds.
     */
    private FloatBinder mBinder = new FloatBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    class FloatBinder extends Binder {

        void reShowFloat() {
            Log.e("clysdk", "reShowFloat ");
            mCLYFloatView.showWindow();
        }

        void hideFloat() {
            mCLYFloatView.hideWindow();
        }

        void hideFloatMenu() {
            if (mCLYFloatView != null && mCLYFloatView.isOpenMenu) {
                mCLYFloatView.removeBigWindow();
            }
        }

        void removeFloat() {
            if (mCLYFloatView != null) {
                mCLYFloatView.destoryFloat();
                mCLYFloatView = null;

            }
            // The flag is cleared even when no ball existed, so it always reads false after this
            // call.
            FloatPresentImpl.getInstance().isCreateFloat=false;
        }


        void createFloat(Activity activity) {
            // Replaces the field without destroying any ball already held there.
            mCLYFloatView = new FloatBall(activity);
        }

        void closeService(ServiceConnection connection) {
            unbindService(connection);
        }
    }

    public FloatService() {
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("FloatService", "onCreate");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mCLYFloatView != null){
            mCLYFloatView.destoryFloat();
            mCLYFloatView=null;
            Log.e("clysdk", "service销毁 onDestroy ");
        }
        // Runs whether or not a ball was still present, matching removeFloat.
        FloatPresentImpl.getInstance().isCreateFloat=false;
    }
}
