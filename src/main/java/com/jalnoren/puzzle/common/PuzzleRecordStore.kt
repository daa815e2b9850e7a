/*
 * Keeps all puzzle play records in memory as one PuzzleRecordData and mirrors them to a JSON file
 * in the app files directory. The object's initializer loads that file once, on first use. Reads
 * go to the in-memory data, while updateRecord and clearPictureRecord change it and then call save
 * to rewrite the whole file. Records are looked up by level number, then by picture, and
 * updateRecord keeps the global totals in step with the per-level ones.
 */
package com.jalnoren.puzzle.common

import com.jalnoren.base.BaseApplication
import com.jalnoren.common.GlobalConfig
import com.jalnoren.common.JsonTools
import com.jalnoren.common.TypeToken
import com.jalnoren.utils.FileUtils
import com.jalnoren.utils.TextFileUtils
import com.squareup.moshi.JsonAdapter
import log.Logger
import java.io.File

object PuzzleRecordStore {

    private val recordFilePath: String = GlobalConfig.FILES_DIR + "puzzle_record.json"

    /**
     * 关卡游戏记录
     */
    private var recordData = PuzzleRecordData()

    init {
        val file = File(recordFilePath)
        if (!file.exists()) {
            file.createNewFile()
        }
        val lastRecordJson = FileUtils.readFileText(file)
        if (!lastRecordJson.isNullOrEmpty()) {
            // Any parse or adapter error is swallowed, leaving the empty default records, so
            // unreadable content is overwritten at the next save.
            runCatching {
                val adapter: JsonAdapter<PuzzleRecordData> =
                    JsonTools.moshi.adapter(object : TypeToken<PuzzleRecordData>() {}.getTypeArgument())
                adapter.fromJson(lastRecordJson)?.let {
                    recordData = it
                }
            }
        }
    }

    const val MODE_FILE = 0
    const val MODE_ASSET = 1

    fun getPictureRecord(picture: GamePicture, level: PuzzleLevel): PuzzlePictureRecord {
        return recordData.getPictureRecord(picture, level)
    }

    fun getPictureBestCostTime(picture: GamePicture, level: PuzzleLevel): Int? {
        return recordData.getPictureRecord(picture, level).bestCostTime
    }

    fun getLevelBestCostTime(level: PuzzleLevel): Int? {
        return recordData.getLevelRecord(level.level).bestCostTime
    }

    /**
     * Reads from app assets for MODE_ASSET and from the file system for MODE_FILE. Any other mode,
     * or a null result, yields an empty string.
     */
    fun readText(filePath: String, mode: Int = MODE_FILE): String {
        return when (mode) {
            MODE_ASSET -> TextFileUtils.readStream(BaseApplication.instance.assets.open(filePath))
            MODE_FILE -> TextFileUtils.readText(File(filePath))
            else -> ""
        }.orEmpty()
    }

    val lastPlayTime: Int
        get() = recordData.lastPlayTime


    fun getLevelLastPlayTime(level: PuzzleLevel): Int {
        return recordData.getLevelRecord(level.level).lastPlayTime
    }

    val successCount: Int
        get() = recordData.successCount


    fun getLevelSuccessCount(level: PuzzleLevel): Int {
        return recordData.getLevelRecord(level.level).successCount
    }

    val totalCount: Int
        get() = recordData.totalCount


    fun getLevelTotalCount(level: PuzzleLevel): Int {
        return recordData.getLevelRecord(level.level).totalCount
    }

    /**
     * 解锁图片数量
     */
    fun countUnlockedPictures(level: PuzzleLevel): Int {
        val levelRecord = recordData.getLevelRecord(level.level)
        // Counts this level's pictures whose fileType equals MODE_ASSET and whose best time is
        // within unLockTime; no best time counts as Int.MAX_VALUE and is excluded. For example,
        // with unLockTime 120, bests of 90 and 120 count, while 121 and null do not.
        return levelRecord.data.filter {
            it.value.picture.fileType == MODE_ASSET &&
                    (it.value.bestCostTime ?: Int.MAX_VALUE) <= level.unLockTime
        }.size
    }

    /**
     * 清除图片记录
     */
    fun clearPictureRecord(picture: GamePicture, level: PuzzleLevel) {
        getPictureRecord(picture, level).playingRecord = null
        save()
    }

    fun save() {
        val data = recordData
        // Any Throwable from serialization is logged together with a dump of the data and turned
        // into null.
        val json = try {
            val adapter: JsonAdapter<Any> = JsonTools.moshi.adapter(object : TypeToken<Any>() {}.getTypeArgument())
            adapter.toJson(data) ?: ""
        } catch (e: Throwable) {
            Logger.e("JsonTools", "################\n $data \n#############")
            Logger.e("JsonTools", "toJson failed:$e")
            null
        }
        // If serialization fails, the file is left as it was, so the saved records stay.
        json?.let { FileUtils.writeText(it, recordFilePath) }
    }

    fun updateRecord(
        picture: GamePicture,
        level: PuzzleLevel,
        startTime: Int,
        successTime: Int,
        costTime: Int,
        stepCount: Int = 0,
        useHintCount: Int = 0,
        useReviewCount: Int = 0,
        lastResult: List<Int> = emptyList()
    ): Boolean {
        var updated: Boolean
        //统计记录
        val levelRecord = recordData.getLevelRecord(level.level)
        // The counts are captured before updateData so the global totals can tell whether this
        // call raised them.
        val beforeTotalCount = levelRecord.totalCount
        val beforeSuccessCount = levelRecord.successCount
        updated = levelRecord.updateData(
            picture,
            startTime,
            successTime,
            costTime,
            stepCount,
            useHintCount,
            useReviewCount,
            lastResult
        )
        if (updated) {
            recordData.lastPlayTime = levelRecord.lastPlayTime

            // Each global total grows by at most one per call, whenever the level's count grew;
            // for example, a level totalCount going from 4 to 5 raises the global total by one.
            if (beforeTotalCount < levelRecord.totalCount) {
                recordData.totalCount++
            }
            if (beforeSuccessCount < levelRecord.successCount) {
                recordData.successCount++
            }

            // Nothing is written when updateData reports no change, and the return value tells the
            // caller which case happened.
            save()
        }
        return updated
    }
}
