// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the ad
// container; it records where the last touch went down and up.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.miui.zeus.mimo.sdk.ViewEventInfo;

public class EventRecordRelativeLayout extends RelativeLayout {
    private float downX;
    private float downY;
    private ViewEventInfo viewEventInfo = new ViewEventInfo(0, 0, 0, 0);

    public EventRecordRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            viewEventInfo = new ViewEventInfo(downX, downY, ev.getRawX(), ev.getRawY());
        }
        return super.dispatchTouchEvent(ev);
    }

    public ViewEventInfo getViewEventInfo() {
        return viewEventInfo;
    }
}
