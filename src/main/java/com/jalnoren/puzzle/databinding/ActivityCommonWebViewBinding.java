/*
 * Binds activity_common_web_view. inflate() creates the layout, and bind() looks up the title bar
 * and web view, throwing if either is absent. The public fields are therefore never null.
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
import com.jalnoren.views.TitleBar;
import com.jalnoren.webview.ZWebView;

/** View binding of res/layout/activity_common_web_view.xml, as the generator writes it. */
public final class ActivityCommonWebViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final ZWebView webView;

    private ActivityCommonWebViewBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar,
            @NonNull ZWebView webView) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCommonWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCommonWebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the root's layout params match that
        // parent; adding it afterwards needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_common_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCommonWebViewBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so a failure names the first missing view: with
        // the title bar present and the web view absent, the message gives web_view's resource
        // name.
        int id = R.id.title_bar;
        TitleBar titleBar = rootView.findViewById(id);
        if (titleBar != null) {
            id = R.id.web_view;
            ZWebView webView = rootView.findViewById(id);
            if (webView != null) {
                // The cast throws ClassCastException if the layout root is not a LinearLayout.
                return new ActivityCommonWebViewBinding((LinearLayout) rootView, titleBar, webView);
            }
        }
        // getResourceName returns the full package:type/name form of the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
