// Stand-in for the QuickSDK host framework (not in the repo, served by no registry): the game's login notifier (also the answer of Connect.login).
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String trace);
}
