/*
 * Declares the one method a view binding offers: the root view of its inflated layout.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A type that holds the views of one inflated layout (the view-binding runtime, which no registry here serves). */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
