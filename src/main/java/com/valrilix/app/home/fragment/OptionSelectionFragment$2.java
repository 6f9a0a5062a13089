package com.valrilix.app.home.fragment;

import android.support.wearable.view.WearableListView;

/**
 * Scroll listener that moves the title bar with the list.
 */
class OptionSelectionFragment$2 implements WearableListView.OnScrollListener {
  final OptionSelectionFragment fragment;

  OptionSelectionFragment$2(OptionSelectionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(int i) {

  }

  @Override
  public void b(int i) {
    // Only positive offsets move the bar; the value is negated, so it moves upward.
    if (i > 0) {
      fragment.mTitleLayout.setY(-i);
    }
  }

  @Override
  public void c(int i) {

  }

  @Override
  public void d(int i) {

  }
}
