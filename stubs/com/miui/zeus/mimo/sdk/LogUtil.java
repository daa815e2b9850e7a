// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the SDK's log.
package com.miui.zeus.mimo.sdk;

import android.util.Log;

public class LogUtil {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}
