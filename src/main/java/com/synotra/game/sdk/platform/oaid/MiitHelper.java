/*
 * Requests device identifiers from the MSA MdidSdkHelper library and hands them on when they
 * arrive. Both call methods start the library with this object as its listener. The library then
 * calls OnSupport, which saves a non-empty OAID in the static OAID field, logs all three ids and
 * passes them to the AppIdsUpdater given to the constructor. OaidHelper falls back to the static
 * OAID field.
 */
package com.synotra.game.sdk.platform.oaid;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MiitHelper implements IIdentifierListener {
    private AppIdsUpdater _listener;
    /**
     * Written only when a non-empty OAID arrives, so it keeps the last good value. It stays null
     * until then.
     */
    public static String OAID = null;        //保存OAID

    public MiitHelper(AppIdsUpdater callback) {
        _listener = callback;
    }

    public int CallFromReflect(Context context)//反射
    {
        try {
            // Returns the library's code, or 0 when the call throws. DirectCall lets the exception
            // propagate instead.
            return MdidSdkHelper.InitSdk(context, true, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int DirectCall(Context context)//直接调用
    {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    /**
     * 一个回调，当Ids 获取到的时候
     */
    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // Without a supplier nothing is recorded and the listener is not called.
        if (_supplier == null) {
            return;
        }
        // 获取oaid
        String oaid = _supplier.getOAID();

        // 设置oaid
        if (!TextUtils.isEmpty(oaid)) {
            OAID = oaid;
        }

        // 获取vaid
        String vaid = _supplier.getVAID();

        // 获取aaid
        String aaid = _supplier.getAAID();

        StringBuilder ids = new StringBuilder();
        ids.append("support: ").append(isSupport ? "true" : "false").append("\n");
        ids.append("OAID: ").append(oaid).append("\n");
        ids.append("VAID: ").append(vaid).append("\n");
        ids.append("AAID: ").append(aaid).append("\n");
        String idsStr = ids.toString();

        Log.e("msa", "OnSupport:" + ids.toString());

        // The listener gets the joined text and the raw OAID, even when the OAID is empty or
        // unsupported.
        if (_listener != null) {
            _listener.OnIdsAvalid(idsStr);
            _listener.onOAID(isSupport, oaid);
        }
    }

    /**
     * 代码进行调用
     */
    public void getDeviceIds(Context cxt) {
        long timeStart = System.currentTimeMillis();

        // The result only gets logged. The ids themselves arrive asynchronously through OnSupport.
        int errCode = DirectCall(cxt);
        long timeUsed = System.currentTimeMillis() - timeStart;
        Log.d(this.getClass().getSimpleName(), "return value: " + String.valueOf(errCode));
    }

    public interface AppIdsUpdater {
        public void OnIdsAvalid(String ids);

        public void onOAID(boolean isSupport, String oaid);
    }
}
