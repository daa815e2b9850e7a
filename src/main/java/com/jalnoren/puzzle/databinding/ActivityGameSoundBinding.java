/*
 * Inflates activity_game_sound and keeps typed references to its two switch items and the title
 * bar. No ids are checked, so a missing view leaves its field null.
 */
package com.jalnoren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.jalnoren.puzzle.R;

/** View binding of layout/activity_game_sound.xml, written as the generator would. */
public final class ActivityGameSoundBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final com.jalnoren.views.commmon_menu.CommonMenuItemWithSwitchView itemBgMusic;
    public final com.jalnoren.views.commmon_menu.CommonMenuItemWithSwitchView itemEffect;
    public final com.jalnoren.views.TitleBar titleBar;

    private ActivityGameSoundBinding(View rootView) {
        // Throws ClassCastException if the layout root is not a LinearLayout.
        this.rootView = (android.widget.LinearLayout) rootView;
        this.itemBgMusic = rootView.findViewById(R.id.itemBgMusic);
        this.itemEffect = rootView.findViewById(R.id.itemEffect);
        this.titleBar = rootView.findViewById(R.id.title_bar);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityGameSoundBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityGameSoundBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params; attaching is done afterwards, so attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_game_sound, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityGameSoundBinding bind(View rootView) {
        // Every call builds a new binding from whatever findViewById returns.
        return new ActivityGameSoundBinding(rootView);
    }
}
