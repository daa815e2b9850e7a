package com.jalnoren.puzzle.common

import android.media.MediaPlayer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer

/** Background music and effects play as their switches say (home's resume and click calls). */
@RunWith(RobolectricTestRunner::class)
class GameSoundTest {

    @Before
    fun playableSounds() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }

    private fun player(name: String): MediaPlayer? = GameSoundManager::class.java.getDeclaredField(name)
        .apply { isAccessible = true }.get(GameSoundManager.getInstance()) as MediaPlayer?

    @Test
    fun musicLoopsWhileOnAndEffectsFollowTheirSwitch() {
        GameSoundManager.resume()
        val music = player("bgMusicPlayer")!!
        assertTrue(music.isPlaying && music.isLooping)

        GameSoundManager.setSoundEnabled(false)
        assertNull(player("bgMusicPlayer"))
        GameSoundManager.resume()
        GameSoundManager.playClickSound()
        assertNull(player("bgMusicPlayer"))
        assertNull(player("effectPlayer"))

        GameSoundManager.setSoundEnabled(true)
        assertTrue(player("bgMusicPlayer")!!.isPlaying)
        GameSoundManager.playClickSound()
        assertTrue(player("effectPlayer")!!.isPlaying)
        assertFalse(player("effectPlayer")!!.isLooping)
    }
}
