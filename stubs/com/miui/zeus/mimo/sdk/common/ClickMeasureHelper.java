// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: measures a
// click: where it was, whether the close and other views were shown.
package com.miui.zeus.mimo.sdk.common;

import android.view.View;

import com.miui.zeus.mimo.sdk.ViewEventInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public class ClickMeasureHelper {
    private final Builder builder;

    private ClickMeasureHelper(Builder builder) {
        this.builder = builder;
    }

    public Map<String, String> measure() {
        Map<String, String> result = new LinkedHashMap<>();
        ViewEventInfo info = builder.viewEventInfo;
        if (info != null) {
            result.put("down", info.downX + "," + info.downY);
            result.put("up", info.upX + "," + info.upY);
        }
        if (builder.checkVisible && builder.clickView != null) {
            result.put("click_visible", String.valueOf(builder.clickView.isShown()));
        }
        result.put("close_shown", String.valueOf(builder.closeView != null && builder.closeView.isShown()));
        int others = 0;
        if (builder.otherViews != null) {
            for (View v : builder.otherViews) {
                if (v != null && v.isShown()) {
                    others++;
                }
            }
        }
        result.put("others_shown", String.valueOf(others));
        return result;
    }

    public static class Builder {
        private View clickView;
        private View rootView;
        private View closeView;
        private View[] otherViews;
        private ViewEventInfo viewEventInfo;
        private boolean checkVisible;

        public Builder setClickView(View clickView) {
            this.clickView = clickView;
            return this;
        }

        public Builder setRootView(View rootView) {
            this.rootView = rootView;
            return this;
        }

        public Builder setCloseView(View closeView) {
            this.closeView = closeView;
            return this;
        }

        public Builder setOtherViews(View[] otherViews) {
            this.otherViews = otherViews;
            return this;
        }

        public Builder setViewEventInfo(ViewEventInfo viewEventInfo) {
            this.viewEventInfo = viewEventInfo;
            return this;
        }

        public Builder setCheckVisible(boolean checkVisible) {
            this.checkVisible = checkVisible;
            return this;
        }

        public ClickMeasureHelper build() {
            return new ClickMeasureHelper(this);
        }
    }
}
