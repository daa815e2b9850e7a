/*
 * Wraps the FrameLayout inflated from activity_home so callers get it with its real type. inflate
 * builds the view and hands it to bind, which only wraps it. No child views are looked up, so
 * getRoot returns the binding's single view.
 */
package com.jalnoren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.jalnoren.puzzle.R;

/** View binding of layout/activity_home.xml, written as the generator would. */
public final class ActivityHomeBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;

    private ActivityHomeBinding(View rootView) {
        this.rootView = (android.widget.FrameLayout) rootView;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater take the root's layout params from the
        // parent without attaching it; attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityHomeBinding bind(View rootView) {
        return new ActivityHomeBinding(rootView);
    }
}
