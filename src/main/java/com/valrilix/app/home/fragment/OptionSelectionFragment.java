/*
 * Fragment that shows the option list for the screen type passed to newInstance. onCreate reads
 * the type back from the arguments, inject() uses it to build the component and adapter, and it
 * also picks the header text. Views exist only once the WatchViewStub has inflated its layout. At
 * that point the injected adapter is attached to the list, and a scroll listener starts moving the
 * title bar with the list.
 */
package com.valrilix.app.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.support.wearable.view.WearableListView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valrilix.app.AppController;
import com.valrilix.app.BaseFragment;
import com.valrilix.app.R;
import butterknife.ButterKnife;

public class OptionSelectionFragment extends BaseFragment implements
    OptionSelectionScreenContract.OptionSelectionView {
    @BindView(R.id.list)
    WearableListView mOptionsListView;
    @BindView(R.id.titlelayout)
    RelativeLayout mTitleLayout;
    @BindView(R.id.header)
    TextView mHeader;

    OptionSelectionAdapter adapter;
    int fragmentType;

    public static OptionSelectionFragment newInstance(int fragmentType) {
        OptionSelectionFragment fragment = new OptionSelectionFragment();
        Bundle args = new Bundle();
        // The type survives fragment recreation through the arguments bundle.
        args.putInt("KEY_CURRENT_FRAGMENT_TYPE", fragmentType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so fragmentType is already set for anything that call runs.
        // inject() builds its module from this value.
        fragmentType = getArguments().getInt("KEY_CURRENT_FRAGMENT_TYPE");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = ((LayoutInflater) container.getContext().
            getSystemService(Context.LAYOUT_INFLATER_SERVICE))
            .inflate(R.layout.fragment_options_selection, container, false);

        // Only the stub exists here. The list and header views appear later, in onLayoutInflated.
        WatchViewStub stub = (WatchViewStub) view.findViewById(R.id.watch_view_stub);
        stub.setOnLayoutInflatedListener(new OptionSelectionFragment$1(this));
        return view;
    }

    @Override
    public void inject() {
        // A new component is built on each call, so each call makes a fresh adapter with its own
        // option list.
        DaggerOptionSelectionComponent.builder()
            .setAppComponent(AppController.getInstance().getAppComponent())
            .setOptionSelectionModule(new OptionSelectionModule(this, fragmentType))
            .build().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Any other type, including 0, leaves the header text unchanged.
     */
    final void updateHeader(int fragmentType) {
        if (fragmentType == 2) {
            mHeader.setText("Shortlist");
        } else if (fragmentType == 1) {
            mHeader.setText("Search Category");
        }
    }

    /**
     * Created when the fragment is constructed, before the list exists, and registered in
     * onLayoutInflated.
     */
    WearableListView.OnScrollListener scrollListener = new OptionSelectionFragment$2(this);

static class OptionSelectionFragment$1 implements WatchViewStub.OnLayoutInflatedListener {
  final OptionSelectionFragment fragment;

  OptionSelectionFragment$1(OptionSelectionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLayoutInflated(WatchViewStub stub) {
    // Binding first fills mHeader, mOptionsListView and mTitleLayout, which the next lines and the
    // scroll listener use. fragment.adapter is expected to be injected by this point.
    ButterKnife.bind(fragment, stub);
    fragment.updateHeader(fragment.fragmentType);
    fragment.mOptionsListView.setAdapter(fragment.adapter);
    fragment.mOptionsListView.setGreedyTouchMode(true);
    fragment.mOptionsListView.addOnScrollListener(fragment.scrollListener);
  }
}

static class OptionSelectionFragment$2 implements WearableListView.OnScrollListener {
  final OptionSelectionFragment fragment;

  OptionSelectionFragment$2(OptionSelectionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onScroll(int i) {

  }

  @Override
  public void onAbsoluteScrollChange(int i) {
    // Moves the title up by the list's scroll offset, so an offset of 30 gives y = -30. An offset
    // of 0 or less leaves the title where it was.
    if (i > 0) {
      fragment.mTitleLayout.setY(-i);
    }
  }

  @Override
  public void onScrollStateChanged(int i) {

  }

  @Override
  public void onCentralPositionChanged(int i) {

  }
}
}
