package com.mia.commons.utils;

import android.content.res.Resources;

/**
 * Stand-in for UIUtils of the maker's com.mia.commons library, which no registry serves: the two
 * members that the views call, computed from the display metrics.
 */
public class UIUtils {
    public static int dp2px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
