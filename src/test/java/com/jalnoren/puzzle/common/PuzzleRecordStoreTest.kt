/*
 * Checks the game record JSON and PuzzleRecordStore. Missing JSON fields take constructor
 * defaults, and a call without a start time records nothing. A saved game keeps its order until a
 * win clears it, and counts and best times are tracked per picture, per level and overall.
 */
package com.jalnoren.puzzle.common

import com.jalnoren.common.JsonTools
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The record rules a game rests on; LEVEL5 is left to this class. */
@RunWith(RobolectricTestRunner::class)
class PuzzleRecordStoreTest {

    @Test
    fun gameRecordJsonFillsMissingFieldsWithDefaults() {
        val adapter = JsonTools.moshi.adapter(PuzzleGameRecord::class.java)
        assertEquals(PuzzleGameRecord(startTime = 5, costTime = 9), adapter.fromJson("""{"startTime":5,"costTime":9}"""))
    }

    @Test
    fun savedThenWonGameCountsOnceAndKeepsTheBestTime() {
        val level = PuzzleLevel.LEVEL5
        val picture = GamePicture("gamePicture/5/3.webp", 1)
        // Overall counts are compared as differences, since earlier tests may already have added
        // to them.
        val total = PuzzleRecordStore.totalCount
        val wins = PuzzleRecordStore.successCount
        // No start time: nothing is recorded.
        assertFalse(PuzzleRecordStore.updateRecord(picture, level, 0, 0, 5))

        // With the fourth argument 0, lastResult is stored as the playing record's lastOrder.
        assertTrue(PuzzleRecordStore.updateRecord(picture, level, 100, 0, 5, 2, lastResult = listOf(1, 0)))
        assertEquals(listOf(1, 0), PuzzleRecordStore.getPictureRecord(picture, level).playingRecord!!.lastOrder)
        // The same start time with a nonzero fourth argument ends that game: the playing record
        // goes and every count rises by one.
        assertTrue(PuzzleRecordStore.updateRecord(picture, level, 100, 150, 50, 7, 1, 1))
        val record = PuzzleRecordStore.getPictureRecord(picture, level)
        assertEquals(null, record.playingRecord)
        assertEquals(listOf(1, 1), listOf(record.totalCount, record.successCount))
        assertEquals(listOf(total + 1, wins + 1), listOf(PuzzleRecordStore.totalCount, PuzzleRecordStore.successCount))

        // A slower win keeps the best time; a faster one replaces it.
        PuzzleRecordStore.updateRecord(picture, level, 200, 300, 100, 9)
        // The earlier 50 stays against the slower 100.
        assertEquals(50, PuzzleRecordStore.getPictureBestCostTime(picture, level))
        PuzzleRecordStore.updateRecord(picture, level, 400, 420, 20, 9)
        // 20 is the fastest of 50, 100 and 20, and the level has had three wins in all.
        assertEquals(20, PuzzleRecordStore.getLevelBestCostTime(level))
        assertEquals(3, PuzzleRecordStore.getLevelSuccessCount(level))
    }
}
