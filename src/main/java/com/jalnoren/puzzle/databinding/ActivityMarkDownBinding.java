/*
 * Binds activity_mark_down, a LinearLayout holding a title bar and a TextView for content. inflate
 * inflates the layout without attaching it, adds it to the parent only when asked, and passes the
 * root to bind. bind's constructor fills both fields by ID lookup, and an absent ID leaves its
 * field null.
 */
package com.jalnoren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.jalnoren.puzzle.R;

/** View binding of layout/activity_mark_down.xml, written as the generator would. */
public final class ActivityMarkDownBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final com.jalnoren.views.TitleBar titleBar;
    public final android.widget.TextView tvContent;

    private ActivityMarkDownBinding(View rootView) {
        this.rootView = (android.widget.LinearLayout) rootView;
        this.titleBar = rootView.findViewById(R.id.title_bar);
        this.tvContent = rootView.findViewById(R.id.tvContent);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMarkDownBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMarkDownBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A null parent is allowed here, as the one-argument inflate passes; the root's layout
        // params are then not taken from any parent.
        View root = inflater.inflate(R.layout.activity_mark_down, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMarkDownBinding bind(View rootView) {
        return new ActivityMarkDownBinding(rootView);
    }
}
