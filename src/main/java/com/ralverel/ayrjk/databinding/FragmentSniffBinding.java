/*
 * Binds the fragment_sniff layout, whose root view is itself the RecyclerView exposed as rv.
 * inflate builds the tree and hands it to bind, which only casts the root. There is no child
 * lookup, so it can never throw the missing-view exception.
 */
package com.ralverel.ayrjk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralverel.media.R;

public final class FragmentSniffBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rv;

  private FragmentSniffBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.rv = rv;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSniffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSniffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sniff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSniffBinding bind(@NonNull View rootView) {
    // rv and rootView end up as the same object. A root of another class fails here with
    // ClassCastException.
    RecyclerView rv = (RecyclerView) rootView;
    return new FragmentSniffBinding((RecyclerView) rootView, rv);
  }
}
