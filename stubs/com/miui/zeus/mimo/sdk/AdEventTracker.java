// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: reports ad
// events. The real SDK sends them to the ad network; this stand-in makes no network call and only
// writes the event to the log.
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.track.AdEvent;

public class AdEventTracker {
    public static void track(AdEvent adEvent, BaseAdInfo adInfo, ViewEventInfo viewEventInfo,
                             AdEventParamsBuilder params) {
        LogUtil.log("AdEventTracker", adEvent.name());
    }
}
