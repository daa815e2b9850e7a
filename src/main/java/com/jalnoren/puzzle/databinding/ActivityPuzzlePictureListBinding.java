// Written by hand as the view-binding generator would write it for R.layout.activity_puzzle_picture_list.
package com.jalnoren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.jalnoren.puzzle.R;

/**
 * Holds the activity_puzzle_picture_list views: a LinearLayout root with back and title text views
 * and a RecyclerView. The constructor is private and only bind calls it, after checking that each
 * view exists, so all three fields are non-null for any instance.
 */
public final class ActivityPuzzlePictureListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityPuzzlePictureListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBack, @NonNull TextView tvTitle, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.tvBack = tvBack;
    this.tvTitle = tvTitle;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPuzzlePictureListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPuzzlePictureListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, so the parent, if any, only shapes the root's layout params; the
    // root is added by hand below when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_puzzle_picture_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPuzzlePictureListBinding bind(@NonNull View rootView) {
    // Checks run in the order tvBack, tvTitle, recyclerView, and the first absent view throws a
    // NullPointerException with its full resource name, so the later views are not looked up.
    TextView tvBack = rootView.findViewById(R.id.tvBack);
    if (tvBack == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvBack));
    }
    TextView tvTitle = rootView.findViewById(R.id.tvTitle);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvTitle));
    }
    RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recyclerView));
    }
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new ActivityPuzzlePictureListBinding((LinearLayout) rootView, tvBack, tvTitle, recyclerView);
  }
}
