// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the
// "shake the phone" hint of an ad. The stand-in's ads need no shake, so it detects none.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.view.View;

import com.miui.zeus.mimo.sdk.SensorShakeHelper;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class MimoShakeView extends View {
    public MimoShakeView(Context context) {
        super(context);
    }

    public void setData(BaseAdInfo adInfo) {
    }

    public void setSenSorComplianceShakeHelper(SensorShakeHelper.ShakeCallback callback) {
    }

    public void setContentViewClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void start() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public boolean isStopped() {
        return true;
    }
}
