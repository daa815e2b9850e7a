// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: what a
// click on an area does.
package com.miui.zeus.mimo.sdk.click;

public enum ClickEventType {
    CLICK_DISABLE, CLICK_NO_AUTO_DOWNLOAD, CLICK_AUTO_DOWNLOAD
}
