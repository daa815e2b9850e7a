// Stand-in for androidx.viewbinding:viewbinding, which no reachable registry serves: the one
// interface every generated *Binding class implements.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
