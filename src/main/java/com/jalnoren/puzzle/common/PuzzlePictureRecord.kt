/*
 * Holds play counts and game records for one picture; Moshi maps it to JSON through
 * PuzzlePictureRecordJsonAdapter.
 */
package com.jalnoren.puzzle.common

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PuzzlePictureRecord(
  val picture: GamePicture,
  var totalCount: Int = 0,
  var successCount: Int = 0,
  var playingRecord: PuzzleGameRecord? = null,
  var lastRecord: PuzzleGameRecord? = null,
  var bestRecord: PuzzleGameRecord? = null,
) {

  /**
   * key repeats picture.fileMd5 and is left out of JSON.
   */
  @Json(ignore = true)
  val key = picture.fileMd5
  // 最快通关耗时
  val bestCostTime get() = bestRecord?.costTime
}
