/*
 * Checks persistence under Robolectric. Values set through SharedPrefsHelper are read back by a
 * fresh SharedPrefsStore once pending writes are flushed and the prefs cache is cleared.
 * SingleManager.release destroys a Destroyable singleton, after which getOrCreate with isSingleton
 * false returns null.
 */
package com.jalnoren.common

import com.jalnoren.base.Destroyable
import com.jalnoren.puzzle.model.MiUserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Records kept through SharedPrefsStore come back after the process restarts. */
@RunWith(RobolectricTestRunner::class)
class StoreRestartTest {

    /** Writes pending prefs to disk and drops the in-memory copies, as a new process would. */
    private fun restartProcess() {
        // waitToFinish blocks until queued writes such as apply() reach the files; only then is
        // the static cache cleared, so the next lookup rereads them from disk.
        Class.forName("android.app.QueuedWork").getMethod("waitToFinish").invoke(null)
        val cache = Class.forName("android.app.ContextImpl").getDeclaredField("sSharedPrefsCache")
        cache.isAccessible = true
        cache.set(null, null)
    }

    @Test
    fun prefsRecordsSurviveRestart() {
        SharedPrefsHelper.isUserAgreementAgreed = true
        SharedPrefsHelper.miUserInfo = MiUserInfo("42", "nick", "s1")
        restartProcess()
        val store = SharedPrefsStore("sp_app_common")
        assertTrue(store.getBooleanWithDefault(SharedPrefsHelper.KEY_USER_AGREEMENT_AGREED, false))
        val json = store.getString(SharedPrefsHelper.KEY_MI_USER_INFO)!!
        // The stored string is JSON that decodes back to an equal user info.
        assertEquals(MiUserInfo("42", "nick", "s1"), json.fromJson<MiUserInfo>())

        // Clearing the user info removes the key.
        SharedPrefsHelper.miUserInfo = null
        restartProcess()
        assertFalse(SharedPrefsStore("sp_app_common").hasKey(SharedPrefsHelper.KEY_MI_USER_INFO))
        assertNull(SharedPrefsHelper.miUserInfo)
    }

    class Sound : Destroyable {
        var destroyed = false
        override fun destroy() { destroyed = true }
    }

    @Test
    fun releaseDestroysDestroyableSingletons() {
        val sound = SingleManager.getOrCreate(Sound::class.java)!!
        // The check is identity, not equality: a second lookup returns the very same instance.
        assertTrue(sound === SingleManager.getOrCreate(Sound::class.java))
        SingleManager.release()
        assertTrue(sound.destroyed)
        // Release has already run, so this lookup yields no instance.
        assertNull(SingleManager.getOrCreate(Sound::class.java, isSingleton = false))
    }
}
