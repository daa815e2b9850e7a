/*
 * Fires one vibration of a given length in milliseconds, choosing the system vibrator by API
 * level. vibrate returns early when getVibrator reports no hardware. It logs, rather than throws,
 * a SecurityException or any other exception from the vibrate call.
 */
package com.jalnoren.utils

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import log.Logger

object VibratorHelper {
    const val TAG = "VibratorUtils"
    fun vibrate(context: Context, duration: Long) {
        val vibrator = getVibrator(context)
        if (!vibrator.hasVibrator()) {
            Logger.e(TAG, "设备不支持震动")
            return
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Logger.e(TAG, "触发震动")
                // From API 26 the duration goes through a one-shot VibrationEffect at default
                // amplitude. Older versions use the plain long overload.
                val effect = VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE)
                vibrator.vibrate(effect)
            } else {
                @Suppress("DEPRECATION")
                Logger.e(TAG, "触发震动")
                vibrator.vibrate(duration)
            }
        } catch (e: SecurityException) {
            Logger.e(TAG, "Vibrate permission denied")
        } catch (e: Exception) {
            Logger.e(TAG, "Vibrate failed: ${e.message}")
        }
    }
    // Android 12+ 适配
    fun getVibrator(context: Context): Vibrator {
        // On newer versions the default vibrator of VibratorManager is used. Older versions cast
        // VIBRATOR_SERVICE directly.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }
}
