/*
 * Binds activity_debug's fragment container and recycler view. Both are checked before the binding
 * is built, so its fields are never null.
 */
package com.jalnoren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.jalnoren.puzzle.R;

/**
 * View binding of the layout R.layout.activity_debug (written by hand, as the view-binding generator would).
 */
public final class ActivityDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityDebugBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fragmentContainer, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout params come from parent; attachToParent true then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // Both lookups run first; the check below then reports the first missing one, in field order.
    FrameLayout fragmentContainer = rootView.findViewById(R.id.fragment_container);
    RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
    // With both absent, fragment_container is reported; with only the recycler view absent,
    // recycler_view is reported. The names are plain literals, not resource names.
    String missing = fragmentContainer == null ? "fragment_container" : recyclerView == null ? "recycler_view" : null;
    if (missing != null) {
      throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
    // The cast throws ClassCastException if the layout root is not a LinearLayout.
    return new ActivityDebugBinding((LinearLayout) rootView, fragmentContainer, recyclerView);
  }
}
