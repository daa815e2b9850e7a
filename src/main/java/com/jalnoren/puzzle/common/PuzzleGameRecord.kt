package com.jalnoren.puzzle.common

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * 一局游戏的记录, 时间单位 s
 */
@JsonClass(generateAdapter = true)
@Keep
data class PuzzleGameRecord(
    val startTime: Int = 0,//开始时间
    val successTime: Int = 0,//成功时间, 0 为未完成
    val costTime: Int = 0,//耗时
    val costStepCount: Int = 0,//步数
    val costHelpCount: Int = 0,//提示次数
    val costReviewCount: Int = 0,//查看原图次数
    val lastOrder: List<Int> = emptyList(),//未完成时各位置的块序号
)
