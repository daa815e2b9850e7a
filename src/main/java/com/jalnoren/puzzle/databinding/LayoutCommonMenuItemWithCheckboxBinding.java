/*
 * Holds typed references to the views of a menu row that carries a checkbox. Both inflate
 * overloads inflate the layout without attaching it. The root is then added to the parent if
 * asked, and handed to bind. bind looks up every child under the root and refuses to build the
 * object if any one is absent, so a binding that exists always has all four fields set. Callers
 * add getRoot() to their hierarchy and then read or change the public fields.
 */
package com.jalnoren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.jalnoren.puzzle.R;

/**
 * View binding of the layout R.layout.layout_common_menu_item_with_checkbox (written by hand, as the view-binding generator would).
 */
public final class LayoutCommonMenuItemWithCheckboxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox checkboxV;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView titleIconIv;

  @NonNull
  public final TextView titleTv;

  private LayoutCommonMenuItemWithCheckboxBinding(@NonNull FrameLayout rootView, @NonNull CheckBox checkboxV, @NonNull View divider, @NonNull ImageView titleIconIv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.checkboxV = checkboxV;
    this.divider = divider;
    this.titleIconIv = titleIconIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonMenuItemWithCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonMenuItemWithCheckboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attachToRoot false still applies the parent's layout params to the
    // root. Attaching happens on the next lines, which throws NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.layout_common_menu_item_with_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonMenuItemWithCheckboxBinding bind(@NonNull View rootView) {
    CheckBox checkboxV = rootView.findViewById(R.id.checkbox_v);
    View divider = rootView.findViewById(R.id.divider);
    ImageView titleIconIv = rootView.findViewById(R.id.title_icon_iv);
    TextView titleTv = rootView.findViewById(R.id.title_tv);
    // The conditional chain tests the views in field order and stops at the first null. If divider
    // and title_tv are both missing, the message reads "Missing required view with ID: divider"
    // and title_tv goes unreported.
    String missing = checkboxV == null ? "checkbox_v" : divider == null ? "divider" : titleIconIv == null ? "title_icon_iv" : titleTv == null ? "title_tv" : null;
    if (missing != null) {
      throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
    // The root must be a FrameLayout, or this cast throws ClassCastException after all the lookups
    // have already succeeded.
    return new LayoutCommonMenuItemWithCheckboxBinding((FrameLayout) rootView, checkboxV, divider, titleIconIv, titleTv);
  }
}
