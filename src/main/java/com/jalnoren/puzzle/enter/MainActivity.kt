/*
 * Hosts a bottom bar with two tabs and swaps fragments in one container, using the tags "home" and
 * "mine" as the key for each page. Tab clicks, the first creation, and intents that carry a page
 * tag all end in updatePageContent. It hides every fragment, caps each at STARTED, then shows or
 * creates the target and allows it to reach RESUMED. switchPage updates the radio group with its
 * listener detached, so checking a button in code does not start a second content update. A second
 * back press within 2000 ms closes the activity. Any other press shows a tip.
 */
package com.jalnoren.puzzle.enter

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.jalnoren.base.BaseActivity
import com.jalnoren.base.BaseFragment
import com.jalnoren.base.IViewBindingable
import com.jalnoren.common.SingleManager
import com.jalnoren.common.tryInvoke
import com.jalnoren.puzzle.R
import com.jalnoren.puzzle.databinding.ActivityMainBinding
import com.jalnoren.views.tip.Tip
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import log.Logger

class MainActivity : BaseActivity(), IViewBindingable<ActivityMainBinding> {

    private val binding by viewBinding<ActivityMainBinding>()
    override val viewBinding: ActivityMainBinding
        get() = binding

    // 记录当前显示的 Fragment
    private var currentFragment: BaseFragment? = null

    // 记录上次按返回键的时间
    private var lastBackPressTime: Long = 0L

    // 当前页面标签
    private var currentPageTag: String = HOME_TAG

