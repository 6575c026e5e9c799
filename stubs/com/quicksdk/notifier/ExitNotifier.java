// Stand-in for the QuickSDK host framework (not in the repo, served by no registry): the game's exit notifier.
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
