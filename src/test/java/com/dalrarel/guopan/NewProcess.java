package com.dalrarel.guopan;

import com.calvera.sdk.GameSDK;
import com.calvera.sdk.db.DBHelper;
import com.calvera.sdk.model.UserModel;
import com.calvera.sdk.view.floatutils.FloatPresentImpl;
import com.solvizo.sdk.XMUYOSDK;
import com.tortatec.sdk.function.tortatecSdk;

import gameserver.CalveraApi;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Each test runs as in a new process: the channel SDKs' singletons, their listeners, the open
 * account store, the pay debounce and the logged-in user of the last test are dropped; the game server
 * asks for no real names again.
 */
public final class NewProcess {
    private NewProcess() {
    }

    public static void start() throws Exception {
        Field db = DBHelper.class.getDeclaredField("dbHelper");
        db.setAccessible(true);
        if (db.get(null) != null) {
            ((DBHelper) db.get(null)).close();
        }
        db.set(null, null);
        for (Class<?> c : new Class<?>[] {GameSDK.class, FloatPresentImpl.class, tortatecSdk.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        Field debounce = GameSDK.class.getDeclaredField("lastClickTime");
        debounce.setAccessible(true);
        debounce.setLong(null, 0);
        for (String name : new String[] {"listeners", "activityCallbacks"}) {
            Field f = XMUYOSDK.class.getDeclaredField(name);
            f.setAccessible(true);
            ((List<?>) f.get(XMUYOSDK.getInstance())).clear();
        }
        UserModel.getInstance().clearUser();
        CalveraApi.realVerification = 0;
    }
}
