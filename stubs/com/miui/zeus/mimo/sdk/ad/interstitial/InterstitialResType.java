// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the kind of
// media an interstitial shows.
package com.miui.zeus.mimo.sdk.ad.interstitial;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum InterstitialResType {
    IMAGE, VIDEO;

    public static InterstitialResType typeOf(BaseAdInfo adInfo) {
        return adInfo.isVideoAd() ? VIDEO : IMAGE;
    }
}
