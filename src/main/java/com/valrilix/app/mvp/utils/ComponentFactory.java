/*
 * Static factory methods that build presenters, models and helpers through plain constructors,
 * plus a builder that fills an XidSearchState from intent extras. Each call returns a new
 * instance; nothing is cached or shared between calls.
 */
package com.valrilix.app.mvp.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.valrilix.app.db.ActivityLogNPPDViewsHelper;
import com.valrilix.app.model.SearchParamsModel;
import com.valrilix.app.mvp.model.FieldsModel;
import com.valrilix.app.mvp.model.ProfileModel;
import com.valrilix.app.mvp.presenters.ModifyProfilePresenter;
import com.valrilix.app.mvp.presenters.ProfileFieldsPresenter;
import com.valrilix.app.ppf.BoostListing.BoostListingPresenter;
import com.valrilix.app.ppf.CreditUsage.CreditUsageHistoryPresenter;
import com.valrilix.app.xid.XidSearchState;

public class ComponentFactory {

	public static XidSearchState buildXidFromArguments(Context context, Bundle extras){
		// With null extras, the state is returned as constructed and no setters are called.
		XidSearchState searchState = new XidSearchState(context);
		if(extras !=null) {
			String projectType = extras.getString("KEY_STRING_ENCRYPTED_INPUT");
			String id = extras.getString("projectId");
			int totalRecords = extras.getInt("KEY_INT_INITIAL_ITEM", 0);
			boolean hasFilters = extras.getBoolean("DEEPLINK_AND_DIRECT_SEARCH", false);

			// Extras map onto setters under different names. "projectId" goes to sortBy,
			// "position" to pageSize (0 when absent), "HAS_SEARCH_DATA" to loading and
			// "KEY_INT_INITIAL_ITEM" to pageIndex.
			searchState.setProjectType(projectType);
			searchState.setSortBy(id);
			searchState.setPageSize(extras.getInt("position"));
			searchState.setLoading(extras.getBoolean("HAS_SEARCH_DATA", false));
			searchState.setPageIndex(totalRecords);
			searchState.setHasFilters(hasFilters);

			// A missing key gives an empty budget range instead of null.
			searchState.setBudgetRange(extras.containsKey("KEY_STRING_EXTRA_VAMSOURCE") ?
					extras.getString("KEY_STRING_EXTRA_VAMSOURCE") : "");
			// The presence of the trending key alone sets the city name to "TRENDING". Its string
			// value becomes the locality name, which is null when the key is absent.
			searchState.setCityName(extras.containsKey("KEY_COMING_FROM_TRENDING_PROJECT") ?
					"TRENDING" : null);
			searchState.setLocalityName(extras.getString("KEY_COMING_FROM_TRENDING_PROJECT"));

			// instanceof is false for a missing value or another type, so in those cases the
			// search params stay unset.
			if (extras.getSerializable("INTENT_KEY_NP_SEARCH_PARAMS") instanceof SearchParamsModel) {
				searchState.setSearchParams((SearchParamsModel) extras.getSerializable("INTENT_KEY_NP_SEARCH_PARAMS"));
			}
		}
		return searchState;
	}

	public static CreditUsageHistoryPresenter createCreditUsage(){
		return new CreditUsageHistoryPresenter();
	}

	public static ProfileModel createProfileModel(Activity activity){
		return new ProfileModel(activity);
	}

	public static FieldsModel createFieldModel(Context context, ProfileFieldsPresenter presenter){
		return new FieldsModel(context, presenter);
	}

	public static ProfileFieldsPresenter createFieldPresenter(){
		return new ProfileFieldsPresenter();
	}

	public static ActivityLogNPPDViewsHelper createActivityLogHelper(Context context){
		return new ActivityLogNPPDViewsHelper(context);
	}

	public static BoostListingPresenter createBoostListingHelper(){
		return new BoostListingPresenter();
	}
	public static ModifyProfilePresenter createModifyProfilePresenter(){
		return new ModifyProfilePresenter();
	}


}
