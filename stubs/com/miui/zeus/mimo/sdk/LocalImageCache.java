// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the
// in-memory cache of ad images by id (nothing is put into it here, so every look-up misses).
package com.miui.zeus.mimo.sdk;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class LocalImageCache {
    private static final LocalImageCache INSTANCE = new LocalImageCache();
    private final Map<String, Bitmap> bitmaps = new HashMap<>();

    public static LocalImageCache getInstance() {
        return INSTANCE;
    }

    public synchronized Bitmap getBitmap(String id) {
        return id == null ? null : bitmaps.get(id);
    }
}
