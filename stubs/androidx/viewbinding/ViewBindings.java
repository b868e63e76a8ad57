// Stand-in for androidx.viewbinding.ViewBindings (the AndroidX view binding runtime), which no
// registry here serves. Only what the generated bindings use.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/** Looks up bound views below a layout's root. */
public final class ViewBindings {

    private ViewBindings() {
    }

    /**
     * Returns the view with this id among the descendants of rootView (the root itself is not
     * matched), searching child ViewGroups depth-first; null when there is none.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getId() == id) {
                return (T) child;
            }
            T found = findChildViewById(child, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
