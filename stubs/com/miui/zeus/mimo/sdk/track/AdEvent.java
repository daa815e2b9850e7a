// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the ad
// events that are tracked.
package com.miui.zeus.mimo.sdk.track;

public enum AdEvent {
    CLICK, CLOSE, CONFIRM_POPUP_WINDOW_QUIT, CONFIRM_POPUP_WINDOW_VIEW
}
