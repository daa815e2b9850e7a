// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: promotion
// (coupon) ads; the stand-in serves none.
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.view.View;

import com.miui.zeus.mimo.sdk.ViewEventInfo;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class InterstitialPromotionController {
    public interface OnPromotionViewClickListener {
        void onPromotionClick(View view, ViewEventInfo viewEventInfo);
    }

    public static boolean isPromotionAd(BaseAdInfo adInfo) {
        return false;
    }
}
