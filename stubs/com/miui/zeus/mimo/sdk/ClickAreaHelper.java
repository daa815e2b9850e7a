// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: which area
// of the ad a view is: the download button, or any other area.
package com.miui.zeus.mimo.sdk;

import android.view.View;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.DownloadBtnView;

public class ClickAreaHelper {
    public static ClickAreaType getClickArea(View view) {
        return isDownloadButton(view) ? ClickAreaType.TYPE_CPM_BUTTON : ClickAreaType.TYPE_OTHER;
    }

    public static void setClickArea(View view, ClickAreaType type) {
    }

    public static boolean isDownloadButton(View view) {
        return view instanceof DownloadBtnView;
    }
}
