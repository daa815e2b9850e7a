/*
 * Plays the game's audio through two kinds of players. A looping background player and a reusable
 * effect player belong to one instance, while swap and success sounds get a fresh player on each
 * call. The companion object is the entry point: it reads the music and effect switches from
 * AppPrefs, both defaulting to on, and forwards to the single instance from SingleManager.
 * Instance players are created on first play and set back to null on release, so a later play
 * builds a new one.
 */
package com.jalnoren.puzzle.common

import android.media.MediaPlayer

import com.jalnoren.base.BaseApplication
import com.jalnoren.base.Destroyable
import com.jalnoren.common.SharedPrefsStore
import com.jalnoren.common.SingleManager
import com.jalnoren.puzzle.R
import com.jalnoren.utils.AppPrefs

class GameSoundManager : Destroyable {
    /**
     * Looping background player; null until the first playBgMusic and again after releaseBgMusic.
     */
    private var bgMusicPlayer: MediaPlayer? = null
    /**
     * Reused across playEffect calls instead of one player per sound; null until first use and
     * after releaseEffect.
     */
    private var effectPlayer: MediaPlayer? = null
    override fun destroy() {
        releaseBgMusic()
        releaseEffect()
    }

    fun pauseBgMusic() {
        // Pauses without releasing, so a later playBgMusic resumes from the paused position rather
        // than restarting the track.
        if (bgMusicPlayer?.isPlaying == true) {
            bgMusicPlayer?.pause()
        }
    }

    fun playBgMusic() {
        // MediaPlayer.create returns null when the resource can't be prepared; the safe calls
        // below then do nothing, and the next call tries again.
        if (bgMusicPlayer == null) {
            bgMusicPlayer = MediaPlayer.create(BaseApplication.getAppContext(), R.raw.c)
            bgMusicPlayer?.isLooping = true
        }
        // Keeps a repeated call, for example from resume, from calling start on a track that is
        // already playing.
        if (bgMusicPlayer?.isPlaying == true) {
            return
        }
        bgMusicPlayer?.start()
    }

    fun playEffect() {
        // The listener is attached once, at creation, so it stays with this player until release.
        if (effectPlayer == null) {
            effectPlayer = MediaPlayer.create(BaseApplication.getAppContext(), R.raw.d)
            effectPlayer?.setOnCompletionListener { resetEffectPosition(it) }
        }
        // A request made while the effect is still playing is dropped rather than restarting it,
        // so rapid clicks don't overlap.
        if (effectPlayer?.isPlaying == true) {
            return
        }
        effectPlayer?.start()
    }

    private fun resetEffectPosition(player: MediaPlayer?) {
        // Rewinds the field, not the argument, so the next start plays from the beginning; both
        // are the same player when this runs as its completion listener.
        effectPlayer?.seekTo(0)
    }

    fun releaseEffect() {
        // Clearing the field after release makes the next playEffect create a new player instead
        // of using the released one.
        effectPlayer?.apply {
            stop()
            release()
            effectPlayer = null
        }
    }

    fun releaseBgMusic() {
        bgMusicPlayer?.apply {
            stop()
            release()
            bgMusicPlayer = null
        }
    }

    companion object {
        const val TAG = "GameSound"
        /**
         * Throws if SingleManager returns null.
         */
        fun getInstance(): GameSoundManager {
            return SingleManager.getOrCreate(
                GameSoundManager::class.java,
                isSingleton = true
            )!!
        }

        const val BG_MUSIC_KEY = "key_bg_music_switch"
        const val SOUND_EFFECT_KEY = "key_sound_effect_switch"
        val prefs: SharedPrefsStore
            get() = AppPrefs.prefs
        val isBgMusicOn: Boolean
            get() {
                return prefs.getBooleanWithDefault(BG_MUSIC_KEY, true)
            }

        fun setBgMusicOn(on: Boolean) {
            // The switch is stored first because updateBgMusic reads it back; off releases the
            // player rather than only pausing it.
            prefs.putBoolean(BG_MUSIC_KEY, on)
            if (on) {
                updateBgMusic()
            } else {
                releaseBgMusic()
            }
        }

        val isEffectOn: Boolean
            get() {
                return prefs.getBooleanWithDefault(SOUND_EFFECT_KEY, true)
            }

        fun setEffectOn(on: Boolean) {
            // Only stores the switch; the effect, swap and success calls read it each time they
            // run.
            prefs.putBoolean(SOUND_EFFECT_KEY, on)
        }

        fun pauseBgMusic() {
            getInstance().pauseBgMusic()
        }

        fun updateBgMusic() {
            if (isBgMusicOn) {
                getInstance().playBgMusic()
            } else {
                getInstance().releaseBgMusic()
            }
        }

        fun playSwapSound() {
            // Each call creates its own player, so swap sounds can overlap; the completion
            // listener releases that player when it finishes.
            if (!isEffectOn) return
            val mediaPlayer = MediaPlayer.create(BaseApplication.getAppContext(), R.raw.a)
            mediaPlayer.start()
            mediaPlayer.setOnCompletionListener {
                releaseAfterSwapSound(
                    mediaPlayer,
                    it
                )
            }
        }

        private fun releaseAfterSwapSound(mediaPlayer: MediaPlayer, player: MediaPlayer?) {
            // Releases the player captured when the sound started; the listener's own argument is
            // unused.
            mediaPlayer.release()
        }

        fun playSuccessSound() {
            if (!isEffectOn) return
            val mediaPlayer = MediaPlayer.create(BaseApplication.getAppContext(), R.raw.b)
            mediaPlayer.start()
            mediaPlayer.setOnCompletionListener {
                releaseAfterSuccessSound(
                    mediaPlayer,
                    it
                )
            }
        }

        private fun releaseAfterSuccessSound(mediaPlayer: MediaPlayer, player: MediaPlayer?) {
            mediaPlayer.release()
        }

        fun playEffect() {
            // The switch is checked here and not in the instance method, so calling
            // getInstance().playEffect() directly ignores it.
            if (!isEffectOn) return
            getInstance().playEffect()
        }

        fun releaseBgMusic() {
            getInstance().releaseBgMusic()
        }

        /** The home page's sound switch: on while music or effects are on. */
        fun isSoundEnabled(): Boolean = isBgMusicOn || isEffectOn

        /** Turns the game's sound, music and effects together, on or off; a switch that only shows the stored state changes nothing. */
        fun setSoundEnabled(on: Boolean) {
            // With music on and effects off, isSoundEnabled is true, so setSoundEnabled(true)
            // returns here and effects stay off; setSoundEnabled(false) turns both off.
            if (on == isSoundEnabled()) return
            setBgMusicOn(on)
            setEffectOn(on)
        }

        /** Back on screen: the music plays again when it is on. */
        fun resume() {
            updateBgMusic()
        }

        fun playClickSound() {
            playEffect()
        }
    }


}
