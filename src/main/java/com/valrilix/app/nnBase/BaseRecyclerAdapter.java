package com.valrilix.app.nnBase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items of type T, with an optional login row at the top and rows for items
 * still loading (null items). Subclasses create and bind the item rows; the other rows have
 * defaults that subclasses may replace.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int VIEW_TYPE_LOGIN = -100;
    protected static final int VIEW_TYPE_LOADING = -101;
    protected static final int VIEW_TYPE_FOOTER = -102;

    protected final Context context;
    protected final LayoutInflater inflater;
    protected final AdapterListener adapterListener;
    protected List<T> items = new ArrayList<>();
    private boolean showLoginHeader;

    public BaseRecyclerAdapter(Context context) {
        this(context, null);
    }

    public BaseRecyclerAdapter(Context context, AdapterListener adapterListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.adapterListener = adapterListener;
    }

    /** Replaces the items and redraws the list. */
    public void setItems(List<T> newItems) {
        items = newItems == null ? new ArrayList<>() : newItems;
        notifyDataSetChanged();
    }

    /** Shows or hides the login row above the items. */
    public void setShowLoginHeader(boolean show) {
        if (showLoginHeader != show) {
            showLoginHeader = show;
            notifyDataSetChanged();
        }
    }

    private int headerCount() {
        return showLoginHeader ? 1 : 0;
    }

    /** Whether the login row is shown above the items, shifting their positions by one. */
    protected boolean hasHeaderRow() {
        return showLoginHeader;
    }

    @Override
    public int getItemCount() {
        return headerCount() + (items == null ? 0 : items.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (showLoginHeader && position == 0) {
            return VIEW_TYPE_LOGIN;
        }
        T item = items.get(position - headerCount());
        return item == null ? VIEW_TYPE_LOADING : getItemType(position - headerCount());
    }

    /** View type of the item row at this item position; 0 unless a subclass has several. */
    protected int getItemType(int itemPosition) {
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_LOGIN:
                return createLoginViewHolder(parent);
            case VIEW_TYPE_LOADING:
                return createLoadingViewHolder(parent, viewType);
            case VIEW_TYPE_FOOTER:
                return createFooterViewHolder(parent);
            default:
                return onCreateItemViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == VIEW_TYPE_LOGIN) {
            return;
        }
        if (viewType == VIEW_TYPE_FOOTER) {
            onBindFooterViewHolder(holder, position);
        } else if (viewType == VIEW_TYPE_LOADING) {
            onBindPlaceholder(holder, position - headerCount());
        } else {
            onBindItemViewHolder(holder, position - headerCount());
        }
    }

    /** The row of an item; position is the item's index in items. */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        throw new IllegalStateException(getClass().getName() + " creates no item rows of type " + viewType);
    }

    /** The login row; by default an empty row. */
    public RecyclerView.ViewHolder createLoginViewHolder(ViewGroup parent) {
        return new SimpleHolder(new View(parent.getContext()));
    }

    /** The row of an item still loading; by default a progress spinner. */
    public RecyclerView.ViewHolder createLoadingViewHolder(ViewGroup parent, int viewType) {
        ProgressBar progressBar = new ProgressBar(parent.getContext());
        progressBar.setIndeterminate(true);
        progressBar.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SimpleHolder(progressBar);
    }

    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        return new SimpleHolder(new View(parent.getContext()));
    }

    public void onBindPlaceholder(RecyclerView.ViewHolder holder, int position) {
    }

    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    private static final class SimpleHolder extends RecyclerView.ViewHolder {
        SimpleHolder(View view) {
            super(view);
        }
    }
}
