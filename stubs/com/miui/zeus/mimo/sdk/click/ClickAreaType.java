// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the
// area of the ad that a click came from.
package com.miui.zeus.mimo.sdk.click;

public enum ClickAreaType {
    TYPE_OTHER, TYPE_PICTURE, TYPE_NATIVE_SHAKE, TYPE_CPM_BUTTON
}
