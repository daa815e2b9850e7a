/*
 * Waits 200 ms, then shows the result dialog, passing true only for an asset-mode picture finished
 * within the level's unlock time.
 */
package com.jalnoren.puzzle.module.game

import com.afollestad.materialdialogs.MaterialDialog
import com.jalnoren.puzzle.common.PuzzleRecordStore

import kotlinx.coroutines.delay

suspend fun showDelayedResultDialog(
    activity: PuzzleActivity,
    dialog: MaterialDialog
) {
    delay(200)
    val picture = activity.getPicture()
    activity.showResultDialog(
        dialog,
        picture != null && picture.fileType == PuzzleRecordStore.MODE_ASSET && activity.getCostTime() <= activity.getLevel().unLockTime
    )
}
