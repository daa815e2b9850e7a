/*
 * Redraws a Glide source bitmap onto a pooled ARGB_8888 bitmap of the same size, clipped to a
 * rounded rectangle where each corner has its own radius. transform fills that rounded path with a
 * shader of the source, so nothing is painted outside the corners. equals and updateDiskCacheKey
 * both depend on the four radii, so Glide's caches treat instances with equal radii as the same
 * transformation.
 */
package com.jalnoren.utils

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest

class CornerTransformation(
    val topLeft: Float,
    val topRight: Float,
    val bottomRight: Float,
    val bottomLeft: Float
) : BitmapTransformation() {
    /**
     * Fixed prefix of the disk cache key. ID_BYTES encodes it once per instance with Glide's key
     * charset.
     */
    private val ID = "com.zhy.utils.CornerTransformation"

    private val ID_BYTES = ID.toByteArray(Key.CHARSET)

    override fun equals(other: Any?): Boolean {
        if (other !is CornerTransformation) return false
        return other.bottomLeft == bottomLeft && other.topLeft == topLeft &&
                other.bottomRight == bottomRight && other.topRight == topRight
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // The output keeps the input's own width and height rather than outWidth and outHeight, so
        // the path below is built in source pixel coordinates.
        val bitmap = pool[toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888]
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            // CLAMP would repeat edge pixels beyond the bitmap, but the path never leaves the
            // bitmap bounds, so only real source pixels are sampled.
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeWidth = ScreenUtils.dpToPx(2f).toFloat()
        }
        // addRoundRect takes eight values, an x and a y radius per corner, in the order top-left,
        // top-right, bottom-right, bottom-left. Each corner is circular because both of its values
        // are equal.
        val radii = floatArrayOf(topLeft, topLeft, topRight, topRight,
            bottomRight, bottomRight,bottomLeft, bottomLeft)
        val roundPath = Path()
        roundPath.addRoundRect(
            RectF(0f, 0f, toTransform.width.toFloat(), toTransform.height.toFloat()),
            radii, Path.Direction.CCW
        )
        canvas.drawPath(roundPath, paint)
        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        // Key bytes are the ID and then the four radii as big-endian floats.
        messageDigest.update(ByteBuffer.allocate(16).putFloat(topLeft).putFloat(topRight)
            .putFloat(bottomRight).putFloat(bottomLeft).array())
    }
}
