package com.jalnoren.common

/** 强制关闭所有页面事件 */
data class AppForceFinishEvent(val reason: String?) {
}
