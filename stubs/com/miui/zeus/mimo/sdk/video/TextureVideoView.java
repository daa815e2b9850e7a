// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the view
// an ad video plays in (the platform VideoView).
package com.miui.zeus.mimo.sdk.video;

import android.content.Context;
import android.widget.VideoView;

public class TextureVideoView extends VideoView {
    public TextureVideoView(Context context) {
        super(context);
    }
}
