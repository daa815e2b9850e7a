// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the
// callback of the shake detection (see MimoShakeView).
package com.miui.zeus.mimo.sdk;

public class SensorShakeHelper {
    public interface ShakeCallback {
        void onShake(int x, int y, int z, double speed);
    }
}
