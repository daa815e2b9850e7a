// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the
// download button of an app ad (the stand-in's ads are no app download).
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class DownloadBtnView extends TextView {
    public DownloadBtnView(Context context) {
        super(context);
    }

    public void bindAdInfo(BaseAdInfo adInfo, boolean autoDownload, boolean showName) {
    }

    public void setBringToFront(boolean bringToFront) {
    }
}
