// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the rating
// of an app ad (the stand-in's ads are no app download).
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.widget.TextView;

public class MimoTemplateScoreView extends TextView {
    public MimoTemplateScoreView(Context context) {
        super(context);
    }

    public void setScore(float score, String commentNum) {
    }
}
