/*
 * Binds activity_web_debug, a LinearLayout holding a URL text field and an open button. inflate
 * feeds the inflated root into bind, which looks up both views and fails if either is absent.
 * Otherwise it hands them to the private constructor, so every instance has non-null btnOpen and
 * etUrl.
 */
package com.jalnoren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.jalnoren.puzzle.R;

/**
 * View binding of the layout R.layout.activity_web_debug (written by hand, as the view-binding generator would).
 */
public final class ActivityWebDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOpen;

  @NonNull
  public final EditText etUrl;

  private ActivityWebDebugBinding(@NonNull LinearLayout rootView, @NonNull Button btnOpen, @NonNull EditText etUrl) {
    this.rootView = rootView;
    this.btnOpen = btnOpen;
    this.etUrl = etUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebDebugBinding bind(@NonNull View rootView) {
    Button btnOpen = rootView.findViewById(R.id.btn_open);
    EditText etUrl = rootView.findViewById(R.id.et_url);
    // Picks the name of the first missing view, btn_open before et_url: if both are absent the
    // message names only btn_open, and if neither is, missing stays null and nothing is thrown.
    String missing = btnOpen == null ? "btn_open" : etUrl == null ? "et_url" : null;
    if (missing != null) {
      // The message uses the plain ID name from the literal above, not the package-qualified name
      // from resources.
      throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
    return new ActivityWebDebugBinding((LinearLayout) rootView, btnOpen, etUrl);
  }
}
