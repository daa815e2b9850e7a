// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the player
// of an ad video: a TextureVideoView with a mute flag.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.video.TextureVideoView;

public class VideoPlayerView extends FrameLayout implements VideoController {
    private final TextureVideoView textureVideoView;
    private boolean mute;

    public VideoPlayerView(Context context) {
        super(context);
        textureVideoView = new TextureVideoView(context);
        addView(textureVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void play() {
        textureVideoView.start();
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isPlaying() {
        return textureVideoView.isPlaying();
    }

    public void pause() {
        textureVideoView.pause();
    }

    public void release() {
        textureVideoView.stopPlayback();
    }

    public TextureVideoView getTextureVideoView() {
        return textureVideoView;
    }
}
