// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the
// download count and size of an app ad (the stand-in's ads are no app download).
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.widget.TextView;

public class MimoTemplateAppInfoView extends TextView {
    public MimoTemplateAppInfoView(Context context) {
        super(context);
    }

    public void setAppInfo(String totalDownloadNum, String apkSize) {
    }
}
