/*
 * Binds activity_settings, whose root is a FrameLayout: inflate creates it, adds it to a parent
 * only on request, and bind wraps it. No child view is looked up. The constructor casts the root
 * once for each field, so flContainer and getRoot return the same view.
 */
package com.jalnoren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.jalnoren.puzzle.R;

/** View binding of layout/activity_settings.xml, written as the generator would. */
public final class ActivitySettingsBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final android.widget.FrameLayout flContainer;

    private ActivitySettingsBinding(View rootView) {
        this.rootView = (android.widget.FrameLayout) rootView;
        // No findViewById happens here, so anything added to flContainer becomes a direct child of
        // the inflated root.
        this.flContainer = (android.widget.FrameLayout) rootView;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static ActivitySettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySettingsBinding bind(View rootView) {
        return new ActivitySettingsBinding(rootView);
    }
}
