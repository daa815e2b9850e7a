// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: marks
// which area of the ad a view is.
package com.miui.zeus.mimo.sdk;

import android.view.View;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.DownloadBtnView;

import java.util.Map;
import java.util.WeakHashMap;

public class ClickAreaHelper {
    private static final Map<View, ClickAreaType> AREAS = new WeakHashMap<>();

    public static ClickAreaType getClickArea(View view) {
        ClickAreaType type = AREAS.get(view);
        if (type != null) {
            return type;
        }
        return isDownloadButton(view) ? ClickAreaType.TYPE_CPM_BUTTON : ClickAreaType.TYPE_OTHER;
    }

    public static void setClickArea(View view, ClickAreaType type) {
        AREAS.put(view, type);
    }

    public static boolean isDownloadButton(View view) {
        return view instanceof DownloadBtnView;
    }
}
