/*
 * Keeps the process-wide Application in sInstance, set as early as attachBaseContext. onCreate
 * then sets up config, language, crash handling and foreground tracking. The companion's many
 * getters are aliases for that one instance.
 */
package com.jalnoren.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import com.jalnoren.common.AppLifecycle
import com.jalnoren.common.CrashHandler
import com.jalnoren.common.GlobalConfig
import language.LanguageManager
import log.Logger

/**
 * The one Application instance; every static form below returns it.
 */
open class BaseApplication : Application() {

    private var appLifecycle: AppLifecycle? = null

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Set here already so code that runs before onCreate, such as content providers, can reach
        // the instance.
        sInstance = this
    }

    override fun onCreate() {
        super.onCreate()
        sInstance = this
        GlobalConfig.init(this)
        LanguageManager.apply(this)
        CrashHandler.instance.install()
        // appLifecycle is null until this line, so getCurrentActivity() returns null before
        // onCreate has run.
        appLifecycle = AppLifecycle(this) { returning, foreground ->
            Logger.i(TAG, "app foreground=$foreground returning=$returning")
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Language is applied again on every configuration change, not only at start-up.
        LanguageManager.apply(this)
    }

    companion object {
        private const val TAG = "BaseApplication"

        /**
         * Read before attachBaseContext, lateinit throws UninitializedPropertyAccessException.
         */
        private lateinit var sInstance: BaseApplication

        /**
         * Renamed JVM getters keep these properties from clashing with getInstance() and
         * getApplication() below.
         */
        @get:JvmName("instanceProperty")
        val instance: BaseApplication get() = sInstance

        @get:JvmName("applicationProperty")
        val application: BaseApplication get() = sInstance

        @JvmStatic
        fun getInstance(): BaseApplication = sInstance

        @JvmStatic
        fun getApplication(): BaseApplication = sInstance

        @JvmStatic
        fun getAppContext(): Context = sInstance

        @JvmStatic
        fun get(): Context = sInstance

        @JvmStatic
        fun getContext(): Context = sInstance

        /** The activity last created, started or resumed that is not yet destroyed. */
        @JvmStatic
        fun getCurrentActivity(): Activity? = sInstance.appLifecycle?.currentActivity
    }
}
