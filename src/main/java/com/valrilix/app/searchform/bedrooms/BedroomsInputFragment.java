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

/**
 * Bedroom step of the search form; its values are the selected bedroom options from the adapter.
 */
public class BedroomsInputFragment extends SearchFormBaseFragment {
    @BindView(R.id.list)
    WearableListView mListView;

    BedroomSelectionListAdapter adapter;

    // Last centred row, -1 until the list reports one
    int selectedPosition = -1;

    /**
     * Keeps the centred row highlighted and resets the one that was centred before it.
     */
    WearableListView.OnScrollListener scrollListener = new BedroomsInputFragment$2(this);

    /**
     * A null view is ignored, which covers rows not currently laid out as children.
     */
    final void highlight(View view) {
        if (view != null) {
            ArrayList<View> viewList = new ArrayList<>();
            viewList.add(view.findViewById(R.id.tv_bedroom_label));
            AnimationUtility.highlightViews(viewList);
        }
    }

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
        // Injects only once, so the adapter and its selection state survive later calls.
        if(!isCreated()) {
            DaggerBedroomsInputComponent.builder().appComponent(AppController.getInstance().getAppComponent())
                    .bedroomsInputModule(new BedroomsInputModule())
                    .build().inject(this);
        }
    }

    @Override
    public String[] getValues() {
        // Requires inject() to have run first; otherwise adapter is null.
        return adapter.getSelectedValues();
    }

    @Override
    public String getFragmentKey() {
        return "KEY_FRAGMENT_BEDROOM_SELECTION";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The real list layout arrives later through the stub, so views are bound in the listener
        // and not here.
        View view = inflater.inflate(R.layout.layout_fragment_bedooms_selection, container, false);
        WatchViewStub watchViewStub = (WatchViewStub) view.findViewById(R.id.watch_view_stub);
        watchViewStub.setOnLayoutInflatedListener(new BedroomsInputFragment$1(this, view));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }
}
