package com.calvera.sdk.view.floatutils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Shows, hides and removes the float ball through FloatService, which holds the FloatBall.
 */
public class FloatPresentImpl {
    private static FloatPresentImpl instance;

    /** Set once the ball has been created; FloatService clears it when the ball is removed. */
    public boolean isCreateFloat = false;

    private FloatService.FloatBinder mBinder;
    /** The activity waiting for the service connection to show the ball. */
    private Activity pending;

    private final ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBinder = (FloatService.FloatBinder) service;
            if (mBinder != null && pending != null) {
                show(pending);
            }
            pending = null;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBinder = null;
        }
    };

    private FloatPresentImpl() {
    }

    public static synchronized FloatPresentImpl getInstance() {
        if (instance == null) {
            instance = new FloatPresentImpl();
        }
        return instance;
    }

    /** Binds FloatService if needed, then creates the ball the first time and shows it again later. */
    public void showFloatBtn(final Activity activity) {
        if (mBinder != null) {
            show(activity);
            return;
        }
        if (pending == null) {
            activity.bindService(new Intent(activity, FloatService.class), conn, Context.BIND_AUTO_CREATE);
        }
        pending = activity;
    }

    private void show(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isCreateFloat) {
                    mBinder.createFloat(activity);
                    isCreateFloat = true;
                } else {
                    mBinder.reShowFloat();
                }
            }
        });
    }

    /** Hides the ball; it stays created and showFloatBtn shows it again. */
    public void hideFloat() {
        if (mBinder != null && isCreateFloat) {
            mBinder.hideFloat();
        }
    }

    /** Closes the open menu back to the ball. */
    public void hideFloatMenu() {
        if (mBinder != null && isCreateFloat) {
            mBinder.hideFloatMenu();
        }
    }

    /** Removes the ball and unbinds FloatService. */
    public void destoryFloat(Activity activity) {
        if (mBinder != null) {
            mBinder.removeFloat();
            mBinder.closeService(conn);
            mBinder = null;
        }
    }
}
