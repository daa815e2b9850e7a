/*
 * Builds the activity's view binding by calling ActivityPuzzleBinding's static
 * inflate(LayoutInflater) through reflection. The receiver is null because the method is static.
 */
package com.jalnoren.puzzle.module.game

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.jalnoren.puzzle.databinding.ActivityPuzzleBinding

class ViewBindingInflater(
    private val activity: AppCompatActivity
) : () -> ViewBinding {
    override fun invoke() = ActivityPuzzleBinding::class.java
        .getDeclaredMethod("inflate", LayoutInflater::class.java)
        .invoke(null, activity.layoutInflater) as ActivityPuzzleBinding
}
