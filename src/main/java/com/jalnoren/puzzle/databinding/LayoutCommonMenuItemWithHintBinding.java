/*
 * Gives typed access to the eight views of a menu row that shows a hint and an arrow. The inflate
 * overloads inflate the layout unattached, attach it if asked, and pass the root to bind. bind
 * resolves each ID within the root's subtree, throws if any view is absent, and only then builds
 * the immutable holder. A maintainer who adds a view to the layout must add it in three places
 * here: the lookup list, the missing-ID chain and the constructor.
 */
package com.jalnoren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.jalnoren.puzzle.R;

/**
 * View binding of the layout R.layout.layout_common_menu_item_with_hint (written by hand, as the view-binding generator would).
 */
public final class LayoutCommonMenuItemWithHintBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final View container;

  @NonNull
  public final View dividerV;

  @NonNull
  public final ImageView hintIconIv;

  @NonNull
  public final TextView hintTv;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final ImageView titleIconIv;

  @NonNull
  public final TextView titleTv;

  private LayoutCommonMenuItemWithHintBinding(@NonNull FrameLayout rootView, @NonNull ImageView arrowIv, @NonNull View container, @NonNull View dividerV, @NonNull ImageView hintIconIv, @NonNull TextView hintTv, @NonNull TextView tipTv, @NonNull ImageView titleIconIv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.arrowIv = arrowIv;
    this.container = container;
    this.dividerV = dividerV;
    this.hintIconIv = hintIconIv;
    this.hintTv = hintTv;
    this.tipTv = tipTv;
    this.titleIconIv = titleIconIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonMenuItemWithHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonMenuItemWithHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent's layout params size the
    // root. The manual addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_common_menu_item_with_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonMenuItemWithHintBinding bind(@NonNull View rootView) {
    // Each lookup searches the root and all its descendants and returns the first match. The IDs
    // therefore need to be unique within this layout for each field to get the intended view.
    ImageView arrowIv = rootView.findViewById(R.id.arrow_iv);
    View container = rootView.findViewById(R.id.container);
    View dividerV = rootView.findViewById(R.id.divider_v);
    ImageView hintIconIv = rootView.findViewById(R.id.hint_icon_iv);
    TextView hintTv = rootView.findViewById(R.id.hint_tv);
    TextView tipTv = rootView.findViewById(R.id.tip_tv);
    ImageView titleIconIv = rootView.findViewById(R.id.title_icon_iv);
    TextView titleTv = rootView.findViewById(R.id.title_tv);
    // The chain reports only the first absent view, in field order. If tip_tv and title_tv were
    // both missing, the exception would name tip_tv alone. A null never reaches the non-null
    // constructor.
    String missing = arrowIv == null ? "arrow_iv" : container == null ? "container" : dividerV == null ? "divider_v" : hintIconIv == null ? "hint_icon_iv" : hintTv == null ? "hint_tv" : tipTv == null ? "tip_tv" : titleIconIv == null ? "title_icon_iv" : titleTv == null ? "title_tv" : null;
    if (missing != null) {
      throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
    // The cast requires the layout's root to be a FrameLayout. Any other root type fails here with
    // ClassCastException.
    return new LayoutCommonMenuItemWithHintBinding((FrameLayout) rootView, arrowIv, container, dividerV, hintIconIv, hintTv, tipTv, titleIconIv, titleTv);
  }
}
