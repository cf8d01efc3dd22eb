/*
 * Binds the fragment_vxat_app layout, a SmartRefreshLayout root around a RecyclerView with id rv.
 * inflate builds the tree and delegates to bind, which takes the root as srl and searches below it
 * for rv. A missing rv ends in a NullPointerException naming it.
 */
package com.ralverel.ayrjk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralverel.media.R;

public final class FragmentVxatAppBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  /**
   * Same object as the one getRoot returns.
   */
  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final RecyclerView rv;

  private FragmentVxatAppBinding(@NonNull SmartRefreshLayout rootView, @NonNull SmartRefreshLayout srl, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.srl = srl;
    this.rv = rv;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVxatAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVxatAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vxat_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVxatAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting the root before the lookup means a root of the wrong type throws
      // ClassCastException even when rv exists.
      SmartRefreshLayout srl = (SmartRefreshLayout) rootView;

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      return new FragmentVxatAppBinding((SmartRefreshLayout) rootView, srl, rv);
    }
    // Only rv can be missing here, so the message always names R.id.rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
