/*
 * Gives typed access to a menu row with a switch and a subtitle: content area, divider, switch,
 * icon, title and subtitle. inflate produces the view tree unattached and attaches it to the
 * parent only when asked. Both paths end in bind, which resolves all six IDs and throws before
 * construction if any is missing. Every binding therefore has all its fields set. Because the
 * fields are final, rebinding a different tree means calling bind again to get a new object.
 */
package com.jalnoren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.jalnoren.puzzle.R;

/**
 * View binding of the layout R.layout.layout_common_menu_item_with_switch (written by hand, as the view-binding generator would).
 */
public final class LayoutCommonMenuItemWithSwitchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final View dividerV;

  @NonNull
  public final Switch switchV;

  @NonNull
  public final ImageView titleIconIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvSubTitle;

  private LayoutCommonMenuItemWithSwitchBinding(@NonNull FrameLayout rootView, @NonNull View contentLayout, @NonNull View dividerV, @NonNull Switch switchV, @NonNull ImageView titleIconIv, @NonNull TextView titleTv, @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.dividerV = dividerV;
    this.switchV = switchV;
    this.titleIconIv = titleIconIv;
    this.titleTv = titleTv;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonMenuItemWithSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonMenuItemWithSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Using the parent with attachToRoot false gives the root layout params taken from that
    // parent. Attaching is then done manually, so attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_common_menu_item_with_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonMenuItemWithSwitchBinding bind(@NonNull View rootView) {
    // The lookups run under the given root, which can be any view whose subtree carries these IDs,
    // not only one made by inflate.
    View contentLayout = rootView.findViewById(R.id.content_layout);
    View dividerV = rootView.findViewById(R.id.divider_v);
    Switch switchV = rootView.findViewById(R.id.switch_v);
    ImageView titleIconIv = rootView.findViewById(R.id.title_icon_iv);
    TextView titleTv = rootView.findViewById(R.id.title_tv);
    TextView tvSubTitle = rootView.findViewById(R.id.tv_sub_title);
    // The first null in field order decides the message. Missing switch_v and tv_sub_title
    // together yields "Missing required view with ID: switch_v".
    String missing = contentLayout == null ? "content_layout" : dividerV == null ? "divider_v" : switchV == null ? "switch_v" : titleIconIv == null ? "title_icon_iv" : titleTv == null ? "title_tv" : tvSubTitle == null ? "tv_sub_title" : null;
    if (missing != null) {
      throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
    // This cast requires a FrameLayout root. Otherwise ClassCastException is thrown after all IDs
    // have been found.
    return new LayoutCommonMenuItemWithSwitchBinding((FrameLayout) rootView, contentLayout, dividerV, switchV, titleIconIv, titleTv, tvSubTitle);
  }
}
