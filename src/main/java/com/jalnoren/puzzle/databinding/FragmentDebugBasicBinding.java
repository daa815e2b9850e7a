/*
 * Binds fragment_debug_basic, a LinearLayout holding four menu items with hint views for channel,
 * DNS parser, version and web debug. inflate passes the inflated root to bind, which looks up all
 * four and throws if any is absent. Otherwise it builds the binding through the private
 * constructor, so every field is non-null.
 */
package com.jalnoren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.jalnoren.puzzle.R;
import com.jalnoren.views.commmon_menu.CommonMenuItemWithHintView;

/**
 * View binding of the layout R.layout.fragment_debug_basic (written by hand, as the view-binding generator would).
 */
public final class FragmentDebugBasicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonMenuItemWithHintView itemChannel;

  @NonNull
  public final CommonMenuItemWithHintView itemDnsParser;

  @NonNull
  public final CommonMenuItemWithHintView itemVersion;

  @NonNull
  public final CommonMenuItemWithHintView itemWebDebug;

  private FragmentDebugBasicBinding(@NonNull LinearLayout rootView, @NonNull CommonMenuItemWithHintView itemChannel, @NonNull CommonMenuItemWithHintView itemDnsParser, @NonNull CommonMenuItemWithHintView itemVersion, @NonNull CommonMenuItemWithHintView itemWebDebug) {
    this.rootView = rootView;
    this.itemChannel = itemChannel;
    this.itemDnsParser = itemDnsParser;
    this.itemVersion = itemVersion;
    this.itemWebDebug = itemWebDebug;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugBasicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugBasicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params; attaching is done separately and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_debug_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebugBasicBinding bind(@NonNull View rootView) {
    CommonMenuItemWithHintView itemChannel = rootView.findViewById(R.id.item_channel);
    CommonMenuItemWithHintView itemDnsParser = rootView.findViewById(R.id.item_dns_parser);
    CommonMenuItemWithHintView itemVersion = rootView.findViewById(R.id.item_version);
    CommonMenuItemWithHintView itemWebDebug = rootView.findViewById(R.id.item_web_debug);
    // The chained conditions name the first missing view in the order item_channel,
    // item_dns_parser, item_version, item_web_debug; with only item_version and item_web_debug
    // absent, missing is item_version, and with all present it is null.
    String missing = itemChannel == null ? "item_channel" : itemDnsParser == null ? "item_dns_parser" : itemVersion == null ? "item_version" : itemWebDebug == null ? "item_web_debug" : null;
    if (missing != null) {
      // The plain ID name is appended, not the package-qualified resource name.
      throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
    return new FragmentDebugBasicBinding((LinearLayout) rootView, itemChannel, itemDnsParser, itemVersion, itemWebDebug);
  }
}
