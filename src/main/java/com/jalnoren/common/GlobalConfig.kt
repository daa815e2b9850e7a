/*
 * Holds process-wide settings: three log switches saved to AppPrefs, the build mode and channel
 * read lazily from manifest meta-data, the current language code, and storage paths. init must run
 * first with a Context. It loads the log switches and fills the lateinit directory paths, which
 * throw if read before that. The channel id prefers the stored value and falls back to the
 * manifest.
 */
package com.jalnoren.common

import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import com.jalnoren.base.BaseApplication
import com.jalnoren.utils.AppPrefs
import java.io.File
import language.LanguageManager
import language.Locales
import log.Logger

object GlobalConfig {
    const val TAG: String = "Global"
    const val BUILD_DEBUG = "debug"
    const val BUILD_RELEASE = "release"

    /**
     * Each setter writes through to AppPrefs, so a change survives restarts; init also writes the
     * stored value back when it loads it.
     */
    var isLogEnabled: Boolean = false
        set(value) {
            field = value
            AppPrefs.prefs.putBoolean("key_log_open", value)
        }
        get() = field
    var isNetworkLogEnabled: Boolean = false
        set(value) {
            field = value
            AppPrefs.prefs.putBoolean("key_log_network_open", value)
        }
        get() = field
    var isSensorLogEnabled: Boolean = false
        set(value) {
            field = value
            AppPrefs.prefs.putBoolean("key_log_sensor_open", value)
        }
        get() = field


    /**
     * Both are false when the build mode meta-data is missing, because getBuildMode then returns
     * null.
     */
    val isDebug: Boolean get() = BUILD_DEBUG == getBuildMode()
    val isRelease: Boolean get() = BUILD_RELEASE == getBuildMode()

    @Volatile
    private var buildMode: String? = null

    @Volatile
    private var channelId: String? = ""

    //apk渠道
    @Volatile
    var apkChannel: String? = ""
        private set
        get() {
            // A null or empty result is not cached, so the manifest is read again on the next
            // access.
            if (field.isNullOrEmpty()) {
                try {
                    field = BaseApplication.application.packageManager.getApplicationInfo(
                        BaseApplication.application.packageName, PackageManager.GET_META_DATA
                    ).metaData.getString("z_channel")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                Logger.d(TAG, "getApkChannel $field")
            }
            return field
        }

    val assetsBaseUrl: String = "file:///android_asset/"


    //语言码
    fun getLanguageCode(): String {
        val locale = LanguageManager.getLocale()
        // Any locale other than these four falls back to zhCn.
        if (locale == Locales.zhCn) {
            return "zhCn"
        }
        if (locale == Locales.zhTc) {
            return "zhTc"
        }
        if (locale == Locales.en) {
            return "en"
        }
        if (locale == Locales.ja) {
            return "ja"
        }
        return "zhCn"
    }

    //构建模式
    fun getBuildMode(): String? {
        // Same lazy lookup as apkChannel, using the z_build_mode meta-data key.
        if (buildMode.isNullOrEmpty()) {
            try {
                buildMode =
                    BaseApplication.application.packageManager.getApplicationInfo(
                        BaseApplication.application.packageName, PackageManager.GET_META_DATA
                    ).metaData.getString("z_build_mode")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Logger.d(TAG, "getBuildModel ${buildMode}")
        }
        return buildMode
    }

    fun getChannelId(): String? {
        // Resolution order is the cached field, then the key_channel_id preference, then
        // apkChannel. The apkChannel value is saved to preferences only when it is non-empty, so a
        // later start finds it there.
        if (channelId.isNullOrEmpty()) {
            channelId = AppPrefs.prefs.getString("key_channel_id")!!
            if (channelId.isNullOrEmpty()) {
                channelId = apkChannel
                if (channelId.isNullOrEmpty().not()) {
                    AppPrefs.prefs.putString("key_channel_id", channelId)
                }
            }
            Logger.d(TAG, "getChannel ${channelId}")
        }
        return channelId
    }


    lateinit var APP_DIR: String
    lateinit var CACHE_DIR: String
    lateinit var FILES_DIR: String
    lateinit var DOWNLOAD_DIR: String
    lateinit var DOWNLOAD_RELATIVE_PATH: String
    lateinit var PICTURE_DIR: String
    lateinit var PICTURE_RELATIVE_PATH: String
    lateinit var NATIVE_CAMERA_CACHE: String
    lateinit var WEBVIEW_CACHE: String
    lateinit var WEBVIEW_CAMERA_CACHE: String
    fun init(context: Context) {
        try {
            context.filesDir.absolutePath.apply {
                FILES_DIR = this
            }
            // Defaults to on unless the build mode is release; for example, a debug or unknown
            // build logs until the user turns it off.
            isLogEnabled = AppPrefs.prefs.getBooleanWithDefault("key_log_open", !isRelease)
            isNetworkLogEnabled = AppPrefs.prefs.getBooleanWithDefault("key_log_network_open", !isRelease)
            isSensorLogEnabled = AppPrefs.prefs.getBooleanWithDefault("key_log_sensor_open", !isRelease)
            // The trailing separator lets later paths be built by plain concatenation: a files dir
            // of /x/files becomes /x/files/, APP_DIR becomes /x/files/octoPuzzle/, and
            // WEBVIEW_CAMERA_CACHE becomes /x/files/octoPuzzle/webview_cache/camera/.
            if (!FILES_DIR.endsWith(File.separator)) {
                FILES_DIR += File.separator
            }

            context.cacheDir.absolutePath.apply {
                CACHE_DIR = this
            }
            if (!CACHE_DIR.endsWith(File.separator)) {
                CACHE_DIR += File.separator
            }
            APP_DIR = FILES_DIR + "octoPuzzle${File.separator}"
            // Absolute path under the shared Pictures directory. PICTURE_RELATIVE_PATH holds the
            // same folder relative to the Pictures name, with no trailing separator.
            PICTURE_DIR =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .toString() + "${File.separator}octoPuzzle${File.separator}"

            PICTURE_RELATIVE_PATH =
                Environment.DIRECTORY_PICTURES + "${File.separator}octoPuzzle"


            DOWNLOAD_DIR =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .toString() + "${File.separator}octoPuzzle${File.separator}"

            DOWNLOAD_RELATIVE_PATH =
                Environment.DIRECTORY_DOWNLOADS + "${File.separator}octoPuzzle"
            Logger.v(
                TAG,
                "APP_DIR:${APP_DIR}"
            )
            WEBVIEW_CACHE = APP_DIR + "webview_cache${File.separator}"
            WEBVIEW_CAMERA_CACHE = WEBVIEW_CACHE + "camera${File.separator}"
            NATIVE_CAMERA_CACHE = APP_DIR + "camera${File.separator}"
            // Only APP_DIR and the native camera folder are created here; the other values are
            // just path strings.
            File(APP_DIR).mkdirs()
            File(NATIVE_CAMERA_CACHE).mkdirs()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
