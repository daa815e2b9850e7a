// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the info of
// one ad. The stand-in's ads (MimoSdk.loadInterstitialAd) are image ads with a local image and a
// text; they are no app download, no video and need no shake, and their close button shows at
// once.
package com.miui.zeus.mimo.sdk.server.api;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.click.ClickEventType;

import java.util.Collections;
import java.util.List;

/**
 * Holds only an image path, a summary and a buttonDownload flag, which starts false and changes
 * only through setButtonDownload. Every other getter returns a fixed value: null, false, zero or
 * an empty list, true from isVerticalAd, and CLICK_NO_AUTO_DOWNLOAD from typeOf for every click
 * area.
 */
public class BaseAdInfo {
    private final String imgLocalPath;
    private final String summary;
    private boolean buttonDownload;

    public BaseAdInfo(String imgLocalPath, String summary) {
        this.imgLocalPath = imgLocalPath;
        this.summary = summary;
    }

    public String getImgLocalPath() {
        return imgLocalPath;
    }

    public String getAssetImageUrl() {
        return null;
    }

    public CharSequence getAdMarkSpannable() {
        return null;
    }

    public String getSummary() {
        return summary;
    }

    public String getTemplateAppName() {
        return null;
    }

    public String getTotalDownloadNum() {
        return null;
    }

    public String getApkSize() {
        return null;
    }

    public List<String> getAppTags() {
        return Collections.emptyList();
    }

    public float getAppRatingScore() {
        return 0f;
    }

    public String getAppCommentNum() {
        return null;
    }

    public boolean isAppDownloadAd() {
        return false;
    }

    public boolean isUseAppElements() {
        return false;
    }

    public String getAppName() {
        return null;
    }

    public String getAppDeveloper() {
        return null;
    }

    public String getAppVersion() {
        return null;
    }

    public String getAppPrivacy() {
        return null;
    }

    public String getAppPermission() {
        return null;
    }

    public String getAppIntroduction() {
        return null;
    }

    public String getTemplateType() {
        return null;
    }

    public boolean isVerticalAd() {
        return true;
    }

    public boolean isVideoAd() {
        return false;
    }

    public String getIconLocalPath() {
        return null;
    }

    public boolean isShakeNeed() {
        return false;
    }

    public ClickEventType typeOf(ClickAreaType area) {
        return ClickEventType.CLICK_NO_AUTO_DOWNLOAD;
    }

    public int getInterstitialAdCloseButtonDelay() {
        return 0;
    }

    public boolean isShowFullVideoTips() {
        return false;
    }

    public void setLaunchActivity(Activity activity) {
    }

    public void setButtonDownload(boolean buttonDownload) {
        this.buttonDownload = buttonDownload;
    }

    public boolean isButtonDownload() {
        return buttonDownload;
    }
}
