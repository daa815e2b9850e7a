// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: starts the
// download of an app ad's package. The stand-in downloads nothing and makes no network call: it
// never starts a download.
package com.miui.zeus.mimo.sdk.download;

import android.app.Activity;
import android.view.View;

import com.miui.zeus.mimo.sdk.base.BaseMimoDownloadListener;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class AutoDownloadController {
    public AutoDownloadController(Activity activity) {
    }

    public boolean startAutoDownload(View view, BaseAdInfo adInfo, boolean silent, BaseMimoDownloadListener listener) {
        return false;
    }

    public void release() {
    }
}
