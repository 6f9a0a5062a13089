/*
 * Wearable screen that lists saved searches and acts as the view for a presenter. It shows or
 * hides the loading, content and message views, fills the adapter, and opens search results on
 * request. onCreate injects the adapter, presenter and screen-view layer. Binding views and
 * starting the presenter wait until the watch layout inflates, so bound fields are usable only
 * after that point. The screen-view layer connects at creation and disconnects in onDestroy, after
 * the presenter is stopped.
 */
package com.valrilix.app.savedsearches;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrilix.app.AppController;
import com.valrilix.app.R;
import com.valrilix.app.model.wearable.PropertySearchCriteria;
import com.valrilix.app.searchresults.SearchResultsListingActivity;
import com.valrilix.app.utils.ScreenViewGAEventSyncDataLayer;

import java.util.List;

public class SavedSearchesListActivity extends Activity implements SavedSearchesMvp.View {

    @BindView(R.id.list_saved_searches)
    WearableListView mSavedSearchesListView;

    @BindView(R.id.content_view)
    View mContentView;

    @BindView(R.id.progress)
    View mLoadingView;

    @BindView(R.id.tv_message)
    TextView mMessageView;

    SavedSearchesAdapter adapter;

    SavedSearchesMvp.Presenter presenter;

    ScreenViewGAEventSyncDataLayer screenViewLayer;

    public static Intent createIntent(Context context) {
        return new Intent(context, SavedSearchesListActivity.class);
    }

    private void initComponent() {
        SavedSearchesComponent component = DaggerSavedSearchesComponent.builder()
                .appComponent(AppController.getInstance().getAppComponent())
                .savedSearchesModule(new SavedSearchesModule(this))
                .build();
        component.inject(this);
    }

    @Override
    public void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void openSearchResults(PropertySearchCriteria propertySearchCriteria) {
        // Starts search results for the chosen criteria without finishing, so this screen stays on
        // the back stack.
        Intent intent = SearchResultsListingActivity.createSearchIntent(getApplicationContext(), propertySearchCriteria);
        startActivity(intent);
    }

    @Override
    public void showMessage(String message) {
        mMessageView.setText(message);
    }

    @Override
    public void showSavedSearches(List savedSearches) {
        // The adapter replaces its items and redraws every row.
        adapter.setItems(savedSearches);
    }

    @Override
    public void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideContent() {
        mContentView.setVisibility(View.GONE);
    }

    @Override
    public void showDeviceNotConnected() {
        Toast.makeText(this, getResources().getString(R.string.no_connected_device), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessageView() {
        mMessageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMessageView() {
        mMessageView.setVisibility(View.GONE);
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Injection must come first: the layout callback below and the screen-view calls at the
        // end of this method use fields that are null until then.
        initComponent();

        setContentView(R.layout.activity_saved_searches);

        WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);

        // Views exist only once the stub inflates its round or rectangular layout, so binding,
        // attaching the adapter and starting the presenter all wait for this callback.
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {

                ButterKnife.bind(SavedSearchesListActivity.this);

                mSavedSearchesListView.setAdapter(adapter);
                mSavedSearchesListView.setGreedyTouchMode(true);

                presenter.start();
            }
        });

        // Connecting comes before sending the screen name, and both may run before the layout
        // callback fires.
        screenViewLayer.connect();

        screenViewLayer.sendScreenView("Wearable Saved Searches Screen");

    }

    @Override
    protected void onDestroy() {
        // The presenter is stopped before the layer disconnects and the activity is torn down.
        presenter.stop();
        screenViewLayer.disconnect();
        super.onDestroy();
    }

}
