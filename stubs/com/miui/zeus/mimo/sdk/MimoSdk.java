// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: its entry.
// The stand-in serves no real ads and makes no network call: loadInterstitialAd answers with a
// house ad for the app itself, its icon written as the ad's local image and its label as its text.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MimoSdk {
    private static final int IMAGE_SIZE = 512;
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The ad to show, or null when the SDK is not initialised or the image cannot be written. */
    public static BaseAdInfo loadInterstitialAd() {
        Context context = appContext;
        if (context == null) {
            return null;
        }
        ApplicationInfo info = context.getApplicationInfo();
        Drawable icon = context.getPackageManager().getApplicationIcon(info);
        Bitmap bitmap = Bitmap.createBitmap(IMAGE_SIZE, IMAGE_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFFFFFFFF);
        icon.setBounds(0, 0, IMAGE_SIZE, IMAGE_SIZE);
        icon.draw(canvas);
        File file = new File(context.getCacheDir(), "mimo/interstitial.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogUtil.log("MimoSdk", "cannot write the ad image: " + e);
            return null;
        }
        String label = String.valueOf(info.loadLabel(context.getPackageManager()));
        return new BaseAdInfo(file.getAbsolutePath(), label);
    }
}
