// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: where the
// last touch on an ad went down and up (recorded by EventRecordRelativeLayout).
package com.miui.zeus.mimo.sdk;

public class ViewEventInfo {
    public final float downX;
    public final float downY;
    public final float upX;
    public final float upY;

    public ViewEventInfo(float downX, float downY, float upX, float upY) {
        this.downX = downX;
        this.downY = downY;
        this.upX = upX;
        this.upY = upY;
    }
}
