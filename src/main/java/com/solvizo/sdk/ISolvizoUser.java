package com.solvizo.sdk;

import android.app.Activity;

import com.calvera.sdk.interfaces.IUser;

/**
 * User plugin, type 1: calvera's user plugin contract with this package's role data and the two
 * calls only the channel plugins have.
 */
public interface ISolvizoUser extends IUser {

    void submitExtraData(SOLVIZOUserExtraData data);

    void goToChannelGameCenter(Activity activity);

    /** New accounts are closed: stop the game. */
    void limitNewlyAdded();
}
