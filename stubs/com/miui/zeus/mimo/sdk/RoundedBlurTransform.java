// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the Glide
// transformation that blurs an ad image for the background (scaled down and up again), with
// rounded corners when asked.
package com.miui.zeus.mimo.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class RoundedBlurTransform extends BitmapTransformation {
    private static final int SCALE = 8;
    private static final float RADIUS = 24f;
    private final boolean rounded;

    public RoundedBlurTransform(boolean rounded) {
        this.rounded = rounded;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int w = Math.max(1, toTransform.getWidth() / SCALE);
        int h = Math.max(1, toTransform.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, outWidth, outHeight, true);
        if (!rounded) {
            return blurred;
        }
        Bitmap out = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(blurred, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, outWidth, outHeight), RADIUS, RADIUS, paint);
        return out;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("RoundedBlurTransform" + rounded).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedBlurTransform && ((RoundedBlurTransform) o).rounded == rounded;
    }

    @Override
    public int hashCode() {
        return rounded ? 1 : 2;
    }
}
