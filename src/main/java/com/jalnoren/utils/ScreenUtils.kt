/*
 * Reads sizes from the resources' display metrics and configuration. Every dp helper, the
 * top-level ones included, goes through dpToPx, which by default uses the application context.
 */
package com.jalnoren.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import com.jalnoren.base.BaseApplication

/** Screen sizes and dp conversion (rounded to whole pixels). */
object ScreenUtils {

    @JvmStatic
    fun dpToPx(dp: Float, context: Context = BaseApplication.getAppContext()): Int {
        // Adding 0.5 before toInt rounds to the nearest pixel: 3dp at density 2.625 is 7.875 px,
        // plus 0.5 gives 8.375, and toInt gives 8.
        return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics) + 0.5f).toInt()
    }

    @JvmStatic
    fun dp2px(dp: Float): Int = dpToPx(dp)

    @JvmStatic
    fun dp(dp: Float): Int = dpToPx(dp)

    @JvmStatic
    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun screenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun getScreenWidth(activity: Activity): Int = screenWidth(activity)

    /**
     * The mask keeps only the size bits of screenLayout. small, normal, large and xlarge rise in
     * that order, so the >= checks below match a class and every larger one.
     */
    private fun sizeClass(context: Context): Int =
        context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK

    /** Android's "small" screen size class. */
    @JvmStatic
    fun isSmallScreen(activity: Activity): Boolean =
        sizeClass(activity) == Configuration.SCREENLAYOUT_SIZE_SMALL

    /** The "large" size class or bigger (so an extra-large screen is large too). */
    @JvmStatic
    fun isLargeScreen(activity: Activity): Boolean =
        sizeClass(activity) >= Configuration.SCREENLAYOUT_SIZE_LARGE

    @JvmStatic
    fun isExtraLargeScreen(activity: Activity): Boolean =
        sizeClass(activity) >= Configuration.SCREENLAYOUT_SIZE_XLARGE

    /** The smallest width is 600dp or more. */
    @JvmStatic
    fun isTablet(activity: Activity): Boolean =
        activity.resources.configuration.smallestScreenWidthDp >= 600
}

/**
 * Top-level forms of the same conversion, for Kotlin callers that don't name ScreenUtils.
 */
fun dp2px(dp: Float): Int = ScreenUtils.dpToPx(dp)

fun dpToPx(dp: Float, context: Context = BaseApplication.getAppContext()): Int = ScreenUtils.dpToPx(dp, context)
