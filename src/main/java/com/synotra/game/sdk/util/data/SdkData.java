package com.synotra.game.sdk.util.data;

public class SdkData {
    /** false when the device-id library (OAID) can't be used. */
    public static boolean oaid_support = true;
    /** 1 = the identity window can't be cancelled; set from the login reply. */
    public static int authWindowsFlag;
}
