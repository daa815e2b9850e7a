// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: opens a
// link of the ad; the stand-in's ads have no links, so it opens nothing.
package com.miui.zeus.mimo.sdk;

import android.content.Context;

public class UrlOpener {
    public static void open(Context context, String url) {
    }
}
