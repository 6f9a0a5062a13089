/*
 * Connects a SearchResultFragment to its layout. The constructor looks up each bound view by id,
 * stores it in the fragment's fields and hooks the call button to onCallButtonClicked. unbind
 * clears those fields and the listener. A binding can be unbound once; a second unbind throws.
 */
package com.valrilix.app.searchresults.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrilix.app.R;

public class SearchResultFragment_ViewBinding implements Unbinder {
  protected SearchResultFragment target;

  private View callButtonView;

  public SearchResultFragment_ViewBinding(final SearchResultFragment target, View source) {
    this.target = target;

    View view;
    // A required view missing from the layout raises an exception naming the field it was meant
    // for.
    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    target.mPropertyImageView = Utils.findRequiredViewAsType(source, R.id.iv_property_pic, "field 'mPropertyImageView'", ImageView.class);
    target.mPropertyPriceRange = Utils.findRequiredViewAsType(source, R.id.tv_property_price_range, "field 'mPropertyPriceRange'", TextView.class);
    target.mPropertyName = Utils.findRequiredViewAsType(source, R.id.tv_property_name, "field 'mPropertyName'", TextView.class);
    target.mPropertyLocation = Utils.findRequiredViewAsType(source, R.id.tv_property_location, "field 'mPropertyLocation'", TextView.class);
    target.mPropertyBhk = Utils.findRequiredViewAsType(source, R.id.tv_property_bhk, "field 'mPropertyBhk'", TextView.class);
    target.mPropertyArea = Utils.findRequiredViewAsType(source, R.id.tv_property_area, "field 'mPropertyArea'", TextView.class);
    target.mPropertySource = Utils.findRequiredViewAsType(source, R.id.tv_property_source, "field 'mPropertySource'", TextView.class);
    // The button view is also kept here so unbind can remove its listener after the target's
    // fields are cleared.
    view = Utils.findRequiredView(source, R.id.iv_call_button, "field 'mCallButton' and method 'onCallButtonClicked'");
    target.mCallButton = Utils.castView(view, R.id.iv_call_button, "field 'mCallButton'", ImageView.class);
    callButtonView = view;
    // The debouncing listener drops taps that follow too quickly on an earlier one, so rapid
    // repeat taps call onCallButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCallButtonClicked();
      }
    });
    target.mLoadingContainer = Utils.findRequiredView(source, R.id.ll_main_page_loading_container, "field 'mLoadingContainer'");
    target.mMainPageContentContainer = Utils.findRequiredView(source, R.id.rl_main_page_content_container, "field 'mMainPageContentContainer'");
  }

  @Override
  public void unbind() {
    SearchResultFragment target = this.target;
    // Clearing target first makes a second unbind fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.mProgressView = null;
    target.mPropertyImageView = null;
    target.mPropertyPriceRange = null;
    target.mPropertyName = null;
    target.mPropertyLocation = null;
    target.mPropertyBhk = null;
    target.mPropertyArea = null;
    target.mPropertySource = null;
    target.mCallButton = null;
    target.mLoadingContainer = null;
    target.mMainPageContentContainer = null;

    // Removes the listener, which holds a reference to the fragment.
    callButtonView.setOnClickListener(null);
    callButtonView = null;
  }
}
