/*
 * Renders text as a QR code bitmap at error-correction level H with no quiet zone. It first rounds
 * the requested size up to a whole multiple of the symbol's module count, so every module gets the
 * same number of pixels.
 */
package com.jalnoren.utils

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.Encoder
import java.util.EnumMap

object QrCodeUtils {

    @Throws(WriterException::class)
    fun getAlignedQrSize(content: String, size: Int): Int {
        // The charset and error-correction level match those in createQrBitmap, so this module
        // count equals that of the matrix encoded later.
        val density = Encoder.encode(
            content,
            ErrorCorrectionLevel.H,
            mapOf(EncodeHintType.CHARACTER_SET to "utf-8")
        ).version.dimensionForVersion

        // 确保图片大小是密度的整数倍
        val pixelSize = size / density
        // Example: 25 modules and size 110 give 4 with remainder 10, so 125 is returned; size 100
        // stays 100.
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
        hintMap[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
        hintMap[EncodeHintType.MARGIN] = 0

        val qrSize = getAlignedQrSize(content, size)
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, qrSize, qrSize, hintMap)
        // The fill is row-major: index it maps to column it % qrSize and row it / qrSize. Unset
        // modules become 0, which is fully transparent in ARGB_8888.
        val pixels = IntArray(qrSize * qrSize) { if (matrix[it % qrSize, it / qrSize]) color else 0 }
        return Bitmap.createBitmap(pixels, qrSize, qrSize, Bitmap.Config.ARGB_8888)
    }
}
