/*
 * Runs the puzzle game's home screen. It shows four level cards in a two-column grid, with a sound
 * switch, a settings button and a score popup. The card adapter binds each GamePicture by its row
 * position to a PuzzleLevel and shows that level's star progress. A tap on a card opens the
 * picture list with the picture as JSON and the level number. When that screen returns, only that
 * card is rebound. The popup reads best time, play count and success count for each level from
 * PuzzleRecordStore.
 */
package com.jalnoren.puzzle.enter

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import app.viewbinding.ViewInjector
import com.jalnoren.base.BaseActivity
import com.jalnoren.base.BaseFragment
import com.jalnoren.base.IViewBindingable
import com.jalnoren.common.JsonTools
import com.jalnoren.common.TypeToken
import com.jalnoren.common.SkinManager
import com.jalnoren.puzzle.R
import com.jalnoren.puzzle.common.GamePicture
import com.jalnoren.puzzle.common.GameSoundManager
import com.jalnoren.puzzle.common.PuzzleLevel
import com.jalnoren.puzzle.common.PuzzleRecordStore
import com.jalnoren.puzzle.common.formatTime
import com.jalnoren.puzzle.common.loadPicture
import com.jalnoren.puzzle.databinding.FragmentHomeBinding
import com.jalnoren.puzzle.databinding.LayoutHomeScorePopupBinding
import com.jalnoren.puzzle.module.game.PuzzlePictureListActivity
import com.jalnoren.puzzle.module.settings.SettingsActivity
import com.jalnoren.puzzle.views.ZStarProgressView
import com.jalnoren.utils.ScreenUtils
import com.jalnoren.utils.SystemBarUtils
import com.jalnoren.utils.VibratorHelper
import com.jalnoren.views.zrecycler.ZRAdapter
import com.jalnoren.views.zrecycler.ZRBindInjector
import log.Logger
import kotlin.LazyThreadSafetyMode

class HomeFragment : BaseFragment(), IViewBindingable<FragmentHomeBinding> {

    private var popupWindow: PopupWindow? = null

    /**
     * The order matters. The adapter maps row positions 0 to 3 onto LEVEL1, LEVEL3, LEVEL4 and
     * LEVEL5, so entry n must be the cover picture for the level chosen at position n.
     */
    private val gamePictures = listOf(
        GamePicture("gamePicture/1/1.webp", PuzzleRecordStore.MODE_ASSET),
        GamePicture("gamePicture/3/1.webp", PuzzleRecordStore.MODE_ASSET),
        GamePicture("gamePicture/4/1.webp", PuzzleRecordStore.MODE_ASSET),
        GamePicture("gamePicture/5/1.webp", PuzzleRecordStore.MODE_ASSET),
    )

    /**
     * Assigned only inside the try block in initViews. If setup throws before the assignment, the
     * field stays uninitialized.
     */
    private lateinit var menuAdapter: ZRAdapter

    @SuppressLint("MissingSuperCall")
    override fun onResume() {
        super.onResume()
        // Makes the bars transparent, then picks dark bar icons only when the app is not in dark
        // mode, so icons stay readable on the content behind them.
        SystemBarUtils.setBarColors(requireActivity(), Color.TRANSPARENT)
        val isDarkMode = SkinManager.isDarkModeActive(requireContext())
        SystemBarUtils.setLightBars(requireActivity(), !isDarkMode, !isDarkMode)
        SystemBarUtils.listenSystemUiVisibility(requireActivity())
    }

