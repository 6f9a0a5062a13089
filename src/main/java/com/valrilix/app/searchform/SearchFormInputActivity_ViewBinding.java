/*
 * Binds SearchFormInputActivity's views from the given root. The pager and dot indicator are
 * looked up by id and cast, and both arrow views are stored and given debounced click listeners
 * that call the activity's arrow handlers. unbind() reverses this once, clearing the activity's
 * fields and the listeners.
 */
package com.valrilix.app.searchform;

import android.support.wearable.view.DotsPageIndicator;
import android.support.wearable.view.GridViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrilix.app.R;

public class SearchFormInputActivity_ViewBinding implements Unbinder {
  protected SearchFormInputActivity target;

  /**
   * Kept so unbind() can detach the click listeners it set.
   */
  private View rightArrowView;

  private View leftArrowView;

  public SearchFormInputActivity_ViewBinding(final SearchFormInputActivity target, View source) {
    this.target = target;

    // Required lookups: a missing view or a wrong type fails here instead of leaving a null field.
    target.mGridPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mGridPager'", GridViewPager.class);
    target.mDotsInidcator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'mDotsInidcator'", DotsPageIndicator.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'mLeftArrow' and method 'onLeftArrowClick'");
    target.mLeftArrow = Utils.castView(view, R.id.iv_left, "field 'mLeftArrow'", ImageView.class);
    leftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftArrowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'mRightArrow' and method 'onRightArrowClick'");
    target.mRightArrow = Utils.castView(view, R.id.iv_right, "field 'mRightArrow'", ImageView.class);
    rightArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightArrowClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchFormInputActivity target = this.target;
    // A second unbind() throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridPager = null;
    target.mDotsInidcator = null;
    target.mLeftArrow = null;
    target.mRightArrow = null;

    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
    rightArrowView.setOnClickListener(null);
    rightArrowView = null;
  }

}
