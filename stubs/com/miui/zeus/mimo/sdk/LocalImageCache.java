// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the
// in-memory cache of ad images by id; the stand-in keeps none, so every look-up misses.
package com.miui.zeus.mimo.sdk;

import android.graphics.Bitmap;

public class LocalImageCache {
    private static final LocalImageCache INSTANCE = new LocalImageCache();

    public static LocalImageCache getInstance() {
        return INSTANCE;
    }

    public Bitmap getBitmap(String id) {
        return null;
    }
}
