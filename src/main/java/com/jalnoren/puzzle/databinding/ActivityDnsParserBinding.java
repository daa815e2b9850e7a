/*
 * Binds activity_dns_parser's button, host input and result text. All three are checked before the
 * binding is built, so its fields are never null.
 */
package com.jalnoren.puzzle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.jalnoren.puzzle.R;

/**
 * View binding of the layout R.layout.activity_dns_parser (written by hand, as the view-binding generator would).
 */
public final class ActivityDnsParserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnParse;

  @NonNull
  public final EditText etHost;

  @NonNull
  public final TextView tvResult;

  private ActivityDnsParserBinding(@NonNull LinearLayout rootView, @NonNull Button btnParse, @NonNull EditText etHost, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.btnParse = btnParse;
    this.etHost = etHost;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDnsParserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDnsParserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout params come from parent; attachToParent true then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_dns_parser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDnsParserBinding bind(@NonNull View rootView) {
    // All three lookups run before any check, so the message below can name the first missing
    // view.
    Button btnParse = rootView.findViewById(R.id.btn_parse);
    EditText etHost = rootView.findViewById(R.id.et_host);
    TextView tvResult = rootView.findViewById(R.id.tv_result);
    // Checked in the order btn_parse, et_host, tv_result: with et_host and tv_result both absent,
    // only et_host is reported.
    String missing = btnParse == null ? "btn_parse" : etHost == null ? "et_host" : tvResult == null ? "tv_result" : null;
    if (missing != null) {
      throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
    // The cast throws ClassCastException if the layout root is not a LinearLayout.
    return new ActivityDnsParserBinding((LinearLayout) rootView, btnParse, etHost, tvResult);
  }
}
