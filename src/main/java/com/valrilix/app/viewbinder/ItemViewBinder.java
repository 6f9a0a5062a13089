package com.valrilix.app.viewbinder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds one model class of a mixed list to its view holder. The adapter picks the binder by the
 * item's class, creates holders for getViewType() with createViewHolder() and fills them with
 * bind(); subclasses override bind, bindItem or bindViewHolder. The two comparisons drive the
 * list's DiffUtil callback.
 */
public abstract class ItemViewBinder<M, VH extends RecyclerView.ViewHolder> {
    private final Class<M> modelClass;

    public ItemViewBinder(Class<M> modelClass) {
        this.modelClass = modelClass;
    }

    public Class<M> getModelClass() {
        return modelClass;
    }

    public abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent);

    public abstract int getViewType();

    public void bind(M model, VH holder) {
        bindItem(model, holder);
    }

    public void bindItem(M model, VH holder) {
        bindViewHolder(model, holder);
    }

    public void bindViewHolder(M model, VH holder) {
    }

    public abstract boolean areItemsTheSame(M oldItem, M newItem);

    public abstract boolean areContentsTheSame(M oldItem, M newItem);
}
