/*
 * Runs one puzzle round. The picture from the extras is cut by split(level.gridNumber) into cells
 * whose list index is their solved slot, and shown in a grid. Two taps, or a drag of one cell onto
 * another, swap cells. After the first layout, a saved playingRecord is resumed, or else a
 * countdown runs before play. currentPieces is the board's true order, while the adapter keeps the
 * list it was given, so rows read their cell from currentPieces. checkResult stores a win and
 * shows the success popup. Leaving an unfinished round saves the per-slot order of cell indices.
 */
package com.jalnoren.puzzle.module.game

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.ViewInjector
import com.afollestad.materialdialogs.MaterialDialog
import com.jalnoren.base.BaseActivity
import com.jalnoren.base.IViewBindingable
import com.jalnoren.common.JsonTools
import com.jalnoren.puzzle.R
import com.jalnoren.puzzle.common.GamePicture
import com.jalnoren.puzzle.common.GamePictureCell
import com.jalnoren.puzzle.common.GameSoundManager
import com.jalnoren.puzzle.common.PuzzleDialogs
import com.jalnoren.puzzle.common.PuzzleLevel
import com.jalnoren.puzzle.common.PuzzleRecordStore
import com.jalnoren.puzzle.common.formatTime
import com.jalnoren.puzzle.common.levelOf
import com.jalnoren.puzzle.common.loadPicture
import com.jalnoren.puzzle.databinding.ActivityPuzzleBinding
import com.jalnoren.puzzle.databinding.DialogPuzzleSuccessBinding
import com.jalnoren.views.zrecycler.ZRAdapter
import com.jalnoren.views.zrecycler.ZRBindInjector
import kotlinx.coroutines.Job
import log.Logger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max

/**
 * 拼图游戏: extras "gamePicture" (GamePicture JSON) and "gameLevel" (level number).
 */
class PuzzleActivity : BaseActivity(), IViewBindingable<ActivityPuzzleBinding> {

    override val viewBinding: ActivityPuzzleBinding by lazy { ViewBindingInflater(this).invoke() }

    private lateinit var level: PuzzleLevel
    private var picture: GamePicture? = null

    /** 切好的图块, 下标即正确位置 */
    @JvmField
    var originalPieces: List<GamePictureCell>? = null

    /** 当前各位置的图块, 洗牌前为 null */
    @JvmField
    var currentPieces: MutableList<GamePictureCell>? = null

    /** 耗时 s, 小于 0 为未开始 */
    @JvmField
    var costTime = -1

    lateinit var gridAdapter: ZRAdapter
    /**
     * Slot of the first tapped cell that waits for a partner, or -1. bindCell paints it with
     * COLOR_SELECTED.
     */
    var selectedIndex = -1
    /**
     * Slot a hint marked, or -1. It is changed through setHintIndex so that the old and new rows
     * both redraw.
     */
    private var hintIndex = -1
    var isFinished = false
    var isRecordStarted = false
    var stepCount = 0
    /**
     * Whole seconds since the epoch at the start of the record. A win stores startTime + costTime
     * as the end.
     */
    private var startTime = 0
    /**
     * Hints and reviews used this round, compared against the level's helpMaxCount and
     * reviewMaxCount.
     */
    private var helpCount = 0
    private var reviewCount = 0
    /**
     * True while animateShuffle runs. isPlayable then refuses taps, drags, hints and reviews.
     */
    private var isShuffling = false
    /**
     * Cell edge in px from calcGridItemSize. While it is 0, bindCell leaves the layout's own size
     * alone.
     */
    private var itemSize = 0
    private var timerJob: Job? = null
    private var countdownTimer: StartCountdownTimer? = null
    private lateinit var itemTouchHelper: ItemTouchHelper

    fun getCostTime(): Int = costTime
    fun getCurrentPieces(): List<GamePictureCell>? = currentPieces
    fun setOriginalPieces(pieces: List<GamePictureCell>) {
        originalPieces = pieces
    }

    fun getLevel(): PuzzleLevel = level
    fun setLevel(level: PuzzleLevel) {
        this.level = level
    }

    fun getPicture(): GamePicture? = picture
    fun setPicture(picture: GamePicture) {
        this.picture = picture
    }

    /**
     * Redraws the previous slot so its mark clears, then the new one. A negative value on either
     * side is skipped, so setHintIndex(-1) only clears.
     */
    fun setHintIndex(index: Int) {
        val old = hintIndex
        hintIndex = index
        if (old >= 0) gridAdapter.notifyItemChanged(old)
        if (index >= 0) gridAdapter.notifyItemChanged(index)
    }

