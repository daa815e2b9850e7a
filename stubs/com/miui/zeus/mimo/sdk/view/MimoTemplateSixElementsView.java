// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the six
// facts an app ad must show (name, developer, version, privacy, permissions, introduction); the
// stand-in's ads are no app download.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class MimoTemplateSixElementsView extends TextView {
    public interface OnItemClickListener {
        void onItemAction(View view, String url);

        void onItemClick(View view, String url);

        void onItemLongClick(View view, String url);
    }

    public MimoTemplateSixElementsView(Context context) {
        super(context);
    }

    public void setElements(String name, String developer, String version, String privacy, String permission,
                            String introduction, boolean showLinks) {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
    }
}
