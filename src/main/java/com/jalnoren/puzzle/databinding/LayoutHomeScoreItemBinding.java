/*
 * Wraps one score row, a LinearLayout root with four text views, which the popup binding reuses
 * once per level. inflate builds the tree and bind passes it straight to the constructor, which
 * casts the root and looks up the text views.
 */
package com.jalnoren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.jalnoren.puzzle.R;

/** View binding of layout/layout_home_score_item.xml, written as the generator would. */
public final class LayoutHomeScoreItemBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView tvBestTime;
    public final android.widget.TextView tvLevelName;
    public final android.widget.TextView tvSuccessCount;
    public final android.widget.TextView tvTotalCount;

    /**
     * The constructor calls findViewById on rootView, so a null root throws NullPointerException.
     * A root that is not a LinearLayout throws ClassCastException.
     */
    private LayoutHomeScoreItemBinding(View rootView) {
        this.rootView = (android.widget.LinearLayout) rootView;
        // No null check follows any lookup, so a field whose ID is absent under the root stays
        // null.
        this.tvBestTime = rootView.findViewById(R.id.tvBestTime);
        this.tvLevelName = rootView.findViewById(R.id.tvLevelName);
        this.tvSuccessCount = rootView.findViewById(R.id.tvSuccessCount);
        this.tvTotalCount = rootView.findViewById(R.id.tvTotalCount);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutHomeScoreItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutHomeScoreItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent gives the root its layout params. Attaching is done by hand, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_home_score_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutHomeScoreItemBinding bind(View rootView) {
        return new LayoutHomeScoreItemBinding(rootView);
    }
}