    override fun initBaseView() {
        // A missing gameLevel extra falls back to LEVEL1's number.
        level = levelOf(intent.getIntExtra("gameLevel", PuzzleLevel.LEVEL1.level))
        // The gamePicture extra is required. Without it, or with JSON that parses to null, picture
        // stays null and picture!! below throws.
        picture = intent.getStringExtra("gamePicture")?.let {
            JsonTools.moshi.adapter<GamePicture>(GamePictureTypeToken().getTypeArgument()).fromJson(it)
        }
        originalPieces = picture!!.split(level.gridNumber)
        val recyclerView = viewBinding.recyclerView
        // One column per gridNumber, so rows and columns match for a square board.
        recyclerView.layoutManager = GridLayoutManager(this, level.gridNumber)
        // The moves animate the cells themselves; a change animation on the same view leaves stale cells.
        recyclerView.itemAnimator = null
        gridAdapter = ZRAdapter.create().register(R.layout.item_puzzle_cell, GamePictureCell::class.java,
            object : ZRBindInjector<GamePictureCell>() {
                override fun onInject(item: GamePictureCell?, injector: ViewInjector) {
                    bindCell(item, injector)
                }
            }).attachTo(recyclerView)
        // The grid first shows the solved order. currentPieces stays null until the game is set
        // up, so isPlayable refuses input meanwhile.
        gridAdapter.setData(originalPieces!!)
        // A drag's from and to slots go through the same swapItemWithRecord as two taps, and only
        // while the game is playable.
        itemTouchHelper = ItemTouchHelper(DragSwapCallback(recyclerView) { from, to ->
            if (isPlayable()) lifecycleScope.launch { swapItemWithRecord(from, to, SWAP_DURATION) }
        })
        itemTouchHelper.attachToRecyclerView(recyclerView)

        viewBinding.tvBack.setOnClickListener { tryExit() }
        viewBinding.tvRestart.setOnClickListener {
            // Only the confirm dialog's right button carries the restart action.
            PuzzleDialogs.showConfirmDialog(this, getString(R.string.puzzle_restart_confirm),
                rightBtnCallback = InitBaseViewRestartAction(this))
        }
        viewBinding.tvHint.setOnClickListener { useHint() }
        viewBinding.tvReview.setOnClickListener { useReview() }
        refreshUi()
        // Deferred through the grid's message queue by PreDrawRunnable. A matching saved game is
        // resumed, and otherwise the countdown starts.
        recyclerView.post(PreDrawRunnable(recyclerView, this) {
            if (!recoverPlayingGame()) startCountdown()
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindCell(item: GamePictureCell?, injector: ViewInjector) {
        val view = injector.getItemView()
        val holder = injector.getViewHolder()
        // Example: a grid 900 px wide with gridNumber 3 makes every cell 300 × 300 px. Before
        // calcGridItemSize runs, the layout's size stays.
        if (itemSize > 0) {
            view.layoutParams = view.layoutParams.apply {
                width = itemSize
                height = itemSize
            }
        }
        val position = holder.layoutPosition
        // ZRAdapter keeps a copy of the list it was given, while swaps change currentPieces and
        // notify single rows: the row shows what currentPieces holds at its slot.
        val cell = currentPieces?.getOrNull(position) ?: item
        injector.setImageBitmap(R.id.ivCell, cell?.bitmap)
        // Selection wins over the hint when both mark the same slot, because the when checks
        // selectedIndex first.
        view.setBackgroundColor(
            when (position) {
                selectedIndex -> COLOR_SELECTED
                hintIndex -> COLOR_HINT
                else -> Color.TRANSPARENT
            }
        )
        // bindingAdapterPosition is read at tap time, so a row moved since binding reports its
        // current slot. The -1 of a row being removed is dropped by onCellTap.
        view.setOnClickListener { onCellTap(holder.bindingAdapterPosition) }
        // A move past the touch slop hands the piece to the ItemTouchHelper; a tap stays a click.
        // Until then the grid must not take the move as a scroll.
        val touchSlop = ViewConfiguration.get(this).scaledTouchSlop
        var downX = 0f
        var downY = 0f
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX
                    downY = event.rawY
                    v.parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> if (isPlayable() &&
                    (abs(event.rawX - downX) > touchSlop || abs(event.rawY - downY) > touchSlop)
                ) {
                    // Handing interception back to the grid lets the ItemTouchHelper take the
                    // gesture. Example: with a touchSlop of 24 px, a move of 30 px in x starts the
                    // drag, while 20 px on both axes does nothing.
                    v.parent.requestDisallowInterceptTouchEvent(false)
                    itemTouchHelper.startDrag(holder)
                }
            }
            // Returning false leaves the gesture to the click listener too, so a tap without
            // movement still ends in onCellTap.
            false
        }
    }

    /**
     * First tap selects a slot and a second tap on it deselects. A tap on another slot swaps the
     * two, e.g. taps on 2 then 5 launch swapItemWithRecord(2, 5, 300).
     */
    private fun onCellTap(position: Int) {
        if (!isPlayable() || position < 0) return
        val selected = selectedIndex
        when {
            selected < 0 -> {
                selectedIndex = position
                gridAdapter.notifyItemChanged(position)
            }
            selected == position -> {
                selectedIndex = -1
                gridAdapter.notifyItemChanged(position)
            }
            else -> lifecycleScope.launch { swapItemWithRecord(selected, position, SWAP_DURATION) }
        }
    }

    /**
     * Input counts only once a board exists, before the win and outside a shuffle.
     */
    private fun isPlayable() = currentPieces != null && !isFinished && !isShuffling

    /** 提示: 把一块放错的图块换回它的位置 */
    private fun useHint() {
        val pieces = currentPieces
        if (!isPlayable() || pieces == null || helpCount >= level.helpMaxCount) return
        // Takes the first slot, in order, whose cell belongs elsewhere. For example, cells with
        // indices [0, 2, 1] give slot 1. A solved board returns here without spending a hint.
        val position = pieces.indices.firstOrNull { pieces[it].index != it } ?: return
        // The hint is counted before the delayed swap, so it stays spent even if the activity
        // closes within HINT_DELAY.
        helpCount++
        setHintIndex(position)
        refreshUi()
        // The swap waits 500 ms so the hint mark shows first. The isFinishing check drops it once
        // the activity is closing.
        viewBinding.recyclerView.postDelayed({
            if (!isFinishing) InitBaseViewSwapAction(this, position).invoke()
        }, HINT_DELAY)
    }

    /** 查看原图 */
    private fun useReview() {
        // A review is spent up front. ivReview then shows the whole picture for REVIEW_DURATION,
        // 2000 ms, and hides itself.
        if (!isPlayable() || reviewCount >= level.reviewMaxCount) return
        reviewCount++
        refreshUi()
        val ivReview = viewBinding.ivReview
        ivReview.loadPicture(this, picture!!, 0)
        ivReview.visibility = View.VISIBLE
        ivReview.postDelayed({ ivReview.visibility = View.GONE }, REVIEW_DURATION)
    }

    /**
     * Resumes only when this picture and level have a saved playingRecord with one lastOrder entry
     * per cell. For example, a 9-entry order is ignored on a 16-cell board. Returning false lets
     * the caller start the countdown instead.
     */
    private fun recoverPlayingGame(): Boolean {
        val playingRecord = PuzzleRecordStore.getPictureRecord(picture!!, level).playingRecord
            ?: return false
        if (playingRecord.lastOrder.size != originalPieces!!.size) return false
        startTime = playingRecord.startTime
        costTime = playingRecord.costTime
        stepCount = playingRecord.costStepCount
        helpCount = playingRecord.costHelpCount
        reviewCount = playingRecord.costReviewCount
        // Marks the round as one that tryExit must save again.
        isRecordStarted = true
        RecoverPlayingGameAction(this, playingRecord).invoke()
        // The clock continues from the saved costTime, not from 0.
        startTimer()
        return true
    }

    private fun startCountdown() {
        // Cancels a running countdown first, so a restart never leaves two of them counting.
        countdownTimer?.cancel()
        // The timer gets COUNTDOWN_SECONDS, the activity, the start action and a total of 3 × 1000
        // = 3000 ms.
        countdownTimer = StartCountdownTimer(COUNTDOWN_SECONDS, this, StartGameAnimationAction(this),
            COUNTDOWN_SECONDS * 1000L).also { it.start() }
    }

    private fun startTimer() {
        // Cancels an earlier loop so only one adds to costTime. The loop lives in lifecycleScope,
        // so it ends with the activity at the latest.
        timerJob?.cancel()
        timerJob = lifecycleScope.launch {
            while (true) {
                // Each tick waits first, so costTime goes from 0 to 1 after the first full second.
                delay(1000)
                // The clock stands still while the game is not on screen.
                if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) continue
                costTime++
                refreshUi()
            }
        }
    }

