// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: tells
// which layout an ad needs.
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class AdTypeChecker {
    public static boolean isVideoLayout(BaseAdInfo adInfo) {
        return adInfo != null && adInfo.isVideoAd();
    }
}
