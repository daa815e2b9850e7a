/*
 * Holds two intent helpers: a Context extension that starts an activity, adding
 * FLAG_ACTIVITY_NEW_TASK when hasNoActivity returns true, and dumpIntent, which renders an
 * intent's fields and extras as multi-line text.
 */
package com.jalnoren.utils

import android.content.Context
import android.content.Intent

fun Context.startActivitySafely(intent: Intent) {
	if(this.hasNoActivity()) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
	}
	startActivity(intent)
}

/**
 * Null gives an empty string; otherwise each field goes on its own line, followed by one "* extra:
 * key=value" line per extra in keySet order.
 */
fun dumpIntent(intent: Intent?): String {
	if (intent == null) return ""
	val builder = StringBuilder()
	builder.append("--- Intent ---")
	builder.appendLine()
	builder.append("type: ${intent.type}")
	builder.appendLine()
	builder.append("package: ${intent.`package`}")
	builder.appendLine()
	builder.append("scheme: ${intent.scheme}")
	builder.appendLine()
	builder.append("component: ${intent.component}")
	builder.appendLine()
	builder.append("flags: ${intent.flags}")
	builder.appendLine()
	builder.append("categories: ${intent.categories}")
	builder.appendLine()
	builder.append("selector: ${intent.selector}")
	builder.appendLine()
	builder.append("action: ${intent.action}")
	builder.appendLine()
	builder.append("dataString: ${intent.dataString}")
	builder.appendLine()
	intent.extras?.keySet()?.forEach { key ->
		builder.append("* extra: $key=${intent.extras!!.get(key)}")
		builder.appendLine()
	}
	return builder.toString()
}
