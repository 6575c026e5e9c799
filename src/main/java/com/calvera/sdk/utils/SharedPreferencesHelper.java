/*
 * A lazily created singleton that reads and writes single settings, each kept in its own private
 * SharedPreferences file under a file name and key from ConstantValue.SharedPreferences. Each
 * getter returns a fixed default when its key has never been written. Every setter here saves with
 * commit except setChailUserId, which uses apply. getActiveIdfv creates and stores a random UUID
 * the first time it finds no value, so later calls get the same id.
 */
package com.calvera.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.calvera.sdk.ConstantValue;

import java.util.UUID;

/**
 * @Description: sharedPreferences 工具类
 */
public class SharedPreferencesHelper {
    private static SharedPreferencesHelper instance;
    /**
     * Zero-length array used only as the monitor for creating the instance.
     */
    private static byte[] lock = new byte[0];
    private SharedPreferencesHelper(){}

    /**
     * The outer null check lets calls after creation skip the lock; the inner check stops two
     * threads that both saw null from each building an instance.
     */
    public static SharedPreferencesHelper getInstance(){
        if (instance == null){
            synchronized (lock){
                if(instance == null){
                    instance = new SharedPreferencesHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the shared file by name; no other method in this class reads or writes through it.
     */
    public SharedPreferences getSharedPreferences(Context context){
        return context.getSharedPreferences(ConstantValue.SharedPreferences._65_SHAREDPREFERENCESFILE, Context.MODE_PRIVATE);
    }

    /**
     * Defaults to true, so a fresh install reads as a first install until setFirstInstallFlag
     * stores false.
     */
    public boolean getFirstInstallFlag(Context context){
        return context.getSharedPreferences(ConstantValue.SharedPreferences.FIRST_INSTALL,Context.MODE_PRIVATE).getBoolean(ConstantValue.SharedPreferences.FIRST_INSTALL_FLAG, true);
    }

    /**
     * commit writes to disk before returning, so a later read sees the new flag.
     */
    public void setFirstInstallFlag(Context context, boolean status){
        context.getSharedPreferences(ConstantValue.SharedPreferences.FIRST_INSTALL,Context.MODE_PRIVATE).edit()
                .putBoolean(ConstantValue.SharedPreferences.FIRST_INSTALL_FLAG, status).commit();
    }

    public void setIdfv(Context context, String idfv) {
        context.getSharedPreferences(ConstantValue.SharedPreferences.SAME_APP,
                context.MODE_PRIVATE).edit()
                .putString(ConstantValue.SharedPreferences.SAME_APP_FLAG, idfv).commit();
    }

    /**
     * Returns an empty string when no id has been stored.
     */
    public String getIdfv(Context context){
        return context.getSharedPreferences( ConstantValue.SharedPreferences.SAME_APP,Context.MODE_PRIVATE).getString(ConstantValue.SharedPreferences.SAME_APP_FLAG, "");
    }

    public void setActiveIdfv(Context context, String activeIdfv) {
        context.getSharedPreferences(ConstantValue.SharedPreferences.ACTIVE_IDFV,
                Context.MODE_PRIVATE).edit()
                .putString(ConstantValue.SharedPreferences.ACTIVE_IDFV_FLAG, activeIdfv).commit();
    }

    @SuppressLint("NewApi")
    public String getActiveIdfv(Context context){
        // An empty result means the key is absent or an empty string was stored; both lead to a
        // new id below.
        String result = context.getSharedPreferences( ConstantValue.SharedPreferences.ACTIVE_IDFV,Context.MODE_PRIVATE).getString(ConstantValue.SharedPreferences.ACTIVE_IDFV_FLAG, "");
        if (result.isEmpty()){
            // Produces the 36-character hyphenated UUID form, which is saved before it is returned
            // so the next call reads it back.
            String idfv = UUID.randomUUID().toString();
            setActiveIdfv(context,idfv);
            result = idfv;
        }
        return result;
    }

    /**
     * The default of -1 marks that no code has been saved yet.
     */
    public int getRealNameNumber(Context context) {
        return context.getSharedPreferences( ConstantValue.SharedPreferences.USERRREALNAMECODE,Context.MODE_PRIVATE).getInt(ConstantValue.SharedPreferences.USERRREALNAMECODE, -1);
    }

    public void setRealNameNumber(Context context, int code) {
        context.getSharedPreferences( ConstantValue.SharedPreferences.USERRREALNAMECODE,Context.MODE_PRIVATE).edit().putInt(ConstantValue.SharedPreferences.USERRREALNAMECODE,code).commit();
    }

    public String getChailUserId(Context context){
        return context.getSharedPreferences(ConstantValue.SharedPreferences.CHAIL_USER_ID_FLAG, Context.MODE_PRIVATE).getString(ConstantValue.SharedPreferences.CHAIL_USER_ID_FLAG, "");
    }

    public void setChailUserId(Context context,String userId) {
        // apply saves in the background, unlike the commit used by the other setters, though reads
        // in the same process see the new value at once.
        context.getSharedPreferences(ConstantValue.SharedPreferences.CHAIL_USER_ID_FLAG, Context.MODE_PRIVATE).edit().putString(ConstantValue.SharedPreferences.CHAIL_USER_ID_FLAG, userId).apply();
    }

    /****消息提示本地配置*/
    public int getMsgPromptAmount(Context context) {
        // Defaults to 1 when no amount has been saved.
        return context.getSharedPreferences(ConstantValue.SharedPreferences.CONFIG_MSG_PROMPT_AMOUNT, Context.MODE_PRIVATE).getInt(ConstantValue.SharedPreferences.CONFIG_MSG_PROMPT_AMOUNT, 1);
    }

    public void setMsgPromptAmount(Context context,int msgPromptAmount) {
        context.getSharedPreferences(ConstantValue.SharedPreferences.CONFIG_MSG_PROMPT_AMOUNT, Context.MODE_PRIVATE).edit().putInt(ConstantValue.SharedPreferences.CONFIG_MSG_PROMPT_AMOUNT, msgPromptAmount).commit();
    }

    public int getMsgPayNumber(Context context) {
        // Uses a different file and key from getMsgPromptAmount, so the two values are stored
        // separately; this one also defaults to 1.
        return context.getSharedPreferences(ConstantValue.SharedPreferences.CONFIG_MSG_PROMPT_AMOUNT_FLAG, Context.MODE_PRIVATE).getInt(ConstantValue.SharedPreferences.CONFIG_MSG_PROMPT_AMOUNT_FLAG, 1);
    }

    public void setMsgPayNumber(Context context,int msgPromptAmountFlag) {
        context.getSharedPreferences(ConstantValue.SharedPreferences.CONFIG_MSG_PROMPT_AMOUNT_FLAG, Context.MODE_PRIVATE).edit().putInt(ConstantValue.SharedPreferences.CONFIG_MSG_PROMPT_AMOUNT_FLAG, msgPromptAmountFlag).commit();
    }

}
