/*
 * Builds one Glide request per call: source, transforms and target view.
 */
package com.jalnoren.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop

/** Image loading through Glide. */
object GlideUtil {

    /** Loads url (a file path or a file:///android_asset/ URL) centre-cropped with radius px corners. */
    fun loadRoundedImage(context: Context, url: String, radius: Int, imageView: ImageView) {
        val r = radius.toFloat()
        // CenterCrop runs before the corner transformation, so the corners are cut from the
        // cropped image, with the same radius on all four.
        Glide.with(context)
            .load(url)
            .transform(CenterCrop(), CornerTransformation(r, r, r, r))
            .into(imageView)
    }
}
