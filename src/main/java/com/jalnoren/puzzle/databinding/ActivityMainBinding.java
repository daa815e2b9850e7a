/*
 * Binds activity_main, whose LinearLayout root holds a FrameLayout container and an included
 * bottom-bar tab. The tab is bound by handing the found view to LayoutBottomBarTabBinding.bind,
 * which gives it its own binding object. inflate produces the root and passes it to bind, which
 * builds the binding through the constructor.
 */
package com.jalnoren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.jalnoren.puzzle.R;

/** View binding of layout/activity_main.xml, written as the generator would. */
public final class ActivityMainBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final LayoutBottomBarTabBinding bottomBarTab;
    public final android.widget.FrameLayout flContainer;

    private ActivityMainBinding(View rootView) {
        this.rootView = (android.widget.LinearLayout) rootView;
        // The included layout's root is found by the include's ID and wrapped in its own binding,
        // so its children are reached through bottomBarTab rather than through this class.
        this.bottomBarTab = LayoutBottomBarTabBinding.bind(rootView.findViewById(R.id.bottomBarTab));
        this.flContainer = rootView.findViewById(R.id.fl_container);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        return new ActivityMainBinding(rootView);
    }
}
