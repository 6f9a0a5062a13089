package com.valrilix.app.searchresults;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.GridViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.valrilix.app.AppController;
import com.valrilix.app.BaseActivity;
import com.valrilix.app.R;
import com.valrilix.app.di.components.AppComponent;
import com.valrilix.app.model.wearable.PropertySearchCriteria;
import com.valrilix.app.model.wearable.PropertySearchResultWearable;
import com.valrilix.app.searchresults.result.PropertySearchResultPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The watch's results list: for a search (its criteria) or for the shortlist (projects or
 * properties). Its presenter asks the phone and hands the answer here; each result is a row of the
 * pager, shown by its result page, and the pager's last row asks for the next page.
 */
public class SearchResultsListingActivity extends BaseActivity
        implements SearchResultsListingContract.SearchResultsListingView {

    public static final String EXTRA_SEARCH_CRITERIA = "SEARCH_CRITERIA";
    public static final String EXTRA_SHORTLIST_TYPE = "SHORTLIST_TYPE";

    SearchResultsListingContract.SearchResultsListingPresenter presenter;
    private PropertySearchResultPagerAdapter adapter;
    private View progressView;
    private TextView messageView;

    public static Intent createSearchIntent(Context context, PropertySearchCriteria criteria) {
        return new Intent(context, SearchResultsListingActivity.class)
                .putExtra(EXTRA_SEARCH_CRITERIA, criteria)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static Intent createShortlistIntent(Context context, String shortlistType) {
        return new Intent(context, SearchResultsListingActivity.class)
                .putExtra(EXTRA_SHORTLIST_TYPE, shortlistType)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public void inject() {
        final AppComponent appComponent = AppController.getInstance().getAppComponent();
        presenter = SearchResultsListingModule_ProvidePresenterFactory.create(
                new SearchResultsListingModule(this),
                () -> new GoogleApiClient.Builder(this),
                appComponent::getEventBus,
                appComponent::getContext).get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_results_listing);
        progressView = findViewById(R.id.progress);
        messageView = (TextView) findViewById(R.id.tv_message);
        adapter = new PropertySearchResultPagerAdapter(this, getFragmentManager(), null);
        ((GridViewPager) findViewById(R.id.pager)).setAdapter(adapter);
        presenter.setSearchParams(
                (PropertySearchCriteria) getIntent().getSerializableExtra(EXTRA_SEARCH_CRITERIA),
                getIntent().getStringExtra(EXTRA_SHORTLIST_TYPE), null);
        // The presenter connects when it is made and disconnects in onStop: it lives as long as
        // the screen.
        presenter.onStart();
        presenter.loadResults();
    }

    @Override
    protected void onDestroy() {
        presenter.onStop();
        super.onDestroy();
    }

    @Override
    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    /** Nothing to reset: the pager's last row asks for the next page each time it is shown. */
    @Override
    public void resetLoadingState() {
    }

    /** Nothing to remove: the adapter drops its loading row when the next page comes. */
    @Override
    public void removeLoadingItem() {
    }

    @Override
    public void showProperties(List<PropertySearchResultWearable> properties, int totalCount) {
        messageView.setVisibility(View.GONE);
        adapter.updateItems(new ArrayList<>(properties), totalCount);
        if (adapter.getRowCount() == 0) {
            showEmptyState();
        }
    }

    @Override
    public void showEmptyState() {
        showMessage(getString(R.string.no_result_found));
    }

    @Override
    public void showErrorMessage(int messageResId) {
        Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCallResultMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showCallFailed() {
        Toast.makeText(this, R.string.watch_call_on_phone, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNoShortlist() {
        showMessage(getString(R.string.watch_no_shortlist));
    }

    private void showMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }
}
