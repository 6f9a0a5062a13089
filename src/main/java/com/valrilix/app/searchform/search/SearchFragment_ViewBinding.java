/*
 * Binds a SearchFragment's property-search icon and routes its clicks to onPropertySearchClicked;
 * unbind reverses both. The constructor looks up the icon once, stores it in the fragment field
 * and keeps the same view so unbind can detach the listener.
 */
package com.valrilix.app.searchform.search;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrilix.app.R;
import butterknife.internal.DebouncingOnClickListener;

public class SearchFragment_ViewBinding implements Unbinder
{
    protected SearchFragment target;
    private View view;
    
    public SearchFragment_ViewBinding(final SearchFragment target, final View source) {
        this.target = target;
        // Fails at once if the layout lacks this id; the description string names the field and
        // method in the error message.
        View boundView = Utils.findRequiredView(source, R.id.iv_property_search_icon, "field 'mPropertySearchView' and method 'onPropertySearchClicked'");
        target.mPropertySearchView = Utils.castView(boundView, R.id.iv_property_search_icon, "field 'mPropertySearchView'", ImageView.class);
        this.view = boundView;
        this.view.setOnClickListener(new SearchFragment_ViewBinding$1(this, target));
    }

    @Override
    public void unbind() {
        SearchFragment target = this.target;
        // A second unbind throws instead of silently doing nothing, because the first call clears
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPropertySearchView = null;

        // Removing the listener drops the listener's reference to the fragment.
        this.view.setOnClickListener(null);
        this.view = null;
    }

/**
 * Extends ButterKnife's debouncing listener, which drops repeat clicks until the main thread has
 * handled the first one.
 */
static class SearchFragment_ViewBinding$1 extends DebouncingOnClickListener
{
    final SearchFragment_ViewBinding binding;
    
    final SearchFragment fragment;
    
    SearchFragment_ViewBinding$1(final SearchFragment_ViewBinding _binding, final SearchFragment _fragment) {
        super();
        this.binding = _binding;
        this.fragment = _fragment;
    }
    
    @Override
    public void doClick(final View view) {
        this.fragment.onPropertySearchClicked();
    }
}
}
