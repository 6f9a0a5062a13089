package com.valrilix.app.home.fragment;

import android.support.wearable.view.WatchViewStub;

import butterknife.ButterKnife;

/**
 * Runs once the watch layout is ready: binds views, sets the header and attaches the adapter and
 * scroll listener.
 */
class OptionSelectionFragment$1 implements WatchViewStub.OnLayoutInflatedListener {
  final OptionSelectionFragment fragment;

  OptionSelectionFragment$1(OptionSelectionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLayoutInflated(WatchViewStub stub) {
    ButterKnife.bind(fragment, stub);
    fragment.updateHeader(fragment.fragmentType);
    // Relies on inject() having already set the adapter.
    fragment.mOptionsListView.setAdapter(fragment.adapter);
    fragment.mOptionsListView.setGreedyTouchMode(true);
    fragment.mOptionsListView.a(fragment.scrollListener);
  }
}
