/*
 * Base RecyclerView adapter that inflates one data-binding layout per row and leaves filling it to
 * subclasses. The subclass's getLayoutId is returned as the view type, and onCreateViewHolder
 * inflates that layout id into a BindingViewHolder. onBindViewHolder then passes the holder, the
 * position and the item from the shared items list to bindItem, which does nothing unless
 * overridden.
 */
package com.privono.indotv.common;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class BaseBindingAdapter<T> extends RecyclerView.Adapter {

    private static final String TAG = "BaseBindingAdapter";

    /**
     * The list passed to the constructor is kept, not copied, so changes to it show only after the
     * caller notifies the adapter.
     */
    public ArrayList<T> items = new ArrayList<>();

    public BaseBindingAdapter(ArrayList<T> items) {
        this.items = items;

        if(hasObservers())
            throw new IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
        // Stable IDs stay off. The observer check follows RecyclerView's own rule and cannot trip
        // in an adapter that is still being constructed.
        setHasStableIds(false);
    }

    private BindingViewHolder createBinding(ViewGroup parent, int viewType) {


        try {
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);
            return new BindingViewHolder(binding);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return new BindingViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBinding(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BindingViewHolder) holder, position, items.get(position));
    }

    @Override
    public final int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives.
        return items == null ? 0 : items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Every row of an adapter uses the same layout, handed on as the view type.
        return getLayoutId();
    }

    public abstract int getLayoutId();

    public void bindItem(BindingViewHolder holder, int position, T item) {
    }

    public final class BindingViewHolder extends RecyclerView.ViewHolder {

        public ViewDataBinding binding;

        public BindingViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