    override fun initViews(view: View?) {
        super.initViews(view)
        viewBinding.topBar.apply {
            // Adds the status bar height to the existing top padding, because the transparent bar
            // set in onResume lets content draw underneath it.
            setPadding(
                paddingLeft,
                paddingTop + SystemBarUtils.getStatusBarHeight(requireActivity()),
                paddingRight,
                paddingBottom
            )
        }
        viewBinding.btnSettings.setOnClickListener { openSettings(it) }
        viewBinding.btnScore.setOnClickListener { togglePopup(it) }
        viewBinding.switchSound.isChecked = GameSoundManager.isSoundEnabled()
        viewBinding.switchSound.setOnCheckedChangeListener { buttonView, isChecked ->
            onSwitchChanged(buttonView, isChecked)
        }

        try {
            viewBinding.recyclerView.layoutManager = GridLayoutManager(context, 2)

            // The two checks run in sequence. When a screen counts as both large and extra large,
            // the later 128dp margin replaces the 64dp one.
            if (ScreenUtils.isLargeScreen(requireActivity())) {
                val lp = viewBinding.recyclerView.layoutParams as ViewGroup.MarginLayoutParams
                lp.topMargin = ScreenUtils.dp2px(64f)
            }
            if (ScreenUtils.isExtraLargeScreen(requireActivity())) {
                val lp = viewBinding.recyclerView.layoutParams as ViewGroup.MarginLayoutParams
                lp.topMargin = ScreenUtils.dp2px(128f)
            }
            menuAdapter =
                ZRAdapter.create().register(R.layout.S, GamePicture::class.java, object :
                    ZRBindInjector<GamePicture>() {
                    @SuppressLint("NotifyDataSetChanged")
                    override fun onInject(item: GamePicture?, injector: ViewInjector) {
                        // On large screens each card's image is resized to 196dp tall every time a
                        // row is bound.
                        if (ScreenUtils.isLargeScreen(requireActivity())) {
                            injector.getItemView()
                                .findViewById<ImageView>(R.id.l0)
                                ?.let { imageView ->
                                    val lp = imageView.layoutParams
                                    lp.height = ScreenUtils.dp2px(196f)
                                    imageView.layoutParams = lp
                                }
                        }
                        // Positions past 2 all fall to LEVEL5. With the four-item list, position 3
                        // is the only one that reaches the else branch.
                        val gameLevel = when (injector.getItemPosition()) {
                            0 -> PuzzleLevel.LEVEL1
                            1 -> PuzzleLevel.LEVEL3
                            2 -> PuzzleLevel.LEVEL4
                            else -> PuzzleLevel.LEVEL5
                        }
                        // The star total is the number of assets in the level's picture folder, or
                        // 6 when the asset listing returns null. The progress is the level's
                        // unlocked picture count from PuzzleRecordStore.
                        injector.setText(R.id.Q1, gameLevel.levelName)
                        (injector.findView(R.id.o0) as ImageView?)?.loadPicture(
                            requireContext(),
                            item!!
                        )
                        (injector.findView(R.id.L0) as ZStarProgressView?)?.setProgress(
                            total = requireActivity().assets.list(gameLevel.assetPictureDir)?.size ?: 6,
                            progress = PuzzleRecordStore.countUnlockedPictures(gameLevel)
                        )
                        // Gives a 50ms vibration and a click sound before leaving for the picture
                        // list.
                        injector.getItemView().setOnClickListener {
                            VibratorHelper.vibrate(requireContext(), 50)
                            GameSoundManager.playClickSound()
                            val intent =
                                Intent(requireContext(), PuzzlePictureListActivity::class.java)
                            var pictureStr: String? = null
                            if (item != null) {
                                try {
                                    // Serializes the picture through Moshi with a
                                    // TypeToken-derived type. A null JSON result becomes an empty
                                    // string. An exception is logged and leaves pictureStr null,
                                    // so the extra is still put but carries null.
                                    pictureStr = JsonTools.moshi.adapter<GamePicture>(object :
                                        TypeToken<GamePicture>() {
                                    }.getTypeArgument()).toJson(item) ?: ""
                                } catch (ex: Throwable) {
                                    Logger.e("JsonTools", "################\n $item \n#############")
                                    Logger.e("JsonTools", "toJson failed:$ex")
                                }
                            }

                            // The picture list receives the JSON under "gamePicture" and the
                            // numeric level under "gameLevel".
                            intent.putExtra("gamePicture", pictureStr)
                            intent.putExtra(
                                "gameLevel",
                                gameLevel.level
                            )

                            (requireActivity() as BaseActivity).launchForResult(intent) { _, _ ->
                                menuAdapter.notifyItemChanged(injector.getItemPosition())
                            }
                        }
                    }
                }).attachTo(viewBinding.recyclerView).setData(gamePictures)
        } catch (ex: Throwable) {
            // Any failure while building the grid is logged and not rethrown. The fragment still
            // shows, but possibly with an empty list.
            Logger.e(logTag, "initRecyclerView", ex)
        }

        viewBinding.recyclerView.run {
            // Starts the grid invisible and fades it in over one second. onAnimationEnd runs when
            // the fade finishes.
            alpha = 0f
            animate()
                .alpha(1f)
                .setDuration(1000)
                .withEndAction {
                    onAnimationEnd()
                }
                .start()
        }
    }

