// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the
// interstitial templates, by the template name the ad info carries ("8h": horizontal; any other
// name gets the vertical card).
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.InterstitialTemplateView;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum InterstitialTemplateType {
    TEMPLATE_1_VERTICAL("1v", false), TEMPLATE_8_HORIZONTAL("8h", true);

    private final String code;
    private final boolean xenomorph;

    InterstitialTemplateType(String code, boolean xenomorph) {
        this.code = code;
        this.xenomorph = xenomorph;
    }

    public static InterstitialTemplateType typeOf(BaseAdInfo adInfo) {
        return typeOf(adInfo.getTemplateType(), adInfo.isAppDownloadAd());
    }

    public static InterstitialTemplateType typeOf(String templateType, boolean appDownloadAd) {
        for (InterstitialTemplateType type : values()) {
            if (type.code.equalsIgnoreCase(templateType)) {
                return type;
            }
        }
        return TEMPLATE_1_VERTICAL;
    }

    public boolean isXenomorpType() {
        return xenomorph;
    }

    public InterstitialTemplateView newTemplateView(Activity activity, String templateType) {
        return new InterstitialTemplateView(activity, this);
    }
}
