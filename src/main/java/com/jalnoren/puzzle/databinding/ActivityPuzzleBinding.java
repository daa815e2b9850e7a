// Written by hand as the view-binding generator would write it for R.layout.activity_puzzle.
package com.jalnoren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.jalnoren.puzzle.R;

/**
 * Typed handle on the activity_puzzle layout: a FrameLayout root holding a RecyclerView, text
 * views for countdown, time, steps, back, title, hint, review and restart, and a review image.
 * Instances come only from bind, which rejects any layout that lacks one of these views, so every
 * field is non-null once constructed.
 */
public final class ActivityPuzzleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvSteps;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvReview;

  @NonNull
  public final TextView tvRestart;

  @NonNull
  public final ImageView ivReview;

  /**
   * Being private, this is reached only through bind, so every instance has passed bind's null
   * checks; it just stores the views it is given.
   */
  private ActivityPuzzleBinding(@NonNull FrameLayout rootView, @NonNull TextView tvCountdown, @NonNull RecyclerView recyclerView, @NonNull TextView tvBack, @NonNull TextView tvTitle, @NonNull TextView tvTime, @NonNull TextView tvSteps, @NonNull TextView tvHint, @NonNull TextView tvReview, @NonNull TextView tvRestart, @NonNull ImageView ivReview) {
    this.rootView = rootView;
    this.tvCountdown = tvCountdown;
    this.recyclerView = recyclerView;
    this.tvBack = tvBack;
    this.tvTitle = tvTitle;
    this.tvTime = tvTime;
    this.tvSteps = tvSteps;
    this.tvHint = tvHint;
    this.tvReview = tvReview;
    this.tvRestart = tvRestart;
    this.ivReview = ivReview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPuzzleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached, with parent only supplying layout params, then added by hand
    // if asked; attachToParent true with a null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.activity_puzzle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPuzzleBinding bind(@NonNull View rootView) {
    // Views are looked up in a fixed order and the first missing one ends the method; for a layout
    // lacking both tvHint and tvRestart, only tvHint is reported.
    TextView tvCountdown = rootView.findViewById(R.id.tvCountdown);
    if (tvCountdown == null) {
      // getResourceName gives the full package:type/entry name of the ID, so the message names
      // exactly which view the layout lacks.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvCountdown));
    }
    // The RecyclerView is only fetched by ID; no adapter or layout manager is set on it here.
    RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recyclerView));
    }
    TextView tvBack = rootView.findViewById(R.id.tvBack);
    if (tvBack == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvBack));
    }
    TextView tvTitle = rootView.findViewById(R.id.tvTitle);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvTitle));
    }
    TextView tvTime = rootView.findViewById(R.id.tvTime);
    if (tvTime == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvTime));
    }
    TextView tvSteps = rootView.findViewById(R.id.tvSteps);
    if (tvSteps == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvSteps));
    }
    TextView tvHint = rootView.findViewById(R.id.tvHint);
    if (tvHint == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvHint));
    }
    TextView tvReview = rootView.findViewById(R.id.tvReview);
    if (tvReview == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvReview));
    }
    TextView tvRestart = rootView.findViewById(R.id.tvRestart);
    if (tvRestart == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvRestart));
    }
    ImageView ivReview = rootView.findViewById(R.id.ivReview);
    if (ivReview == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivReview));
    }
    // The cast assumes the layout's root is a FrameLayout; any other root type throws
    // ClassCastException here, after all lookups have succeeded.
    return new ActivityPuzzleBinding((FrameLayout) rootView, tvCountdown, recyclerView, tvBack, tvTitle, tvTime, tvSteps, tvHint, tvReview, tvRestart, ivReview);
  }
}
