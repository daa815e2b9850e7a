// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the
// values of a shake that triggered a click.
package com.miui.zeus.mimo.sdk;

public class ShakeEventInfo {
    public final String x;
    public final String y;
    public final String z;
    public final String speed;

    private ShakeEventInfo(String x, String y, String z, String speed) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.speed = speed;
    }

    public static ShakeEventInfo create(String x, String y, String z, String speed) {
        return new ShakeEventInfo(x, y, z, speed);
    }
}
