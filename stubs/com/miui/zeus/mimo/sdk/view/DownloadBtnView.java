// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the
// download button of an app ad, showing the app's name.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class DownloadBtnView extends TextView {
    private boolean bringToFront;

    public DownloadBtnView(Context context) {
        super(context);
    }

    public void bindAdInfo(BaseAdInfo adInfo, boolean autoDownload, boolean showName) {
        setText(showName ? adInfo.getAppName() : null);
    }

    public void setBringToFront(boolean bringToFront) {
        this.bringToFront = bringToFront;
        if (bringToFront) {
            bringToFront();
        }
    }
}
