/*
 * Binds fragment_mine, a LinearLayout root whose child views are exposed through single-letter
 * fields: eight menu items with hint views, a LinearLayout and a title bar. inflate creates the
 * root, attaches it if asked, and passes it to bind, which runs the constructor. Each field is
 * filled by an unchecked ID lookup, so any ID absent from the layout leaves that field null.
 */
package com.jalnoren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.jalnoren.puzzle.R;

/** View binding of layout/fragment_mine.xml, written as the generator would. */
public final class FragmentMineBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final com.jalnoren.views.commmon_menu.CommonMenuItemWithHintView b;
    public final android.widget.LinearLayout c;
    public final com.jalnoren.views.commmon_menu.CommonMenuItemWithHintView d;
    public final com.jalnoren.views.commmon_menu.CommonMenuItemWithHintView e;
    public final com.jalnoren.views.commmon_menu.CommonMenuItemWithHintView f;
    public final com.jalnoren.views.commmon_menu.CommonMenuItemWithHintView g;
    public final com.jalnoren.views.commmon_menu.CommonMenuItemWithHintView h;
    public final com.jalnoren.views.commmon_menu.CommonMenuItemWithHintView i;
    public final com.jalnoren.views.TitleBar j;
    public final com.jalnoren.views.commmon_menu.CommonMenuItemWithHintView k;

    private FragmentMineBinding(View rootView) {
        this.rootView = (android.widget.LinearLayout) rootView;
        // Each field takes the view with the ID of the same letter; the order of these lookups has
        // no effect, since none depends on another.
        this.b = rootView.findViewById(R.id.b);
        this.c = rootView.findViewById(R.id.c);
        this.d = rootView.findViewById(R.id.d);
        this.e = rootView.findViewById(R.id.e);
        this.f = rootView.findViewById(R.id.f);
        this.g = rootView.findViewById(R.id.g);
        this.h = rootView.findViewById(R.id.h);
        this.i = rootView.findViewById(R.id.i);
        this.j = rootView.findViewById(R.id.j);
        this.k = rootView.findViewById(R.id.k);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentMineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent may be null when attachToParent is false; when it is true, parent receives the
        // root through addView and must not be null.
        View root = inflater.inflate(R.layout.fragment_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMineBinding bind(View rootView) {
        return new FragmentMineBinding(rootView);
    }
}
