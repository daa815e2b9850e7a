/*
 * Binds activity_splash, a FrameLayout root with an image view and two text views. inflate
 * inflates the layout detached, attaches it to a parent only when attachToParent is true, then
 * calls bind to build the binding. Its constructor looks up each child by ID without checking it,
 * so absent views leave null fields.
 */
package com.jalnoren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.jalnoren.puzzle.R;

/** View binding of layout/activity_splash.xml, written as the generator would. */
public final class ActivitySplashBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final android.widget.ImageView imageView1;
    public final android.widget.TextView textView1;
    public final android.widget.TextView textView2;

    private ActivitySplashBinding(View rootView) {
        this.rootView = (android.widget.FrameLayout) rootView;
        // A view missing from the layout is not detected here; the null shows up only when a
        // caller uses the field.
        this.imageView1 = rootView.findViewById(R.id.imageView1);
        this.textView1 = rootView.findViewById(R.id.textView1);
        this.textView2 = rootView.findViewById(R.id.textView2);
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySplashBinding bind(View rootView) {
        return new ActivitySplashBinding(rootView);
    }
}
