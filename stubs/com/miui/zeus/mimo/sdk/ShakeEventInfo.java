// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the
// values of a shake that triggered a click (the stand-in's ads need no shake).
package com.miui.zeus.mimo.sdk;

public class ShakeEventInfo {
    public static ShakeEventInfo create(String x, String y, String z, String speed) {
        return new ShakeEventInfo();
    }
}