    private fun stopTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    /**
     * Replaces the grid's child drawing order with a DrawOrderCallback built from indices, after
     * logging them through DrawOrderIndexFormatter.
     */
    fun adjustRecycleViewItemDrawOrder(indices: IntArray) {
        Logger.d(logTag, "adjustRecycleViewItemDrawOrder: ${indices.joinToString(transform = DrawOrderIndexFormatter)}")
        viewBinding.recyclerView.setChildDrawingOrderCallback(DrawOrderCallback(indices, this))
    }

    /**
     * 洗牌: currentPieces is put in a new order that differs from the solved one, each shown piece
     * slides to its new slot, and onEnd runs when every piece has arrived.
     */
    fun animateShuffle(duration: Long, onEnd: () -> Unit) {
        // Without a board nothing happens, and onEnd is never called.
        val pieces = currentPieces ?: return
        isShuffling = true
        // Reshuffles until at least one cell is out of place. Four cells come out solved with a
        // chance of 1 in 24 and simply shuffle again. A single cell can't be out of place, so it
        // skips the loop.
        if (pieces.size > 1) {
            do {
                pieces.shuffle()
            } while (pieces.indices.all { pieces[it].index == it })
        }
        val recyclerView = viewBinding.recyclerView
        // One counter for all cells, handed to ShuffleAnimationEnd together with the final step
        // that clears isShuffling.
        val endCount = Ref.IntRef()
        val end = ShuffleAnimationEnd(endCount, this) {
            isShuffling = false
            onEnd()
        }
        for (newPosition in pieces.indices) {
            // The view still shows the solved board, so piece k sits in slot k.
            val view = recyclerView.findViewHolderForAdapterPosition(pieces[newPosition].index)?.itemView
            val target = recyclerView.findViewHolderForAdapterPosition(newPosition)?.itemView
            // A slot without a bound view is not animated. It calls end at once, so it still takes
            // part in the count.
            if (view == null || target == null) {
                end()
                continue
            }
            // Translation moves the view from its own slot onto the target's spot. For example,
            // with 300 px cells, slot 0 to slot 1 of the top row shifts x by 300 and y by 0.
            view.animate().translationX((target.left - view.left).toFloat())
                .translationY((target.top - view.top).toFloat()).setDuration(duration)
                .setListener(ResetAnimatorListener(view, end, view, null)).start()
        }
    }

