// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: what a
// video template reports to the ad view.
package com.miui.zeus.mimo.sdk;

import android.view.View;

import com.miui.zeus.mimo.sdk.view.DownloadBtnView;

public interface TemplateActionListener {
    void onCloseClick(View view);

    void onConfirmQuitClick(View view);

    void onDownloadClick(View view);

    void onDownloadViewBound(DownloadBtnView downloadBtnView);

    void onOpenDeepLink(View view, String url);

    void onOpenLandingPage(View view, String url);

    void onOpenUrl(View view, String url);

    void onTemplateReady();

    void onTouchClick(View view);

    void onVideoEnd();

    void onVideoPause();

    void onVideoResume();

    void onVideoStart();

    void onViewClick(View view);

    void onViewClickWithInfo(View view, ViewEventInfo viewEventInfo);

    void onVideoTipsClosed();
}
