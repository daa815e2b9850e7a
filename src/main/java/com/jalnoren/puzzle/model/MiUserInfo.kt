/*
 * Immutable value carrying a user's uid, nickname and session id; @Keep keeps it through code
 * shrinking.
 */
package com.jalnoren.puzzle.model

import androidx.annotation.Keep

@Keep
data class MiUserInfo(val uid: String, val nickname: String, val sessionId: String)