    /**
     * Plays the swap sound, then starts both moves, from→to and to→from. Each move gets its own
     * SwapAnimationEndCounter on the same IntRef, so onEnd runs once, after both.
     */
    fun animateSwapItem(fromPosition: Int, toPosition: Int, duration: Long, onEnd: () -> Unit) {
        GameSoundManager.playSwapSound()
        val endCount = Ref.IntRef()
        lifecycleScope.launch {
            animateMoveItem(true, this@PuzzleActivity, fromPosition, toPosition,
                SwapAnimationEndCounter(endCount, onEnd), duration)
            animateMoveItem(false, this@PuzzleActivity, toPosition, fromPosition,
                SwapAnimationEndCounter(endCount, onEnd), duration)
        }
    }

    /** 按 RecyclerView 的宽度计算每块的边长 */
    @SuppressLint("NotifyDataSetChanged")
    fun calcGridItemSize(onEnd: (() -> Unit)?) {
        // Integer division drops the remainder: a 1000 px grid with gridNumber 3 gives 333 px
        // cells and 1 px spare. A grid not yet laid out has width 0 and keeps itemSize at 0.
        // notifyDataSetChanged rebinds every row so bindCell applies the size.
        itemSize = viewBinding.recyclerView.width / level.gridNumber
        gridAdapter.notifyDataSetChanged()
        onEnd?.invoke()
    }

    fun checkResult() {
        // Runs on every call, before any check.
        refreshUi()
        val pieces = currentPieces ?: return
        // Solved means every slot holds the cell whose index equals the slot. isFinished makes a
        // win count only once.
        if (isFinished || pieces.indices.any { pieces[it].index != it }) return
        isFinished = true
        stopTimer()
        // A win before the clock started stores 0 rather than -1.
        if (costTime < 0) costTime = 0
        // The end time is derived: starting at 1000 s with 75 s played stores 1075.
        PuzzleRecordStore.updateRecord(picture!!, level, startTime, startTime + costTime, costTime,
            stepCount, helpCount, reviewCount)
        showSuccessAnimation()
    }

