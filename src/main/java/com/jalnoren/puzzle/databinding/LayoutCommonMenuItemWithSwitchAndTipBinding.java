/*
 * Gives typed access to a menu row with a switch and a tip line: background, divider, switch, tip
 * text, icon and title. The inflate overloads inflate the layout without attaching, attach it if
 * asked, and delegate to bind. bind looks every ID up under the root and throws
 * NullPointerException naming the first absent one, so a constructed binding never holds a null
 * view. The fields are final, and each binding object stays tied to the one view tree it was made
 * from.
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
 * View binding of the layout R.layout.layout_common_menu_item_with_switch_and_tip (written by hand, as the view-binding generator would).
 */
public final class LayoutCommonMenuItemWithSwitchAndTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View divider;

  @NonNull
  public final Switch switchV;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final ImageView titleIconIv;

  @NonNull
  public final TextView titleTv;

  private LayoutCommonMenuItemWithSwitchAndTipBinding(@NonNull FrameLayout rootView, @NonNull View background, @NonNull View divider, @NonNull Switch switchV, @NonNull TextView tipTv, @NonNull ImageView titleIconIv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.background = background;
    this.divider = divider;
    this.switchV = switchV;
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
  public static LayoutCommonMenuItemWithSwitchAndTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonMenuItemWithSwitchAndTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment is a separate addView call, which
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_common_menu_item_with_switch_and_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonMenuItemWithSwitchAndTipBinding bind(@NonNull View rootView) {
    // findViewById also checks the root itself, so an ID placed on the root view would be returned
    // for that field.
    View background = rootView.findViewById(R.id.background);
    View divider = rootView.findViewById(R.id.divider);
    Switch switchV = rootView.findViewById(R.id.switch_v);
    TextView tipTv = rootView.findViewById(R.id.tip_tv);
    ImageView titleIconIv = rootView.findViewById(R.id.title_icon_iv);
    TextView titleTv = rootView.findViewById(R.id.title_tv);
    // The chain checks background first and title_tv last and stops at the first null. If switch_v
    // and tip_tv are both absent, only switch_v is reported.
    String missing = background == null ? "background" : divider == null ? "divider" : switchV == null ? "switch_v" : tipTv == null ? "tip_tv" : titleIconIv == null ? "title_icon_iv" : titleTv == null ? "title_tv" : null;
    if (missing != null) {
      throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
    // The root is cast to FrameLayout, so a layout with another root type fails here with
    // ClassCastException.
    return new LayoutCommonMenuItemWithSwitchAndTipBinding((FrameLayout) rootView, background, divider, switchV, tipTv, titleIconIv, titleTv);
  }
}
