// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the player
// of an ad video; the stand-in's ads are no video, so it plays nothing.
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.video.TextureVideoView;

public class VideoPlayerView implements VideoController {
    @Override
    public void play() {
    }

    @Override
    public void setMute(boolean mute) {
    }

    public boolean isPlaying() {
        return false;
    }

    public void pause() {
    }

    public void release() {
    }

    public TextureVideoView getTextureVideoView() {
        return null;
    }
}
