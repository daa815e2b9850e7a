// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the tip
// shown over a paused ad video (the stand-in's ads are no video).
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.widget.TextView;

public class MimoTemplateVideoTipsView extends TextView {
    public MimoTemplateVideoTipsView(Context context) {
        super(context);
    }

    public void show() {
    }
}
