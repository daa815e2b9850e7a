// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the ad
// container. The real one records touches for the ad network; the stand-in records none.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.miui.zeus.mimo.sdk.ViewEventInfo;

public class EventRecordRelativeLayout extends RelativeLayout {
    public EventRecordRelativeLayout(Context context) {
        super(context);
    }

    public ViewEventInfo getViewEventInfo() {
        return null;
    }
}
