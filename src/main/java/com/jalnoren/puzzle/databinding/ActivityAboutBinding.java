/*
 * Inflates activity_about and keeps typed references to its views. No ids are checked, so a view
 * missing from the layout leaves its field null instead of failing.
 */
package com.jalnoren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.jalnoren.puzzle.R;

/** View binding of layout/activity_about.xml, written as the generator would. */
public final class ActivityAboutBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final com.jalnoren.views.TitleBar titleBar;
    public final android.widget.TextView tvAppName;
    public final android.widget.TextView tvVersion;

    private ActivityAboutBinding(View rootView) {
        // Throws ClassCastException if the layout root is not a LinearLayout.
        this.rootView = (android.widget.LinearLayout) rootView;
        this.titleBar = rootView.findViewById(R.id.title_bar);
        this.tvAppName = rootView.findViewById(R.id.tvAppName);
        this.tvVersion = rootView.findViewById(R.id.tvVersion);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAboutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the root's layout params fit it; attaching is done separately,
        // so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every call builds a new binding from whatever findViewById returns.
     */
    public static ActivityAboutBinding bind(View rootView) {
        return new ActivityAboutBinding(rootView);
    }
}
