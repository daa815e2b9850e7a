// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the
// interstitial templates; the stand-in has one, the vertical card.
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.InterstitialTemplateView;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum InterstitialTemplateType {
    TEMPLATE_1_VERTICAL, TEMPLATE_8_HORIZONTAL;

    public static InterstitialTemplateType typeOf(BaseAdInfo adInfo) {
        return TEMPLATE_1_VERTICAL;
    }

    public static InterstitialTemplateType typeOf(String templateType, boolean appDownloadAd) {
        return TEMPLATE_1_VERTICAL;
    }

    public boolean isXenomorpType() {
        return this == TEMPLATE_8_HORIZONTAL;
    }

    public InterstitialTemplateView newTemplateView(Activity activity, String templateType) {
        return new InterstitialTemplateView(activity, this);
    }
}
