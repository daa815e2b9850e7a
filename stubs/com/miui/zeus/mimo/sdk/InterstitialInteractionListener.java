// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: what an
// interstitial reports to the app.
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

public interface InterstitialInteractionListener {
    void onAdError(MimoAdError error, AdErrorFactory detail);

    void onAdClosed();

    void onAdClick();

    void onVideoEnd();

    void onVideoPause();

    void onVideoResume();

    void onVideoStart();
}
