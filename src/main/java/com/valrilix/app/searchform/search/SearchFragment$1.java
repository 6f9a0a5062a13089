package com.valrilix.app.searchform.search;

import android.support.wearable.view.WatchViewStub;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrilix.app.R;

/**
 * Binds the fragment's views once the watch stub has inflated its layout, then sets the header
 * text.
 */
class SearchFragment$1 implements WatchViewStub.OnLayoutInflatedListener
{
    final SearchFragment fragment;
    
    final View view;
    
    SearchFragment$1(final SearchFragment fragment, final View view) {
        this.fragment = fragment;
        this.view = view;
    }
    
    @Override
    public void onLayoutInflated(final WatchViewStub stub) {
        // Binding targets the stub, not the outer view, because the bound views live inside the
        // inflated layout.
        ButterKnife.bind(this.fragment, stub);
        ((TextView)this.view.findViewById(R.id.header)).setText(this.view.getResources().getString(R.string.search));
    }
}
