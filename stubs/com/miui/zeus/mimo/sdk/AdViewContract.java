// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: what an ad
// view offers to whoever shows it.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.miui.zeus.mimo.sdk.base.BaseMimoDownloadListener;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public interface AdViewContract {
    void destroy();

    View getRootView();

    boolean onBackPressed();

    void pause();

    void resume();

    void setAdInfo(Activity activity, BaseAdInfo baseAdInfo);

    void setBitmapId(String bitmapId);

    void setDownloadListener(BaseMimoDownloadListener listener);

    void setInterstitialViewCreateListener(InterstitialAdView.InterstitialViewCreateListener listener);

    void setMute(boolean mute);

    void setOnInteractionEventListener(InterstitialInteractionListener listener);

    void setVideoBitmap(Bitmap bitmap);
}
