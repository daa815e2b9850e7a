// Written by hand as the view-binding generator would write it for R.layout.dialog_puzzle_confirm.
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
 * Wraps the dialog_puzzle_confirm views: a FrameLayout root holding a message TextView, two
 * TextViews named button1 and button2, and an ImageView. The constructor is private and bind is
 * its only caller, so an instance exists only when all four views were found.
 */
public final class DialogPuzzleConfirmBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView button1;

  @NonNull
  public final TextView button2;

  @NonNull
  public final ImageView imageView;

  /**
   * Only stores the references it receives; lookups and checks happen in bind before this runs.
   */
  private DialogPuzzleConfirmBinding(@NonNull FrameLayout rootView, @NonNull TextView textView, @NonNull TextView button1, @NonNull TextView button2, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.textView = textView;
    this.button1 = button1;
    this.button2 = button2;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPuzzleConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPuzzleConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches here; parent, when given, only supplies layout params. The addView
    // call below attaches when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_puzzle_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPuzzleConfirmBinding bind(@NonNull View rootView) {
    // Lookups are checked one at a time in the order textView, button1, button2, imageView, and
    // the first absent view throws a NullPointerException with its full resource name; a layout
    // missing both button2 and imageView reports button2.
    TextView textView = rootView.findViewById(R.id.textView);
    if (textView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.textView));
    }
    TextView button1 = rootView.findViewById(R.id.button1);
    if (button1 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.button1));
    }
    TextView button2 = rootView.findViewById(R.id.button2);
    if (button2 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.button2));
    }
    ImageView imageView = rootView.findViewById(R.id.imageView);
    if (imageView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.imageView));
    }
    // The root is cast to FrameLayout, so a layout with any other root type throws
    // ClassCastException here.
    return new DialogPuzzleConfirmBinding((FrameLayout) rootView, textView, button1, button2, imageView);
  }
}
