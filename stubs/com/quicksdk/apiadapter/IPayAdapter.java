// Stand-in for the QuickSDK host framework (not in the repo, served by no registry): the pay calls it
// hands to the channel's PayAdapter.
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public interface IPayAdapter {
    void pay(Activity activity, String sdkOrderID, String channelOrderID, OrderInfo orderInfo, GameRoleInfo gameRoleInfo);

    void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo);

    String getPayParams();
}
