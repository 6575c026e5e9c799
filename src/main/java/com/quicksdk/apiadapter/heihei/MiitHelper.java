/*
 * Wraps the identifier library. getDeviceIds starts it with this object as the listener. When the
 * library calls OnSupport, the oaid, vaid and aaid from the supplier go to the AppIdsUpdater given
 * to the constructor.
 */
package com.quicksdk.apiadapter.heihei;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * oaid获取sdk
 */
public class MiitHelper implements IIdentifierListener {
    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater listener){
        _listener = listener;
    }

    private int initSdk(Context ctx){
  		//直接返回错误码
        return MdidSdkHelper.InitSdk(ctx,true,this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        // With a null supplier no ids are reported and the updater is never called.
        if(idSupplier == null) return;

        String oaid = idSupplier.getOAID();
        String vaid = idSupplier.getVAID();
        String aaid = idSupplier.getAAID();

        if(_listener != null){
        	_listener.OnIdsAvalid(oaid,vaid,aaid);
        }

    }
    
    public void getDeviceIds(Context cxt){
        // The returned code is only logged. The ids arrive later through OnSupport.
        int errCode = MdidSdkHelper.InitSdk(cxt,true,this);
        Log.d(getClass().getSimpleName(),"return value: " + errCode);
    }

    /**
     * 获取ID回调接口
     */
    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid, String vaid, String aaid);
    }
}
