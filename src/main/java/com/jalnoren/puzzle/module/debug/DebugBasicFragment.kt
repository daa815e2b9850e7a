/*
 * Basic debug page whose rows show the version name and open a version-info dialog, the web-debug
 * screen, a channel dialog and the DNS parser screen. setupViews runs from initViews and again on
 * every onResume, so the version hint is refreshed each time the page comes back. Channel
 * switching is blocked in release builds. In other builds a picked channel is saved to AppPrefs
 * and the app process is restarted.
 */
package com.jalnoren.puzzle.module.debug

import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.jakewharton.processphoenix.ProcessPhoenix
import com.jalnoren.base.BaseFragment
import com.jalnoren.base.IViewBindingable
import com.jalnoren.common.GlobalConfig
import com.jalnoren.puzzle.databinding.FragmentDebugBasicBinding
import com.jalnoren.utils.AppPrefs
import com.jalnoren.utils.AppUtils
import com.jalnoren.utils.NumberFormatUtil
import com.jalnoren.views.tip.Tip
import kotlin.LazyThreadSafetyMode
import log.Logger

class DebugBasicFragment : BaseFragment(), IViewBindingable<FragmentDebugBasicBinding> {

    // 检查是否处于调试模式
    val isDebugMode: Boolean get() = GlobalConfig.isDebug

    // 通过反射调用 inflate 创建 ViewBinding
    override val viewBinding: FragmentDebugBasicBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Same reflective inflate as DebugActivity: the binding is created on first access, and
        // SYNCHRONIZED keeps concurrent first reads to one instance.
        FragmentDebugBasicBinding::class.java.getDeclaredMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as FragmentDebugBasicBinding
    }

    override fun initViews(view: View?) {
        super.initViews(view)
        setupViews()
    }

    override fun onResume() {
        Logger.v(logTag, "onResume $this")
        super.onResume()
        // Running setupViews again on resume refreshes the version hint and sets the click
        // handlers again.
        setupViews()
    }

    private fun setupViews() {
        Logger.v(logTag, "initView $viewBinding")

        viewBinding.itemVersion.setHintText(DebugActivity.getVersionName())
        // Handlers are passed as method references; each receives the clicked View and ignores it.
        viewBinding.itemVersion.setOnClickListener(::showVersionInfo)

        viewBinding.itemWebDebug.setOnClickListener(::openWebDebug)

        viewBinding.itemChannel.setOnClickListener(::onSwitchChannelClick)

        viewBinding.itemDnsParser.setOnClickListener(::openDnsParser)
    }

    private fun openDnsParser(view: View) {
        startActivity(Intent(attachedActivity, DnsParserActivity::class.java))
    }

    private fun onSwitchChannelClick(view: View) {
        showSwitchChannelDialog()
    }

    private fun openWebDebug(view: View) {
        startActivity(Intent(attachedActivity, WebDebugActivity::class.java))
    }

    private fun showVersionInfo(view: View) {
        val versionName: String = DebugActivity.getVersionName()
        // requireActivity throws if the fragment is not attached when the row is clicked.
        val versionCode: String = NumberFormatUtil.formatDecimal(AppUtils.getVersionCode(requireActivity()).toDouble())
        // trimIndent drops the blank first and last lines and removes the smallest shared run of
        // leading spaces from the rest, so rows indented more than the shortest keep the extra
        // spaces.
        val s = buildString {
            append("\n")
            append("                   当前版本:")
            append(versionName)
            append("\n")
            append("                    VersionCode:")
            append(versionCode)
            append("\n")
            append("                    编译模式:")
            append(GlobalConfig.getBuildMode())
            append("\n")
            append("                    编译时间:")
            append("2025-05-09 15:37:03")
            append("\n")
            append("                    安装渠道:")
            append(GlobalConfig.getChannelId())
            append("\n")
            append("                    apk渠道:")
            append(GlobalConfig.apkChannel)
            append("\n")
            append("                    ")
        }.trimIndent()
        Tip.showMessage(attachedActivity, "版本信息", s, positive = null,
            contentGravity = Gravity.START or Gravity.CENTER_VERTICAL)

    }

    private fun showSwitchChannelDialog() {
        // In release builds the button reads 确定 and onPositive returns at once; in other builds it
        // opens the channel list.
        Tip.showMessage(
            requireActivity(), "渠道信息", "当前渠道: ${GlobalConfig.getChannelId()}",
            positive = if (GlobalConfig.isRelease) "确定" else "切换渠道",
            onPositive = {
                if (GlobalConfig.isRelease) return@showMessage
                Tip.showListDialog(
                    requireActivity(),
                    "切换渠道",
                    listOf(
                        "官方渠道: owner",
                        "GooglePlay: googleplay",
                        "小米市场: xiaomi",
                        "华为市场: huawei",
                        "Oppo市场: oppo",
                        "Vivo市场: vivo",
                        "魅族市场: meizu",
                        "三星市场: samsung",
                        "腾讯应用宝: yyb",
                        "百度商店: baidu",
                        "阿里商店: ali",
                        "360商店: 360"
                    )
                ) { dialog: MaterialDialog?, view: View?, index: Int, text: CharSequence? ->

                    val result: String = text!!.split(":")[1].trim()
                    // The saved value is the text after the colon, trimmed; for example, "小米市场:
                    // xiaomi" gives "xiaomi". Each entry has exactly one colon, and text!! throws
                    // if the dialog passes null.
                    AppPrefs.prefs.putString("key_channel_id", result)
                    // Confirming calls ProcessPhoenix.triggerRebirth, which ends the current
                    // process and launches the app again.
                    Tip.showMessage(
                        requireActivity(), "重新启动提示", "App渠道已改变，即将结束运行，点击重启App!",
                        onPositive = { ProcessPhoenix.triggerRebirth(requireActivity()) })
                }
            },
            negative = "取消",
            contentGravity = Gravity.START
        )
    }
}
