/*
 * Mirrors GameSoundManager's two flags onto two menu items and writes each toggle straight back.
 * The manager stays the only store of these settings, and the screen keeps no copy.
 */
package com.jalnoren.puzzle.module.settings

import com.jalnoren.base.BaseActivity
import com.jalnoren.base.IViewBindingable
import com.jalnoren.puzzle.common.GameSoundManager
import com.jalnoren.puzzle.databinding.ActivityGameSoundBinding

/**
 * The background music and sound effect switches, read from and written to GameSoundManager.
 */
class GameSoundActivity : BaseActivity(), IViewBindingable<ActivityGameSoundBinding> {

    override val viewBinding: ActivityGameSoundBinding by viewBinding()

    override fun initViews() {
        viewBinding.itemBgMusic.isChecked = GameSoundManager.isBgMusicOn
        viewBinding.itemEffect.isChecked = GameSoundManager.isEffectOn
        // Set after the initial states, so showing them stores nothing.
        viewBinding.itemBgMusic.switch.setOnCheckedChangeListener { _, isChecked ->
            GameSoundManager.setBgMusicOn(isChecked)
        }
        // Each switch writes only its own flag, so music and effects change independently.
        viewBinding.itemEffect.switch.setOnCheckedChangeListener { _, isChecked ->
            GameSoundManager.setEffectOn(isChecked)
        }
    }
}
