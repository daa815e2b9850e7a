/*
 * Plays the puzzle from intents built the way home builds them: a JSON GamePicture plus a level
 * number. The tests cover the countdown and shuffle, swaps by tap, drag and hint, the review,
 * solving and its result dialog, and the record file the store writes. They also cover saving and
 * restoring a game left midway, and the picture list's lock. Virtual time moves through idle(ms)
 * so timers and animations finish. Each test uses its own level because PuzzleRecordStore keeps
 * records across tests.
 */
package com.jalnoren.puzzle.module.game

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.jalnoren.common.JsonTools
import com.jalnoren.puzzle.R
import com.jalnoren.puzzle.common.GamePicture
import com.jalnoren.puzzle.common.PuzzleLevel
import com.jalnoren.puzzle.common.PuzzleRecordData
import com.jalnoren.puzzle.common.PuzzleRecordStore
import com.jalnoren.puzzle.common.formatTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.time.Duration

/** The game from the picture list on, as home starts it; each test keeps to its own level. */
@RunWith(RobolectricTestRunner::class)
class PuzzleGameTest {

    /** The game's effects play through MediaPlayer; Robolectric's plays any source given this. */
    @Before
    fun playableSounds() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }

    /**
     * Moves the main looper's clock forward by ms, running every task that falls due.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Uses the app's own Moshi adapter, so the extra has the form the activity parses.
     */
    private fun json(picture: GamePicture) = JsonTools.moshi.adapter(GamePicture::class.java).toJson(picture)

    /**
     * Builds a path such as gamePicture/2/1.webp for level 2, picture 1.
     */
    private fun picture(level: PuzzleLevel, n: Int) = GamePicture("gamePicture/${level.level}/$n.webp", 1)

    private fun startGame(level: PuzzleLevel, picture: GamePicture): PuzzleActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PuzzleActivity::class.java)
            .putExtra("gamePicture", json(picture)).putExtra("gameLevel", level.level)
        return Robolectric.buildActivity(PuzzleActivity::class.java, intent).setup().get()
    }

    /**
     * The piece index in each slot, in slot order; a solved board reads 0, 1, 2 and so on.
     */
    private fun order(game: PuzzleActivity) = game.currentPieces!!.map { it.index }

    /**
     * Fails with !! when the position has no laid-out view holder.
     */
    private fun cell(game: PuzzleActivity, position: Int): View =
        game.viewBinding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView

    private fun tap(game: PuzzleActivity, position: Int) {
        cell(game, position).performClick()
        // 400 ms lets the click's posted work and any timed steps finish before the next tap.
        idle(400)
    }

    /** Swaps by two taps until every piece is home; the clock runs 2 s first. */
    private fun solve(game: PuzzleActivity) {
        // Waiting 2 s first makes the cost at least 2, which the solve test's range check relies
        // on.
        idle(2000)
        while (true) {
            val pieces = order(game)
            // Returns once every slot holds its own piece; otherwise takes the first wrong slot.
            val wrong = pieces.indices.firstOrNull { pieces[it] != it } ?: return
            tap(game, wrong)
            // Tapping the slot that holds the missing piece puts that piece home, so each pass
            // fixes at least one slot. For example, [1, 0, 2] gives wrong 0 and indexOf(0) 1, and
            // one swap yields [0, 1, 2].
            tap(game, pieces.indexOf(wrong))
        }
    }

    @Test
    fun gameCountsDownShufflesAndSwapsByTapDragAndHint() {
        val game = startGame(PuzzleLevel.LEVEL1, picture(PuzzleLevel.LEVEL1, 1))
        idle(100)
        // 100 ms in, the countdown shows 3 and the board already has 16 pieces.
        assertEquals("3", game.viewBinding.tvCountdown.text.toString())
        assertEquals(16, game.originalPieces!!.size)
        idle(6000)
        assertEquals(View.GONE, game.viewBinding.tvCountdown.visibility)
        val shuffled = order(game)
        assertNotEquals((0 until 16).toList(), shuffled)
        // Before any move costTime is negative; after the first swap isRecordStarted must be true.
        assertTrue(game.costTime < 0)

        // Two taps exchange two pieces and count a step.
        tap(game, 0)
        tap(game, 5)
        val afterTaps = order(game)
        // Slots 0 and 5 now hold each other's former pieces.
        assertEquals(listOf(shuffled[5], shuffled[0]), listOf(afterTaps[0], afterTaps[5]))
        assertEquals(1, game.stepCount)
        assertTrue(game.isRecordStarted)

        // Calm tap swaps, frames drawn as on a device, leave one view a slot, each drawing the
        // piece its slot holds.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val recyclerView = game.viewBinding.recyclerView
        // These pairs touch neither slot 1 nor slot 5, so afterTaps still names those slots'
        // pieces for the drag check below. With the earlier taps, the step count reaches 4.
        for (pair in listOf(2 to 6, 3 to 7, 4 to 8)) {
            cell(game, pair.first).performClick()
            idle(300)
            tap(game, pair.second)
        }
        // Exactly 16 children means no extra view is left over from the swaps.
        assertEquals(16, recyclerView.childCount)
        for (slot in 0 until 16) {
            val shown = cell(game, slot).findViewById<ImageView>(R.id.ivCell).drawable as BitmapDrawable
            assertTrue(shown.bitmap === game.currentPieces!![slot].bitmap)
        }

        // A drag down onto another piece exchanges them, the grid not taking it as a scroll (one
        // drawn frame moves the dragged view).
        val from = cell(game, 1)
        val to = cell(game, 5)
        val downTime = SystemClock.uptimeMillis()
        fun touch(action: Int, k: Int) {
            // Each step moves y a tenth of the way from cell 1 toward cell 5's row, so k = 5 is
            // halfway, while x stays at cell 1's center. All events share one downTime so they
            // form one gesture.
            val y = from.top + from.height / 2f + (to.top - from.top) * k / 10f
            recyclerView.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, from.left + from.width / 2f, y, 0))
            idle(20)
        }
        touch(MotionEvent.ACTION_DOWN, 0)
        for (k in 1..10) touch(MotionEvent.ACTION_MOVE, k)
        recyclerView.draw(Canvas(Bitmap.createBitmap(recyclerView.width, recyclerView.height, Bitmap.Config.ARGB_8888)))
        touch(MotionEvent.ACTION_UP, 10)
        idle(500)
        assertEquals(listOf(afterTaps[5], afterTaps[1]), listOf(order(game)[1], order(game)[5]))
        // Four tap swaps plus one drag make 5 steps.
        assertEquals(5, game.stepCount)

        // A hint puts a wrong piece home and is used up.
        val piece = order(game).let { pieces -> pieces.first { pieces[it] != it } }
        game.viewBinding.tvHint.performClick()
        idle(1000)
        assertEquals(piece, order(game)[piece])
        assertEquals(6, game.stepCount)
        assertTrue(!game.viewBinding.tvHint.isEnabled)

        // A review shows the whole picture for a while, as often as the level allows.
        game.viewBinding.tvReview.performClick()
        assertEquals(View.VISIBLE, game.viewBinding.ivReview.visibility)
        // After 2100 ms the picture is hidden again and the review button is disabled.
        idle(2100)
        assertEquals(View.GONE, game.viewBinding.ivReview.visibility)
        assertTrue(!game.viewBinding.tvReview.isEnabled)
    }

    @Test
    fun solvedBoardShowsResultAndRecordsTheWinReadBackFromTheFile() {
        val level = PuzzleLevel.LEVEL2
        val picture = picture(level, 1)
        val game = startGame(level, picture)
        // 6 s covers the countdown before solve adds its own 2 s.
        idle(6000)
        solve(game)
        // A further 2 s lets the result dialog appear.
        idle(2000)
        assertTrue(game.isFinished)
        val cost = game.costTime
        // The cost must be at least the 2 s solve waited and no more than unLockTime, which the
        // dialog's unlock text depends on.
        assertTrue(cost in 2..level.unLockTime)
        val text = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textView).text.toString()
        assertTrue(text, text.contains(formatTime(cost)) && text.contains("解锁成功"))
        assertEquals(1, PuzzleRecordStore.getLevelSuccessCount(level))
        assertEquals(cost, PuzzleRecordStore.getPictureBestCostTime(picture, level))

        // What the store wrote is what it reads back at start.
        val path = PuzzleRecordStore::class.java.getDeclaredField("recordFilePath")
            .apply { isAccessible = true }.get(null) as String
        val reloaded = JsonTools.moshi.adapter(PuzzleRecordData::class.java).fromJson(File(path).readText())!!
        val record = reloaded.getPictureRecord(picture, level)
        assertEquals(1, record.successCount)
        assertEquals(cost, record.bestRecord!!.costTime)
        assertEquals(cost, reloaded.getLevelRecord(level.level).bestCostTime)

        // Won within unLockTime, the next picture of the level is the next game.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button2).performClick()
        assertEquals(picture(level, 2), game.getPicture())
        idle(6000)
        assertNotEquals((0 until 25).toList(), order(game))
        assertEquals(0, game.stepCount)
    }

    @Test
    fun gameLeftMidwayIsRestoredInTheSameOrder() {
        val level = PuzzleLevel.LEVEL4
        val picture = picture(level, 2)
        val game = startGame(level, picture)
        idle(6000)
        // Two taps make one swap, so one step is saved along with the order.
        tap(game, 0)
        tap(game, 1)
        val left = order(game)
        game.viewBinding.tvBack.performClick()
        assertTrue(game.isFinishing)
        assertEquals(left, PuzzleRecordStore.getPictureRecord(picture, level).playingRecord!!.lastOrder)

        val again = startGame(level, picture)
        idle(500)
        assertEquals(left, order(again))
        // The restored game keeps the one step made before leaving.
        assertEquals(1, again.stepCount)

        // Restarting abandons the saved game.
        again.restartGame()
        // restartGame must clear the saved playing record from the store.
        assertEquals(null, PuzzleRecordStore.getPictureRecord(picture, level).playingRecord)
    }

    @Test
    fun pictureListLocksUntilAWinWithinUnlockTime() {
        val level = PuzzleLevel.LEVEL3
        val intent = Intent(RuntimeEnvironment.getApplication(), PuzzlePictureListActivity::class.java)
            .putExtra("gamePicture", json(picture(level, 1))).putExtra("gameLevel", level.level)
        val list = Robolectric.buildActivity(PuzzlePictureListActivity::class.java, intent).setup().get()
        idle(100)
        val recyclerView = list.viewBinding.recyclerView
        // LEVEL3 lists 3 pictures.
        assertEquals(3, recyclerView.adapter!!.itemCount)

        // The second picture is locked: the locked dialog answers and no game starts.
        recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle(100)
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textView).text.toString()
        assertTrue(message, message.contains(level.levelName))
        assertEquals(null, shadowOf(list).nextStartedActivity)

        // A win within unLockTime opens it.
        PuzzleRecordStore.updateRecord(picture(level, 1), level, 1000, 1000 + level.unLockTime,
            level.unLockTime, 30)
        // A new list activity is built so it reads the updated record.
        val reopened = Robolectric.buildActivity(PuzzlePictureListActivity::class.java, intent).setup().get()
        idle(100)
        reopened.viewBinding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val started = shadowOf(reopened).nextStartedActivity
        assertEquals(PuzzleActivity::class.java.name, started.component!!.className)
        assertEquals(level.level, started.getIntExtra("gameLevel", 0))
        // The game's return is handed on, so home refreshes the level's card.
        shadowOf(reopened).receiveResult(started, Activity.RESULT_OK, null)
        // The result code is read from the list activity itself, which must have set RESULT_OK for
        // its own caller.
        assertEquals(Activity.RESULT_OK, shadowOf(reopened).resultCode)
    }
}
