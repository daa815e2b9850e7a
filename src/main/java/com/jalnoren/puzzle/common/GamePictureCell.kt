/*
 * Holds one puzzle cell: a bitmap paired with an integer index.
 */
package com.jalnoren.puzzle.common

import android.graphics.Bitmap

data class GamePictureCell(val bitmap: Bitmap, val index: Int)
