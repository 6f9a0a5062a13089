/*
 * Supplies the search-form screen's dependencies from an activity and two integer codes: the
 * activity's fragment manager, an analytics data layer tagged with a fixed screen name, and a
 * pager adapter whose pages depend on the codes. The three factory classes beside it call these
 * provide methods. The adapter method takes the context and fragment manager as parameters rather
 * than reading the activity itself. Nothing in this class changes the codes after construction, so
 * each call builds the same page order, though with new fragment instances.
 */
package com.valrilix.app.searchform;

import android.app.FragmentManager;
import android.content.Context;

import com.valrilix.app.searchform.arearange.AreaRangeFragment;
import com.valrilix.app.searchform.bedrooms.BedroomsInputFragment;
import com.valrilix.app.searchform.pg.PgFragment;
import com.valrilix.app.searchform.pricerange.PriceRangeFragment;
import com.valrilix.app.searchform.projectstatus.ProjectStatusFragment;
import com.valrilix.app.searchform.propertytype.PropertyTypeFragment;
import com.valrilix.app.searchform.search.SearchFragment;
import com.valrilix.app.searchform.voiceinput.VoiceInputFragment;
import com.valrilix.app.utils.ScreenViewGAEventSyncDataLayer;

import java.util.Arrays;
import java.util.List;

public class SearchFormInputModule {

    /**
     * Held only so provideFragmentManager can reach its fragment manager.
     */
    private SearchFormInputActivity activity;
    /**
     * Picks the page list together with modeCode, and is also passed on to the property-type page.
     */
    private int categoryCode;
    /**
     * Besides choosing the page list, it is passed to the property-type and price-range pages.
     */
    private int modeCode;

    public SearchFormInputModule(SearchFormInputActivity activity, int categoryCode,
                                 int modeCode) {
        this.activity = activity;
        this.categoryCode = categoryCode;
        this.modeCode = modeCode;
    }

    FragmentManager provideFragmentManager() {
        return activity.getFragmentManager();
    }

    SearchFormPagerAdapter providePropertySearchFormPagerAdapter(Context context,
                                                                 FragmentManager fragmentManager) {
        // Default order, kept for any category other than 3 or 4 and for category 3 with a mode
        // other than 6 or 8. Every list in this method starts with voice input and ends with
        // search.
        List<SearchFormBaseFragment> fragments = Arrays.asList(
                VoiceInputFragment.newInstance(0),
                PropertyTypeFragment.newInstance(categoryCode, modeCode),
                PriceRangeFragment.newInstance(modeCode),
                BedroomsInputFragment.newInstance(),
                SearchFragment.newInstance());

        switch (categoryCode) {
            case 3:
                // Category 3, mode 6 inserts the PG page right after voice input, giving six pages
                // instead of five.
                if (modeCode == 6) {
                    fragments = Arrays.asList(
                            VoiceInputFragment.newInstance(0),
                            PgFragment.newInstance(),
                            PropertyTypeFragment.newInstance(categoryCode, modeCode),
                            PriceRangeFragment.newInstance(modeCode),
                            BedroomsInputFragment.newInstance(),
                            SearchFragment.newInstance());
                } else if (modeCode == 8) {
                    // Category 3, mode 8 drops the property-type page and puts project status
                    // between price range and bedrooms.
                    fragments = Arrays.asList(
                            VoiceInputFragment.newInstance(0),
                            PriceRangeFragment.newInstance(modeCode),
                            ProjectStatusFragment.newInstance(),
                            BedroomsInputFragment.newInstance(),
                            SearchFragment.newInstance());
                }
                break;
            case 4:
                // Category 4 replaces bedrooms with area range and moves price range ahead of
                // property type.
                if (modeCode == 6) {
                    fragments = Arrays.asList(
                            VoiceInputFragment.newInstance(0),
                            PriceRangeFragment.newInstance(modeCode),
                            PropertyTypeFragment.newInstance(categoryCode, modeCode),
                            AreaRangeFragment.newInstance(),
                            SearchFragment.newInstance());
                } else if (modeCode == 8) {
                    // Mode 8 swaps property type for project status while keeping area range.
                    fragments = Arrays.asList(
                            VoiceInputFragment.newInstance(0),
                            PriceRangeFragment.newInstance(modeCode),
                            ProjectStatusFragment.newInstance(),
                            AreaRangeFragment.newInstance(),
                            SearchFragment.newInstance());
                } else {
                    // Any other mode in category 4 gets the same order as mode 6.
                    fragments = Arrays.asList(
                            VoiceInputFragment.newInstance(0),
                            PriceRangeFragment.newInstance(modeCode),
                            PropertyTypeFragment.newInstance(categoryCode, modeCode),
                            AreaRangeFragment.newInstance(),
                            SearchFragment.newInstance());
                }
                break;
        }

        // Example: category 4, mode 8 yields five columns: voice, price range, project status,
        // area range, search.
        return new SearchFormPagerAdapter(context, fragmentManager, fragments);
    }

    public ScreenViewGAEventSyncDataLayer provideDataSyncLayer(Context context) {
        // The screen name is the same fixed string whatever the category and mode codes are.
        return new ScreenViewGAEventSyncDataLayer(context, "property_search_mobile");
    }


}
