/*
 * Sends one role report for each updateGameRole call. The GameRoleInfo fields are collected as
 * strings, the common parameters are merged in, and the result is posted; the reply becomes a code
 * for the listener passed in. The singleton keeps the activity from the last getInstance call, and
 * that activity supplies the device id for the next report.
 */
package com.synotra.game.sdk.task.liulian;

import android.app.Activity;

import com.synotra.game.common.TwitterRestClient;
import com.synotra.game.common.code.impl.JsonObjectCoder;
import com.synotra.game.sdk.SDKCallBackListener;
import com.synotra.game.sdk.data.bean.GameRoleInfo;
import com.synotra.game.sdk.task.NewFetchSdkUrlParams;
import com.synotra.game.sdk.task.SdkAsyncHttpResponseHandler;
import com.synotra.game.sdk.util.SdkUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the game role to the server (/role/report): the listener gets 251 stored, 252 with the
 * reason.
 */
public class UpdateGameRoleTask {

    private static UpdateGameRoleTask sInstance;
    private Activity mActivity;

    public static synchronized UpdateGameRoleTask getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new UpdateGameRoleTask();
        }
        // The activity is replaced on every getInstance call, so a report uses whichever activity
        // was passed last.
        sInstance.mActivity = activity;
        return sInstance;
    }

    /**
     * Both listener and role are used without a null check.
     */
    public void updateGameRole(final SDKCallBackListener listener, GameRoleInfo role) {
        Map<String, String> params = new HashMap<>();
        params.put("serverId", role.getServerId());
        params.put("serverName", role.getServerName());
        params.put("roleId", role.getRoleId());
        params.put("roleName", role.getRoleName());
        params.put("roleLevel", role.getRoleLevel());
        params.put("roleVip", role.getRoleVip());
        params.put("partyName", role.getPartyName());
        // Non-string fields are turned into text with String.valueOf, e.g. a creation time of
        // 12345 is sent as "12345".
        params.put("roleCTime", String.valueOf(role.getRoleCTime()));
        params.put("balance", String.valueOf(role.getBalance()));
        params.put("fightingCapacity", role.getFightingCapacity());
        params.put("uploadType", String.valueOf(role.getUploadType()));
        TwitterRestClient.post(SdkUrl.getNewUserUrl("/role/report"), new NewFetchSdkUrlParams(mActivity).fetchParams(params),
                new SdkAsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Map<String, String> headers, byte[] body) {
                        Map<String, Object> data = new JsonObjectCoder().decode(new String(body), null);
                        // A non-200 status or a body that doesn't decode to an object gives 252
                        // before status is read.
                        if (statusCode != 200 || data == null) {
                            listener.callBack(252, "服务器异常，角色上报失败");
                        } else if (Integer.parseInt(String.valueOf(data.get("status"))) == 1) {
                            listener.callBack(251, "角色上报成功");
                        } else {
                            listener.callBack(252, String.valueOf(data.get("msg")));
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // A network failure gives the same 252 code as a refusal; only the message
                        // tells the two apart.
                        listener.callBack(252, "网络异常，角色上报失败");
                    }
                });
    }
}