    private fun showSuccessAnimation() {
        GameSoundManager.playSuccessSound()
        val content = layoutInflater.inflate(R.layout.popup_puzzle_success, null)
        val popupWindow = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.showAtLocation(viewBinding.root, Gravity.CENTER, 0, 0)
        // The popup grows from 30 % to full size over SUCCESS_DURATION, 800 ms, then closes and
        // shows the result.
        content.scaleX = 0.3f
        content.scaleY = 0.3f
        content.animate().scaleX(1f).scaleY(1f).setDuration(SUCCESS_DURATION)
            .withEndAction(SuccessAnimationDismissAction(popupWindow) { showResult() }).start()
        // A tap ends the animation early; a cancelled animation runs no end action.
        content.setOnClickListener {
            content.animate().cancel()
            SuccessAnimationDismissAction(popupWindow) { showResult() }.invoke()
        }
    }

    private fun showResult() {
        // The popup's end may arrive after the activity began finishing, in which case no dialog
        // is shown.
        if (isFinishing) return
        val next = findNext()
        // The best time is read from PuzzleRecordStore after checkResult's updateRecord call.
        val dialog = PuzzleDialogs.showSuccessDialog(
            this,
            getString(R.string.puzzle_success, formatTime(costTime), stepCount,
                formatTime(PuzzleRecordStore.getPictureBestCostTime(picture!!, level))),
            leftBtnCallback = { tryExit() },
            rightBtnCallback = CheckResultNextAction(next != null, this, next?.first ?: level,
                next?.second ?: picture!!),
            closeBtnCallback = CheckResultRestartAction(this)
        ) ?: return
        // A null dialog returns above. Otherwise showDelayedResultDialog continues in a coroutine
        // tied to this activity.
        lifecycleScope.launch { showDelayedResultDialog(this@PuzzleActivity, dialog) }
    }

    /**
     * Adds the unlock line to the shown result dialog when the picture was won within the
     * level's unLockTime.
     */
    fun showResultDialog(dialog: MaterialDialog, unlocked: Boolean) {
        // Only a dialog with a custom view gets the extra line, which is appended to its existing
        // text.
        val view = dialog.customView ?: return
        if (unlocked) {
            DialogPuzzleSuccessBinding.bind(view).textView.append("\n" + getString(R.string.puzzle_unlocked))
        }
    }

    /** 下一张: 本关的下一张已解锁图片, 否则下一关的第一张 */
    private fun findNext(): Pair<PuzzleLevel, GamePicture>? {
        // Same order as the picture list: asset pictures first, then cached ones.
        val pictures = level.assetPictureList + level.cachePictureList
        // indexOf uses equality. A picture not in the list gives -1, which makes the candidate the
        // level's first picture.
        val index = pictures.indexOf(picture)
        val nextPicture = pictures.getOrNull(index + 1)
        // For example, after index 2 the candidate is index 3, offered only if isLocked says it is
        // open.
        if (nextPicture != null && !PuzzlePictureListActivity.isLocked(level, index + 1, nextPicture)) {
            return level to nextPicture
        }
        // After the last level there is no next picture.
        val nextLevel = PuzzleLevel.entries.getOrNull(level.ordinal + 1) ?: return null
        // A next level without asset pictures also yields null. Its first asset picture needs no
        // lock check, because the first one is always open.
        return nextLevel.assetPictureList.firstOrNull()?.let { nextLevel to it }
    }

    fun refreshUi() {
        viewBinding.tvTitle.text = level.levelName
        // max keeps the -1 of a round that hasn't started from being shown, so it displays as 0.
        viewBinding.tvTime.text = getString(R.string.puzzle_time, formatTime(max(costTime, 0)))
        viewBinding.tvSteps.text = getString(R.string.puzzle_steps, stepCount)
        // For example, helpMaxCount 3 with 1 used shows 2. At 0 the button is disabled.
        val hintLeft = level.helpMaxCount - helpCount
        viewBinding.tvHint.text = getString(R.string.puzzle_hint, hintLeft)
        viewBinding.tvHint.isEnabled = hintLeft > 0
        val reviewLeft = level.reviewMaxCount - reviewCount
        viewBinding.tvReview.text = getString(R.string.puzzle_review, reviewLeft)
        viewBinding.tvReview.isEnabled = reviewLeft > 0
    }

