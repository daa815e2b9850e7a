// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the
// playback control of an ad video.
package com.miui.zeus.mimo.sdk;

public interface VideoController {
    void play();

    void setMute(boolean mute);
}
