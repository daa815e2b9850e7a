/*
 * Builds the interstitial ad view and runs it. setAdInfo resolves a template type from the ad info
 * and the activity orientation, inflates that template into this FrameLayout, then fills it in one
 * of two ways. Image ads are wired up directly in setupImageAd. Video ads and video layouts are
 * handed to a TemplateViewBinder, whose callbacks report back here. Clicks pass through
 * reportViewClick or handleViewClickWithInfo into handleViewClick, which asks CommonActionHandler
 * to act and, on its result, tracks a CLICK event and notifies the
 * InterstitialInteractionListener. Setters such as setBitmapId and
 * setInterstitialViewCreateListener must be called before setAdInfo to affect setup, and destroy
 * releases the video, the pending handler tasks, the action handlers and any fullscreen flag this
 * view added.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.miui.zeus.mimo.sdk.action.CommonActionHandler;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialPromotionController;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialResType;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.base.BaseMimoDownloadListener;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.click.ClickEventType;
import com.miui.zeus.mimo.sdk.common.ClickMeasureHelper;
import com.miui.zeus.mimo.sdk.diagnosis.DiagnosisStep;
import com.miui.zeus.mimo.sdk.download.AutoDownloadController;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.track.AdEvent;
import com.miui.zeus.mimo.sdk.utils.android.AndroidUtils;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;
import com.miui.zeus.mimo.sdk.view.DownloadBtnView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoShakeView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateSixElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateVideoTipsView;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import mimo.text.decode.StringDecoder;

/**
 * AdViewContract implementation for interstitials. A caller sets the listeners and bitmap id,
 * calls setAdInfo once with the host activity, then drives it with pause, resume and destroy.
 */
public class InterstitialAdView extends FrameLayout implements AdViewContract {
    /**
     * Passed to each PatchProxy.proxy call in this class; when that call reports isSupported, the
     * method returns the proxy's result and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "";
    /**
     * Interval between flips of the two-image icon ViewFlipper in setupAppIconFlipper: 3000 ms, so
     * the icon alternates every 3 seconds.
     */
    private static final int FLIP_INTERVAL_MS = 3000;
    /**
     * Assigned in setAdInfo; most methods dereference it without a null check, so they only work
     * after setAdInfo has run (resume is the one that checks for null).
     */
    private BaseAdInfo adInfo;
    /**
     * Host activity from setAdInfo; it supplies the orientation, the window whose fullscreen flag
     * may be changed, and the Glide context for the main image.
     */
    private Activity activity;
    private CommonActionHandler<BaseAdInfo> actionHandler;
    /**
     * Taken from the template in both setup paths. Its getViewEventInfo supplies the default event
     * info for reportViewClick and trackAdEvent, so those need setup to have assigned it first.
     */
    private EventRecordRelativeLayout adContainer;
    /**
     * Created lazily on the first auto-download click in the video path and released and cleared
     * in destroy.
     */
    private AutoDownloadController autoDownloadController;
    /**
     * Key into LocalImageCache; read by loadBackground and handed to TemplateViewBinder, so it has
     * to be set before setAdInfo.
     */
    private String bitmapId;
    private InterstitialInteractionListener interactionListener;
    /**
     * Remembered so that a video view created later in setupVideoAd starts with the mute state the
     * caller chose.
     */
    private boolean isMute;
    /**
     * Follows the binder's start, resume, pause and end callbacks; pause only pauses when it is
     * true and resume only restarts when it is false.
     */
    private boolean isVideoPlaying;
    /**
     * Set once onTemplateReady fires. Until then getCloseView returns the skip view in video
     * layouts, and close and click events in video layouts carry a different tag.
     */
    private boolean isVideoStarted;
    /**
     * True only when setupVideoAd itself added FLAG_FULLSCREEN, so destroy clears the flag only
     * then and leaves a host's own fullscreen setting in place.
     */
    private boolean isWindowFlagSet;
    /**
     * Main-looper handler created in setAdInfo. It runs the delayed close-button reveal and the
     * delayed re-pause in resume, and destroy drops everything still queued on it.
     */
    private Handler mHandler;
    /**
     * Exists only when setupShakeView found shaking needed and not disabled; otherwise it stays
     * null and the shake branches are skipped.
     */
    private MimoShakeView mShakeView;
    private InterstitialViewCreateListener mViewCreateListener;
    /**
     * Resolved from the ad info in setAdInfo. setupTemplate does not overwrite it when it picks a
     * different type for orientation, so the score and six-element checks use this original value.
     */
    private InterstitialTemplateType templateType;
    private InterstitialTemplateView templateView;
    /**
     * Result of AdTypeChecker.isVideoLayout; chooses the video setup path, the close-view rule in
     * getCloseView and the tagging of close and click events.
     */
    private boolean useVideoLayout;
    /**
     * Assigned only on the video path; on the image path it stays null, and pause, resume and
     * setMute then skip the video.
     */
    private VideoPlayerView videoView;

    /**
     * Called from setAdInfo only after the template was built and filled without error, and before
     * the shake view is added.
     */
    public interface InterstitialViewCreateListener {
        void onViewCreated(AdViewContract adViewContract);
    }

    public InterstitialAdView(@NonNull Context context) {
        this(context, null);
    }