    /** 重新开始当前图片, 放弃保存的未完成游戏 */
    fun restartGame() {
        countdownTimer?.cancel()
        stopTimer()
        val picture = picture!!
        // Only the game being played is given up; a next picture's saved game is restored below.
        if (isRecordStarted && !isFinished && PuzzleRecordStore.getPictureRecord(picture, level).playingRecord != null) {
            PuzzleRecordStore.clearPictureRecord(picture, level)
        }
        // Every round field returns to its start value. currentPieces set to null blocks input
        // until a new board is set up.
        isFinished = false
        isRecordStarted = false
        isShuffling = false
        costTime = -1
        startTime = 0
        stepCount = 0
        helpCount = 0
        reviewCount = 0
        selectedIndex = -1
        hintIndex = -1
        currentPieces = null
        // The adapter gets the solved list again, as on first launch.
        gridAdapter.setData(originalPieces!!)
        refreshUi()
        val recyclerView = viewBinding.recyclerView
        // Same deferred start as in initBaseView.
        recyclerView.post(PreDrawRunnable(recyclerView, this) { if (!recoverPlayingGame()) startCountdown() })
    }

    fun startRecord() {
        isRecordStarted = true
        // Whole seconds since the epoch, the millisecond clock divided by 1000. costTime restarts
        // at 0 and the clock ticks from there.
        startTime = (System.currentTimeMillis() / 1000).toInt()
        costTime = 0
        startTimer()
    }

    fun swapItem(fromPosition: Int, toPosition: Int, duration: Long) {
        // Runs in lifecycleScope, so a swap still pending is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch { swapItemWithRecord(fromPosition, toPosition, duration) }
    }

    /** 离开: 未完成的游戏保存各位置的图块顺序 */
    fun tryExit() {
        val pieces = currentPieces
        // Saves only a started, unfinished round that has a board. The end time is passed as 0,
        // and the last argument lists the cell index at each slot, e.g. [2, 0, 1].
        if (isRecordStarted && !isFinished && pieces != null) {
            PuzzleRecordStore.updateRecord(picture!!, level, startTime, 0, max(costTime, 0), stepCount,
                helpCount, reviewCount, pieces.map { it.index })
        }
        // The picture list's result callback rebuilds its rows on return.
        setResult(RESULT_OK)
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The system back action saves the round the same way as tvBack.
        tryExit()
    }

    override fun onDestroy() {
        // Stops the countdown and the clock before the base class tears down.
        countdownTimer?.cancel()
        stopTimer()
        super.onDestroy()
    }

    companion object {
        /**
         * Durations are in ms, except COUNTDOWN_SECONDS.
         */
        private const val COUNTDOWN_SECONDS = 3
        private const val SWAP_DURATION = 300L
        private const val HINT_DELAY = 500L
        private const val REVIEW_DURATION = 2000L
        private const val SUCCESS_DURATION = 800L
        private const val COLOR_SELECTED = 0xFFFF9800.toInt()
        private const val COLOR_HINT = 0xFF4CAF50.toInt()
    }
}

/** 缩放并淡出, 结束后复原并回调 */
fun TextView.animateScaleFade(duration: Long, onEnd: () -> Unit) {
    // The text grows to twice its size while fading out. The end action restores scale and alpha
    // so the view can be used again, then calls onEnd.
    animate().scaleX(2f).scaleY(2f).alpha(0f).setDuration(duration).withEndAction {
        scaleX = 1f
        scaleY = 1f
        alpha = 1f
        onEnd()
    }.start()
}

/** 每秒的跳动 */
fun TextView.animatePulse() {
    // Jumps to 150 % and settles back to full size over 300 ms.
    scaleX = 1.5f
    scaleY = 1.5f
    animate().scaleX(1f).scaleY(1f).setDuration(300).start()
}

/** 入场: 淡入并放大到原尺寸 */
fun RecyclerView.animateEntrance(onEnd: () -> Unit) {
    // Starts transparent at 80 % size. onEnd runs once the 300 ms fade-in ends at full size.
    alpha = 0f
    scaleX = 0.8f
    scaleY = 0.8f
    animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(300).withEndAction(onEnd).start()
}
