// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: measures a
// click for the ad network; the stand-in sends nothing there, so it measures nothing.
package com.miui.zeus.mimo.sdk.common;

import android.view.View;

import com.miui.zeus.mimo.sdk.ViewEventInfo;

import java.util.Collections;
import java.util.Map;

public class ClickMeasureHelper {
    public Map<String, String> measure() {
        return Collections.emptyMap();
    }

    public static class Builder {
        public Builder setClickView(View clickView) {
            return this;
        }

        public Builder setRootView(View rootView) {
            return this;
        }

        public Builder setCloseView(View closeView) {
            return this;
        }

        public Builder setOtherViews(View[] otherViews) {
            return this;
        }

        public Builder setViewEventInfo(ViewEventInfo viewEventInfo) {
            return this;
        }

        public Builder setCheckVisible(boolean checkVisible) {
            return this;
        }

        public ClickMeasureHelper build() {
            return new ClickMeasureHelper();
        }
    }
}
