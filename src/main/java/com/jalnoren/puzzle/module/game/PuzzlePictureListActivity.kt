/*
 * Shows one level's asset and cached pictures in a two-column grid, each with its best time and a
 * lock mark. Tapping an open picture starts PuzzleActivity with the picture as JSON and the level
 * number, while a locked one shows a dialog. When the game returns, the list is rebuilt from the
 * level and every row is bound again, so new best times and unlocks appear, and RESULT_OK passes
 * up. A lock depends only on the picture's file type, its index in the combined list and
 * PuzzleRecordStore's unlock count.
 */
package com.jalnoren.puzzle.module.game

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import app.viewbinding.ViewInjector
import com.jalnoren.base.BaseActivity
import com.jalnoren.base.IViewBindingable
import com.jalnoren.common.JsonTools
import com.jalnoren.puzzle.R
import com.jalnoren.puzzle.common.GamePicture
import com.jalnoren.puzzle.common.PuzzleDialogs
import com.jalnoren.puzzle.common.PuzzleLevel
import com.jalnoren.puzzle.common.PuzzleRecordStore
import com.jalnoren.puzzle.common.formatTime
import com.jalnoren.puzzle.common.levelOf
import com.jalnoren.puzzle.common.loadPicture
import com.jalnoren.puzzle.databinding.ActivityPuzzlePictureListBinding
import com.jalnoren.views.zrecycler.ZRAdapter
import com.jalnoren.views.zrecycler.ZRBindInjector

/**
 * 关卡的图片列表: extras "gamePicture" (the level's cover, GamePicture JSON) and "gameLevel".
 */
class PuzzlePictureListActivity : BaseActivity(), IViewBindingable<ActivityPuzzlePictureListBinding> {

    override val viewBinding: ActivityPuzzlePictureListBinding by viewBinding()

    private lateinit var level: PuzzleLevel
    private lateinit var pictureAdapter: ZRAdapter
    private var pictures: List<GamePicture> = emptyList()

    override fun initBaseView() {
        level = levelOf(intent.getIntExtra("gameLevel", PuzzleLevel.LEVEL1.level))
        // A missing extra, or JSON that parses to null, leaves cover null. indexOf then gives -1,
        // which maxOf turns into position 0.
        val cover = intent.getStringExtra("gamePicture")?.let { pictureJsonAdapter().fromJson(it) }
        viewBinding.tvTitle.text = level.levelName
        viewBinding.tvBack.setOnClickListener { finish() }
        viewBinding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        pictureAdapter = ZRAdapter.create().register(R.layout.item_puzzle_picture, GamePicture::class.java,
            object : ZRBindInjector<GamePicture>() {
                override fun onInject(item: GamePicture?, injector: ViewInjector) {
                    bindPicture(item!!, injector)
                }
            }).attachTo(viewBinding.recyclerView)
        refreshList()
        // The list opens at the cover picture that home showed.
        viewBinding.recyclerView.scrollToPosition(maxOf(0, pictures.indexOf(cover)))
    }

    private fun bindPicture(picture: GamePicture, injector: ViewInjector) {
        // The index is found by equality in the current list. The lock check relies on it, so the
        // list order must stay assets then cached, as findNext in PuzzleActivity also assumes.
        val index = pictures.indexOf(picture)
        injector.findView<ImageView>(R.id.ivPicture)?.loadPicture(this, picture)
        injector.setText(R.id.tvBestTime, getString(R.string.puzzle_best_time,
            formatTime(PuzzleRecordStore.getPictureBestCostTime(picture, level))))
        val locked = isLocked(level, index, picture)
        injector.findView<View>(R.id.tvLock)?.visibility = if (locked) View.VISIBLE else View.GONE
        injector.getItemView().setOnClickListener {
            // Locking is checked again at tap time instead of reusing the value from binding.
            if (isLocked(level, index, picture)) {
                PuzzleDialogs.showLockedLevelDialog(this, level, picture)
            } else {
                openGame(picture)
            }
        }
    }

    private fun openGame(picture: GamePicture) {
        val intent = Intent(this, PuzzleActivity::class.java)
        intent.putExtra("gamePicture", pictureJsonAdapter().toJson(picture))
        intent.putExtra("gameLevel", level.level)
        launchForResult(intent) { _, _ ->
            // Home re-reads the level's stars when this list returns.
            setResult(RESULT_OK)
            refreshList()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refreshList() {
        pictures = level.assetPictureList + level.cachePictureList
        pictureAdapter.setData(pictures)
        // The pictures stay equal while their records change, so every row is bound again.
        pictureAdapter.notifyDataSetChanged()
    }

    /**
     * Builds an adapter on each call, from the type token's argument.
     */
    private fun pictureJsonAdapter() = JsonTools.moshi.adapter<GamePicture>(GamePictureTypeToken().getTypeArgument())

    companion object {
        /**
         * The level's asset pictures open one by one: the first is always open and each picture won
         * within unLockTime opens one more (countUnlockedPictures). Cached pictures are always open.
         */
        fun isLocked(level: PuzzleLevel, index: Int, picture: GamePicture): Boolean {
            // Example: with countUnlockedPictures returning 2, asset indices 0 to 2 are open and
            // index 3 onward is locked.
            return picture.fileType == PuzzleRecordStore.MODE_ASSET && index > PuzzleRecordStore.countUnlockedPictures(level)
        }
    }
}
