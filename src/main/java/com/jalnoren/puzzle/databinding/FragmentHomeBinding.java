/*
 * Binds fragment_home: a LinearLayout root with a top bar, score and settings text views, a sound
 * Switch and a RecyclerView. inflate inflates the layout detached, adds it to a parent only when
 * asked, and hands the root to bind. The constructor fills each field by ID without checks, so a
 * view the layout lacks leaves its field null.
 */
package com.jalnoren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.jalnoren.puzzle.R;

/** View binding of layout/fragment_home.xml, written as the generator would. */
public final class FragmentHomeBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView btnScore;
    public final android.widget.TextView btnSettings;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.Switch switchSound;
    public final android.widget.LinearLayout topBar;

    private FragmentHomeBinding(View rootView) {
        this.rootView = (android.widget.LinearLayout) rootView;
        // findViewById searches every depth below the root, so nesting in the layout does not
        // matter; a view of a different type than the field fails with ClassCastException at
        // assignment.
        this.btnScore = rootView.findViewById(R.id.btnScore);
        this.btnSettings = rootView.findViewById(R.id.btnSettings);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.switchSound = rootView.findViewById(R.id.switchSound);
        this.topBar = rootView.findViewById(R.id.topBar);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentHomeBinding bind(View rootView) {
        return new FragmentHomeBinding(rootView);
    }
}
