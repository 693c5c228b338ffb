package com.belreno.ben.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UiNavigation {
    /**
     * Opens the uri with whatever the host has for it: a registered activity or the browser.
     */
    public static void startActivityWithUri(Context context, String uri) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }
}
