/*
 * Shared helpers for the puzzle screens: loading a picture into a rounded ImageView, formatting
 * second counts as text, and mapping a level number to a PuzzleLevel.
 */
package com.jalnoren.puzzle.common

import android.content.Context
import android.widget.ImageView

import com.jalnoren.common.GlobalConfig
import com.jalnoren.puzzle.R
import com.jalnoren.utils.GlideUtil
import com.jalnoren.utils.ResUtils
import com.jalnoren.utils.dp2px

import kotlin.math.abs

/** fileType 为 0 时直接加载 filePath，否则加上 GlobalConfig 的前缀 */
fun ImageView.loadPicture(context: Context, picture: GamePicture, radius: Int = dp2px(12f)) {
    if (picture.fileType == PuzzleRecordStore.MODE_FILE)
        GlideUtil.loadRoundedImage(context, picture.filePath, radius, this)
    else
        GlideUtil.loadRoundedImage(context, GlobalConfig.assetsBaseUrl + picture.filePath, radius, this)
}

/** 秒数 → "mm:ss" */
fun formatTime(seconds: Int?): String {
    if (seconds == null) return "--:--"
    // Zero and negatives both show 00:00; minutes aren't capped, so 125 gives 02:05 and 6000 gives
    // 100:00.
    if (seconds <= 0) return "00:00"
    val m = seconds / 60
    val s = seconds % 60
    return "%02d:%02d".format(m, s)
}

fun formatSignedTime(value: Int): String {
    val abs = abs(value)
    // The sign is dropped by abs; exactly 60 uses the seconds string t1 with 60, 120 uses r1 with
    // 2, and 125 uses s1 with 2 and 5.
    if (abs > 60) {
        val seconds = abs % 60
        if (seconds == 0) {
            // 整分时只返回"分钟"
            return ResUtils.getAppFormattedString(R.string.r1, abs / 60)
        } else {
            return ResUtils.getAppFormattedString(R.string.s1, abs / 60, seconds)
        }
    } else {
        return ResUtils.getAppFormattedString(R.string.t1, abs)
    }
}

fun levelOf(level: Int): PuzzleLevel {
    // Unknown numbers fall back to LEVEL1 instead of failing.
    return PuzzleLevel.entries.firstOrNull { it.level == level }
        ?: PuzzleLevel.LEVEL1
}
