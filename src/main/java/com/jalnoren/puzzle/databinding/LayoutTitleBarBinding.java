/*
 * Gives typed access to a title bar: a RelativeLayout root with five text views, two on the left,
 * a title and two on the right. inflate inflates R.layout.X without attaching it, optionally adds
 * it to the parent, and calls bind. bind looks each view up by its resource ID and throws
 * NullPointerException naming the first one missing, so a returned binding always has all five
 * fields set. The error message uses the same ID names as the resource lookups.
 */
package com.jalnoren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.jalnoren.puzzle.R;

/**
 * View binding of the layout R.layout.X (written by hand, as the view-binding generator would).
 */
public final class LayoutTitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvLeft1;

  @NonNull
  public final TextView tvLeft2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvRight2;

  @NonNull
  public final TextView tvRight1;

  private LayoutTitleBarBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvLeft1, @NonNull TextView tvLeft2, @NonNull TextView tvTitle, @NonNull TextView tvRight2, @NonNull TextView tvRight1) {
    this.rootView = rootView;
    this.tvLeft1 = tvLeft1;
    this.tvLeft2 = tvLeft2;
    this.tvTitle = tvTitle;
    this.tvRight2 = tvRight2;
    this.tvRight1 = tvRight1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the root take the parent's layout
    // params. attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.X, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleBarBinding bind(@NonNull View rootView) {
    // Each field is filled from the ID on its line, and the order of the missing-ID check below
    // follows these lookups.
    TextView tvLeft1 = rootView.findViewById(R.id.G1);
    TextView tvLeft2 = rootView.findViewById(R.id.H1);
    TextView tvTitle = rootView.findViewById(R.id.Q1);
    TextView tvRight2 = rootView.findViewById(R.id.L1);
    TextView tvRight1 = rootView.findViewById(R.id.K1);
    // Only the first null in lookup order is reported. If Q1 and K1 were both missing, the message
    // would be "Missing required view with ID: Q1".
    String missing = tvLeft1 == null ? "G1" : tvLeft2 == null ? "H1" : tvTitle == null ? "Q1" : tvRight2 == null ? "L1" : tvRight1 == null ? "K1" : null;
    if (missing != null) {
      throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
    // The root must be a RelativeLayout, or the cast throws ClassCastException.
    return new LayoutTitleBarBinding((RelativeLayout) rootView, tvLeft1, tvLeft2, tvTitle, tvRight2, tvRight1);
  }
}