    /**
     * If super.onStart throws, every fragment is removed in one transaction, with errors there
     * ignored, and the home page is rebuilt from scratch.
     */
    override fun onStart() {
        try {
            super.onStart()
        } catch (e: Throwable) {
            Logger.e(logTag(), "onStart", e)
            try {
                val tx = supportFragmentManager.beginTransaction()
                supportFragmentManager.fragments.forEach { f ->
                    tx.remove(f)
                }
                tx.commit()
            }catch (_:Throwable){

            }
            // Clearing the reference stops it pointing at a fragment that the removal above has
            // dropped.
            currentFragment=null
            switchPage(HOME_TAG)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        switchPage(HOME_TAG)
    }

    /**
     * Responds only when checkedId matches the group's current selection. Any id other than the
     * two tab buttons falls back to the home page.
     */
    private val tabCheckedListener =
        RadioGroup.OnCheckedChangeListener { group, checkedId ->
            if (group.checkedRadioButtonId == checkedId) {
                val tag = when (checkedId) {
                    R.id.rb_home -> HOME_TAG
                    R.id.rb_mine -> MINE_TAG
                    else -> HOME_TAG
                }
                Logger.i(logTag(), "onTabSelected;pageTag=$tag")
                updatePageContent(tag, "")
            }
        }

    @Deprecated("Deprecated in Java")
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // super is not called, so the default finish never runs, and handleBackPress alone decides
        // whether to exit.
        handleBackPress()
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger.d(logTag(), "onNewIntent")
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /** 根据标签创建 Fragment */
    private fun createFragment(tag: String): Fragment =
        when (tag) {
            HOME_TAG -> HomeFragment()
            MINE_TAG -> MineFragment()
            else -> HomeFragment()
        }


    /*** 连接 Tab 点击监听 */
    override fun attachTabListener() {
        super.attachTabListener()
        viewBinding.bottomBarTab.rgTab.setOnCheckedChangeListener(
            tabCheckedListener
        )
    }

    /** 处理 Intent，返回是否已处理 */
    private fun handleIntent(intent: Intent): Boolean {
        Logger.d(logTag(), "handleIntent: $intent")
        return (handleJumpIntent(intent))
    }

    /** 处理跳转 Intent，返回是否已处理 */
    private fun handleJumpIntent(intent: Intent): Boolean {
        // These extra keys match the argument keys that updatePageContent puts into a newly
        // created fragment.
        val tag = intent.getStringExtra("key_page_tag")
        val jumpTag = intent.getStringExtra("key_jump_tag")
        val jumpSubTab = intent.getStringExtra("key_jump_sub_tab")
        Logger.i(logTag(), "jumpTag: pageTag=$tag;jumpTag=$jumpTag;jumpSubTag=$jumpSubTab")
        // A missing or empty page tag returns false and leaves the current page unchanged.
        if (!tag.isNullOrEmpty()) {
            switchPage(tag, jumpTag, jumpSubTab)
            return true
        }
        return false
    }

    /**
     * 只同步底部 Tab 选中态
     */
    private fun syncTabSelection(tag: String) {
        viewBinding.bottomBarTab.rgTab.run {
            // clearCheck runs first, so the previously checked button is cleared before the target
            // button is checked.
            clearCheck()
            when (tag) {
                HOME_TAG -> {
                    viewBinding.bottomBarTab.rbHome.isChecked = true
                }

                MINE_TAG -> {
                    viewBinding.bottomBarTab.rbMine.isChecked = true
                }

                else -> {
                    viewBinding.bottomBarTab.rbHome.isChecked = true
                }
            }
        }
    }

    /**
     * 主动切 Tab，切换时暂时移除监听
     */
    private fun switchPage(pageTag: String, jumpTag: String? = null, jumpSubTab: String? = null) {
        Logger.i(logTag(), "switchPage;pageTag=$pageTag;jumpTag=$jumpTag;jumpSubTag=$jumpSubTab")
        // The listener is removed while the selection changes and put back afterwards. Without
        // this, syncTabSelection would fire tabCheckedListener and update the page twice.
        viewBinding.bottomBarTab.rgTab.setOnCheckedChangeListener(null)
        syncTabSelection(pageTag)
        viewBinding.bottomBarTab.rgTab.setOnCheckedChangeListener(
            tabCheckedListener
        )
        updatePageContent(pageTag, jumpTag, jumpSubTab)
    }

    /** 处理返回按键逻辑 */
    private fun handleBackPress() {
        val currentTime = System.currentTimeMillis()
        // Example: a press at 10000 ms shows the tip. A press at 11500 ms is 1500 ms later, which
        // is not over 2000, so the activity finishes. A press at 12500 ms instead is 2500 ms
        // later, so the tip shows again and the timer restarts.
        if (currentTime - lastBackPressTime > 2000) {
            Tip.toastShortRes(R.string.exit_tip)
            lastBackPressTime = System.currentTimeMillis()
        } else {
            finish()
            // SingleManager.release is launched on the main scope after finish, not run inline.
            MainScope().launch {
                SingleManager.release()
            }
        }
    }

    /** 更新页面内容 */
    private fun updatePageContent(tag: String, jumpTag: String?, jumpSubTab: String? = null) {
        // The tag is stored at once. The fragment work below runs later in a coroutine on the main
        // dispatcher.
        currentPageTag = tag

        MainScope().launch {
            Logger.i(logTag(), "updatePageContent; pageTag=$tag; jumpTag=$jumpTag; jumpSubTag=$jumpSubTab")
            Logger.i(logTag(), "updateTabPageContent $currentPageTag")
            val fragmentManager = supportFragmentManager
            var transaction = fragmentManager.beginTransaction()

            // 隐藏所有Fragment
            fragmentManager.fragments.forEach {
                transaction.hide(it)
                try {
                    // Hidden fragments are held at STARTED. Any failure from setMaxLifecycle is
                    // ignored.
                    transaction.setMaxLifecycle(it, Lifecycle.State.STARTED)
                } catch (_: Throwable) {
                }
            }

            // When a jump tag is present, the hide transaction is committed at once and a new
            // transaction is started for the target.
            if (!jumpTag.isNullOrEmpty()) {
                transaction.commitNowAllowingStateLoss()
                transaction = fragmentManager.beginTransaction()
            }

            // A new fragment gets the jump values through its arguments. An existing fragment gets
            // them through onEvent before it is shown.
            var target = fragmentManager.findFragmentByTag(tag)
            if (target == null) {
                val args = Bundle()
                args.putString("key_jump_tag", jumpTag)
                args.putString("key_jump_sub_tab", jumpSubTab)
                target = createFragment(tag)
                target.arguments = args
                transaction.add(R.id.fl_container, target, tag)
            } else {
                if (target is BaseFragment) {
                    target.onEvent(jumpTag, jumpSubTab)
                }
                transaction.show(target)
            }
            try {
                // Only the target is allowed to reach RESUMED.
                transaction.setMaxLifecycle(target, Lifecycle.State.RESUMED)
            } catch (_: Throwable) {
            }
            currentFragment = target as BaseFragment

            tryInvoke {
                // The commit runs synchronously, ignoring saved state, inside tryInvoke.
                transaction.commitNowAllowingStateLoss()
            }
        }
    }

    companion object {
        /**
         * These values serve as the fragment manager tags and also as the page tag values read
         * from intents.
         */
        const val HOME_TAG = "home"
        const val MINE_TAG = "mine"
    }
}
