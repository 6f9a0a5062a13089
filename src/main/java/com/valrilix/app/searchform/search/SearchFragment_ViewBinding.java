package com.valrilix.app.searchform.search;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrilix.app.R;

/**
 * Binds the search icon field and routes its clicks to onPropertySearchClicked.
 */
public class SearchFragment_ViewBinding implements Unbinder
{
    protected SearchFragment target;
    private View view;
    
    public SearchFragment_ViewBinding(final SearchFragment target, final View source) {
        this.target = target;
        // The view is required because both the field and the click handler depend on it.
        View boundView = Utils.a(source, R.id.iv_property_search_icon, "field 'mPropertySearchView' and method 'onPropertySearchClicked'");
        target.mPropertySearchView = Utils.b(boundView, R.id.iv_property_search_icon, "field 'mPropertySearchView'", ImageView.class);
        // Kept so the click listener stays attached to the same view that was bound.
        this.view = boundView;
        this.view.setOnClickListener(new SearchFragment_ViewBinding$1(this, target));
    }
}
