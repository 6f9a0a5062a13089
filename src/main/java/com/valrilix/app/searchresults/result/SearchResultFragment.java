/*
 * Shows one property on a wearable page and lets the user request a call about it. newInstance
 * puts the property into the fragment's arguments. The presenter is supplied by
 * injectDependencies, started in onCreate and stopped in onDestroy, and it is handed the property
 * once the view exists; it then calls back into the view methods to fill the fields, show the
 * image and switch the loading panels. Tapping the call button disables it and sends an EOI
 * request, and showError enables it again.
 */
package com.valrilix.app.searchresults.result;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrilix.app.AppController;
import com.valrilix.app.BaseFragment;
import com.valrilix.app.R;
import com.valrilix.app.model.wearable.PropertySearchResultWearable;
import com.valrilix.wearable.AppUtils;

import javax.inject.Inject;

public class SearchResultFragment extends BaseFragment implements SearchResultItemScreenContract.SearchResultItemView {


    /**
     * The bound view fields are set and cleared by SearchResultFragment_ViewBinding.
     */
    @BindView(R.id.progress)
    View mProgressView;

    @Inject
    SearchResultItemScreenContract.SearchResultItemPresenter presenter;

    @BindView(R.id.iv_property_pic)
    ImageView mPropertyImageView;

    @BindView(R.id.tv_property_price_range)
    TextView mPropertyPriceRange;

    @BindView(R.id.tv_property_name)
    TextView mPropertyName;

    @BindView(R.id.tv_property_location)
    TextView mPropertyLocation;

    @BindView(R.id.tv_property_bhk)
    TextView mPropertyBhk;

    @BindView(R.id.tv_property_area)
    TextView mPropertyArea;

    @BindView(R.id.tv_property_source)
    TextView mPropertySource;

    @BindView(R.id.iv_call_button)
    ImageView mCallButton;

    @BindView(R.id.ll_main_page_loading_container)
    View mLoadingContainer;
    @BindView(R.id.rl_main_page_content_container)
    View mMainPageContentContainer;

    /**
     * These three are copied from the property in bindProperty and are the only values sent with a
     * call request.
     */
    private boolean isProperty;
    private String propertyId;

    private String rescom;


    public static SearchResultFragment newInstance(PropertySearchResultWearable property) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        // The property is stored as a Serializable under this key, and onViewCreated reads it back
        // with the same key.
        args.putSerializable("search_result_property", property);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void injectDependencies() {
        // Each fragment builds its own component, so each gets its own presenter tied to this
        // view.
        DaggerSearchResultItemComponent.builder().appComponent(AppController.getInstance().getAppComponent())
                .searchResultModule(new SearchResultModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showImage(Bitmap propertyImage) {
        // The image view is made visible only once a bitmap arrives.
        mPropertyImageView.setImageBitmap(propertyImage);
        mPropertyImageView.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideImageLoading() {
        mProgressView.setVisibility(View.GONE);
    }

    @Override
    public void showSearchResult(PropertySearchResultWearable property) {
        bindProperty(property);
    }

    @Override
    public void showDetails() {
        mLoadingContainer.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        mMainPageContentContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError() {
        // Restores the enabled icon after a failed call so the user can try again.
        mCallButton.setImageResource(R.drawable.ic_call_pd);
        mCallButton.setEnabled(true);
    }

    private void bindProperty(PropertySearchResultWearable property) {
        mPropertyPriceRange.setText(property.propertyPriceRange);
        mPropertyName.setText(property.propertyName);
        mPropertyLocation.setText(property.propertyLocation);
        // An empty bhk value is shown as an empty string; the other fields are passed through as
        // they are.
        mPropertyBhk.setText(!AppUtils.isEmpty(property.propertyBhk) ? property.propertyBhk : "");
        mPropertyArea.setText(property.propertyArea);
        mPropertySource.setText(property.propertySource);
        propertyId = property.propertyID;
        isProperty = property.isProperty;

        rescom = property.rescom;

    }


    @OnClick(R.id.iv_call_button)
    public void onCallButtonClicked() {
        // The button is disabled before the request goes out, so further taps send nothing until
        // showError enables it again.
        mCallButton.setImageResource(R.drawable.ic_call_btndisabled);
        mCallButton.setEnabled(false);

        presenter.sendEoiRequest(propertyId, isProperty, rescom);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                              ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the inflated view to the parent.
        return inflater.inflate(R.layout.layout_fragment_property_search_result,
                container,
                false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read back from the arguments, which Android keeps when the fragment is recreated.
        PropertySearchResultWearable bundledPropertyExtras = (PropertySearchResultWearable)
                getArguments().getSerializable("search_result_property");


        // The view fields are filled by bindProperty only when the presenter calls
        // showSearchResult.
        presenter.showSearchResult(bundledPropertyExtras);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must already have been injected by this point.
        presenter.start();
    }

    @Override
    public void onDestroy() {
        // The presenter is stopped before the fragment's own teardown runs.
        presenter.stop();
        super.onDestroy();
    }
}
