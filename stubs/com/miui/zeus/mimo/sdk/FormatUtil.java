// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: file and
// number helpers.
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

public class FormatUtil {
    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static String formatDecimal(double value, int digits) {
        return String.format(Locale.US, "%." + digits + "f", value);
    }
}
