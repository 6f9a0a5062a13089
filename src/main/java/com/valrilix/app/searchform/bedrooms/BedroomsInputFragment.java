/*
 * The bedroom-count step of the search form. inject() builds a component that supplies the list
 * adapter. onCreateView waits for the watch layout stub to inflate before binding views and
 * attaching the adapter and a scroll listener. The scroll listener tracks the centred row,
 * highlighting it and unhighlighting the row centred before. getValues() returns the values of
 * rows the user tapped to select. inject must run before the stub inflates, otherwise the list
 * receives a null adapter.
 */
package com.valrilix.app.searchform.bedrooms;

import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.support.wearable.view.WearableListView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.valrilix.app.AppController;
import com.valrilix.app.R;
import com.valrilix.app.searchform.SearchFormBaseFragment;
import com.valrilix.app.utils.AnimationUtility;

import java.util.ArrayList;
import android.widget.TextView;
import butterknife.ButterKnife;

public class BedroomsInputFragment extends SearchFormBaseFragment {
    @BindView(R.id.list)
    WearableListView mListView;

    BedroomSelectionListAdapter adapter;

    // Last centred row, -1 until the list reports one
    int selectedPosition = -1;

    /**
     * Created with the fragment, so the same listener instance is ready when the layout inflates.
     */
    WearableListView.OnScrollListener scrollListener = new BedroomsInputFragment$2(this);

    /**
     * Both helpers animate only the row's label. A null view, which findViewByPosition returns for
     * a row that is not laid out, is skipped.
     */
    final void highlight(View view) {
        if (view != null) {
            ArrayList<View> viewList = new ArrayList<>();
            viewList.add(view.findViewById(R.id.tv_bedroom_label));
            AnimationUtility.highlightViews(viewList);
        }
    }

    /**
     * Returns early on null, for example when the previously centred row is no longer attached to
     * the list.
     */
    final void unhighlight(View view) {
        if (view == null)
            return;
        ArrayList<View> viewList = new ArrayList<>();
        viewList.add(view.findViewById(R.id.tv_bedroom_label));
        AnimationUtility.unhighlightViews(viewList);
    }

    public static BedroomsInputFragment newInstance() {
        return new BedroomsInputFragment();
    }

    @Override
    public void inject() {
        // Skips building a component once isCreated() reports true, so a repeated inject() call
        // keeps the existing adapter and its selections.
        if(!isCreated()) {
            DaggerBedroomsInputComponent.builder().appComponent(AppController.getInstance().getAppComponent())
                    .bedroomsInputModule(new BedroomsInputModule())
                    .build().inject(this);
        }
    }

    @Override
    public String[] getValues() {
        // Throws NullPointerException if called before inject() has set the adapter.
        return adapter.getSelectedValues();
    }

    @Override
    public String getFragmentKey() {
        return "KEY_FRAGMENT_BEDROOM_SELECTION";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_bedooms_selection, container, false);
        WatchViewStub watchViewStub = (WatchViewStub) view.findViewById(R.id.watch_view_stub);
        // The stub inflates its round or square layout later, so view binding happens in the
        // listener rather than here.
        watchViewStub.setOnLayoutInflatedListener(new BedroomsInputFragment$1(this, view));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

/**
 * Runs once the stub has inflated. It binds the fragment's fields to the stub, sets the header
 * text through the outer view, and installs the adapter, greedy touch mode and the scroll
 * listener.
 */
static class BedroomsInputFragment$1 implements WatchViewStub.OnLayoutInflatedListener {
    final BedroomsInputFragment fragment;
    final View view;

    BedroomsInputFragment$1(BedroomsInputFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onLayoutInflated(WatchViewStub stub) {
        // Binding to the stub, not the outer view, is what makes mListView non-null for the lines
        // below.
        ButterKnife.bind(this.fragment, stub);
        TextView headerView = (TextView)this.view.findViewById(R.id.header);
        headerView.setText(this.view.getResources().getString(R.string.bedrooms));
        this.fragment.mListView.setAdapter(this.fragment.adapter);
        this.fragment.mListView.setGreedyTouchMode(true);
        this.fragment.mListView.addOnScrollListener(this.fragment.scrollListener);
    }
}

static class BedroomsInputFragment$2 implements WearableListView.OnScrollListener {
    final BedroomsInputFragment fragment;

    BedroomsInputFragment$2(BedroomsInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAbsoluteScrollChange(int scrollState) {
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
    }

    @Override
    public void onScroll(int scrollState) {
    }

    @Override
    public void onCentralPositionChanged(int centerPosition) {
        // Highlight the new centre row and reset the previously centred one
        View view = this.fragment.mListView.getLayoutManager().findViewByPosition(centerPosition);
        this.fragment.highlight(view);
        // For example, centring row 0 and then row 2 first highlights 0 and skips this step; the
        // second event highlights 2 and unhighlights 0.
        if(this.fragment.selectedPosition != -1) {
            this.fragment.unhighlight(this.fragment.mListView.getLayoutManager().findViewByPosition(this.fragment.selectedPosition));
        }

        // Stored after the unhighlight, so the next event resets this row.
        this.fragment.selectedPosition = centerPosition;
    }
}
}
