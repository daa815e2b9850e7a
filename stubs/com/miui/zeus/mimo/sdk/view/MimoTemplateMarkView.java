// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the tags
// of an app ad (the stand-in's ads are no app download).
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

public class MimoTemplateMarkView extends TextView {
    public MimoTemplateMarkView(Context context) {
        super(context);
    }

    public void setMark(List<String> tags) {
    }
}
