// Stand-in for androidx.viewbinding.ViewBinding (the AndroidX view binding runtime), which no
// registry here serves. Only what the generated bindings use.
package androidx.viewbinding;

import android.view.View;

/** A binding's access to the root view of its layout. */
public interface ViewBinding {
    View getRoot();
}
