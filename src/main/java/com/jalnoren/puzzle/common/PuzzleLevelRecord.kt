/*
 * Keeps play statistics for one level, with one PuzzlePictureRecord per picture keyed by the
 * picture's fileMd5. updateData is the single entry point for progress. It counts a play once per
 * startTime, counts a success once, keeps the fastest records, and saves in-progress state while
 * successTime is 0.
 */
package com.jalnoren.puzzle.common

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PuzzleLevelRecord(
    val level: Int,
    var totalCount: Int = 0,//总数
    var successCount: Int = 0,//成功数
    var lastPlayTime: Int = 0,//最后游戏时间
    var bestCostTime: Int? = null,//最快用时
    val data: MutableMap<String, PuzzlePictureRecord> = mutableMapOf(),
) {
    /**
     * Creates the record on first request and stores it in data, so later calls return the same
     * object.
     */
    fun getPictureRecord(picture: GamePicture): PuzzlePictureRecord {
        val fileMd5 = picture.fileMd5
        return data[fileMd5] ?: let {
            PuzzlePictureRecord(picture).also {
                data[fileMd5] = it
            }
        }
    }

    /**
     * @param startTime 开始时间 s
     * @return data是否被修改
     */
    fun updateData(
        picture: GamePicture,
        startTime: Int,
        successTime: Int = 0,
        costTime: Int = 0,
        costStepCount: Int = 0,
        costHelpCount: Int = 0,
        costReviewCount: Int = 0,
        lastResult: List<Int> = emptyList(),
    ): Boolean {
        // Rejects a non-positive start and a success time earlier than the start, leaving every
        // field unchanged.
        if (startTime <= 0 || (successTime != 0 && successTime < startTime)) {
            return false
        }
        lastPlayTime = (System.currentTimeMillis() / 1000).toInt()
        val pictureRecord = getPictureRecord(picture)

        // Repeated updates with the same startTime match either the playing record or the last
        // record, so one play adds only 1 to totalCount.
        if (pictureRecord.playingRecord?.startTime != startTime) {//和记录的游戏开始时间不相等则算作没玩过
            if (pictureRecord.lastRecord?.startTime != startTime) {
                pictureRecord.totalCount += 1
                totalCount += 1
            }
        }

        // A successTime equal to startTime is neither a success nor in progress, so only
        // lastPlayTime and the counts change.
        if (successTime > startTime) {
            if (pictureRecord.lastRecord?.startTime != startTime) {
                pictureRecord.successCount += 1
                successCount += 1
                pictureRecord.playingRecord = null
                pictureRecord.lastRecord = PuzzleGameRecord(
                    startTime,
                    successTime,
                    costTime,
                    costStepCount,
                    costHelpCount,
                    costReviewCount
                )
                // With no best yet, the fallback compares costTime to itself, so the first success
                // becomes the best. After that, a costTime of 40 replaces a best of 40 or more.
                if ((pictureRecord.bestRecord?.costTime ?: costTime) >= costTime) {
                    pictureRecord.bestRecord = pictureRecord.lastRecord
                }
                bestCostTime?.also { if (it > costTime) bestCostTime = costTime } ?: let {
                    bestCostTime = costTime
                }
            }
        }
        // Only an unfinished game stores lastResult, as the lastOrder of the playing record.
        if (successTime == 0) {
            pictureRecord.playingRecord = PuzzleGameRecord(
                startTime,
                successTime,
                costTime,
                costStepCount,
                costHelpCount,
                costReviewCount,
                lastResult
            )
        }
        return true
    }
}
