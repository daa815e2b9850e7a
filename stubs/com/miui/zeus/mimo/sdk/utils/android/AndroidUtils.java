// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: Android helpers.
package com.miui.zeus.mimo.sdk.utils.android;

import android.content.Context;
import android.content.res.Configuration;

public class AndroidUtils {
    public static boolean isDarkMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
