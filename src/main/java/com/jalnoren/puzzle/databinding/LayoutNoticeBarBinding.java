/*
 * Gives typed access to a notice bar, a LinearLayout with a title, a close control and a detail
 * control. The inflate overloads inflate the layout unattached, attach it on request, and pass it
 * to bind. bind resolves the three IDs, throws if any is missing and only then builds the holder,
 * so every public field is non-null. The close and detail controls are typed as plain View, so
 * callers can set listeners on them but need a cast for anything type-specific.
 */
package com.jalnoren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.jalnoren.puzzle.R;

/**
 * View binding of the layout R.layout.layout_notice_bar (written by hand, as the view-binding generator would).
 */
public final class LayoutNoticeBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View btnClose;

  @NonNull
  public final View btnDetail;

  @NonNull
  public final TextView tvTitle;

  private LayoutNoticeBarBinding(@NonNull LinearLayout rootView, @NonNull View btnClose, @NonNull View btnDetail, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDetail = btnDetail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoticeBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoticeBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attaching is left to addView below. That call throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.layout_notice_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoticeBarBinding bind(@NonNull View rootView) {
    View btnClose = rootView.findViewById(R.id.btn_close);
    View btnDetail = rootView.findViewById(R.id.btn_detail);
    TextView tvTitle = rootView.findViewById(R.id.tv_title);
    // Checks run in field order and stop at the first null. With btn_detail and tv_title both
    // absent, the message names btn_detail.
    String missing = btnClose == null ? "btn_close" : btnDetail == null ? "btn_detail" : tvTitle == null ? "tv_title" : null;
    if (missing != null) {
      throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new LayoutNoticeBarBinding((LinearLayout) rootView, btnClose, btnDetail, tvTitle);
  }
}
