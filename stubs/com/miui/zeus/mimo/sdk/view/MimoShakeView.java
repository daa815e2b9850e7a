// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the
// "shake the phone" hint of an ad; while started it listens to the accelerometer and reports a
// strong shake to its callback.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.SensorShakeHelper;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class MimoShakeView extends TextView implements SensorEventListener {
    private static final double SHAKE_SPEED = 25.0;
    private SensorShakeHelper.ShakeCallback callback;
    private boolean stopped = true;

    public MimoShakeView(Context context) {
        super(context);
    }

    public void setData(BaseAdInfo adInfo) {
        setText(adInfo.getSummary());
    }

    public void setSenSorComplianceShakeHelper(SensorShakeHelper.ShakeCallback callback) {
        this.callback = callback;
    }

    public void setContentViewClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void start() {
        stopped = false;
        SensorManager sm = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sm == null ? null : sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sm.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void pause() {
        SensorManager sm = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sm != null) {
            sm.unregisterListener(this);
        }
    }

    public void stop() {
        pause();
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double speed = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        if (speed > SHAKE_SPEED && callback != null) {
            stop();
            callback.onShake((int) x, (int) y, (int) z, speed);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
