/*
 * Shortlist screen on the wearable. It hosts an option fragment, reports a screen view through its
 * sync layer, and opens a search results listing for the option the user picks.
 * DaggerShortlistComponent fills the bus and sync layer fields via inject(). Option choices arrive
 * as bus events and are handled only between onStart and onStop, while the activity is registered.
 * The sync layer is connected in onCreate and disconnected in onDestroy.
 */
package com.valrilix.app.shortlist;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.valrilix.app.AppController;
import com.valrilix.app.BaseActivity;
import com.valrilix.app.R;
import com.valrilix.app.home.fragment.OptionSelectionFragment;
import com.valrilix.app.searchresults.SearchResultsListingActivity;
import com.valrilix.app.utils.AppEvents.OnOptionShortlistItemSelectionEvent;
import com.valrilix.app.utils.ScreenViewGAEventSyncDataLayer;
import com.valrilix.wearable.sync.BaseSyncDataLayer;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class ShortlistActivity extends BaseActivity implements MessageApi.MessageListener, BaseSyncDataLayer.CapableDeviceAvailabilityListener {

    /**
     * Package-private so ShortlistActivity_MembersInjector can assign it directly; the same holds
     * for screenViewSyncLayer.
     */
    Bus bus;

    ScreenViewGAEventSyncDataLayer screenViewSyncLayer;

    public static Intent createIntent(Context context) {
        return new Intent(context, ShortlistActivity.class);
    }

    @Override
    public void inject() {
        // Builds a new component on each call, so each activity instance gets its own scoped sync
        // layer.
        DaggerShortlistComponent.builder()
                .appComponent(AppController.getInstance().getAppComponent())
                .build().inject(this);
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {

    }

    @Override
    public void onCapableDeviceConnected() {

    }

    @Override
    public void onCapableDeviceLost() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);

        // Added only on first creation; after a recreate the restored fragment is used.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The tag lets this fragment be looked up again through the FragmentManager.
            fragmentTransaction.add(R.id.rl_fragment_container, OptionSelectionFragment.newInstance(2), "TAG_SHORTLIST_ACTIVITY");
            fragmentTransaction.commit();
        }

        // screenViewSyncLayer must already be injected here, or this line throws a
        // NullPointerException. The screen view is sent right after connect() is requested.
        screenViewSyncLayer.connect();
        screenViewSyncLayer.sendScreenView("Wearable Shortlist Screen");
    }

    @Override
    protected void onDestroy() {
        // Disconnects before super.onDestroy, pairing the connect in onCreate.
        screenViewSyncLayer.disconnect();
        super.onDestroy();
    }

    @Subscribe
    public void onOptionSelected(OnOptionShortlistItemSelectionEvent onOptionSelectedEvent) {
        // Option 1 opens the shortlisted projects listing and option 2 the shortlisted properties
        // listing; any other value is ignored. The intent is built with the application context.
        if (onOptionSelectedEvent.getSelectedOption() == 1) {
            startActivity(SearchResultsListingActivity.createShortlistIntent(ShortlistActivity.this.getApplicationContext(), "Projects"));
        } else if (onOptionSelectedEvent.getSelectedOption() == 2) {
            startActivity(SearchResultsListingActivity.createShortlistIntent(ShortlistActivity.this.getApplicationContext(), "Properties"));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps selections from being handled while
        // the activity is not visible.
        bus.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        bus.unregister(this);
    }

}
