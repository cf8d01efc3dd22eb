/*
 * Finds a view by id for the generated binding classes' bind methods.
 */
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/** Lookups that the binding classes make (the view-binding runtime, which no registry here serves). */
public final class ViewBindings {

    private ViewBindings() {
    }

    /** The first view under {@code rootView} with this id, its own children searched after it. */
    @Nullable
    public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
        // A root that is not a ViewGroup has no children to search, so the result is null.
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        // Children are tried in index order, and findViewById covers each child and everything
        // under it, so a match in an earlier child wins. The root itself is never matched.
        for (int i = 0; i < group.getChildCount(); i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
