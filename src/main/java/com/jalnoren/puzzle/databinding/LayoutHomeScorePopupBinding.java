/*
 * Wraps the score popup, a LinearLayout holding one score row per level, and binds each row with
 * its own LayoutHomeScoreItemBinding. inflate builds the whole tree, and the constructor finds
 * each level's view and binds it in turn.
 */
package com.jalnoren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.jalnoren.puzzle.R;

/** View binding of layout/layout_home_score_popup.xml, written as the generator would. */
public final class LayoutHomeScorePopupBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final LayoutHomeScoreItemBinding level1;
    public final LayoutHomeScoreItemBinding level3;
    public final LayoutHomeScoreItemBinding level4;
    public final LayoutHomeScoreItemBinding level5;

    private LayoutHomeScorePopupBinding(View rootView) {
        this.rootView = (android.widget.LinearLayout) rootView;
        // Each level ID must resolve to a LinearLayout. If an ID is missing, the null reaches the
        // item constructor, whose findViewById call on it throws NullPointerException. Every row's
        // text views are searched only within that row's subtree, so identical IDs in the four
        // rows stay distinct.
        this.level1 = LayoutHomeScoreItemBinding.bind(rootView.findViewById(R.id.level1));
        this.level3 = LayoutHomeScoreItemBinding.bind(rootView.findViewById(R.id.level3));
        this.level4 = LayoutHomeScoreItemBinding.bind(rootView.findViewById(R.id.level4));
        this.level5 = LayoutHomeScoreItemBinding.bind(rootView.findViewById(R.id.level5));
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutHomeScorePopupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutHomeScorePopupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root that parent's layout
        // params. The manual addView below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_home_score_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutHomeScorePopupBinding bind(View rootView) {
        return new LayoutHomeScorePopupBinding(rootView);
    }
}
