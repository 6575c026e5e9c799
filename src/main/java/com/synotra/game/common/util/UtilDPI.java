/*
 * Converts dp to pixels rounding to nearest, e.g. 3 dp at density 1.5 gives 5.
 */
package com.synotra.game.common.util;

import android.content.Context;

public class UtilDPI {

    /** dp to px. */
    public static int getInt(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