    public InterstitialAdView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The action handler is created here, not in setAdInfo, so setDownloadListener can be called
     * before the ad info arrives.
     */
    public InterstitialAdView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.isVideoPlaying = false;
        this.isWindowFlagSet = false;
        this.actionHandler = new CommonActionHandler<>(context);
    }

    /**
     * Returns a new listener on each call. Each listener funnels its view into reportViewClick,
     * which reads the container's event info at click time.
     */
    private View.OnClickListener getAdClickListener() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 425, new Class[0], View.OnClickListener.class);
        if (proxy.isSupported) {
            return (View.OnClickListener) proxy.result;
        }
        return new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 437, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                reportViewClick(view);
            }
        };
    }

    /**
     * Picks the view that counts as "close" for click measurement. In a video layout before the
     * video has started, that is the countdown's skip view (null if there is no countdown);
     * otherwise it is the close button. It is null when no template exists.
     */
    private View getCloseView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 420, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        InterstitialTemplateView interstitialTemplateView = this.templateView;
        if (interstitialTemplateView == null) {
            return null;
        }
        if (this.useVideoLayout && !this.isVideoStarted) {
            InterstitialSkipCountDownView skipCountDownView = interstitialTemplateView.getSkipCountDownView();
            if (skipCountDownView != null) {
                return skipCountDownView.getSkipView();
            }
            return null;
        }
        return interstitialTemplateView.getCloseBtnView();
    }

    /**
     * Masks the window flags with FLAG_FULLSCREEN: with flags 0x500 the mask gives 0x400, so this
     * returns true; with 0x100 it gives 0 and returns false.
     */
    private boolean isWindowFullScreen() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 413, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return (this.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    /**
     * Loads a blurred, rounded background through RoundedBlurTransform. A bitmap cached under
     * bitmapId is used first; otherwise the local image path, or the asset image URL when that
     * path is empty. A failed load shows solid black.
     */
    private void loadBackground(ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{imageView}, this, changeQuickRedirect, false, 423, new Class[]{ImageView.class}, Void.TYPE).isSupported || imageView == null) {
            return;
        }
        RequestManager requestManager = Glide.with(imageView.getContext());
        if (LocalImageCache.getInstance().getBitmap(this.bitmapId) == null) {
            // The cache is queried once here and again on the next branch, so the else branch
            // assumes the entry is still present between the two calls.
            requestManager.load(TextUtils.isEmpty(this.adInfo.getImgLocalPath()) ? this.adInfo.getAssetImageUrl() : this.adInfo.getImgLocalPath()).transform(new RoundedBlurTransform(true)).error(new ColorDrawable(Color.BLACK)).into(imageView);
        } else {
            requestManager.load(LocalImageCache.getInstance().getBitmap(this.bitmapId)).transform(new RoundedBlurTransform(true)).error(new ColorDrawable(Color.BLACK)).into(imageView);
        }
    }

    /**
     * Reports ERROR_3001 together with the given diagnosis details; with no listener set it does
     * nothing.
     */
    private void notifyError(AdErrorFactory adErrorFactory) {
        if (PatchProxy.proxy(new Object[]{adErrorFactory}, this, changeQuickRedirect, false, 421, new Class[]{AdErrorFactory.class}, Void.TYPE).isSupported || this.interactionListener == null) {
            return;
        }
        this.interactionListener.onAdError(MimoAdError.ERROR_3001, adErrorFactory);
    }

    /**
     * Clicks without their own event info use the container's current info; this needs adContainer
     * to be assigned.
     */
    private void reportViewClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 416, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        handleViewClickWithInfo(view, this.adContainer.getViewEventInfo());
    }

    /**
     * Image path. It fails with an error when the local image path is empty. Otherwise it binds
     * each optional subview (each is null-checked because templates expose different subsets),
     * hides the video-only controls and the close button, and schedules the close button to appear
     * later. It returns true once all of that is wired.
     */
    private boolean setupImageAd() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 415, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, ""));
        String imgLocalPath = this.adInfo.getImgLocalPath();
        if (TextUtils.isEmpty(imgLocalPath)) {
            notifyError(AdErrorFactory.create(DiagnosisStep.KEY_EXCEPTION_WHEN_CREATE_AD_VIEW, StringDecoder.decode(new byte[]{}, "")));
            return false;
        }
        // [0]: container laid out, [1]: image loaded; the template is shown once both are done
        final boolean[] readyFlags = {false, false};
        // Starts hidden. Each of the two callbacks below sets visibility to the other flag's
        // value, so the one that finishes second is the one that shows the template.
        this.templateView.setVisible(false);
        // Promotion clicks that carry their own event info keep it; otherwise the click falls back
        // to the container's info through reportViewClick.
        this.templateView.setOnPromotionViewClickListener(new InterstitialPromotionController.OnPromotionViewClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPromotionClick(View view, ViewEventInfo viewEventInfo) {
                if (PatchProxy.proxy(new Object[]{view, viewEventInfo}, this, changeQuickRedirect, false, 454, new Class[]{View.class, ViewEventInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (viewEventInfo == null) {
                    reportViewClick(view);
                } else {
                    handleViewClickWithInfo(view, viewEventInfo);
                }
            }
        });
        this.adContainer = this.templateView.getAdContainer();
        // post queues the binding on the container's UI thread, so bindAdInfo runs after this
        // setup method has returned rather than during it.
        this.adContainer.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 455, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                readyFlags[0] = true;
                if (templateView != null) {
                    templateView.bindAdInfo(adInfo);
                    templateView.setVisible(readyFlags[1]);
                }
            }
        });
        FrameLayout imageVideoContainer = this.templateView.getImageVideoContainer();
        final ImageView imageView = this.templateView.getImageView();
        ViewFlipper appIconView = this.templateView.getAppIconView();
        ImageView iconImageView = this.templateView.getIconImageView();
        TextView dspView = this.templateView.getDspView();
        DownloadBtnView downloadView = this.templateView.getDownloadView();
        TextView summaryView = this.templateView.getSummaryView();
        TextView brandView = this.templateView.getBrandView();
        MimoTemplateMarkView markView = this.templateView.getMarkView();
        MimoTemplateScoreView scoreView = this.templateView.getScoreView();
        MimoTemplateAppInfoView appInfoView = this.templateView.getAppInfoView();
        MimoTemplateSixElementsView sixElementsView = this.templateView.getSixElementsView();
        ImageView volumeBtnView = this.templateView.getVolumeBtnView();
        View videoProgressView = this.templateView.getVideoProgressView();
        ImageView closeBtnView = this.templateView.getCloseBtnView();
        View topOtherView = this.templateView.getTopOtherView();
        ImageView videoBackgroundView = this.templateView.getVideoBackgroundView();
        ImageView imageVideoContainerBgView = this.templateView.getImageVideoContainerBgView();
        // Both background image views get the same blurred image; loadBackground ignores a null
        // view.
        loadBackground(videoBackgroundView);
        loadBackground(imageVideoContainerBgView);
        View skipCountDownView = this.templateView.getSkipCountDownView();
        if (imageView != null) {
            // The main image is read straight from its local file with both the memory and disk
            // caches skipped. onLoadCleared leaves the image view as it is.
            Glide.with(this.activity).load(imgLocalPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(new CustomTarget<Drawable>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                    if (PatchProxy.proxy(new Object[]{drawable, transition}, this, changeQuickRedirect, false, 456, new Class[]{Drawable.class, Transition.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    readyFlags[1] = true;
                    if (templateView != null) {
                        templateView.setVisible(readyFlags[0]);
                    }
                    imageView.setImageDrawable(drawable);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable drawable) {
                }
            });
        }
        // The skip countdown belongs to video layouts, so image ads hide it.
        if (skipCountDownView != null) {
            skipCountDownView.setVisibility(View.GONE);
        }
        // The single icon and the flipper share the template's rounding radius, and both open the
        // ad on click.
        if (iconImageView != null) {
            setupAppIcon(iconImageView, this.templateView.getAppIconRoundingRadius(), getAdClickListener());
        }
        if (appIconView != null) {
            setupAppIconFlipper(appIconView, this.templateView.getAppIconRoundingRadius(), getAdClickListener());
        }
        // Shows the ad mark text as a spannable from the ad info.
        if (dspView != null) {
            dspView.setText(this.adInfo.getAdMarkSpannable());
        }
        // The download button is brought to front only for promotion ads, per
        // InterstitialPromotionController.isPromotionAd.
        if (downloadView != null) {
            downloadView.bindAdInfo(this.adInfo, false, true);
            downloadView.setBringToFront(InterstitialPromotionController.isPromotionAd(this.adInfo));
        }
        // Summary and brand views collapse to GONE when their text is empty, so an ad without them
        // leaves no blank gap.
        if (summaryView != null) {
            summaryView.setVisibility(TextUtils.isEmpty(this.adInfo.getSummary()) ? View.GONE : View.VISIBLE);
            summaryView.setText(this.adInfo.getSummary());
        }
        if (brandView != null) {
            brandView.setVisibility(TextUtils.isEmpty(this.adInfo.getTemplateAppName()) ? View.GONE : View.VISIBLE);
            brandView.setTag(this.adInfo.getTemplateAppName());
            brandView.setText(this.adInfo.getTemplateAppName());
        }
        if (appInfoView != null) {
            appInfoView.setAppInfo(this.adInfo.getTotalDownloadNum(), this.adInfo.getApkSize());
        }
        if (markView != null) {
            // Tags are hidden when the list is empty; this calls isEmpty on getAppTags directly,
            // so that getter is expected to return a list rather than null.
            markView.setVisibility(this.adInfo.getAppTags().isEmpty() ? View.GONE : View.VISIBLE);
            markView.setMark(this.adInfo.getAppTags());
        }
        if (scoreView != null) {
            // The horizontal template 8 shows only the rating; every other template also gets the
            // comment count.
            if (this.templateType == InterstitialTemplateType.TEMPLATE_8_HORIZONTAL) {
                scoreView.setScore(this.adInfo.getAppRatingScore(), null);
            } else {
                scoreView.setScore(this.adInfo.getAppRatingScore(), this.adInfo.getAppCommentNum());
            }
            // The score is hidden only when the template is a xenomorp type and the ad is not an
            // app download; every other combination shows it.
            if (!this.templateType.isXenomorpType() || this.adInfo.isAppDownloadAd()) {
                scoreView.setVisibility(View.VISIBLE);
            } else {
                scoreView.setVisibility(View.GONE);
            }
        }
        if (sixElementsView != null) {
            sixElementsView.setVisibility(this.adInfo.isUseAppElements() ? View.VISIBLE : View.GONE);
            // The final argument is true only for non-xenomorp templates. All three item callbacks
            // below open the given string through UrlOpener.
            sixElementsView.setElements(this.adInfo.getAppName(), this.adInfo.getAppDeveloper(), this.adInfo.getAppVersion(), this.adInfo.getAppPrivacy(), this.adInfo.getAppPermission(), this.adInfo.getAppIntroduction(), !this.templateType.isXenomorpType());
            sixElementsView.setOnItemClickListener(new MimoTemplateSixElementsView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemAction(View view, String str) {
                    if (PatchProxy.proxy(new Object[]{view, str}, this, changeQuickRedirect, false, 458, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    UrlOpener.open(view.getContext(), str);
                }

                @Override
                public void onItemClick(View view, String str) {
                    if (PatchProxy.proxy(new Object[]{view, str}, this, changeQuickRedirect, false, 460, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    UrlOpener.open(view.getContext(), str);
                }

                @Override
                public void onItemLongClick(View view, String str) {
                    if (PatchProxy.proxy(new Object[]{view, str}, this, changeQuickRedirect, false, 459, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    UrlOpener.open(view.getContext(), str);
                }
            });
        }
        // Volume and progress controls only apply to video, so the image path hides them.
        if (volumeBtnView != null) {
            volumeBtnView.setVisibility(View.GONE);
        }
        if (videoProgressView != null) {
            videoProgressView.setVisibility(View.GONE);
        }
        // In dark mode the close image is swapped for a drawable resource. The button stays hidden
        // until the delayed task below makes it visible.
        if (closeBtnView != null) {
            if (AndroidUtils.isDarkMode(closeBtnView.getContext())) {
                closeBtnView.setImageBitmap(BitmapFactory.decodeResource(closeBtnView.getContext().getResources(), ResourceUtil.getDrawableId(StringDecoder.decode(new byte[]{}, ""))));
            }
            closeBtnView.setVisibility(View.GONE);
        }
        // These views all get the generic ad click; the container background below differs only in
        // tagging its click area first.
        setClickListener(this.adContainer, getAdClickListener());
        setClickListener(imageVideoContainer, getAdClickListener());
        setClickListener(imageVideoContainerBgView, new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 461, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Tags the view as TYPE_PICTURE so handleViewClick, which reads the area back from
                // the view, treats this as a picture click.
                ClickAreaHelper.setClickArea(view, ClickAreaType.TYPE_PICTURE);
                reportViewClick(view);
            }
        });
        setClickListener(imageView, getAdClickListener());
        setClickListener(dspView, getAdClickListener());
        setClickListener(downloadView, getAdClickListener());
        setClickListener(summaryView, getAdClickListener());
        setClickListener(brandView, getAdClickListener());
        setClickListener(videoBackgroundView, getAdClickListener());
        setClickListener(topOtherView, getAdClickListener());
        // Reveals the close button after the ad's delay in seconds converted to milliseconds: a
        // delay of 3 gives 3 * 1000L = 3000 ms. The long literal keeps the product in long
        // arithmetic.
        this.mHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 462, new Class[0], Void.TYPE).isSupported || templateView == null) {
                    return;
                }
                ImageView closeButton = templateView.getCloseBtnView();
                if (closeButton == null) {
                    return;
                }
                closeButton.setVisibility(View.VISIBLE);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 463, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Measures the close click relative to the container, with the download
                        // view as an extra reference view and visibility checks turned off; the
                        // measurement travels in the CLOSE event's parameters.
                        ClickMeasureHelper measureHelper = new ClickMeasureHelper.Builder().setClickView(view).setRootView(adContainer).setCloseView(getCloseView()).setOtherViews(new View[]{templateView != null ? templateView.getDownloadView() : null}).setViewEventInfo(adContainer != null ? adContainer.getViewEventInfo() : null).setCheckVisible(false).build();
                        if (useVideoLayout) {
                            trackAdEvent(AdEvent.CLOSE, AdEventParamsBuilder.create(isVideoStarted ? StringDecoder.decode(new byte[]{112}, "") : StringDecoder.decode(new byte[]{51}, ""), measureHelper.measure()), null);
                        } else {
                            trackAdEvent(AdEvent.CLOSE, AdEventParamsBuilder.create(null, measureHelper.measure()), null);
                        }
                        if (interactionListener != null) {
                            interactionListener.onAdClosed();
                        }
                    }
                });
            }
        }, this.adInfo.getInterstitialAdCloseButtonDelay() * 1000L);
        return true;
    }

    /**
     * Chooses and inflates the template. When the screen orientation disagrees with the ad's (a
     * portrait screen with a non-vertical ad, or a landscape screen with a vertical ad), the
     * template string is rewritten and re-resolved. Otherwise the type found in setAdInfo is used.
     * It then sets up the template and branches to the video or the image path, returning that
     * path's result.
     */
    private boolean setupTemplate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 412, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String templateType = this.adInfo.getTemplateType();
        InterstitialTemplateType interstitialTemplateType = this.templateType;
        // An empty template string skips the rewrite, and the type resolved in setAdInfo is used
        // unchanged.
        if (!TextUtils.isEmpty(templateType)) {
            if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !this.adInfo.isVerticalAd()) {
                templateType = templateType.replaceAll(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                interstitialTemplateType = InterstitialTemplateType.typeOf(templateType, this.adInfo.isAppDownloadAd());
            } else if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && this.adInfo.isVerticalAd()) {
                templateType = templateType.replaceAll(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                interstitialTemplateType = InterstitialTemplateType.typeOf(templateType, this.adInfo.isAppDownloadAd());
            }
        }
        // The possibly rewritten string is passed along with the type, so the view can be built
        // from the orientation-adjusted name.
        this.templateView = interstitialTemplateType.newTemplateView(this.activity, templateType);
        // A type that cannot produce a view reports a creation error and stops setup before
        // anything is added to this layout.
        if (this.templateView == null) {
            notifyError(AdErrorFactory.create(DiagnosisStep.KEY_EXCEPTION_WHEN_CREATE_AD_VIEW, StringDecoder.decode(new byte[]{}, "")));
            return false;
        }
        // Any orientation other than portrait, including undefined, is set up as landscape.
        if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.templateView.setup(Configuration.ORIENTATION_PORTRAIT, InterstitialResType.typeOf(this.adInfo));
        } else {
            this.templateView.setup(Configuration.ORIENTATION_LANDSCAPE, InterstitialResType.typeOf(this.adInfo));
        }
        this.useVideoLayout = AdTypeChecker.isVideoLayout(this.adInfo);
        // The template root is attached before either content path runs, so posted tasks and
        // subviews belong to a view already in this layout.
        addView(this.templateView.getTemplateRootView());
        // Either a video layout or a plain video ad sends setup down the video path; only ads that
        // are neither use the image path.
        if (this.useVideoLayout || this.adInfo.isVideoAd()) {
            return setupVideoAd();
        }
        return setupImageAd();
    }

    /**
     * Shows the app icon only for app-download ads and hides it for all others. The icon is loaded
     * from the local icon path with corners rounded by radius i, and a drawable resource is used
     * as placeholder and on error.
     */
    private void setupAppIcon(ImageView imageView, int i, View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{imageView, new Integer(i), onClickListener}, this, changeQuickRedirect, false, 424, new Class[]{ImageView.class, Integer.TYPE, View.OnClickListener.class}, Void.TYPE).isSupported || imageView == null) {
            return;
        }
        if (!this.adInfo.isAppDownloadAd()) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        imageView.setOnClickListener(onClickListener);
        Glide.with(imageView.getContext()).load(this.adInfo.getIconLocalPath()).error(ResourceUtil.getDrawableId(StringDecoder.decode(new byte[]{}, ""))).placeholder(ResourceUtil.getDrawableId(StringDecoder.decode(new byte[]{}, ""))).transform(new RoundedCorners(i)).into(imageView);
    }

    /**
     * Fills the flipper with two ImageViews holding the same icon, so flipping alternates between
     * identical copies. It hides the flipper when the local icon file is missing, and keeps it
     * still for promotion ads.
     */
    private void setupAppIconFlipper(ViewFlipper viewFlipper, int i, View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{viewFlipper, new Integer(i), onClickListener}, this, changeQuickRedirect, false, 422, new Class[]{ViewFlipper.class, Integer.TYPE, View.OnClickListener.class}, Void.TYPE).isSupported || viewFlipper == null) {
            return;
        }
        if (!FormatUtil.isFileExists(this.adInfo.getIconLocalPath())) {
            viewFlipper.setVisibility(View.GONE);
            return;
        }
        viewFlipper.setOnClickListener(onClickListener);
        // Clears any children first so a repeated call does not pile up more than two images.
        viewFlipper.removeAllViews();
        for (int i2 = 0; i2 < 2; i2++) {
            ImageView imageView = new ImageView(viewFlipper.getContext());
            imageView.setBackgroundColor(Color.TRANSPARENT);
            Glide.with(viewFlipper.getContext()).load(this.adInfo.getIconLocalPath()).error(ResourceUtil.getDrawableId(StringDecoder.decode(new byte[]{}, ""))).placeholder(ResourceUtil.getDrawableId(StringDecoder.decode(new byte[]{}, ""))).transform(new RoundedCorners(i)).into(imageView);
            viewFlipper.addView(imageView);
        }
        if (InterstitialPromotionController.isPromotionAd(this.adInfo)) {
            viewFlipper.stopFlipping();
            return;
        }
        viewFlipper.setFlipInterval(FLIP_INTERVAL_MS);
        viewFlipper.startFlipping();
    }

    /**
     * Adds a shake-to-click view unless shaking is not needed or the native-shake click area is
     * disabled. Each detected shake becomes a click with a ShakeEventInfo and no view event info;
     * the shake value d is formatted by FormatUtil.formatDecimal with 4 as its precision argument.
     */
    private void setupShakeView(BaseAdInfo baseAdInfo) {
        if (PatchProxy.proxy(new Object[]{baseAdInfo}, this, changeQuickRedirect, false, 410, new Class[]{BaseAdInfo.class}, Void.TYPE).isSupported || !baseAdInfo.isShakeNeed() || baseAdInfo.typeOf(ClickAreaType.TYPE_NATIVE_SHAKE) == ClickEventType.CLICK_DISABLE) {
            return;
        }
        this.mShakeView = new MimoShakeView(getContext());
        this.mShakeView.setData(baseAdInfo);
        this.mShakeView.setSenSorComplianceShakeHelper(new SensorShakeHelper.ShakeCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onShake(int i, int i2, int i3, double d) {
                Object[] objArr = {new Integer(i), new Integer(i2), new Integer(i3), new Double(d)};
                if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 436, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Double.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                System.out.println(StringDecoder.decode(new byte[]{}, "") + i + StringDecoder.decode(new byte[]{}, "") + i2 + StringDecoder.decode(new byte[]{}, "") + i3 + StringDecoder.decode(new byte[]{}, "") + d);
                handleViewClick(mShakeView, null, ShakeEventInfo.create(String.valueOf(i), String.valueOf(i2), String.valueOf(i3), FormatUtil.formatDecimal(d, 4)));
            }
        });
        View imageVideoContainer = this.templateView.getImageVideoContainer();
        if (imageVideoContainer != null) {
            // Inserted at the container's index plus one, so the shake view sits directly above
            // the container in drawing order. RelativeLayout params are used, so the container's
            // parent is expected to be a RelativeLayout. A video layout centers the view;
            // otherwise it is aligned to the container's four edges.
            int indexOfChild = ((ViewGroup) imageVideoContainer.getParent()).indexOfChild(imageVideoContainer);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (this.useVideoLayout) {
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, imageVideoContainer.getId());
                layoutParams.addRule(RelativeLayout.ALIGN_START, imageVideoContainer.getId());
                layoutParams.addRule(RelativeLayout.ALIGN_END, imageVideoContainer.getId());
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, imageVideoContainer.getId());
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
            ((ViewGroup) imageVideoContainer.getParent()).addView(this.mShakeView, indexOfChild + 1, layoutParams);
        }
        // Taps on the shake view's content count as ordinary ad clicks; start begins listening for
        // shakes.
        this.mShakeView.setContentViewClickListener(getAdClickListener());
        this.mShakeView.start();
    }

    /**
     * Video path. It takes the container and video view from the template, applies the stored mute
     * state, forces the window fullscreen when it is not already, and lets TemplateViewBinder bind
     * everything, with the callbacks below handling the template's events. It returns true.
     */
    private boolean setupVideoAd() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 414, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, ""));
        this.adContainer = this.templateView.getAdContainer();
        this.videoView = this.templateView.getVideoView();
        this.videoView.setMute(this.isMute);
        // Only an added flag is recorded, so destroy removes no fullscreen flag the host set
        // itself.
        if (!isWindowFullScreen()) {
            this.isWindowFlagSet = true;
            this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        TemplateViewBinder binder = new TemplateViewBinder();
        binder.setBitmapId(this.bitmapId);
        binder.setTemplateView(this.templateView);
        binder.setAdInfo(this.adInfo);
        binder.setUseVideoLayout(this.useVideoLayout);
        binder.setActionListener(new TemplateActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCloseClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 440, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Same measurement as the image close button; in video layouts the event tag also
                // depends on whether the video has started.
                ClickMeasureHelper measureHelper = new ClickMeasureHelper.Builder().setClickView(view).setRootView(adContainer).setCloseView(getCloseView()).setOtherViews(new View[]{templateView != null ? templateView.getDownloadView() : null}).setViewEventInfo(adContainer != null ? adContainer.getViewEventInfo() : null).setCheckVisible(false).build();
                if (useVideoLayout) {
                    trackAdEvent(AdEvent.CLOSE, AdEventParamsBuilder.create(isVideoStarted ? StringDecoder.decode(new byte[]{115}, "") : StringDecoder.decode(new byte[]{103}, ""), measureHelper.measure()), null);
                } else {
                    trackAdEvent(AdEvent.CLOSE, AdEventParamsBuilder.create(null, measureHelper.measure()), null);
                }
                if (interactionListener != null) {
                    interactionListener.onAdClosed();
                }
            }

            @Override
            public void onConfirmQuitClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 448, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Logs that the user confirmed quitting from the confirmation popup; no other
                // state changes here.
                trackAdEvent(AdEvent.CONFIRM_POPUP_WINDOW_QUIT, null, null);
            }

            @Override
            public void onDownloadClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 449, new Class[]{View.class}, Void.TYPE).isSupported || adInfo == null) {
                    return;
                }
                // The click area stored on the view decides the behaviour. CLICK_NO_AUTO_DOWNLOAD
                // reports the click; CLICK_AUTO_DOWNLOAD starts an automatic download and reports
                // only if that call returns true; any other type does nothing.
                ClickEventType clickEventType = adInfo.typeOf(ClickAreaHelper.getClickArea(view));
                if (clickEventType == ClickEventType.CLICK_NO_AUTO_DOWNLOAD) {
                    templateView.getDownloadView();
                    reportViewClick(view);
                    return;
                }
                if (clickEventType == ClickEventType.CLICK_AUTO_DOWNLOAD) {
                    if (autoDownloadController == null) {
                        autoDownloadController = new AutoDownloadController(activity);
                    }
                    if (autoDownloadController.startAutoDownload(view, adInfo, false, null)) {
                        reportViewClick(view);
                    }
                }
            }

            @Override
            public void onDownloadViewBound(DownloadBtnView downloadBtnView) {
            }

            @Override
            public void onOpenDeepLink(View view, String str) {
                if (PatchProxy.proxy(new Object[]{view, str}, this, changeQuickRedirect, false, 452, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                UrlOpener.open(view.getContext(), str);
            }

            @Override
            public void onOpenLandingPage(View view, String str) {
                if (PatchProxy.proxy(new Object[]{view, str}, this, changeQuickRedirect, false, 453, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                UrlOpener.open(view.getContext(), str);
            }

            @Override
            public void onOpenUrl(View view, String str) {
                if (PatchProxy.proxy(new Object[]{view, str}, this, changeQuickRedirect, false, 451, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                UrlOpener.open(view.getContext(), str);
            }

            @Override
            public void onTemplateReady() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 445, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Once the template reports ready, shake detection stops and isVideoStarted flips,
                // so getCloseView switches from the skip view to the close button.
                if (mShakeView != null) {
                    mShakeView.stop();
                }
                isVideoStarted = true;
            }

            // Outside video layouts it is a plain click. In a video layout, touches are dropped
            // while the action handler is still processing, and disabled areas are ignored. With
            // full-video tips enabled, auto-download touches are ignored and no-auto-download
            // touches pause the video, hide the bottom content and show the tips dialog instead of
            // acting. Every other touch is reported.
            @Override
            public void onTouchClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 446, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!useVideoLayout) {
                    reportViewClick(view);
                    return;
                }
                if ((actionHandler == null || !actionHandler.isProcessing()) && adInfo != null) {
                    ClickEventType clickEventType = adInfo.typeOf(ClickAreaHelper.getClickArea(view));
                    if (clickEventType == ClickEventType.CLICK_DISABLE || (adInfo.isShowFullVideoTips() && clickEventType == ClickEventType.CLICK_AUTO_DOWNLOAD)) {
                        return;
                    }
                    if (adInfo.isShowFullVideoTips() && clickEventType == ClickEventType.CLICK_NO_AUTO_DOWNLOAD) {
                        if (videoView != null && videoView.isPlaying()) {
                            videoView.pause();
                        }
                        View bottomContentView = templateView.getBottomContentView();
                        if (bottomContentView != null) {
                            bottomContentView.setVisibility(View.GONE);
                        }
                        MimoTemplateVideoTipsView videoTipsView = templateView.getVideoTipsView();
                        if (videoTipsView != null) {
                            videoTipsView.setVisibility(View.VISIBLE);
                            videoTipsView.show();
                            trackAdEvent(AdEvent.CONFIRM_POPUP_WINDOW_VIEW, null, null);
                        }
                    } else {
                        reportViewClick(view);
                    }
                }
            }

            @Override
            public void onVideoEnd() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 444, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The playing flag mirrors the binder's callbacks so pause and resume in this
                // class know whether the player is running.
                isVideoPlaying = false;
                if (interactionListener != null) {
                    interactionListener.onVideoEnd();
                }
            }

            @Override
            public void onVideoPause() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 442, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                isVideoPlaying = false;
                if (interactionListener != null) {
                    interactionListener.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 443, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                isVideoPlaying = true;
                if (interactionListener != null) {
                    interactionListener.onVideoResume();
                }
            }

            @Override
            public void onVideoStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 441, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                isVideoPlaying = true;
                if (interactionListener != null) {
                    interactionListener.onVideoStart();
                }
            }

            @Override
            public void onViewClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 450, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                reportViewClick(view);
            }

            @Override
            public void onViewClickWithInfo(View view, ViewEventInfo viewEventInfo) {
                if (PatchProxy.proxy(new Object[]{view, viewEventInfo}, this, changeQuickRedirect, false, 439, new Class[]{View.class, ViewEventInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleViewClickWithInfo(view, viewEventInfo);
            }

            // Reverses the tips branch of onTouchClick: playback resumes and the bottom content
            // comes back.
            @Override
            public void onVideoTipsClosed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 447, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                VideoController videoView = templateView.getVideoView();
                if (videoView != null) {
                    videoView.play();
                }
                View bottomContentView = templateView.getBottomContentView();
                if (bottomContentView != null) {
                    bottomContentView.setVisibility(View.VISIBLE);
                }
            }
        });
        binder.bind();
        return true;
    }

    /**
     * Releases the player, drops pending handler tasks (the close-button reveal and resume's
     * re-pause) so they cannot run afterwards, and releases and clears both action handlers. It
     * also removes fullscreen, but only when setupVideoAd set it.
     */
    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 427, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, ""));
        this.isVideoPlaying = false;
        VideoPlayerView videoPlayerView = this.videoView;
        if (videoPlayerView != null) {
            videoPlayerView.release();
        }
        Handler handler = this.mHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        CommonActionHandler<BaseAdInfo> commonActionHandler = this.actionHandler;
        if (commonActionHandler != null) {
            commonActionHandler.release();
            this.actionHandler = null;
        }
        AutoDownloadController autoDownloadController = this.autoDownloadController;
        if (autoDownloadController != null) {
            autoDownloadController.release();
            this.autoDownloadController = null;
        }
        if (this.isWindowFlagSet) {
            Activity activity = this.activity;
            if (activity != null) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    public View getRootView() {
        return this;
    }

    /**
     * Returns true unconditionally; nothing in this view changes on back press.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }

    /**
     * The shake view is paused unless it has already stopped. The video is paused only for video
     * ads that are currently playing.
     */
    @Override
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 429, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mShakeView != null && !this.mShakeView.isStopped()) {
            this.mShakeView.pause();
        }
        if (this.videoView == null || !this.adInfo.isVideoAd() || !this.isVideoPlaying) {
            return;
        }
        this.videoView.pause();
    }

    /**
     * Restarts the shake view unless it has stopped, then resumes a video ad that is not playing.
     * When the tips dialog is visible, the texture view is started and a task paused 100 ms later
     * stops playback again; otherwise the player simply plays.
     */
    @Override
    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 428, new Class[0], Void.TYPE).isSupported || this.adInfo == null) {
            return;
        }
        if (this.mShakeView != null && !this.mShakeView.isStopped()) {
            this.mShakeView.start();
        }
        if (this.videoView == null || !this.adInfo.isVideoAd() || this.isVideoPlaying) {
            return;
        }
        InterstitialTemplateView interstitialTemplateView = this.templateView;
        if (interstitialTemplateView != null) {
            View videoTipsView = interstitialTemplateView.getVideoTipsView();
            if (videoTipsView != null && videoTipsView.getVisibility() == View.VISIBLE) {
                // The visibility check is what separates the tips case: with tips showing, the
                // player ends up paused after 100 ms instead of left playing.
                TextureVideoView textureVideoView = this.videoView.getTextureVideoView();
                if (textureVideoView != null) {
                    textureVideoView.start();
                }
                // keep the video paused while the tips dialog is visible
                this.mHandler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 438, new Class[0], Void.TYPE).isSupported || videoView == null) {
                            return;
                        }
                        videoView.pause();
                    }
                }, 100L);
                return;
            }
        }
        VideoController videoController = this.videoView;
        if (videoController == null) {
            return;
        }
        videoController.play();
    }

    /**
     * Entry point for showing an ad. It creates the main-looper handler first because setupImageAd
     * schedules work on it, records the activity on the ad info, resolves the template type, and
     * builds the template. On success it notifies the view-create listener and then adds the shake
     * view, which needs the template in place.
     */
    @Override
    public void setAdInfo(Activity activity, BaseAdInfo baseAdInfo) {
        if (PatchProxy.proxy(new Object[]{activity, baseAdInfo}, this, changeQuickRedirect, false, 409, new Class[]{Activity.class, BaseAdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mHandler = new Handler(Looper.getMainLooper());
        this.adInfo = baseAdInfo;
        this.activity = activity;
        this.isWindowFlagSet = false;
        baseAdInfo.setLaunchActivity(activity);
        this.templateType = InterstitialTemplateType.typeOf(this.adInfo);
        // Only a fully built template gets the view-create callback and a shake view.
        if (!setupTemplate()) {
            // setupTemplate has reported the error; a failed ad gets no shake view
            return;
        }
        if (this.mViewCreateListener != null) {
            this.mViewCreateListener.onViewCreated(this);
        }
        setupShakeView(baseAdInfo);
    }

    @Override
    public void setBitmapId(String bitmapId) {
        this.bitmapId = bitmapId;
    }

    /**
     * Forwards to the action handler, which destroy sets to null, so this must be called before
     * destroy.
     */
    @Override
    public void setDownloadListener(BaseMimoDownloadListener baseMimoDownloadListener) {
        if (PatchProxy.proxy(new Object[]{baseMimoDownloadListener}, this, changeQuickRedirect, false, 411, new Class[]{BaseMimoDownloadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.actionHandler.setDownloadListener(baseMimoDownloadListener);
    }

    @Override
    public void setInterstitialViewCreateListener(InterstitialViewCreateListener interstitialViewCreateListener) {
        this.mViewCreateListener = interstitialViewCreateListener;
    }

    /**
     * Stores the flag for a video view created later and applies it at once to any existing one.
     */
    @Override
    public void setMute(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 430, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.isMute = z;
        VideoController videoController = this.videoView;
        if (videoController == null) {
            return;
        }
        videoController.setMute(z);
    }

    @Override
    public void setOnInteractionEventListener(InterstitialInteractionListener interstitialInteractionListener) {
        this.interactionListener = interstitialInteractionListener;
    }

    /**
     * Intentionally left empty: this view does not use a separate video bitmap.
     */
    @Override
    public void setVideoBitmap(Bitmap bitmap) {
    }

    /**
     * Null-safe helper, since many template subviews may be absent.
     */
    private void setClickListener(View view, View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{view, onClickListener}, this, changeQuickRedirect, false, 426, new Class[]{View.class, View.OnClickListener.class}, Void.TYPE).isSupported || view == null) {
            return;
        }
        view.setOnClickListener(onClickListener);
    }

    /**
     * Clicks reported with view event info carry no shake data.
     */
    private void handleViewClickWithInfo(View view, ViewEventInfo viewEventInfo) {
        if (PatchProxy.proxy(new Object[]{view, viewEventInfo}, this, changeQuickRedirect, false, 418, new Class[]{View.class, ViewEventInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        handleViewClick(view, viewEventInfo, null);
    }

    /**
     * When no event info is passed, the container's current info is used, so callers that pass
     * null depend on adContainer being set.
     */
    private void trackAdEvent(AdEvent adEvent, AdEventParamsBuilder adEventParamsBuilder, ViewEventInfo viewEventInfo) {
        if (PatchProxy.proxy(new Object[]{adEvent, adEventParamsBuilder, viewEventInfo}, this, changeQuickRedirect, false, 419, new Class[]{AdEvent.class, AdEventParamsBuilder.class, ViewEventInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, ""), adEvent.name());
        AdEventTracker.track(adEvent, this.adInfo, viewEventInfo == null ? this.adContainer.getViewEventInfo() : viewEventInfo, adEventParamsBuilder);
    }

    /**
     * Central click handler. It reads the click area tagged on the view; if the action handler
     * says that area is not clickable, nothing happens. Otherwise it stops shake detection,
     * records whether the view is the download button, installs a result listener, and asks the
     * action handler to act. The CLICK event is tracked in the result callback.
     */
    private void handleViewClick(final View view, final ViewEventInfo viewEventInfo, final ShakeEventInfo shakeEventInfo) {
        if (PatchProxy.proxy(new Object[]{view, viewEventInfo, shakeEventInfo}, this, changeQuickRedirect, false, 417, new Class[]{View.class, ViewEventInfo.class, ShakeEventInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        final ClickAreaType clickAreaType = ClickAreaHelper.getClickArea(view);
        if (this.actionHandler.isClickable(this.adInfo, clickAreaType)) {
            MimoShakeView mimoShakeView = this.mShakeView;
            if (mimoShakeView != null) {
                mimoShakeView.stop();
            }
            LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, ""));
            this.adInfo.setButtonDownload(ClickAreaHelper.isDownloadButton(view));
            // The listener is replaced on each click, so the result goes to the closure of the
            // most recent click.
            this.actionHandler.setActionResultListener(new CommonActionHandler.ActionResultListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(boolean z) {
                    if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 464, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || adContainer == null || templateView == null) {
                        return;
                    }
                    ClickMeasureHelper.Builder builder = new ClickMeasureHelper.Builder().setClickView(view).setRootView(adContainer).setCloseView(getCloseView()).setOtherViews(new View[]{templateView.getDownloadView()});
                    ClickMeasureHelper measureHelper = builder.setViewEventInfo(viewEventInfo == null ? adContainer.getViewEventInfo() : viewEventInfo).setCheckVisible(false).build();
                    if (useVideoLayout) {
                        String eventTag = isVideoStarted ? StringDecoder.decode(new byte[]{114}, "") : StringDecoder.decode(new byte[]{99}, "");
                        // A true result reports the area as TYPE_CPM_BUTTON instead of the tapped
                        // area. Video layouts pass null event info, so trackAdEvent falls back to
                        // the container's; other layouts pass the click's own info.
                        trackAdEvent(AdEvent.CLICK, AdEventParamsBuilder.create(eventTag, z ? ClickAreaType.TYPE_CPM_BUTTON : clickAreaType, measureHelper.measure(), shakeEventInfo), null);
                    } else {
                        trackAdEvent(AdEvent.CLICK, AdEventParamsBuilder.create(StringDecoder.decode(new byte[]{}, ""), z ? ClickAreaType.TYPE_CPM_BUTTON : clickAreaType, measureHelper.measure(), shakeEventInfo), viewEventInfo);
                    }
                    if (interactionListener != null) {
                        interactionListener.onAdClick();
                    }
                    // After the click the interstitial closes itself unless it was a
                    // download-button click, a video ad or video layout, or no listener is set. A
                    // picture click on an image ad, for example, calls onAdClick and then
                    // onAdClosed.
                    if (adInfo.isButtonDownload() || adInfo.isVideoAd() || AdTypeChecker.isVideoLayout(adInfo) || interactionListener == null) {
                        return;
                    }
                    interactionListener.onAdClosed();
                }
            });
            this.actionHandler.handleClick(this.adInfo, clickAreaType);
        }
    }
}
