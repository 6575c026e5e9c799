// Stand-in for the QuickSDK host framework (not in the repo, served by no registry): the step an error is reported from.
package com.quicksdk.ex;

public enum ExNode {
    INIT, LOGIN, LOGOUT, PAY, EXIT
}
