/*
 * Shows the configurations of one society grouped by heading, with a horizontal tab strip
 * (BhkTabAdapter) above a ViewPager (ConfigPagerAdapter) whose pages are grids of
 * PriceConfiguration. newInstance stores the Society and the heading-to-list map in the arguments.
 * onCreate reads them back and builds tabNames, and onViewCreated wires both tabs and pager from
 * that same list, so a tab index and a page index name the same heading. A tab click moves the
 * pager through onTabSelected, a swipe moves the tab through onPageSelected, and a tapped grid
 * cell goes to the host as action 2. An empty or missing map shows a no-result view instead of
 * tabs and pager.
 */
package com.valrilix.app.priceinsight.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valrilix.app.R;
import com.valrilix.app.model.Society;
import com.valrilix.app.priceinsight.adapters.BhkTabAdapter;
import com.valrilix.app.priceinsight.adapters.ConfigPagerAdapter;
import com.valrilix.app.priceinsight.model.PriceConfiguration;
import com.valrilix.app.utils.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

/**
 * Fragment used to display choose configuration page of
 * priceInsightFlow.
 */

public class PropConfigFragment extends PriceInsightBaseFragment implements
		BhkTabAdapter.BhkTabListener, View.OnClickListener,
		ViewPager.OnPageChangeListener, ConfigPagerAdapter.ConfigSelectedListener {

	private ViewPager configPager;
	/**
	 * Sorted keys of propConfigs, shared by the tab adapter and the pager adapter; it stays null
	 * when propConfigs is null.
	 */
	private ArrayList tabNames;
	private BhkTabAdapter bhkTabAdapter;

	private HashMap<String, ArrayList<PriceConfiguration>> propConfigs;
	private Society society;
	private ConfigPagerAdapter configPagerAdapter;


	/**
	 * With false, shows the configuration area and tab strip and hides any no-result view. With
	 * true, it does the reverse and drops the tab adapter, so onPageSelected no longer forwards to
	 * it.
	 */
	private void updateResultViews(boolean hasNoResult) {
		if(getView() == null) {
			return;
		}
		if (!hasNoResult) {
			getView().findViewById(R.id.configurationView).setVisibility(View.VISIBLE);
			View noResultView = getView().findViewById(R.id.priceInsight_ZeroResult);
			if (noResultView != null) {
				noResultView.setVisibility(View.GONE);
			}
			getView().findViewById(R.id.tabs_bhk).setVisibility(View.VISIBLE);
		} else {
			ViewStub stub = (ViewStub) getView().findViewById(R.id.viewStub_NoResult);
			if (stub != null) {
				// The first call inflates the stub, which removes the stub from the hierarchy;
				// later calls find no stub and show the view by R.id.priceInsight_ZeroResult
				// instead.
				stub.inflate();
			} else {
				View noResultView = getView().findViewById(R.id.priceInsight_ZeroResult);
				if (noResultView != null) {
					noResultView.setVisibility(View.VISIBLE);
				}
			}
			getView().findViewById(R.id.configurationView).setVisibility(View.GONE);
			getView().findViewById(R.id.tabs_bhk).setVisibility(View.GONE);
			if(bhkTabAdapter != null) {
				bhkTabAdapter = null;
			}
		}
	}

	// tab names are the configuration keys in sorted order
	private void buildTabNames() {
		if (null != propConfigs) {
			// TreeSet orders keys by String comparison; for example, keys "3 BHK", "1 BHK", "2
			// BHK" give tabs in the order "1 BHK", "2 BHK", "3 BHK".
			TreeSet<String> keys = new TreeSet<String>(propConfigs.keySet());
			tabNames = new ArrayList();
			for (String key : keys) {
				tabNames.add(key);
			}
		}
	}

	private void setupViews(View view) {
		view.findViewById(R.id.tv_societyName).setOnClickListener(this);
		((TextView) view.findViewById(R.id.tv_societyName)).setText(society
				.getName());
		if (propConfigs != null && propConfigs.size() > 0) {
			updateResultViews(false);
			RecyclerView bhkTabView = (RecyclerView) view
					.findViewById(R.id.tabs_bhk);
			bhkTabView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
			bhkTabAdapter = new BhkTabAdapter(tabNames, this);
			bhkTabView.setAdapter(bhkTabAdapter);
			// selectedPosition already starts at 0, so this call changes nothing and does not call
			// onTabSelected; the first tab is highlighted by onBindViewHolder instead.
			bhkTabAdapter.selectTab(0);
			configPager = (ViewPager) view.findViewById(R.id.propConfigPager);
			configPager.removeAllViews();
			// Removing this fragment as listener before adding it back keeps it registered at most
			// once on the pager, even if setupViews runs again on the same view.
			configPager.removeOnPageChangeListener(this);
			configPagerAdapter = new ConfigPagerAdapter(getContext(), tabNames, propConfigs, this);
			configPager
					.setAdapter(configPagerAdapter);
			configPager.addOnPageChangeListener(this);
		} else {
			updateResultViews(true);
		}
	}

	public static PropConfigFragment newInstance(Society society,
			HashMap<String, ArrayList<PriceConfiguration>> priceConfigs) {
		PropConfigFragment fragment = new PropConfigFragment();
		Bundle bundle = new Bundle();
		// These keys must match the ones read back in onCreate.
		bundle.putSerializable("Society", society);
		bundle.putSerializable("PropConfig", priceConfigs);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onConfigSelected(PriceConfiguration config) {
		if (listener != null) {
			Bundle data = new Bundle();
			data.putSerializable("SELECTED_CONFIGURATION", config);
			// Action 2 carries the tapped configuration under "SELECTED_CONFIGURATION".
			listener.onActionTriggered(2, data);
		}
	}

	@Override
	public void onTabSelected(int position) {
		// Fetches the pager from the current view rather than the field and does nothing when
		// there is no view; when the page changes, the pager reports it to onPageSelected, which
		// moves the tab highlight.
		if(getView() != null) {
			ViewPager configPager = (ViewPager) getView()
					.findViewById(R.id.propConfigPager);
			configPager.setCurrentItem(position);
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AppLog.logDebug("TT::" , "onActivityCreated");
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		AppLog.logDebug("TT::" , "onAttach");
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_societyName:
			if (null != listener) {
				listener.onActionTriggered(0, null);
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments, society, propConfigs and tabNames all stay null.
		if (getArguments() != null) {
			society = (Society) getArguments().getSerializable("Society");
			propConfigs = (HashMap<String, ArrayList<PriceConfiguration>>) getArguments()
					.getSerializable("PropConfig");
			buildTabNames();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_prop_configuration,
				container, false);

		return view;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Null after updateResultViews(true). Otherwise it moves the tab highlight to match a
		// swiped page through selectTab, which calls onTabSelected back only when the index
		// differs.
		if(bhkTabAdapter != null)
		    bhkTabAdapter.selectTab(position);
	}

	@Override
	public void onResume() {
		super.onResume();
		AppLog.logDebug("TT::" , "onActivityResume");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Copies the arguments, which hold the society and the configuration map, into the saved
		// state bundle.
		outState.putAll(getArguments());
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// The views are wired before the superclass call.
		setupViews(view);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}
}
