/*
 * Fragment base that inflates its binding from the generic argument the way BaseActivity does.
 * Once the view exists, it hands the binding and the activity to onInitView, and it defers data
 * loading to lazyLoad on the first resume.
 */
package com.ralverel.ayrjk.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {

    public VB binding;
    public FragmentActivity context;
    private boolean loaded;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // container is passed only as the inflation parent; the fragment manager attaches the
        // returned root.
        binding = BaseActivity.inflate(BaseActivity.bindingClass(getClass(), BaseFragment.class), inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireActivity throws when the fragment is unattached, which is not the case by
        // onViewCreated.
        context = requireActivity();
        onInitView(savedInstanceState, binding, context);
    }

    /** The first time the fragment is shown, it loads its data. */
    @Override
    public void onResume() {
        super.onResume();
        // loaded is never reset, so lazyLoad runs once per fragment instance, even when the view
        // is destroyed and created again.
        if (!loaded) {
            loaded = true;
            lazyLoad();
        }
    }

    public abstract void onInitView(@Nullable Bundle savedInstanceState, VB binding, FragmentActivity activity);

    public abstract void lazyLoad();
}
