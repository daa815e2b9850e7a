// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: finds the
// SDK's drawables by name; the app bundles none of them, so every look-up answers 0.
package com.miui.zeus.mimo.sdk;

public class ResourceUtil {
    public static int getDrawableId(String name) {
        return 0;
    }
}
