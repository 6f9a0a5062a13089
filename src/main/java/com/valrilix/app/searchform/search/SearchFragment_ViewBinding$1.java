package com.valrilix.app.searchform.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The debouncing base class drops rapid repeat taps before they reach the fragment.
 */
class SearchFragment_ViewBinding$1 extends DebouncingOnClickListener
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
        // Each tap that passes the debounce posts one search event.
        this.fragment.onPropertySearchClicked();
    }
}
