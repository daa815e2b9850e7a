package com.jalnoren.puzzle.module.game

import com.afollestad.materialdialogs.MaterialDialog

import kotlinx.coroutines.delay

suspend fun showDelayedResultDialog(
    activity: PuzzleActivity,
    dialog: MaterialDialog
) {
    // Waits 200 ms before showing the result.
    delay(200)
    val picture = activity.getPicture()
    activity.showResultDialog(
        dialog,
        picture != null && picture.fileType == 1 && activity.getCostTime() <= activity.getLevel().unLockTime
    )
}
