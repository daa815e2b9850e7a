/*
 * Wraps an inflated bottom-bar tab layout whose root is itself a TabRadioGroup, and exposes that
 * group and its two radio buttons. inflate builds the view tree, and bind passes it to the
 * constructor, which casts the root and looks up the buttons.
 */
package com.jalnoren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.jalnoren.puzzle.R;

/** View binding of layout/layout_bottom_bar_tab.xml, written as the generator would. */
public final class LayoutBottomBarTabBinding implements ViewBinding {
    private final com.jalnoren.views.tab_radio.TabRadioGroup rootView;
    public final android.widget.RadioButton rbHome;
    public final android.widget.RadioButton rbMine;
    public final com.jalnoren.views.tab_radio.TabRadioGroup rgTab;

    private LayoutBottomBarTabBinding(View rootView) {
        this.rootView = (com.jalnoren.views.tab_radio.TabRadioGroup) rootView;
        // findViewById returns null for an ID it cannot find. No check follows here, so rbHome or
        // rbMine can be null.
        this.rbHome = rootView.findViewById(R.id.rb_home);
        this.rbMine = rootView.findViewById(R.id.rb_mine);
        // rgTab and rootView refer to the same object because the root is the tab group. Both
        // casts throw ClassCastException if the root is some other view type.
        this.rgTab = (com.jalnoren.views.tab_radio.TabRadioGroup) rootView;
    }

    @Override
    public com.jalnoren.views.tab_radio.TabRadioGroup getRoot() {
        return rootView;
    }

    public static LayoutBottomBarTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutBottomBarTabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params to the root even though nothing is attached yet.
        // Attaching is done by hand below, so parent may be null only when attachToParent is
        // false.
        View root = inflater.inflate(R.layout.layout_bottom_bar_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutBottomBarTabBinding bind(View rootView) {
        return new LayoutBottomBarTabBinding(rootView);
    }
}
