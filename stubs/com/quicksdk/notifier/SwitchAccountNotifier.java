// Stand-in for the QuickSDK host framework (not in the repo, served by no registry): the game's switch-account notifier.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String trace);
}
