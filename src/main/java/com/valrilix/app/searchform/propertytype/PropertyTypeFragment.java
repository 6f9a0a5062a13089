/*
 * Shows the property-type choices in a wearable list and returns the selected values through
 * getValues. injectDependencies reads the category and search type from the arguments and builds
 * the component, which sets the adapter and presenter. onCreate then starts the presenter so it
 * listens on the bus, and onDestroy stops it. When the watch layout stub inflates, the list is
 * bound to the adapter, scrolls to the remembered central position, and writes later centre
 * changes back to the adapter. Row clicks travel as bus events to the presenter, which calls
 * displaySelectedCount here.
 */
package com.valrilix.app.searchform.propertytype;

import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.support.wearable.view.WearableListView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrilix.app.AppController;
import com.valrilix.app.R;
import com.valrilix.app.di.components.AppComponent;
import com.valrilix.app.searchform.SearchFormBaseFragment;

public class PropertyTypeFragment extends SearchFormBaseFragment
        implements PropertyTypeScreenContract.PropertyTypeScreenView {
    @BindView(R.id.list)
    WearableListView mListView;
    @BindView(R.id.selection)
    TextView mPropertySelectedCount;
    PropertyTypeListAdapter adapter;
    PropertyTypeScreenContract.PropertyTypeScreenPresenter presenter;

    public PropertyTypeFragment() {
    }

    /**
     * The two ints go into the arguments bundle under the keys injectDependencies reads, so the
     * values survive when the framework re-creates the fragment.
     */
    public static PropertyTypeFragment newInstance(int searchCategoryType, int searchType){
        PropertyTypeFragment f = new PropertyTypeFragment();
        Bundle args = new Bundle();
        args.putInt("SEARCH_CATEGORY_TYPE", searchCategoryType);
        args.putInt("SEARCH_TYPE", searchType);
        f.setArguments(args);
        return f;
    }

    @Override
    public void injectDependencies() {
        // When isCreated() is true, injection is skipped and the fragment keeps the adapter and
        // presenter it already has.
        if(isCreated()){
            return;
        }

        // getArguments() must be set, as newInstance does. A missing key reads as 0, which the
        // module treats as an unmatched category, giving the residential buy list.
        int searchCategoryType = getArguments().getInt("SEARCH_CATEGORY_TYPE");
        int searchType = getArguments().getInt("SEARCH_TYPE");

        AppComponent appComponent = AppController.getInstance().getAppComponent();
        DaggerPropertyTypeInputComponent.builder()
                .setAppComponent(appComponent)
                .setModule(new PropertyTypeInputModule(searchCategoryType, searchType, this))
                .build()
                .inject(this);
    }

    @Override
    public void displaySelectedCount(String selectedCount) {
        mPropertySelectedCount.setText(selectedCount);
    }

    /**
     * Returns a one-element array holding an empty string when nothing is selected or there is no
     * adapter, so callers never get an empty array. Example: two rows selected gives their two
     * values, none gives [""].
     */
    @Override
    public String[] getValues() {
        if(adapter != null) {
            return adapter.getSelectedValues().length > 0?adapter.getSelectedValues():new String[]{""};
        }
        return new String[] {""};
    }

    @Override
    public String getFragmentKey() {
        return "KEY_FRAGMENT_PROPERTY_TYPE";
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // presenter is set only by injection, so injection must have run before this point or the
        // call throws NullPointerException. start() registers the presenter on the bus for
        // selection events.
        presenter.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.layout_fragment_property_type, container, false);
        // Views inside the stub exist only after it inflates its layout, so binding, adapter setup
        // and scrolling all wait for this callback.
        WatchViewStub stub = (WatchViewStub) view.findViewById(R.id.watch_view_stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                // This fills mListView and mPropertySelectedCount; both stay null until this
                // callback runs.
                ButterKnife.bind(PropertyTypeFragment.this, stub);
                TextView textView = (TextView) view.findViewById(R.id.header);
                textView.setText(view.getResources().getString(R.string.property_type));
                mListView.setAdapter(adapter);
                mListView.setGreedyTouchMode(true);

                // getSelectedPosition() returns -1 until a centre change has been recorded, so a
                // fresh adapter leaves the list at its start; otherwise the list returns to the
                // row last centred.
                int pos = adapter.getSelectedPosition();
                if(pos != -1) {
                    mListView.scrollToPosition(pos);
                }

                mListView.addOnCentralPositionChangedListener(new WearableListView.OnCentralPositionChangedListener() {

                    @Override
                    public void onCentralPositionChanged(int i) {
                        // remembers the item currently at the centre of the list
                        adapter.setSelectedPosition(i);
                    }
                });
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        // The presenter is unregistered before super.onDestroy(), so it stops receiving events as
        // the fragment goes away.
        presenter.stop();
        super.onDestroy();
    }
}
