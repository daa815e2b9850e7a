// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the template
// an interstitial is drawn in, built in code: a dimmed full-screen root holding the ad card (the
// ad image, its text and brand) and a close button. Views this template has none of are null.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialPromotionController;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialResType;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.DownloadBtnView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateSixElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateVideoTipsView;

/**
 * Builds every view of the interstitial once, in the constructor, and the getters hand back those
 * same instances; each getter for a view it never builds returns null. Every size is a dp count
 * times the display density rounded to a whole number, so at density 2.75 the 240 dp image becomes
 * 240 × 3 = 720 px tall. setup reads the card's FrameLayout params, so it works only after the
 * constructor has added the card to the root. It sets the card to 300 dp wide when orientation is
 * 1 and to 420 dp for any other value. bindAdInfo only copies the ad's summary into the image's
 * content description.
 */
public class InterstitialTemplateView {
    private final FrameLayout root;
    private final EventRecordRelativeLayout adContainer;
    private final FrameLayout imageVideoContainer;
    private final ImageView imageView;
    private final TextView summaryView;
    private final TextView brandView;
    private final ImageView closeBtnView;
    private final int density;

    public InterstitialTemplateView(Activity activity, InterstitialTemplateType type) {
        density = Math.round(activity.getResources().getDisplayMetrics().density);
        root = new FrameLayout(activity);
        root.setBackground(new ColorDrawable(0x99000000));
        adContainer = new EventRecordRelativeLayout(activity);
        adContainer.setBackground(new ColorDrawable(Color.WHITE));
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        imageVideoContainer = new FrameLayout(activity);
        imageVideoContainer.setId(View.generateViewId());
        imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageVideoContainer.addView(imageView, new FrameLayout.LayoutParams(-1, 240 * density));
        column.addView(imageVideoContainer, new LinearLayout.LayoutParams(-1, -2));
        summaryView = new TextView(activity);
        summaryView.setTextColor(Color.BLACK);
        summaryView.setTextSize(16);
        summaryView.setPadding(12 * density, 8 * density, 12 * density, 0);
        column.addView(summaryView, new LinearLayout.LayoutParams(-1, -2));
        brandView = new TextView(activity);
        brandView.setTextColor(Color.DKGRAY);
        brandView.setPadding(12 * density, 4 * density, 12 * density, 8 * density);
        column.addView(brandView, new LinearLayout.LayoutParams(-1, -2));
        adContainer.addView(column, new RelativeLayout.LayoutParams(-1, -2));
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(300 * density, -2, Gravity.CENTER);
        root.addView(adContainer, cardParams);
        closeBtnView = new ImageView(activity);
        closeBtnView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeBtnView.setBackground(new ColorDrawable(Color.WHITE));
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(40 * density, 40 * density,
                Gravity.TOP | Gravity.END);
        closeParams.setMargins(0, 24 * density, 24 * density, 0);
        root.addView(closeBtnView, closeParams);
    }

    public void setup(int orientation, InterstitialResType resType) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adContainer.getLayoutParams();
        params.width = (orientation == 1 ? 300 : 420) * density;
        adContainer.setLayoutParams(params);
    }

    public View getTemplateRootView() {
        return root;
    }

    public void setVisible(boolean visible) {
        root.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void bindAdInfo(BaseAdInfo adInfo) {
        imageView.setContentDescription(adInfo.getSummary());
    }

    public void setOnPromotionViewClickListener(InterstitialPromotionController.OnPromotionViewClickListener listener) {
    }

    public EventRecordRelativeLayout getAdContainer() {
        return adContainer;
    }

    public FrameLayout getImageVideoContainer() {
        return imageVideoContainer;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getSummaryView() {
        return summaryView;
    }

    public TextView getBrandView() {
        return brandView;
    }

    public ImageView getCloseBtnView() {
        return closeBtnView;
    }

    public VideoPlayerView getVideoView() {
        return null;
    }

    public int getAppIconRoundingRadius() {
        return 8 * density;
    }

    public InterstitialSkipCountDownView getSkipCountDownView() {
        return null;
    }

    public ViewFlipper getAppIconView() {
        return null;
    }

    public ImageView getIconImageView() {
        return null;
    }

    public TextView getDspView() {
        return null;
    }

    public DownloadBtnView getDownloadView() {
        return null;
    }

    public MimoTemplateMarkView getMarkView() {
        return null;
    }

    public MimoTemplateScoreView getScoreView() {
        return null;
    }

    public MimoTemplateAppInfoView getAppInfoView() {
        return null;
    }

    public MimoTemplateSixElementsView getSixElementsView() {
        return null;
    }

    public ImageView getVolumeBtnView() {
        return null;
    }

    public View getVideoProgressView() {
        return null;
    }

    public View getTopOtherView() {
        return null;
    }

    public ImageView getVideoBackgroundView() {
        return null;
    }

    public ImageView getImageVideoContainerBgView() {
        return null;
    }

    public View getBottomContentView() {
        return null;
    }

    public MimoTemplateVideoTipsView getVideoTipsView() {
        return null;
    }
}
