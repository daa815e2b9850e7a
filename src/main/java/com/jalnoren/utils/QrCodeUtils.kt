package com.jalnoren.utils

import android.graphics.Bitmap
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.util.EnumMap

object QrCodeUtils {

    @Throws(WriterException::class)
    fun getAlignedQrSize(content: String, size: Int): Int {
        val density = h2.c.p(
            content,
            ErrorCorrectionLevel.H,
            emptyMap()
        ).c().d()

        // 确保图片大小是密度的整数倍
        val pixelSize = size / density
        // Rounds up, never down: size 250 with density 29 gives 8 remainder 18, so 9 * 29 = 261,
        // while 261 stays 261.
        return if (size % density != 0) {
            (pixelSize + 1) * density
        } else {
            pixelSize * density
        }
    }

    @Throws(WriterException::class)
    fun createQrBitmap(content: String, size: Int, color: Int): Bitmap {
        val hintMap = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
        hintMap[EncodeHintType.CHARACTER_SET] = "utf-8"
        // Keep at H, the same level getAlignedQrSize uses, so the aligned size fits this encoding.
        hintMap[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
        hintMap[EncodeHintType.MARGIN] = 0

        val qrSize = getAlignedQrSize(content, size)
        return x2.a_2.s(
            content,
            qrSize,
            null,
            0f,
            hintMap,
            color
        )
    }
}
