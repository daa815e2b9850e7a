// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the ad
// error codes passed to InterstitialInteractionListener.onAdError.
package com.miui.zeus.mimo.sdk.utils.error;

public class MimoAdError {
    public static final MimoAdError ERROR_3001 = new MimoAdError(3001);

    public final int code;

    private MimoAdError(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "MimoAdError(" + code + ")";
    }
}
