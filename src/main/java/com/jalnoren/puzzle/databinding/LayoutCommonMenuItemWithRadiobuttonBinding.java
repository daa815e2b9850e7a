/*
 * Gives typed access to the views of a menu row with a radio button: a container, a divider, the
 * button, an icon and a title. inflate creates the tree unattached and adds it to the parent only
 * on request. bind then verifies that all five IDs resolve under the root before constructing the
 * holder, so every public field is non-null for the binding's lifetime. getRoot hands back the
 * FrameLayout for placing in a hierarchy.
 */
package com.jalnoren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.jalnoren.puzzle.R;

/**
 * View binding of the layout R.layout.layout_common_menu_item_with_radiobutton (written by hand, as the view-binding generator would).
 */
public final class LayoutCommonMenuItemWithRadiobuttonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View container;

  @NonNull
  public final View dividerV;

  @NonNull
  public final RadioButton radioButtonV;

  @NonNull
  public final ImageView titleIconIv;

  @NonNull
  public final TextView titleTv;

  private LayoutCommonMenuItemWithRadiobuttonBinding(@NonNull FrameLayout rootView, @NonNull View container, @NonNull View dividerV, @NonNull RadioButton radioButtonV, @NonNull ImageView titleIconIv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.container = container;
    this.dividerV = dividerV;
    this.radioButtonV = radioButtonV;
    this.titleIconIv = titleIconIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonMenuItemWithRadiobuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonMenuItemWithRadiobuttonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false makes the inflater use the parent's layout
    // params for the root. addView below throws NullPointerException if attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.layout_common_menu_item_with_radiobutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonMenuItemWithRadiobuttonBinding bind(@NonNull View rootView) {
    View container = rootView.findViewById(R.id.container);
    View dividerV = rootView.findViewById(R.id.divider_v);
    RadioButton radioButtonV = rootView.findViewById(R.id.radio_button_v);
    ImageView titleIconIv = rootView.findViewById(R.id.title_icon_iv);
    TextView titleTv = rootView.findViewById(R.id.title_tv);
    // The views are tested in field order and the first null wins. With radio_button_v and
    // title_tv both missing, the exception message ends in "radio_button_v".
    String missing = container == null ? "container" : dividerV == null ? "divider_v" : radioButtonV == null ? "radio_button_v" : titleIconIv == null ? "title_icon_iv" : titleTv == null ? "title_tv" : null;
    if (missing != null) {
      throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
    // A root that is not a FrameLayout throws ClassCastException here instead of producing a
    // binding.
    return new LayoutCommonMenuItemWithRadiobuttonBinding((FrameLayout) rootView, container, dividerV, radioButtonV, titleIconIv, titleTv);
  }
}
