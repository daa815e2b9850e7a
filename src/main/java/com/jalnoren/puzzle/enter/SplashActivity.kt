/*
 * Shows the splash screen, which counts down and then opens HomeActivity. On first launch it first
 * asks for agreement to the user terms. Agreeing saves the choice, notifies MiCommplatform, starts
 * the app SDK and goes home at once. Declining closes the screen. The flag dialogShowing connects
 * the age-notice dialog to the countdown, so navigation waits while that dialog is open.
 */
package com.jalnoren.puzzle.enter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.jalnoren.base.BaseActivity
import com.jalnoren.base.BaseApplication
import com.jalnoren.base.IViewBindingable
import com.jalnoren.common.SharedPrefsHelper
import com.jalnoren.common.SkinManager
import com.jalnoren.puzzle.PuzzleApplication
import com.jalnoren.puzzle.R
import com.jalnoren.puzzle.common.http.UrlFactory
import com.jalnoren.puzzle.databinding.ActivitySplashBinding
import com.jalnoren.utils.ResUtils
import com.jalnoren.utils.SpanUtils
import com.jalnoren.utils.SystemBarUtils
import com.jalnoren.views.tip.Tip
import com.jalnoren.webview.activity.CommonWebViewActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity(), IViewBindingable<ActivitySplashBinding> {
    /**
     * Set to true while the age notice is open. goHome checks it before navigating, and the
     * dismiss handler clears it.
     */
    private var dialogShowing = false
    override val viewBinding: ActivitySplashBinding by viewBinding<ActivitySplashBinding>()
    
    /**
     * Each call starts its own coroutine in lifecycleScope, so a skip tap can run alongside a
     * countdown that is already going. Whichever one reaches finish() first wins, because the
     * other one sees isFinishing and stops.
     */
    private fun goHome(countdown: Int = 3) {
        // 倒计时结束后跳转主页
        lifecycleScope.launch {
            // For example, a countdown of 3 shows 3, 2 and 1, one second apart, and navigates
            // after about three seconds. A countdown of 0 skips the loop and navigates straight
            // away.
            var time = countdown
            while (time > 0) {
                // Stops updating the label once another call has already left the screen.
                if (isFinishing) return@launch
                viewBinding.textView1.text = "${time}秒后自动进入游戏"
                time--
                delay(1000)
            }
            // If the age notice is open when the countdown ends, this coroutine navigates nowhere.
            // Its dismiss handler then calls goHome(0) instead.
            if (!isFinishing && !dialogShowing) {
                val intent = Intent(this@SplashActivity, HomeActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
    }
    /**
     * 跳过倒计时，手动进入主页
     */
    private fun onSkipClick(view: View) {
        goHome(0)
    }
    
    /**
     * 显示适龄提示弹窗
     */
    private fun showAgeNotice(view: View) {
        // Set before the dialog appears, so a countdown that ends during display cannot navigate.
        dialogShowing = true
        val dialog = Tip.showCustomAlert(this, "适龄提示", "1.本游戏玩法简单，不存在写实对抗(战斗)画面和人物关系，无剧情和故事背景，适用于年满8周岁及以上的用户，对于8周岁(含)到18周岁(不含)的未成年人用户，建议在家长监护下使用游戏产品\n\n2.本游戏玩法简单，没有基于真实历史和现实事件的改编内容，游戏内没有设置人物角色系统。游戏中没有基于图片和语音的陌生人社交系统，不存在部落功能。\n\n3.本游戏中有用户实名认证系统，认证为未成年人的用户将接受以下管理:若游戏中存在付费，则按照国家规定:未满8周岁的用户不能付费:8周岁以上未满16周岁的未成年人用户，单次充值金额不得超过50元人民币，每月充值金额累计不得超过200元人民币:16周岁以上未满18周岁的未成年人用户，单次充值金额不得超过100元人民币，每月充值金额累计不得超过400元人民币。未成年人用户仅可在周五、周六、周日和法定节假日每日的20时至21时进行1小时网络游戏服务。其他时间段不以任何形式为未成年人提供游戏服务。", "我知道了", gravity = Gravity.START)
        dialog?.setOnDismissListener { dialogInterface ->
            onAgeNoticeDismissed(dialogInterface)
        }
    }

    private fun onAgeNoticeDismissed(dialogInterface: DialogInterface) {
        dialogShowing = false
        // Waits one second after dismissal and then goes home without a countdown. The coroutine
        // is tied to the activity lifecycle.
        lifecycleScope.launch {
            kotlinx.coroutines.delay(1000)
            goHome(0)
        }
    }

    /**
     * 显示用户协议弹窗，协议中的链接可点击打开对应网页
     */
    private fun showUserAgreementDialog(
        activity: Activity,
        positiveText: String = ResUtils.getAppString(R.string.agree),
        listener: (Boolean) -> Unit
    ) {
        // These resource strings must appear exactly in user_agreement_content. The click callback
        // receives the matched text, and the when block compares it against these values.
        val linkUser = ResUtils.getAppString(R.string.link_user_agreement)
        val linkPrivacy = ResUtils.getAppString(R.string.link_privacy_policy)
        val linkThird = ResUtils.getAppString(R.string.link_third_party_info)
        val content = ResUtils.getAppString(R.string.user_agreement_content)
        Tip.showCustomAlert(
            activity,
            ResUtils.getAppString(R.string.user_agreement_title),
            SpanUtils.buildClickableSpan(content, arrayOf(linkUser, linkPrivacy, linkThird), false) { link: String? ->
                when (link) {
                    // The link text, without its 《》 brackets, becomes the web page title.
                    linkUser -> CommonWebViewActivity.start(
                        activity,
                        linkUser.replace("《", "").replace("》", ""),
                        UrlFactory.joinBaseUrl("/cn/puzzle/declaration/agreement")
                    )
                    linkPrivacy -> CommonWebViewActivity.start(
                        activity,
                        linkPrivacy.replace("《", "").replace("》", ""),
                        UrlFactory.joinBaseUrl("/cn/puzzle/declaration/privacy")
                    )
                    linkThird -> CommonWebViewActivity.start(
                        activity,
                        linkThird.replace("《", "").replace("》", ""),
                        UrlFactory.joinBaseUrl("/cn/puzzle/declaration/info")
                    )
                }
            },
            positiveText,
            { listener(true) },
            ResUtils.getAppString(R.string.disagree),
            { listener(false) },
            cancelable = false,
            gravity = Gravity.LEFT,
            positiveColor = ResUtils.getAppColor(R.color.dialog_positive)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Users who agreed earlier get the three-second countdown and never see the dialog again.
        if (SharedPrefsHelper.isUserAgreementAgreed) {
            goHome(3)  // 已同意 → 直接进入
            return
        }
        showUserAgreementDialog(this) {
            if (it) {
                // The agreement is saved and MiCommplatform is notified before initSdk runs, so
                // the SDK starts only after consent.
                SharedPrefsHelper.isUserAgreementAgreed = true
                com.xiaomi.gamecenter.sdk.MiCommplatform.getInstance().onUserAgreed(this)
                // 用户同意协议后再初始化
                (BaseApplication.getInstance() as PuzzleApplication).initSdk()
                // 同意后进入主页
                goHome(0)
            } else {
                // 用户点了“不同意”
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the bar styling is applied again after returning from the web
        // pages.
        SystemBarUtils.setBarColors(this, statusBarColor = 0)
        val isNightMode = SkinManager.isDarkModeActive(this)
        // Dark icons are used in light mode and light icons in dark mode.
        SystemBarUtils.setLightBars(this, !isNightMode, !isNightMode)
        SystemBarUtils.listenSystemUiVisibility(this)
    }
    
    @SuppressLint("RtlHardcoded")
    override fun initBaseView() {
        super.initBaseView()
        // The skip button calls goHome(0) and bypasses the remaining countdown.
        viewBinding.textView2.setOnClickListener { onSkipClick(it) }
        viewBinding.imageView1.setOnClickListener { showAgeNotice(it) }
    }
    
}
