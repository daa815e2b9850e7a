/*
 * Debug screen that lists categories in a RecyclerView and shows the chosen category's fragment in
 * fragment_container. A tap on an item goes through categoryListener to switchCategory, which
 * moves the adapter highlight and replaces the fragment. The companion object keeps persistent
 * debug flags in a "debug_settings" SharedPrefsStore. It also keeps tap counters that
 * onDebugViewTapped and resetTapState share as a hidden gesture for toggling isDebugVisible.
 */
package com.jalnoren.puzzle.module.debug

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import com.jalnoren.base.BaseApplication
import com.jalnoren.base.IViewBindingable
import com.jalnoren.common.GlobalConfig
import com.jalnoren.common.SharedPrefsStore
import com.jalnoren.puzzle.R
import com.jalnoren.puzzle.common.globalsetting.GlobalSettingManager
import com.jalnoren.puzzle.databinding.ActivityDebugBinding
import com.jalnoren.utils.AppUtils
import com.jalnoren.views.tip.Tip
import kotlin.LazyThreadSafetyMode

class DebugActivity:BaseDebugActivity(), IViewBindingable<ActivityDebugBinding> {

    // 通过反射调用 inflate 创建 ViewBinding
    override val viewBinding: ActivityDebugBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityDebugBinding::class.java.getDeclaredMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityDebugBinding
    }

    companion object {
        private val spToolsLazy = lazy { SharedPrefsStore("debug_settings") }
        private val spTools by spToolsLazy
        /**
         * The store is created on first use of any flag, and every flag reads it on each access
         * without caching; a flag's default applies only while its key has never been written.
         */
        var isGlobalDnsEnabled: Boolean
            get() = spTools.getBooleanWithDefault("global_dns_enable", false)
            set(value) = spTools.putBoolean("global_dns_enable", value)
        var isForceVerifyCaptcha: Boolean
            get() = spTools.getBooleanWithDefault("force_verify_captcha", true)
            set(value) = spTools.putBoolean("force_verify_captcha", value)
        var isDebugVisible: Boolean
            get() = spTools.getBooleanWithDefault("debug_visible", GlobalConfig.isDebug)
            set(value) = spTools.putBoolean("debug_visible", value)
        var isWebDebuggable: Boolean
            get() = spTools.getBooleanWithDefault("web_debuggable", GlobalConfig.isDebug)
            set(value) = spTools.putBoolean("web_debuggable", value)
        /**
         * While unset, the default is read again from GlobalSettingManager on every access, so it
         * follows that setting until a value is stored.
         */
        var isAdEnabled: Boolean
            get() = spTools.getBooleanWithDefault("ad_enable", GlobalSettingManager.isAdEnabled())
            set(value) = spTools.putBoolean("ad_enable", value)
        var isGlobalSettingEnabled: Boolean
            get() = spTools.getBooleanWithDefault("global_setting_enable", false)
            set(value) = spTools.putBoolean("global_setting_enable", value)

        var isMournModeEnabled: Boolean
            get() = spTools.getBooleanWithDefault("mourn_mode_enable", false)
            set(value) = spTools.putBoolean("mourn_mode_enable", value)
        fun getVersionName():String = AppUtils.getVersionName(BaseApplication.getContext()) ?: "-1"
        var lastClickTime = 0L //上次点击的时间
        var clickCount = 0 //用于判断点击次数后显示debug页面
        var stepCount = 0 //已完成的点击步数
        fun onDebugViewTapped(debugView: View):Boolean{
            val currentTime = System.currentTimeMillis()
            // A gap of more than 10 s since the previous tap restarts both counters, so the
            // sequence cannot pause for long.
            if(currentTime - lastClickTime > 10000L){
                clickCount = 0
                stepCount = 0
            }
            clickCount++
            lastClickTime = System.currentTimeMillis()
            // Toggles only on the tap that brings clickCount to exactly 8 while stepCount is 4;
            // for example, stepCount 4 and clickCount 7 plus one tap flips, persists and applies
            // the flag. The counters are not cleared, so a ninth tap returns false.
            if(stepCount == 4 && clickCount == 8){
                isDebugVisible = !isDebugVisible
                debugView.visibility = if(isDebugVisible) View.VISIBLE else View.GONE
                    Tip.toastShort("${if (isDebugVisible) "调试页面已打开" else  "调试页面已关闭"}")
                    return true
            }
            return false
        }
        // 10秒内恰好点击三次时进入下一步，超过四步或不满足条件时重置计数
        fun resetTapState(){
            // Advancing leaves clickCount at 3, so later taps count on from there. A fifth step
            // clears everything, and the zeroed lastClickTime makes the next tap look over 10 s
            // late, so counting restarts.
            if(clickCount == 3 && (System.currentTimeMillis() - lastClickTime <= 10000L)){
                stepCount++ //加点击步数
                if(stepCount > 4){
                    clickCount = 0
                    stepCount = 0
                    lastClickTime = 0L
                }else{
                    lastClickTime = System.currentTimeMillis()
                }
            }else{
                clickCount = 0
                stepCount = 0
                //lastClickTime不用动，不重置
            }
        }
    }


    // 使用分类列表展示
    private var categoryAdapter: DebugCategoryAdapter? = null

    // 当前选中的调试分类
    private var currentCategory: DebugCategoryType = DebugCategoryType.BASIC

    // 检查是否处于调试模式
    val isDebugMode: Boolean get() = GlobalConfig.isDebug

    // 创建各个分类的Fragment实例
    private fun createFragment(type: DebugCategoryType): Fragment {
        // Each call builds a new fragment; the two dev fragments are resolved by class name at
        // runtime, and Class.forName throws if the name cannot be found.
        return when (type) {
            DebugCategoryType.BASIC -> DebugBasicFragment()
            DebugCategoryType.SWITCH -> DebugSwitchFragment()
            DebugCategoryType.DEV_TOOLS -> Class.forName("com.jalnoren.puzzle.debug.DevToolsFragment").newInstance() as Fragment
            DebugCategoryType.DEV_TEST -> Class.forName("com.jalnoren.puzzle.debug.DevTestFragment").newInstance() as Fragment
        }
    }

    // 分类点击事件监听器
    private val categoryListener = object : DebugCategoryListener {
        override fun onCategorySelected(category: DebugCategoryItem) {
            switchCategory(category.type)
        }
    }

    // 初始化分类列表
    private fun initCategories() {
        // List order is display order, and each item's selected flag is fixed from currentCategory
        // when the list is built; DEV_TEST is listed only in debug builds, and DEV_TOOLS is never
        // listed here.
        val categoryItems = mutableListOf<DebugCategoryItem>()

        // 创建默认分类列表
        categoryItems.add(DebugCategoryItem(DebugCategoryType.BASIC, "基础",
            categoryListener, currentCategory == DebugCategoryType.BASIC))
        categoryItems.add(DebugCategoryItem(DebugCategoryType.SWITCH, "开关",
            categoryListener, currentCategory == DebugCategoryType.SWITCH))
        if(GlobalConfig.isDebug){
            categoryItems.add(DebugCategoryItem(DebugCategoryType.DEV_TEST, "测试",
                categoryListener,currentCategory == DebugCategoryType.DEV_TEST))
        }

        // 更新适配器
        categoryAdapter = DebugCategoryAdapter(this, categoryItems)
        viewBinding.recyclerView.adapter = categoryAdapter
    }

    // 切换显示的调试分类
    private fun switchCategory(category: DebugCategoryType) {
        // currentCategory is set first so that both updateSelection and createFragment see the new
        // value; choosing the same category again still replaces it with a fresh fragment.
        currentCategory = category

        // 更新适配器中的选中状态
        categoryAdapter?.updateSelection(currentCategory)

        // 切换Fragment
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, createFragment(currentCategory))
            .commit()
    }
    override fun initViews() {
        super.initViews()
        // The adapter must exist before the first switch, otherwise the safe call skips
        // updateSelection.
        initCategories()
        switchCategory(currentCategory)
    }
}
