// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the
// parameters of a tracked ad event; the stand-in sends no event, so they hold nothing.
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;

import java.util.Map;

public class AdEventParamsBuilder {
    public static AdEventParamsBuilder create(String tag, Map<String, String> clickMeasure) {
        return new AdEventParamsBuilder();
    }

    public static AdEventParamsBuilder create(String tag, ClickAreaType clickArea, Map<String, String> clickMeasure,
                                              ShakeEventInfo shakeEventInfo) {
        return new AdEventParamsBuilder();
    }
}
