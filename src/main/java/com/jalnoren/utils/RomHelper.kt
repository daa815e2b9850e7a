/*
 * Describes the ROM from Build fields and one file in the app's files directory; romInfoText joins
 * the Build values into the text that AppUtils logs.
 */
package com.jalnoren.utils

import android.os.Build
import com.jalnoren.base.BaseApplication
import java.io.File

/** What the device's ROM is, for SkinManager's Huawei resource-cache workaround. */
object RomHelper {

    /** A Huawei/Honor ROM, which caches resources across night-mode switches. */
    fun hasHwResourceCache(): Boolean {
        // MANUFACTURER is lower-cased first, so "HUAWEI" and "Huawei" both match.
        val maker = Build.MANUFACTURER.lowercase()
        return maker.contains("huawei") || maker.contains("honor")
    }

    /** The ROM's cached resource list exists in the app's files. */
    fun hasHwResourceList(): Boolean {
        return File(BaseApplication.getAppContext().filesDir, "hw_cached_resid.list").exists()
    }

    fun romInfoText(): String {
        return "manufacturer=${Build.MANUFACTURER};brand=${Build.BRAND};display=${Build.DISPLAY};sdk=${Build.VERSION.SDK_INT}"
    }
}
