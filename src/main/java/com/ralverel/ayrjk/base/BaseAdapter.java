/*
 * Generic RecyclerView adapter. Subclasses name a binding class for each view type and fill it;
 * this class inflates the binding through BaseActivity.inflate, wraps it in ViewHolder, and routes
 * row clicks to an optional listener. The data list is kept by reference, so changes to it show up
 * only after the usual notify calls.
 */
package com.ralverel.ayrjk.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.ViewHolder> {

    public ArrayList<T> data;
    public Context context;
    private OnItemClickListener<T> onItemClickListener;

    public BaseAdapter(ArrayList<T> data) {
        this.data = data;
    }

    public abstract Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType);

    public abstract void onBindView(ViewBinding binding, T item, int position, int viewType, ArrayList<T> data);

    /**
     * Override to give distinct view types. The item is passed in so the type can depend on it.
     */
    public int getItemViewType(int position, T item) {
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(position, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // context is set only here, so it is null until the first holder exists. onBindView can
        // rely on it, because binding always follows creation.
        context = parent.getContext();
        return new ViewHolder(BaseActivity.inflate(onCreateView(parent, viewType), LayoutInflater.from(context), parent));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        T item = data.get(position);
        if (onItemClickListener != null) {
            // The lambda keeps this bind's item and position. A listener set later reaches only
            // rows bound after that.
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, item, position));
        }
        // holder.getItemViewType gives the type this holder was created for.
        onBindView(holder.binding, item, position, holder.getItemViewType(), data);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ViewBinding binding;

        public ViewHolder(ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int position);
    }
}
