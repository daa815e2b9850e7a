/*
 * Extension helpers that turn a JSON string into a value of the inferred type and turn any value
 * into JSON. Both log the input and return null when the adapter throws.
 */
package com.jalnoren.common

import log.Logger

inline fun <reified T> String.fromJson(): T? {
  try {
      return JsonTools.moshi.adapter<T>(object : TypeToken<T>() {}.getTypeArgument()).fromJson(this)
  } catch (e:Throwable) {
      Logger.e("JsonTools", "################\n $this \n#############")
      Logger.e("JsonTools", "fromJson failed:$e")
      return null
  }
}

fun Any.toJson(): String? {
    return try {
        // A null adapter result becomes an empty string, so a null from toJson means only failure.
        JsonTools.moshi.adapter<Any>(ObjectTypeToken().getTypeArgument()).toJson(this) ?: ""
    } catch (e: Throwable) {
        Logger.e("JsonTools", "################\n $this \n#############")
        Logger.e("JsonTools", "toJson failed:$e")
        null
    }
}
