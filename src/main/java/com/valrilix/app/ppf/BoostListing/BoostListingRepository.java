/*
 * Holds one listing's boost choices between the presenter's steps and makes its two server calls,
 * each through MakeServerCall with a listener that passes the result back. fetchListingPacks needs
 * only the listing id and city, and it stores the boost listing options from a non-null answer.
 * requestBoost builds its params from the choices held here, so the pack and a credit or listing
 * count must be set before it is called. Both calls report failures to their listener and do
 * nothing on cancellation.
 */
package com.valrilix.app.ppf.BoostListing;

import com.android.volley.VolleyError;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.asynctask.MakeServerCall;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.model.BoostListingResponseModel;
import com.valrilix.app.model.Listings;
import com.valrilix.app.volley.VolleyRequest;
import com.valrilix.app.ppf.PpfStatusResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * State of the boost form of one listing (the packs it can be boosted from, the chosen pack and
 * the credits or listings to spend) and its two calls: the packs of the listing and the boost.
 */
public class BoostListingRepository {

    /** Answers of the packs call. */
    public interface PackFetchedListener {
        /**
         * The answer may be null; when it is not, its listing options have already been stored
         * before this is called.
         */
        void onListingPacksLoaded(PpfStatusResponse listingPackModel);

        void onPacksError(VolleyError error);
    }

    /** Answers of the boost call. */
    public interface BoostListingListener {
        void onBoostResponse(BoostListingResponseModel boostListingResponseModel);

        void onCreditsError(VolleyError error);
    }

    private String propId;
    /**
     * The city is fixed for the life of this object, while the listing id can be replaced; both
     * are used to build the packs URL.
     */
    private final String city;
    /**
     * Both start empty; a non-empty listingForBoost is what makes requestBoost send a listing
     * count instead of credits.
     */
    private String creditForBoost = "";
    private String listingForBoost = "";
    private Listings selectedPack;
    /**
     * -1 means no listing option has been chosen yet.
     */
    private int selectedListingPosition = -1;
    /**
     * Set only through setListingPacks; fetchListingPacks does not store the packs itself.
     */
    private ArrayList<Listings> listingPacks;
    private ArrayList<String> boostListingOptions;
    private String nbValidDateMsg;

    public BoostListingRepository(String propId, String city) {
        this.propId = propId;
        this.city = city;
    }

    /** Asks for the packs the listing can be boosted from; the listing options come with them. */
    public void fetchListingPacks(final PackFetchedListener listener) {
        MakeServerCall<PpfStatusResponse> call = new MakeServerCall<>(ValriLix.getInstance(),
                new MakeServerCall.ServerCallListener<PpfStatusResponse>() {
                    @Override
                    public void onFailure(VolleyError error) {
                        listener.onPacksError(error);
                    }

                    @Override
                    public void onSuccess(VolleyRequest<PpfStatusResponse> request, PpfStatusResponse response) {
                        // A null answer leaves any earlier listing options in place but is still
                        // passed to the listener.
                        if (response != null) {
                            boostListingOptions = response.getBoostListingOptionArray();
                        }
                        listener.onListingPacksLoaded(response);
                    }

                    @Override
                    public void onCancelled() {
                    }
                }, PpfStatusResponse.class);
        // No params map is passed; the listing and city go only into the URL.
        call.executeRequest(ApiUrls.getBoostListingPacksUrl(propId, city), null, false);
    }

    /**
     * Boosts the listing from the chosen pack, with the listing count when one is set, else with
     * the credits.
     */
    public void requestBoost(final BoostListingListener listener) {
        // Listings win over credits: with listingForBoost "2" and creditForBoost "50", the request
        // carries type LISTING and quantity "2". CREDIT with the credits is sent only when the
        // listing count is null or empty.
        boolean withListings = listingForBoost != null && !listingForBoost.isEmpty();
        HashMap<String, String> params = new HashMap<>();
        params.put("rtype", "json");
        params.put("Prop_Id", propId);
        // With no pack chosen, Sub_Id is put in as null; this method does not check that a pack
        // was set.
        params.put("Sub_Id", selectedPack != null ? selectedPack.getSubid() : null);
        params.put("Profileid", ValriLix.getEmptyUserProfile());
        params.put("Boosting_Quantity_Type", withListings ? "LISTING" : "CREDIT");
        params.put("Boosting_Quantity", withListings ? listingForBoost : creditForBoost);
        params.put("is_ajax", "1");
        MakeServerCall<BoostListingResponseModel> call = new MakeServerCall<>(ValriLix.getInstance(),
                new MakeServerCall.ServerCallListener<BoostListingResponseModel>() {
                    @Override
                    public void onFailure(VolleyError error) {
                        listener.onCreditsError(error);
                    }

                    @Override
                    public void onSuccess(VolleyRequest<BoostListingResponseModel> request, BoostListingResponseModel response) {
                        listener.onBoostResponse(response);
                    }

                    @Override
                    public void onCancelled() {
                    }
                }, BoostListingResponseModel.class);
        // The params are built when this is called, so they reflect the choices held at that
        // moment.
        call.executeRequest(ApiUrls.getBoostListingUrl(), params, false);
    }

    public String getPropId() {
        return propId;
    }

    /**
     * The new id is used by later fetch and boost calls, since both read propId only when they are
     * made.
     */
    public void setPropId(String propId) {
        this.propId = propId;
    }

    public String getCreditForBoost() {
        return creditForBoost;
    }

    public void setCreditForBoost(String creditForBoost) {
        this.creditForBoost = creditForBoost;
    }

    public String getListingForBoost() {
        return listingForBoost;
    }

    public void setListingForBoost(String listingForBoost) {
        this.listingForBoost = listingForBoost;
    }

    public Listings getSelectedPack() {
        return selectedPack;
    }

    public void setSelectedPack(Listings selectedPack) {
        this.selectedPack = selectedPack;
    }

    public int getSelectedListingPosition() {
        return selectedListingPosition;
    }

    public void setSelectedListingPosition(int selectedListingPosition) {
        this.selectedListingPosition = selectedListingPosition;
    }

    public ArrayList<Listings> getListingPacks() {
        return listingPacks;
    }

    public void setListingPacks(ArrayList<Listings> listingPacks) {
        this.listingPacks = listingPacks;
    }

    public ArrayList<String> getBoostListingOptions() {
        return boostListingOptions;
    }

    public void setBoostListingOptions(ArrayList<String> boostListingOptions) {
        this.boostListingOptions = boostListingOptions;
    }

    public String getNbValidDateMsg() {
        return nbValidDateMsg;
    }

    public void setNbValidDateMsg(String nbValidDateMsg) {
        this.nbValidDateMsg = nbValidDateMsg;
    }
}
