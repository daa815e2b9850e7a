/*
 * Logs each uncaught exception, then passes it to the default handler that was in place when
 * install ran, so the earlier crash behaviour still happens.
 */
package com.jalnoren.common

import log.Logger

class CrashHandler : Thread.UncaughtExceptionHandler {
  private val tag = "CrashHandler"

  companion object {
    @JvmStatic val instance = CrashHandler()
  }

  private var previousHandler:Thread.UncaughtExceptionHandler? = null

  fun install() {
    previousHandler = Thread.getDefaultUncaughtExceptionHandler()
    Thread.setDefaultUncaughtExceptionHandler(this)
  }

  fun reportException(e: Throwable?) {
    if (e == null) {
        return
    }
    Logger.e(tag, "localCatchException", e)
  }

  override fun uncaughtException(thread: Thread, ex: Throwable) {
    reportException(ex)
    previousHandler?.uncaughtException(thread, ex)
  }
}
