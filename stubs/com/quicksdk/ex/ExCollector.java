// Stand-in for the QuickSDK host framework (not in the repo, served by no registry): its error report. Here
// an error is logged.
package com.quicksdk.ex;

import android.util.Log;

public final class ExCollector {
    private ExCollector() {
    }

    public static void reportError(Throwable error, ExNode node) {
        Log.e("QuickSDK", "error at " + node, error);
    }
}
