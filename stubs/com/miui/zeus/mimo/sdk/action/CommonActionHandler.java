// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: handles a
// click on an ad. The real SDK opens the landing page or downloads the app; the stand-in's ads
// have neither, so a click is only reported to the result listener.
package com.miui.zeus.mimo.sdk.action;

import android.content.Context;

import com.miui.zeus.mimo.sdk.base.BaseMimoDownloadListener;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.click.ClickEventType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class CommonActionHandler<T extends BaseAdInfo> {
    public interface ActionResultListener {
        void onResult(boolean downloadButton);
    }

    private ActionResultListener actionResultListener;

    public CommonActionHandler(Context context) {
    }

    public boolean isProcessing() {
        return false;
    }

    public void setDownloadListener(BaseMimoDownloadListener downloadListener) {
    }

    public boolean isClickable(T adInfo, ClickAreaType area) {
        return adInfo.typeOf(area) != ClickEventType.CLICK_DISABLE;
    }

    public void setActionResultListener(ActionResultListener listener) {
        this.actionResultListener = listener;
    }

    public void handleClick(T adInfo, ClickAreaType area) {
        if (actionResultListener != null) {
            actionResultListener.onResult(adInfo.isButtonDownload());
        }
    }

    public void release() {
        actionResultListener = null;
    }
}
