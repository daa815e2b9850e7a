/*
 * Describes a puzzle picture kept in a file or in the assets. It fingerprints the picture's bytes
 * with MD5 and cuts it into a square grid of cells, each tagged with its solved position. Both the
 * hash and split() read the bytes through open().
 */
package com.jalnoren.puzzle.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.Keep
import com.jalnoren.base.BaseApplication
import com.squareup.moshi.Json
import java.io.File
import java.io.InputStream
import java.security.MessageDigest

/**
 * 游戏图片: fileType 0 为文件路径, 1 为 assets 路径
 */
@Keep
data class GamePicture(
    val filePath: String,
    val fileType: Int,
) {
    /** 图片文件内容的 md5, 每次构造(含反序列化)时计算 */
    @Json(ignore = true)
    val fileMd5: String = open().use { input ->
        MessageDigest.getInstance("MD5").digest(input.readBytes())
            .joinToString("") { "%02x".format(it) }
    }

    /**
     * Only PuzzleRecordStore.MODE_ASSET reads from the assets; every other fileType is opened as a
     * file path.
     */
    private fun open(): InputStream = if (fileType == PuzzleRecordStore.MODE_ASSET) {
        BaseApplication.getApplication().assets.open(filePath)
    } else {
        File(filePath).inputStream()
    }

    /**
     * 按行切成 gridNumber x gridNumber 块, index 为该块的正确位置
     */
    fun split(gridNumber: Int): List<GamePictureCell> {
        val bitmap: Bitmap = open().use { BitmapFactory.decodeStream(it) }
        // Integer division drops leftover pixels: a 1000-pixel side with gridNumber 3 gives
        // 333-pixel cells and skips the last pixel, and gridNumber 0 throws ArithmeticException.
        val cellWidth = bitmap.width / gridNumber
        val cellHeight = bitmap.height / gridNumber
        val cells = mutableListOf<GamePictureCell>()
        for (row in 0 until gridNumber) {
            for (column in 0 until gridNumber) {
                val cell = Bitmap.createBitmap(
                    bitmap, column * cellWidth, row * cellHeight, cellWidth, cellHeight
                )
                // Row-major index: in a 3x3 grid, row 1, column 2 gets 1*3+2 = 5.
                cells.add(GamePictureCell(cell, row * gridNumber + column))
            }
        }
        return cells
    }
}
