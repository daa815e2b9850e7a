/*
 * Holds per-level records keyed by level number. Looking a level up through getLevelRecord or
 * getPictureRecord inserts a fresh PuzzleLevelRecord for an unseen level, so even reads can grow
 * levelRecords.
 */
package com.jalnoren.puzzle.common

import androidx.annotation.Keep

/**
 * 全部游戏记录: 各关卡的记录(按关卡)和总计
 */
@Keep
data class PuzzleRecordData(
    var totalCount: Int = 0,//总数
    var successCount: Int = 0,//成功数
    var lastPlayTime: Int = 0,//最后游戏时间
    val levelRecords: MutableMap<Int, PuzzleLevelRecord> = mutableMapOf(),
) {
    /**
     * 没有的关卡记录在此创建并保存
     */
    fun getLevelRecord(level: Int): PuzzleLevelRecord {
        return levelRecords.getOrPut(level) { PuzzleLevelRecord(level) }
    }

    fun getPictureRecord(picture: GamePicture, level: PuzzleLevel): PuzzlePictureRecord {
        return getLevelRecord(level.level).getPictureRecord(picture)
    }
}
