/*
 * Base for search forms that turn the user's chosen suggestions or typed keyword into a search URL
 * and open the results screen with it. startSearch builds the URL, and when the URL is not empty
 * it starts SearchResultActivityRevampNp with the URL, suggester and form parameters as extras.
 * When the host is a CommercialSearchFormsMainActivity that reports coming from onboarding, the
 * subclass adds its own extras and the search is saved as a user preference. Subclasses supply
 * getSearchParams and putExtrasInIntent, while onCreate starts with an empty suggestion list that
 * they fill.
 */
package com.valrilix.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valrilix.app.R;
import com.valrilix.app.activity.CommercialSearchFormsMainActivity;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.model.Suggestions;
import com.valrilix.app.model.UserPreferenceModel;
import com.valrilix.app.npSrpSearch.SearchResultActivityRevampNp;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.SearchQueryBuilder;
import com.valrilix.app.utils.UserPreferenceUtils;

import java.util.ArrayList;
import java.util.Map;

public abstract class BaseSearchFormFragment extends Fragment {

    protected View rootView;
    protected FragmentActivity activity;
    protected ArrayList<Suggestions> suggestions;
    /**
     * When false, buildSearchUrl shows a price-range message instead of building a URL, so no
     * search starts.
     */
    protected boolean priceRangeEnabled = true;
    protected String searchKeyword = "";

    protected abstract Map<String, String> getSearchParams();

    protected abstract void putExtrasInIntent(Intent searchIntent);

    protected FragmentActivity getFragmentActivity() {
        return activity;
    }

    protected String getSearchType() {
        // Reads the shared section flag: "R" gives the residential event name and any other value
        // gives the commercial one.
        if (AppConstants.EMPTY_TEXT_A.equalsIgnoreCase("R")) {
            return "MAND_RESNP_SP";
        }
        return "MAND_COMNP_SP";
    }



    private String buildSearchUrl() {

        String url = "";

        // A URL is built when at least one suggestion exists or the keyword is not empty;
        // otherwise the message asking for a city, locality or project is passed to
        // AppUtils.saveIntAsync and the result stays "".
        if ((suggestions != null && suggestions.size() != 0) || searchKeyword.length() != 0) {
            if (priceRangeEnabled)
                url = SearchQueryBuilder.buildKeywordQuery(suggestions, searchKeyword, rootView);
            else
                AppUtils.saveIntAsync(getFragmentActivity(), "Please Select Valid price range", Toast.LENGTH_SHORT);
        }  else {
            AppUtils.saveIntAsync(getFragmentActivity(), "Please enter a city/locality/project", Toast.LENGTH_SHORT);

        }

        // An empty string here tells startSearch not to open the results screen.
        return url;

    }

    private void saveUserPreference(String buyPropURL) {
        // The preference is derived from the URL and suggestions, and is saved only when
        // fromSrpUrl returns a model.
        UserPreferenceModel userPreferenceModel = UserPreferenceUtils.fromSrpUrl(buyPropURL, suggestions);
        if (userPreferenceModel != null) {
            UserPreferenceUtils.saveProfile(userPreferenceModel);
        }
    }

    protected void trackSearchAndSave(String urlToSend) {
        getFragmentActivity();
        // The onboarding flag is set before the preference is saved.
        UserPreferenceUtils.setOnboardingShown(true);
        saveUserPreference(urlToSend);
    }

    protected boolean isCommercialSearch() {
        boolean isComingFromOnBoarding = false;
        FragmentActivity activity = this.getFragmentActivity();
        // Gives true only for a CommercialSearchFormsMainActivity host that reports coming from
        // onboarding; any other host gives false.
        if (activity != null && activity instanceof CommercialSearchFormsMainActivity) {
            CommercialSearchFormsMainActivity commercialSearchFormsMainActivity = (CommercialSearchFormsMainActivity)activity;
            isComingFromOnBoarding = commercialSearchFormsMainActivity.isComingFromOnboarding();
        }
        return isComingFromOnBoarding;
    }

    protected void startSearch() {

        String urlToSend = buildSearchUrl();

        if (!urlToSend.isEmpty()) {
            // The searchProperties view stops taking clicks once a results screen is being opened.
            getFragmentActivity().findViewById(R.id.searchProperties).setClickable(false);
            Intent searchIntent = new Intent(getFragmentActivity(), SearchResultActivityRevampNp.class);
            searchIntent.putExtra("REST_URL_SRP_PAGE", urlToSend);
            searchIntent.putExtra("KEY_SEARCH_FRAGMENT_AUTOSUGGESTOR_TRACKING_URL", SearchQueryBuilder.getSuggesterParams());
            searchIntent.putExtra("KEY_SEARCH_PARAMS_FROM_SEARCH_FORM", AppUtils.buildQueryString(getSearchParams()));
            searchIntent.putExtra("CS_TRACKING_REFERRER", "SEARCH_FORM");

            // "NP" for the residential flag and "NPC" for anything else.
            searchIntent.putExtra("SEARCH_TYPE",AppConstants.EMPTY_TEXT_A.equalsIgnoreCase("R")?"NP":"NPC");
            TextView tvKeyword= (TextView) rootView.findViewById(R.id.selectKeyword);
            String propKeyStr=tvKeyword.getText().toString();
            searchIntent.putExtra("trackingKeyword",propKeyStr);

            AppConstants.EMPTY_TEXT_B="S";
            boolean commercialSearch = isCommercialSearch();
            // Subclass extras must go in before startActivity, as later changes to the intent do
            // not reach the launched screen.
            if (commercialSearch) {
                putExtrasInIntent(searchIntent);
            }
            startActivity(searchIntent);
            getFragmentActivity().overridePendingTransition(R.anim.fade_in, R.anim.scale_to_center);

            if (commercialSearch) {
                trackSearchAndSave(urlToSend);
            }
        }
        // The analytics event is sent even when the URL was empty and no search started.
        AnalyticsTracker2.sendEvent(getSearchType(), "MAND_NPSEARCH");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        suggestions = new ArrayList<>();
    }
}
