package com.valrilix.app.srp;

import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SlidingDrawer;
import androidx.recyclerview.widget.RecyclerView;
import com.valrilix.app.R;
import com.valrilix.app.activity.BaseActivity;
import com.valrilix.app.adapter.InlineTupleAdapter;
import com.valrilix.app.adapter.QuickFilterAdapter;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.fragment.PropertySelectionBottomSheet;
import com.valrilix.app.fragment.SrpBottomSheetFragment;
import com.valrilix.app.model.ProjectModel;
import com.valrilix.app.model.PropertiesModel;
import com.valrilix.app.model.PropertiesSearchResultModel;
import com.valrilix.app.model.SearchTrackingImpressionModel;
import com.valrilix.app.model.SrpNegationModel;
import com.valrilix.app.model.SrpNegationRowModel;
import com.valrilix.app.model.SrpQuickFilter;
import com.valrilix.app.nnBase.AdapterListener;
import com.valrilix.app.nnBase.ItemClickListener;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * SRP - SEARCH RESULT PAGE
 *
 */
public class SearchResultActivityRevamp extends BaseActivity implements SlidingDrawer.OnDrawerCloseListener,
		DataFetchListener, FilterChipAdapter.SearchUrlListener, QuickFilterAdapter.QuickFilterListener,
		SrpBottomSheetFragment.SrpBottomSheetListener, PropertySelectionBottomSheet.SelectionListener,
		InlineTupleAdapter.InlineTupleClickListener, ItemClickListener<PropertiesModel>, AdapterListener, FeedbackWidgetViewHolder.FeedbackWidgetListener {

	private PropertiesSearchResultModel searchResult;
	private ArrayList<ListItem> propertyList;
	private int currentPageSize = 1;
	private int crossSellPage = 1;
	private boolean isLoading;

	private boolean hasMorePages;
	private ArrayList<SrpNegationRowModel> negationRows = new ArrayList<>();
	private ArrayList<SrpNegationRowModel> excludedSocieties = new ArrayList<>();
	private ArrayList<PropertiesModel> hiddenProperties = new ArrayList<>();
	private boolean hiddenBannerPending = false; // Set when a hide action raised the hidden count
	private Pair lastFilterAction = new Pair<>(-1, null);
	private boolean needsReset = false;


	private SearchResultAdapter adapter;
	private RecyclerView recyclerView;
	private SearchTrackingImpressionModel searchTrackingImpression;
	private int clickedPosition;
	private SrpNegationRowModel hiddenRow;
	private int originalCount;
	private String resultCountTemplate;

	private void addNegation(ArrayList<SrpNegationRowModel> excludedNegationList, SrpNegationRowModel newRow, int filterType) {
		if (!excludedNegationList.contains(newRow)) {
			int previousCount = excludedNegationList.size();
			if (previousCount < 10) {
				lastFilterAction = new Pair<>(2, filterType);
				excludedNegationList.add(newRow);
				refreshNegationFilters(filterType);
				applyNegationFilters(filterType);
				resetResults();
				fetchProjects();
				fetchCrossSellWidget();
				listView.smoothScrollToPosition(0);
				fetchProperties();
				hiddenRow = newRow;
			} else {
				showUnhideSnackbar(getString(R.string.text_srp_negation_max_limit, filterType == 1 ? "Dealers" : "Projects"), filterType);
			}
			SrpTracking.trackNegationClick(filterType, previousCount, trackingSource, trackingSubSource);
		}
	}

	private void removeNegationRow(SrpNegationRowModel item, int filterType) {
		if (filterType == 1) {
			if (!AppUtils2.isEmptyList(negationRows)&&negationRows.contains(item)) {
				negationRows.remove(item);
			}
		} else if (filterType == 2) {
			if (!AppUtils2.isEmptyList(excludedSocieties)&&excludedSocieties.contains(item)) {
				excludedSocieties.remove(item);
			}
		}
	}

	private void uncheckNegations(ArrayList<SrpNegationRowModel> list) {
		for (SrpNegationRowModel item : list) {
			if(item!=null) {
				item.checked = false;
			}else{
				AppUtils2.logError("SrpNegationRowModel is coming null - "+list.toString());
			}
		}
	}

	private void onNegationRemoved(SrpNegationRowModel item, int type) {
		switch (type) {
			case 1:
				addNegation(negationRows, item, type);
				break;
			case 2:
				addNegation(excludedSocieties, item, type);
				break;
			case 3:
				hideProperty(type);
				break;
		}
	}

	private SrpNegationModel buildNegationModel(PropertiesModel item) {
		ArrayList<SrpNegationRowModel> rows = null;
		if (item != null) {
			rows = new ArrayList<>();
			String societyName = item.getProperty_society_name();
			String buildingId = item.getBuildingId();
			if (!AppUtils2.isEmptyString(societyName) && !societyName.contains("Request") && !AppUtils2.isEmptyString(buildingId) && !"0".equalsIgnoreCase(buildingId) && null != this.searchParams && !this.searchParams.contains("group_value")) {
				SrpNegationRowModel societyItem = new SrpNegationRowModel();
				societyItem.string = societyName;
				societyItem.id = buildingId;
				societyItem.type = 2;
				rows.add(societyItem);
			}
			String dealerType = item.getPropDealerClassValue();
			if (!"Owner".equalsIgnoreCase(dealerType) && !"Builder".equalsIgnoreCase(dealerType) && item.getGroupCount() <= 1) {
				String dealerName = item.getPropDealerName();
				String sellerId = item.getSellerProfileID();
				if (!AppUtils2.isEmptyString(dealerName) && !AppUtils2.isEmptyString(sellerId)) {
					SrpNegationRowModel dealerItem = new SrpNegationRowModel();
					dealerItem.string = dealerName;
					dealerItem.id = sellerId;
					dealerItem.type = 1;
					rows.add(dealerItem);
				}
			}
			String propertyId = item.getSpid();
			String propertyName = item.getPropName();
			if (!AppUtils2.isEmptyString(propertyId) && item.getGroupCount() <= 1) {
				SrpNegationRowModel propertyItem = new SrpNegationRowModel();
				propertyItem.string = propertyName;
				propertyItem.id = propertyId;
				propertyItem.type = 3;
				rows.add(propertyItem);
			}
		}
		return new SrpNegationModel(rows);
	}

	/**
	 * Helper function to extract up to 3 non-FSL property IDs from search results
	 */
	private ArrayList<String> getTopPropertyIds(PropertiesSearchResultModel result) {
		ArrayList<String> propIds = new ArrayList<>();
		if (result.getSearchResultProperties() != null && !result.getSearchResultProperties().isEmpty()) {
			for (int i = 0; i < result.getSearchResultProperties().size(); i++) {
				PropertiesModel prop = (PropertiesModel) result.getSearchResultProperties().get(i);
				if (!prop.isFSLProperty()) {
					if(propIds.size() >= 3) break;  // We only need top 3
					propIds.add(prop.getPropId());
				}
			}
		}
		return propIds;
	}

	private ArrayList<SrpQuickFilter> buildDefaultQuickFilters() {
		ArrayList<SrpQuickFilter> defaultQuickFilters = new ArrayList<>();
		defaultQuickFilters.add(new SrpQuickFilter("Owner", 1, true));
		defaultQuickFilters.add(new SrpQuickFilter("With Photos", 1, true));
		defaultQuickFilters.add(new SrpQuickFilter("Verified", 1, true));
		if (AppConstants.preferenceType.equalsIgnoreCase("S") && AppConstants.resComType.equalsIgnoreCase("R")) {
			defaultQuickFilters.add(new SrpQuickFilter("Ready to Move", 1, true));
			defaultQuickFilters.add(new SrpQuickFilter("New Bookings", 1, true));
		} else if (AppConstants.preferenceType.equalsIgnoreCase("R") && AppConstants.resComType.equalsIgnoreCase("R")) {
			defaultQuickFilters.add(new SrpQuickFilter("Furnished", 1, true));
			defaultQuickFilters.add(new SrpQuickFilter("For Family", 1, true));
			defaultQuickFilters.add(new SrpQuickFilter("For Single Men", 1, true));
			defaultQuickFilters.add(new SrpQuickFilter("For Single Women", 1, true));
		} else if (AppConstants.preferenceType.equalsIgnoreCase("P") && AppConstants.resComType.equalsIgnoreCase("R")) {
			defaultQuickFilters.add(new SrpQuickFilter("Furnished", 1, true));
			defaultQuickFilters.add(new SrpQuickFilter("For Boys", 1, true));
			defaultQuickFilters.add(new SrpQuickFilter("For Girls", 1, true));
		}
		defaultQuickFilters.add(new SrpQuickFilter("Hide already Seen", 1, false));
		return defaultQuickFilters;
	}

	private Map<String, Integer> mapSpidToPosition(List<ListItem> positionEndedPropertyList) {
		Map<String, Integer> spidPositionMap = new LinkedHashMap<>();
		int index = 1;
		if (positionEndedPropertyList != null) {
			for (ListItem item : positionEndedPropertyList) {
				if (item.getItemType() == ListItemType.ITEM_TYPE) {
					spidPositionMap.put(((PropertiesModel) item).getSpid(), index);
				}
				index++;
			}
		}
		return spidPositionMap;
	}

	private boolean isNotHidden(PropertiesModel model) {
		for (PropertiesModel property : hiddenProperties) {
			if (property.getSpid() != null && property.getSpid().equals(model.getSpid()))
				return false;
		}
		return true;
	}

	private void fillImpressionModel(SearchTrackingImpressionModel impressionModel, int pageNo, String listviewTag) {
		impressionModel.setEncryptedData(getEncryptedData());
		impressionModel.setAb_99(getAbParam());
		impressionModel.setmRequestId(getRequestId());
		impressionModel.setSearchId(getSearchId());
		impressionModel.setPagenum(String.valueOf(pageNo));
		impressionModel.setSrc(listviewTag);
		impressionModel.setSearchUrl(AppUtils2.getPagedUrl(getSearchUrl(null), pageNo));
		try {
			impressionModel.setPropRanksVspMap(mapSpidToPosition(getItemsInRange(propertyList, adapter.getPropertyListEndPosition() + 2, propertyList.size())));
			// pages hold 20 properties each
			impressionModel.setPropRanksMap(mapSpidToPosition(getItemsInRange(propertyList, (pageNo - 1) * 20,
					Math.min(pageNo * 20, adapter.getPropertyListEndPosition() - adapter.getHeaderItemCount() - adapter.getWidgetItemCount()))));
		} catch (Exception e) {
			AppUtils.logException("indexOutOfBound", e);
		}
	}

	private void refreshNegationFilters(int filterType) {
		ArrayList<SrpQuickFilter> quickFilters;
		if (null != recyclerView) {
			QuickFilterAdapter quickFilterAdapter = (QuickFilterAdapter) recyclerView.getAdapter();
			quickFilters = quickFilterAdapter.getQuickFilters();
			if (null != quickFilters) {
				int oldCount = 0;
				int sizeCount = 0;
				if (filterType == 1) {
					for (SrpQuickFilter filter : quickFilters) {
						if (filter.negationType == 1) {
							oldCount = (int) AppUtils2.extractNumber(filter.string, false);
							quickFilters.remove(filter);
							break;
						}
					}
					AppUtils.setTrackingEnabled("Dealer", false);
					if (!AppUtils2.isEmptyList(negationRows)) {
						sizeCount = negationRows.size();
						String filterName = sizeCount + (sizeCount > 1 ? " Dealers hidden" : " Dealer hidden");
						quickFilters.add(0, new SrpQuickFilter(filterName, 2, 1, true));
						AppUtils.setTrackingEnabled("Dealer", true);
					}
				} else if (filterType == 2) {
					for (SrpQuickFilter filter : quickFilters) {
						if (filter.negationType == 2) {
							quickFilters.remove(filter);
							oldCount = (int) AppUtils2.extractNumber(filter.string, false);
							break;
						}
					}
					AppUtils.setTrackingEnabled("Project", false);
					if (!AppUtils2.isEmptyList(excludedSocieties)) {
						sizeCount = excludedSocieties.size();
						String filterName = sizeCount + (sizeCount > 1 ? " Projects hidden" : " Project hidden");
						quickFilters.add(0, new SrpQuickFilter(filterName, 2, 2, true));
						AppUtils.setTrackingEnabled("Project", true);
					}
				} else if (filterType == 3) {
					for (SrpQuickFilter filter : quickFilters) {
						if (filter.negationType == 3) {
							quickFilters.remove(filter);
							oldCount = (int) AppUtils2.extractNumber(filter.string, false);
							break;
						}
					}

					AppUtils.setTrackingEnabled("Property", false);
					if (!AppUtils2.isEmptyList(hiddenProperties)) {
						sizeCount = hiddenProperties.size();
						String filterName = sizeCount + (sizeCount > 1 ? " Properties hidden" : " Property hidden");
						quickFilters.add(0, new SrpQuickFilter(filterName, 2, 3, true));
						AppUtils.setTrackingEnabled("Property", true);
					}
				}
				quickFilterAdapter.setQuickFilters(quickFilters);
				quickFilterAdapter.notifyDataSetChanged();
				scrollToLatestItem();
				// A hide action that raised the hidden count
				if(((Integer) lastFilterAction.first)==2 && sizeCount>oldCount){
					hiddenBannerPending = true;
					if(!AppUtils2.isEmptyString(searchResult.getSearchResultTotalCount())){
						originalCount = Integer.parseInt(searchResult.getSearchResultTotalCount());
					}
				}
			}
		}
	}

	private void resetResults() {
		propertyList.clear();
		needsReset = true;
		hasMorePages = false;
		isLoading = false;
		resetPaging();
	}

	private String getGroupByParams() {
		StringBuilder builder = new StringBuilder();
		if (!AppUtils2.isEmptyString(searchParams)) {
			try {
				Map<String, String> params = AppUtils2.parseQueryParams(searchParams);
				if (params.get("group_by") != null && !"null".equals(params.get("group_by"))) {
					builder.append("&group_by=P");
					if (params.get("group_value") != null && !"null".equals(params.get("group_value"))) {
						String groupValue = params.get("group_value");
						builder.append("&group_value=");
						builder.append(groupValue);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			builder.append("");
		}
		return builder.toString();
	}

	private void hideProperty(final int filterType) {
		int previousCount = hiddenProperties.size();
		if (previousCount < 10) {
			RecyclerView.ViewHolder viewHolder = listView.findViewHolderForAdapterPosition(clickedPosition);
			View cv = null;
			if (viewHolder != null) {
				cv = ((SearchResultAdapter.PropertyViewHolder) viewHolder).rootView;
			}
			final View finalCv = cv;
			Animation slideRightPageOut = AnimationUtils.loadAnimation(SearchResultActivityRevamp.this, R.anim.slide_out_right);
			slideRightPageOut.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					removeFromResults((PropertiesModel) adapter.getItem(clickedPosition));
					refreshNegationFilters(filterType);
					//set banner for hidden property
					String hiddenText = getApplicationContext().getString(R.string.one_property_hidden_text);
					showHiddenPropertiesBanner(hiddenText, 3);
					propertyCount -= 1;
					setResultCountText(getString(R.string.text_n_properties, Integer.toString(propertyCount)));
					applyNegationFilters(filterType);
					if (propertyCount <= 0) {
						resetResults();
						fetchProjects();
						fetchCrossSellWidget();
						fetchProperties();
					}
				}
			});
			if (finalCv != null) {
				finalCv.startAnimation(slideRightPageOut);
			}
		} else {
			showUnhideSnackbar(getString(R.string.text_srp_negation_max_limit, "Properties"), 3);
		}
		SrpTracking.trackNegationClick(filterType, previousCount, trackingSource, trackingSubSource);
	}

	private void removeFromResults(PropertiesModel item) {
		if (propertyList.contains(item)) {
			propertyList.remove(item);
			if (isNotHidden(item))
				hiddenProperties.add(item);
			int eleft = adapter.getPropertyListEndPosition();
			adapter.setPropertyListEndPosition(eleft - 1);
			adapter.removeItem(clickedPosition);
		}
	}

	private void animateRemoveFilter(final String filter, View cv) {
		Animation slideRightPageOut = AnimationUtils.loadAnimation(SearchResultActivityRevamp.this, R.anim.slide_out_right);
		slideRightPageOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				SearchResultActivityRevamp.this.adapter.removeFilterCard(filter);
			}
		});

		((View) cv.getParent().getParent().getParent()).startAnimation(slideRightPageOut);
	}

	private void resetPaging() {
		currentPageSize = 1;
		crossSellPage = 1;
		adapter.resetPagination();
	}

	/**
	 * Collects the labels of the quick filter chips
	 */
	private ArrayList<String> getQuickFilterStrings(QuickFilterAdapter adapter) {
		ArrayList<String> qf = new ArrayList<>();
		if (adapter != null) {
			ArrayList<SrpQuickFilter> quickFilterList = adapter.getQuickFilters();
			for (SrpQuickFilter qfi : quickFilterList) {
				qf.add(qfi.string);
			}
		}
		return qf;
	}

	/**
	 * Update the visibility of zero brokerage chip
	 */
	private void updateZeroBrokerageFilter(PropertiesSearchResultModel searchResult) {
		if (recyclerView != null && searchResult != null) {
			ArrayList<SrpQuickFilter> filters = new ArrayList<>();
			QuickFilterAdapter adapter = (QuickFilterAdapter) recyclerView.getAdapter();
			if (adapter != null) {
				boolean isZeroBrokerageAllowed = searchResult.shouldShowBrokerageOption();

				if ("R".equalsIgnoreCase(AppConstants.resComType)
						&& isZeroBrokerageAllowed
						&& !"S".equalsIgnoreCase(AppConstants.preferenceType)) {
					if (!getQuickFilterStrings(adapter).contains("Zero Brokerage")) {
						filters.add(new SrpQuickFilter("Zero Brokerage", 1, true));
						ArrayList<SrpQuickFilter> existing = adapter.getQuickFilters();
						filters.addAll(existing);
						adapter.setQuickFilters(filters);
					}
				}
				else if (!isZeroBrokerageAllowed) {
					ArrayList<SrpQuickFilter> existing = adapter.getQuickFilters();
					filters.addAll(existing);
					Iterator<SrpQuickFilter> it = filters.iterator();
					while (it.hasNext()) {
						if (it.next().string.equals("Zero Brokerage")) {
							it.remove();
						}
					}
					adapter.setQuickFilters(filters);
				}
			}
		}
	}

	/**
	 * Update the visibility of group similar chip
	 */
	private void updateGroupSimilarFilter(PropertiesSearchResultModel searchResult) {
		if (recyclerView != null && searchResult != null) {
			ArrayList<SrpQuickFilter> filters = new ArrayList<>();
			QuickFilterAdapter adapter = (QuickFilterAdapter) recyclerView.getAdapter();
			if (adapter != null) {
				boolean isGroupSimilarAllowed = searchResult.shouldShowGroupBy();
				if ("R".equalsIgnoreCase(AppConstants.resComType)
						&& "S".equalsIgnoreCase(AppConstants.preferenceType)
						&& isGroupSimilarAllowed) {
					if (!getQuickFilterStrings(adapter).contains("Group similar")) {
						filters.add(new SrpQuickFilter("Group similar", 1, true));
						ArrayList<SrpQuickFilter> existing = adapter.getQuickFilters();
						filters.addAll(existing);
						adapter.setQuickFilters(filters);
					}
				}
				else if (!isGroupSimilarAllowed) {
					ArrayList<SrpQuickFilter> existing = adapter.getQuickFilters();
					filters.addAll(existing);
					Iterator<SrpQuickFilter> it = filters.iterator();
					while (it.hasNext()) {
						if (it.next().string.equals("Group similar")) {
							it.remove();
						}
					}
					adapter.setQuickFilters(filters);
				}
			}
		}
	}

	private List<ProjectModel> getProjectPage(List<ProjectModel> mDataList, int selectedTupleIndex) {
		int start = (SrpTracking.getPageNumber(selectedTupleIndex, getProjectPageSize()) - 1) * getProjectPageSize();
		return mDataList.subList(start, Math.min(getProjectPageSize() + start, mDataList.size()));
	}

	private void updateResultCount(String count) {
		if (!AppUtils2.isEmptyString(resultCountTemplate)) {
			String text = resultCountTemplate;
			if (text.contains("RESULT_COUNT")) {
				text = text.replace("<RESULT_COUNT>", count);
			}
			setResultCountText(text);
		}
	}

	/**
	 * Adds the top dealers chip after "Verified" when the result allows it
	 */
	private void updateTopDealerFilter(PropertiesSearchResultModel searchResult) {
		if (recyclerView != null && searchResult != null) {
			ArrayList<SrpQuickFilter> filters = new ArrayList<>();
			QuickFilterAdapter adapter = (QuickFilterAdapter) recyclerView.getAdapter();
			if (adapter != null) {
				boolean isTopDealerNudgeAllowed = searchResult.shouldShowTopDealerNudge();
				if (isTopDealerNudgeAllowed) {
					if (!getQuickFilterStrings(adapter).contains("Top Dealers")) {
						ArrayList<SrpQuickFilter> existing = adapter.getQuickFilters();
						filters.addAll(existing);
						int index = getQuickFilterStrings(adapter).indexOf("Verified") + 1;
						filters.add(index, new SrpQuickFilter("Top Dealers", 1, true));
						adapter.setQuickFilters(filters);
					}
				}
			}
		}
	}

}
