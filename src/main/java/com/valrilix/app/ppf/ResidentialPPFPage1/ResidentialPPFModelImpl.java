/*
 * Holds the residential page-one form state in plain fields and fetches top-dealer listing packs
 * from the server. fetchTopDealerPacks saves its callback in the listener field, builds the
 * request params, and hands a DataRequest to DataFetcher. The DataFetchListener from
 * createListener later forwards the response or error to whatever callback the field holds at that
 * moment. The remaining getters return what the matching setters stored, or null before any set,
 * while getViewType and getUserType read inherited or app-wide values.
 */
package com.valrilix.app.ppf.ResidentialPPFPage1;

import android.content.Context;

import com.android.volley.VolleyError;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.datafetcher.DataFetcher;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.ListingPackDetails;
import com.valrilix.app.model.TopDealerListingPacks;
import com.valrilix.app.ppf.BaseClassesPPFPage1.BasePpfPage1Presenter;

import java.util.HashMap;
import java.util.List;

public class ResidentialPPFModelImpl extends BasePpfPage1Presenter implements ResidentialPPFModel {
    private String listingId2;
    private String listingCode;
    private String topDealerSubId;
    private String sharingCount;
    private List<ListingPackDetails> topDealerPacks;
    private ListingPackDetails selectedListing2;
    private int selectedPosition2;
    /**
     * Read when a response arrives rather than captured per request, so a newer fetch call sends
     * replies to older requests to its own callback.
     */
    protected ListingPackCallback listener;

    @Override
    public String getListingCount() {
        return listingCount;
    }

    private String listingCount;

    public ResidentialPPFModelImpl(Context context) {
        super(context);
    }

    @Override
    public void fetchTopDealerPacks(ListingPackCallback listener, String subId, String cityId) {
        this.listener = listener;

        HashMap<String, String> params = new HashMap<>();
        // The profile id comes from ValriLix.getEmptyUserProfile, while subId and cityId pass
        // through as given, null included, since HashMap accepts null values.
        params.put("profileId", ValriLix.getEmptyUserProfile());
        params.put("subId", subId);
        params.put("cityId", cityId);

        // Only a user type of "S", in any letter case, adds isSubuser=Y; for other users the key
        // is absent rather than "N".
        if (ValriLix.getUserType().equalsIgnoreCase("S")) {
            params.put("isSubuser", "Y");
        }

        String url = ApiUrls.getTopDealerPacksUrl();

        // TopDealerListingPacks.class sets the response type, and the cast in onDataFetched relies
        // on it.
        DataRequest apiRequest = new DataRequest.Builder2(url, createListener(), TopDealerListingPacks.class, 141)
                .setDataSourcePriority(3).setParams(params).build();
        DataFetcher.fetch(apiRequest);
    }


    /**
     * Each call builds a fresh listener that reads the listener field at reply time, so a null
     * field drops the reply silently.
     */
    private DataFetchListener createListener() {
        return new DataFetchListener() {
            @Override
            public void onDataFetched(DataRequest apiRequest, ApiBaseResponse response) {

                if (listener != null)
                    listener.onPacksFetched(apiRequest, (TopDealerListingPacks) response);

            }

            @Override
            public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError error) {

                if (listener != null)
                    listener.onFetchError(error);
            }

        };
    }

    @Override
    public void setListingCode(String listingCode) {
        this.listingCode = listingCode;
    }

    @Override
    public void setSelectedListing(ListingPackDetails selectedListing2) {
        this.selectedListing2 = selectedListing2;
    }

    @Override
    public List<ListingPackDetails> getTopDealerPacks() {
        return topDealerPacks;
    }

    /**
     * Returns the inherited propType field, which this class never writes.
     */
    @Override
    public int getViewType() {
        return propType;
    }

    @Override
    public void setTopDealerPacks(List<ListingPackDetails> topDealerPacks) {

        this.topDealerPacks = topDealerPacks;
    }

    @Override
    public void setListingCount(String listingCount) {
        this.listingCount = listingCount;
    }

    @Override
    public void setListingId2(String listingId2) {

        this.listingId2 = listingId2;
    }

    @Override
    public void setSelectedPosition2(int selectedPosition2) {
        this.selectedPosition2 = selectedPosition2;
    }

    @Override
    public String getListingId2() {
        return listingId2;
    }

    @Override
    public String getListingCode() {
        return listingCode;
    }

    @Override
    public void setTopDealerSubId(String topDealerSubId) {
        this.topDealerSubId = topDealerSubId;
    }

    @Override
    public String getTopDealerSubId() {
        return topDealerSubId;
    }

    @Override
    public void setSharingCount(String sharingCount) {
        this.sharingCount = sharingCount;
    }

    @Override
    public String getSharingCount() {
        return sharingCount;
    }

    /**
     * Reads the user type from ValriLix on each call instead of caching it.
     */
    @Override
    public String getUserType() {
        return ValriLix.getUserType();
    }
}
