// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: finds the
// SDK's resources by name in the app (0 when there is none of that name).
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.text.TextUtils;

public class ResourceUtil {
    public static int getDrawableId(String name) {
        Context context = MimoSdk.getContext();
        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
