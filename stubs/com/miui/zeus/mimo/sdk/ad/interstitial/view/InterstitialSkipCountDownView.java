// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the
// "skip" text of a video interstitial.
package com.miui.zeus.mimo.sdk.ad.interstitial.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class InterstitialSkipCountDownView extends TextView {
    public InterstitialSkipCountDownView(Context context) {
        super(context);
    }

    public View getSkipView() {
        return this;
    }
}
