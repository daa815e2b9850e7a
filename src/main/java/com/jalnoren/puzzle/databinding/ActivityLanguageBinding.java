/*
 * Binds the activity_language layout: inflate creates the LinearLayout root, adds it to a parent
 * if asked, and hands it to bind. The constructor then looks up a radio group, four radio-button
 * menu items and a title bar by ID. Nothing is checked, so any field whose ID is absent from the
 * layout is left null instead of failing here.
 */
package com.jalnoren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.jalnoren.puzzle.R;

/** View binding of layout/activity_language.xml, written as the generator would. */
public final class ActivityLanguageBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final com.jalnoren.views.commmon_menu.CommonMenuWithRadioGroup languageGroup;
    public final com.jalnoren.views.commmon_menu.CommonMenuItemWithRadioButton rbEn;
    public final com.jalnoren.views.commmon_menu.CommonMenuItemWithRadioButton rbJa;
    public final com.jalnoren.views.commmon_menu.CommonMenuItemWithRadioButton rbZhCn;
    public final com.jalnoren.views.commmon_menu.CommonMenuItemWithRadioButton rbZhTw;
    public final com.jalnoren.views.TitleBar titleBar;

    private ActivityLanguageBinding(View rootView) {
        this.rootView = (android.widget.LinearLayout) rootView;
        // findViewById searches the whole subtree below the root, so these views may sit at any
        // depth; each result is assigned to its field's declared type with no check here.
        this.languageGroup = rootView.findViewById(R.id.languageGroup);
        this.rbEn = rootView.findViewById(R.id.rbEn);
        this.rbJa = rootView.findViewById(R.id.rbJa);
        this.rbZhCn = rootView.findViewById(R.id.rbZhCn);
        this.rbZhTw = rootView.findViewById(R.id.rbZhTw);
        this.titleBar = rootView.findViewById(R.id.title_bar);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityLanguageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLanguageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_language, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, since addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLanguageBinding bind(View rootView) {
        return new ActivityLanguageBinding(rootView);
    }
}