    private fun onAnimationEnd() {
    }

    /**
     * Finds the generated binding's static inflate(LayoutInflater) through reflection and calls it
     * with a null receiver. The synchronized lazy makes sure the layout is inflated once, on first
     * access.
     */
    override val viewBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        FragmentHomeBinding::class.java.getDeclaredMethod(
            "inflate",
            LayoutInflater::class.java
        ).invoke(null, layoutInflater).let { it as FragmentHomeBinding }
    }

    private fun onSwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        GameSoundManager.setSoundEnabled(isChecked)
    }

    private fun openSettings(v: View) {
        VibratorHelper.vibrate(requireContext(), 50)
        // Any BaseActivity host (HomeActivity or MainActivity's home tab). On return, the switch is
        // resynced because settings can change the sound flag.
        val intent = Intent(requireContext(), SettingsActivity::class.java)
        (requireActivity() as BaseActivity).launchForResult(intent) { _, _ ->
            viewBinding.switchSound.isChecked = GameSoundManager.isSoundEnabled()
        }
    }

    /**
     * The score button works as a toggle. If the popup is visible it is dismissed. Otherwise a new
     * popup is built with fresh statistics.
     */
    private fun togglePopup(view: View) {
        VibratorHelper.vibrate(requireContext(), 50)
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
            return
        }
        showScorePopup(view)
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    private fun showScorePopup(view: View) {
        val binding = LayoutHomeScorePopupBinding.inflate(layoutInflater)
        // Measuring with 0 for both specs means UNSPECIFIED. This gives the popup's natural width
        // before it is shown, which the offset below needs.
        binding.root.measure(0, 0)
        // 绑定数据
        mapOf(
            PuzzleLevel.LEVEL1 to binding.level1,
            PuzzleLevel.LEVEL3 to binding.level3,
            PuzzleLevel.LEVEL4 to binding.level4,
            PuzzleLevel.LEVEL5 to binding.level5
        ).forEach { (gameLevel, levelBinding) ->
            levelBinding.tvLevelName.text = gameLevel.levelName
            // Each row shows the best cost time passed through formatTime, then the total and
            // successful play counts as plain integers.
            levelBinding.tvBestTime.text = formatTime(PuzzleRecordStore.getLevelBestCostTime(gameLevel))
            levelBinding.tvTotalCount.text = PuzzleRecordStore.getLevelTotalCount(gameLevel).toString()
            levelBinding.tvSuccessCount.text = PuzzleRecordStore.getLevelSuccessCount(gameLevel).toString()
        }
        popupWindow = PopupWindow(binding.root, WRAP_CONTENT, WRAP_CONTENT).apply {
            // Focusable together with outside-touchable lets a touch outside the popup close it.
            isOutsideTouchable = true
        }
        popupWindow?.isFocusable = true
        // Uses a fully transparent background drawable, so the window adds no visible frame around
        // the inflated layout.
        popupWindow?.setBackgroundDrawable(ColorDrawable(0))
        // Every touch event reaching the popup dismisses it.
        popupWindow?.setTouchInterceptor { v, event ->
            onPopupTouch(
                v,
                event
            )
        }
        // The x offset centers the popup on the anchor. For example, a 300px popup under a 100px
        // button gives -(300-100)/2 = -100. The popup then starts 100px left of the button and
        // overhangs each side by 100px. The y offset of -10dp pulls it up over the button's lower
        // edge.
        popupWindow?.showAsDropDown(
            view,
            -(binding.root.measuredWidth - view.width) / 2,
            -ScreenUtils.dp2px(10f),
            Gravity.CENTER
        )
    }

    /**
     * Returning true consumes the event, so the tap that closes the popup is not delivered to the
     * views inside it.
     */
    private fun onPopupTouch(view: View?, event: MotionEvent?): Boolean {
        popupWindow?.dismiss()
        return true
    }

    private var lastTapTime = 0L

    override fun onPause() {
        super.onPause()
        // Cleared on every pause.
        lastTapTime = 0L
    }
}
