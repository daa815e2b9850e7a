// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the key
// under which a failure to create the ad view is reported.
package com.miui.zeus.mimo.sdk.diagnosis;

public class DiagnosisStep {
    public static final String KEY_EXCEPTION_WHEN_CREATE_AD_VIEW = "exception_when_create_ad_view";
}
