// Stand-in for the QuickSDK host framework (not in the repo, served by no registry): the game's logout notifier.
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
