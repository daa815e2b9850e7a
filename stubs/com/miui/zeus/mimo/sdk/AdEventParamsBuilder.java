// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the
// parameters of a tracked ad event.
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;

import java.util.Map;

public class AdEventParamsBuilder {
    public final String tag;
    public final ClickAreaType clickArea;
    public final Map<String, String> clickMeasure;
    public final ShakeEventInfo shakeEventInfo;

    private AdEventParamsBuilder(String tag, ClickAreaType clickArea, Map<String, String> clickMeasure,
                                 ShakeEventInfo shakeEventInfo) {
        this.tag = tag;
        this.clickArea = clickArea;
        this.clickMeasure = clickMeasure;
        this.shakeEventInfo = shakeEventInfo;
    }

    public static AdEventParamsBuilder create(String tag, Map<String, String> clickMeasure) {
        return new AdEventParamsBuilder(tag, null, clickMeasure, null);
    }

    public static AdEventParamsBuilder create(String tag, ClickAreaType clickArea, Map<String, String> clickMeasure,
                                              ShakeEventInfo shakeEventInfo) {
        return new AdEventParamsBuilder(tag, clickArea, clickMeasure, shakeEventInfo);
    }

    @Override
    public String toString() {
        return "tag=" + tag + " area=" + clickArea + " measure=" + clickMeasure;
    }
}
