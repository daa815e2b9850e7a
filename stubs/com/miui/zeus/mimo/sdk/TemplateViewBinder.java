// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: binds a
// video ad to its template; the stand-in's ads are no video, so it binds nothing.
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class TemplateViewBinder {
    public void setBitmapId(String bitmapId) {
    }

    public void setTemplateView(InterstitialTemplateView templateView) {
    }

    public void setAdInfo(BaseAdInfo adInfo) {
    }

    public void setUseVideoLayout(boolean useVideoLayout) {
    }

    public void setActionListener(TemplateActionListener actionListener) {
    }

    public void bind() {
    }
}
