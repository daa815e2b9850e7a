// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: binds a
// video ad to its template: shows it, wires close and touch to the listener and starts the video.
package com.miui.zeus.mimo.sdk;

import android.view.View;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class TemplateViewBinder {
    private String bitmapId;
    private InterstitialTemplateView templateView;
    private BaseAdInfo adInfo;
    private boolean useVideoLayout;
    private TemplateActionListener actionListener;

    public void setBitmapId(String bitmapId) {
        this.bitmapId = bitmapId;
    }

    public void setTemplateView(InterstitialTemplateView templateView) {
        this.templateView = templateView;
    }

    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setUseVideoLayout(boolean useVideoLayout) {
        this.useVideoLayout = useVideoLayout;
    }

    public void setActionListener(TemplateActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void bind() {
        templateView.bindAdInfo(adInfo);
        templateView.setVisible(true);
        View close = templateView.getCloseBtnView();
        if (close != null) {
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(v -> actionListener.onCloseClick(v));
        }
        templateView.getAdContainer().setOnClickListener(v -> actionListener.onTouchClick(v));
        actionListener.onTemplateReady();
        VideoPlayerView videoView = templateView.getVideoView();
        if (videoView != null) {
            videoView.play();
            actionListener.onVideoStart();
        }
    }
}
