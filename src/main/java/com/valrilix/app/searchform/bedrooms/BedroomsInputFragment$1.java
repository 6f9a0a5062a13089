package com.valrilix.app.searchform.bedrooms;

import android.support.wearable.view.WatchViewStub;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrilix.app.R;

/**
 * Runs once the stub has inflated the layout for the watch shape and only then binds views and
 * wires the list.
 */
class BedroomsInputFragment$1 implements WatchViewStub.OnLayoutInflatedListener {
    final BedroomsInputFragment fragment;
    final View view;

    BedroomsInputFragment$1(BedroomsInputFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onLayoutInflated(WatchViewStub stub) {
        // mListView exists only after this bind, so it must come before the adapter and listener
        // lines.
        ButterKnife.bind(this.fragment, stub);
        TextView headerView = (TextView)this.view.findViewById(R.id.header);
        headerView.setText(this.view.getResources().getString(R.string.bedrooms));
        this.fragment.mListView.setAdapter(this.fragment.adapter);
        // Greedy touch mode lets the list take the touch gestures itself.
        this.fragment.mListView.setGreedyTouchMode(true);
        this.fragment.mListView.a(this.fragment.scrollListener);
    }
}
