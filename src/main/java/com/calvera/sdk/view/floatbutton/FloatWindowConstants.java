/*
 * Groups float-window keys and codes under nested holder classes: message codes for hiding and
 * showing the ball, the menu request action and its request code, and the position and align
 * config keys.
 */
package com.calvera.sdk.view.floatbutton;

public class FloatWindowConstants {
    public static String TOOLBARFLAG = "toolbarFlag";
    public static String PREFS_FILE = "FloatWindow";
    public static class MSGWHAT {
        public static final int FLOATBALL_HIDE_WHAT = 0x2001;
        public static final int FLOATBALL_SHOW_WHAT = 0x2002;
    }
    public static class HttpAction {
        public static final String GETMENU_ACTION = "get_menu_new";
    }
    public static class RequstCode {
        public static final int GETMENU_CODE = 0x1001;
    }

    public static class FloatBallConfig {
        public static final String POSITION = "position";
        public static final String ALIGN="align";

    }
}
