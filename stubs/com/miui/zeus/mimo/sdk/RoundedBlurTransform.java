// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the Glide
// transformation of an ad's background image; the stand-in passes the image through unchanged.
package com.miui.zeus.mimo.sdk;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class RoundedBlurTransform extends BitmapTransformation {
    public RoundedBlurTransform(boolean rounded) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return toTransform;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update("RoundedBlurTransform".getBytes(StandardCharsets.UTF_8));
    }
}
