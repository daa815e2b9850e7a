// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: opens a
// link of the ad in whatever app handles it.
package com.miui.zeus.mimo.sdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class UrlOpener {
    public static void open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.log("UrlOpener", "no app opens " + url);
        }
    }
}
