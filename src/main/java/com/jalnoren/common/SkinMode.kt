/*
 * Lists the three skin choices with their stored strings, and maps stored strings back to a mode.
 */
package com.jalnoren.common

enum class SkinMode(val value: String) {
    WHITE_MODE("White"),
    DARK_MODE("Dark"),
    FOLLOW_SYSTEM_MODE("System");
    companion object{
         /**
          * Any unmatched string, including an empty one, yields WHITE_MODE.
          */
         fun fromValue(value: String): SkinMode {
            return when (value) {
                SkinManager.WHITE_VALUE -> WHITE_MODE
                SkinManager.DARK_VALUE -> DARK_MODE
                SkinManager.SYSTEM_VALUE -> FOLLOW_SYSTEM_MODE
                else -> WHITE_MODE
            }
        }
    }


}
