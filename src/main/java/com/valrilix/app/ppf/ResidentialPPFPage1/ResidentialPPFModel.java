/*
 * Declares the state of the residential page-one form and the fetch of top-dealer listing packs.
 * Plain setter and getter pairs hold the listing code, count, id, sub id and sharing count.
 * fetchTopDealerPacks reports back only through a ListingPackCallback, not through a return value.
 */
package com.valrilix.app.ppf.ResidentialPPFPage1;

import com.android.volley.VolleyError;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.model.ListingPackDetails;
import com.valrilix.app.model.TopDealerListingPacks;
import com.valrilix.app.ppf.BaseClassesPPFPage1.PpfPage1Presenter;

import java.util.List;

public interface ResidentialPPFModel extends PpfPage1Presenter {
    void setListingCode(String code);
    void setSelectedListing(ListingPackDetails listingPackDetails);
    List<ListingPackDetails> getTopDealerPacks();
    void fetchTopDealerPacks(ListingPackCallback listener,String subId,String cityId);
    @Override
    int getViewType();

    void setTopDealerPacks(List<ListingPackDetails> topDealerPacks);

    void setListingCount(String count);

    void setListingId2(String listingId2);

    String getListingCount();

    void setSelectedPosition2(int selectedTabPosition2);

    String getListingId2();

    String getListingCode();

    void setTopDealerSubId(String topDealerSubId);

    String getTopDealerSubId();

    void setSharingCount(String sharingCount);

    String getSharingCount();

    /** The signed-in user's type, e.g. "O" for an owner. */
    String getUserType();

    /**
     * In ResidentialPPFModelImpl, a parsed response goes to onPacksFetched and a network error to
     * onFetchError, and both are skipped when no callback is set.
     */
    interface ListingPackCallback {

        public void onPacksFetched(DataRequest apiRequest, TopDealerListingPacks response);

        public void onFetchError(VolleyError error);

    }
}
