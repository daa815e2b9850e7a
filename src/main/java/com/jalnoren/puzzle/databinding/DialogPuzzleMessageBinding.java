// Written by hand as the view-binding generator would write it for R.layout.dialog_puzzle_message.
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
 * Wraps the dialog_puzzle_message views: a LinearLayout root with a message TextView and a
 * TextView named button. bind is the only path to the private constructor and checks both views
 * first, so neither field is ever null.
 */
public final class DialogPuzzleMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView button;

  private DialogPuzzleMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView textView, @NonNull TextView button) {
    this.rootView = rootView;
    this.textView = textView;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPuzzleMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPuzzleMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only shapes the root's layout params here; attaching happens in the addView that
    // follows, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_puzzle_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPuzzleMessageBinding bind(@NonNull View rootView) {
    // textView is checked before button, so a layout lacking both reports textView; the message
    // carries the full resource name from getResourceName.
    TextView textView = rootView.findViewById(R.id.textView);
    if (textView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.textView));
    }
    TextView button = rootView.findViewById(R.id.button);
    if (button == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.button));
    }
    // Throws ClassCastException if the layout's root is not a LinearLayout.
    return new DialogPuzzleMessageBinding((LinearLayout) rootView, textView, button);
  }
}
