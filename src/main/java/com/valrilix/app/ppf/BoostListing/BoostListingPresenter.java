/*
 * Drives the boost-listing screen. It loads subscription packs through BoostListingRepository and
 * lets the user pick a pack, then either a credit amount or a listing count. It checks that choice
 * against the pack's balances and sends the boost request. The repository holds all form state:
 * pack list, selected pack and position, credit and listing entries, and listing options. The view
 * only renders what the presenter tells it. Credits and listings exclude each other, so entering
 * one clears the other, and onCreate must run first because it builds the repository.
 */
package com.valrilix.app.ppf.BoostListing;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.valrilix.app.model.BoostListingResponseModel;
import com.valrilix.app.model.Listings;
import com.valrilix.app.ppf.PpfStatusResponse;
import com.valrilix.app.ppf.ppfutils.PpfUtils;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.mvp.base.BasePresenter;

import java.util.ArrayList;

public class BoostListingPresenter extends BasePresenter<BoostListingView> implements BoostListingRepository.PackFetchedListener, BoostListingRepository.BoostListingListener {

    /**
     * Created in onCreate; every other method dereferences it, so none of them may be called
     * before onCreate.
     */
    private BoostListingRepository model;
    /**
     * Overwritten from the SALE_TYPE extra in onCreate, which can leave it null. The value "2"
     * turns on pack filtering and the unsupported-pack message in onListingPacksLoaded.
     */
    String saleType = "";

    /**
     * Clears the stored credit entry and its input together so that model and view stay in step.
     */
    private void resetCreditCount() {
        model.setCreditForBoost("");
        getView().resetCreditView();
    }

    private void resetListingCount() {
        model.setListingForBoost("");
        getView().resetListingView();
    }

    /**
     * Smallest listing count that can be boosted: the first stored boost option, taken as the
     * lowest, or 5 when no options are stored. 5 is also the default handed to
     * AppUtils.getIntPref.
     */
    private int minListingQuantity() {
        ArrayList<String> booastListingOptions = model.getBoostListingOptions();
        if (!AppUtils2.isEmptyList(booastListingOptions))
            return AppUtils.getIntPref(booastListingOptions.get(0), 5);
        else
            return 5;

    }

    /**
     * Accepts an amount of at least 100, at most 5000 and at most the selected pack's credit
     * quantity. With a 3000-credit pack, 2500 passes while 3500 and 99 fail. With no pack
     * selected, any amount of 100 or more passes.
     */
    private boolean canBoostWithCredits(int totalCreditnBoost) {
        if (totalCreditnBoost >= 100) {
            Listings selectedListing = model.getSelectedPack();
            if (selectedListing != null) {
                int totatlCredit = AppUtils.getIntPref(selectedListing.getCreditQuantity(), 5000);
                if ((totalCreditnBoost > totatlCredit) || totalCreditnBoost > 5000)
                    return false;
                else
                    return true;
            } else
                return true;
        }
        return false;
    }

    private void validateSelectedPack(Listings selectedListing) {

        // Entries typed for the previous pack are dropped before the new pack is checked.
        resetCreditCount();
        resetListingCount();

        if (selectedListing != null) {
            int totalCreditForSelectedPack = AppUtils.getIntPref(selectedListing.getCreditQuantity(), 0);
            // Double.parseDouble throws on a null or non-numeric listing quantity, so packs must
            // carry a numeric string here.
            double totalListingForSelectedPack = Double.parseDouble(selectedListing.getListingQuantity());


            // A pack is usable if either balance can fund a boost, and the field errors below flag
            // the balance that can't. With 50 credits, 10 listings and a minimum of 5, the pack is
            // valid but shows the credit error.
            if (hasEnoughBalance(totalCreditForSelectedPack, totalListingForSelectedPack)) {
                getView().showPackValid();

                if (totalCreditForSelectedPack < 100)
                    getView().showCreditError("You don't have sufficient credit balance in the chosen subscription to boost the listing. Please boost with fewer credits or contact sales to purchase credits");
                else
                    getView().hideCreditError();

                if (totalListingForSelectedPack < minListingQuantity())
                    getView().showListingError("Insufficient listings in selectedConfigId subscription to boost", true);
                else
                    getView().showListingError("", false);
            } else {

                // Neither credits nor listings suffice, so the whole pack is marked invalid
                // instead of showing field errors.
                getView().showInvalidPackMessage("Not enough credit and listing in selectedConfigId pack to boost this listing.\nPlease choose other valid pack");
                getView().showPackError();
            }


        }


    }

    /**
     * Reads back the keys written by saveState. The selected position falls back to the model's
     * current value when its key is absent.
     */
    private void restoreState(Bundle savedInstanceState) {

        if (savedInstanceState != null) {

            model.setPropId(savedInstanceState.getString("Prop_Id"));
            model.setCreditForBoost(savedInstanceState.getString("KEY_BOOST_CREDIT_COUNT"));
            model.setListingForBoost(savedInstanceState.getString("KEY_BOOST_LISTING_COUNT"));

            model.setSelectedPack(savedInstanceState.getParcelable("KEY_BOOST_SELECTED_PACK"));
            model.setSelectedListingPosition(savedInstanceState.getInt("KEY_BOOST_SELECTED_POSITION", model.getSelectedListingPosition()));
            ArrayList<Listings> listingPacks = savedInstanceState.getParcelableArrayList("KEY_BOOST_PACK_ARRAY");
            model.setListingPacks(listingPacks);
            ArrayList<String> boostListingOptions = savedInstanceState.getStringArrayList("KEY_BOOST_LISTING_COUNT_OPTION_ARRAY");
            model.setBoostListingOptions(boostListingOptions);

        }

    }

    /**
     * Replays restored choices through the normal handlers so the view shows them again without a
     * network fetch.
     */
    private void populateFromModel() {
        getView().showBoostForm();
        getView().setTitle("Boost Listing");

        if (model.getSelectedPack() != null) {
            // The pack passed in is the one already stored, so onPackSelected sees no change and
            // skips validateSelectedPack, which would otherwise wipe the restored credit and
            // listing entries.
            onPackSelected(model.getSelectedPack(), model.getSelectedListingPosition());
            getView().showPackValid();
        }

        if (AppUtils.getIntPref(model.getCreditForBoost(), 0) > 0) {
            // validateCreditCount clears the stored listing count, so the listing branch below
            // reads the cleared value.
            validateCreditCount(model.getCreditForBoost());
            getView().resetListingView();
        }

        if (AppUtils.getIntPref(model.getListingForBoost(), 0) >= minListingQuantity()) {
            selectListingCount(model.getListingForBoost());
            getView().resetCreditView();
        }

    }


    /**
     * Callback for the fetch started in onCreate. A null response shows the no-packs state, and an
     * empty option list shows the server message and clears the packs. Otherwise the packs may be
     * filtered and checked before the form is shown.
     */
    @Override
    public void onListingPacksLoaded(PpfStatusResponse listingPackModel) {

        getView().hideProgressView();
        if (listingPackModel == null)
            getView().showNoPacks();
        else {

            if (AppUtils2.isEmptyList(listingPackModel.getOptions())) {
                getView().showPackMessage(listingPackModel.getMessage());
                getView().setTitle("Get Our Services");
                model.setListingPacks(null);
            } else {
                ArrayList<Listings> listings = listingPackModel.getOptions();

                // For sale type "2", only the packs kept by PpfUtils.filterNbAllowedListings
                // remain.
                if (saleType != null && saleType.equals("2")) {
                    if (listings != null) {
                        listings = PpfUtils.filterNbAllowedListings(listings);
                    }
                }

                if (null != listingPackModel.getNbAllowedForCity()) {
                    // A city that disallows this booking type ends the flow here: the form is
                    // never shown and no packs are stored.
                    if ("N".equals(listingPackModel.getNbAllowedForCity())) {
                        getView().showNoPacksMessage(listingPackModel.getNbValidDateMsg(),
                                "Your current packs do not support New Booking Listings for this city.");
                        return;
                    }
                }
                if (null != listings) {
                    // Filtering can empty the list; for sale type "2", an empty list is reported
                    // instead of showing the form.
                    if (listings.size() < 1) {
                        if (saleType != null && saleType.equals("2")) {
                            getView().showNoPacksMessage(listingPackModel.getNbValidDateMsg(),
                                    PpfUtils.boostUnsupportedMessage);
                            return;
                        }
                    }
                }

                getView().showBoostForm();
                getView().setTitle("Boost Listing");
                // Packs are stored only after every early return, so a rejected response leaves
                // the stored pack list unchanged.
                model.setListingPacks(listings);
                model.setNbValidDateMsg(listingPackModel.getNbValidDateMsg());
            }


        }

    }

    /**
     * Both fetch-error callbacks hide the progress view and hand the error to the view.
     */
    @Override
    public void onPacksError(VolleyError error) {

        getView().hideProgressView();
        getView().handleNetworkError(error);

    }

    @Override
    public void onCreditsError(VolleyError error) {
        getView().hideProgressView();
        getView().handleNetworkError(error);
    }

    @Override
    public void onCreate(@Nullable Bundle extras, @Nullable Bundle savedInstanceState) {

        // The null check runs setup once per presenter instance, so a second onCreate call neither
        // refetches nor resets state.
        if (model == null) {
            String propid = "";
            String city = "";
            if (extras != null) {
                // A missing key yields null, and this includes saleType.
                propid = extras.getString("Prop_Id", null);
                saleType = extras.getString("SALE_TYPE", null);
                city = extras.getString("City", null);
            }

            model = new BoostListingRepository(propid, city);
            // Because state is restored before the list check, a saved pack list skips the fetch
            // and is shown from memory.
            if (savedInstanceState != null)
                restoreState(savedInstanceState);

            if (AppUtils2.isEmptyList(model.getListingPacks())) {
                //fetching listing packs
                model.fetchListingPacks(this);

            } else {
                populateFromModel();
            }
            getView().setTrackingContainer("MAND_BOOST_LISTINGS");
        }
    }

    @Override
    public void saveState(Bundle savedState) {

        savedState.putString("Prop_Id", model.getPropId());
        savedState.putString("KEY_BOOST_CREDIT_COUNT", model.getCreditForBoost());
        savedState.putString("KEY_BOOST_LISTING_COUNT", model.getListingForBoost());
        savedState.putParcelable("KEY_BOOST_SELECTED_PACK", model.getSelectedPack());
        savedState.putInt("KEY_BOOST_SELECTED_POSITION", model.getSelectedListingPosition());
        savedState.putParcelableArrayList("KEY_BOOST_PACK_ARRAY", model.getListingPacks());
        savedState.putStringArrayList("KEY_BOOST_LISTING_COUNT_OPTION_ARRAY", model.getBoostListingOptions());
        // These keys must match the ones read in restoreState.
        super.saveState(savedState);

    }

    /**
     * A boost needs a loaded pack list and a selected pack, then either valid credits or a listing
     * count of at least the minimum. Otherwise the most specific error is shown.
     */
    public void onBoostClicked() {

        if (AppUtils2.isEmptyList(model.getListingPacks())) {
            getView().showNoSelectionError();
        } else {


            if (model.getSelectedPack() != null) {
                int totalCreditBoost = AppUtils.getIntPref(model.getCreditForBoost(), 0);
                int totalListingBoost = AppUtils.getIntPref(model.getListingForBoost(), 0);

                if (canBoostWithCredits(totalCreditBoost) || totalListingBoost >= minListingQuantity()) {

                    getView().showProgressView();
                    model.requestBoost(this);
                    // The event label ends in LISTING when any listing count is set, and in CREDIT
                    // otherwise.
                    getView().trackEvent("MAND_BOOST_LISTINGS", "MAND_BOOST" + (totalListingBoost > 0 ? "LISTING" : "CREDIT"));

                } else {

                    // The cap is the smaller of the pack's credits and 5000: an 8000-credit pack
                    // caps at 5000, and a 3000-credit pack caps at 3000.
                    int totalCredit = AppUtils.getIntPref(model.getSelectedPack().getCreditQuantity(), 5000);
                    int maxCreditAllowed = 0;
                    if (totalCredit <= 5000)
                        maxCreditAllowed = totalCredit;
                    else
                        maxCreditAllowed = 5000;
                    // 50 credits gives the minimum error, and 6000 against a cap of 5000 gives the
                    // limit error. 0 credits with no listing count asks for a quantity.
                    if (totalCreditBoost > 0 && totalCreditBoost < 100)
                        getView().showCreditError("Minimum 100 credits required to boost this listing");
                    else if (totalCreditBoost > maxCreditAllowed)
                        getView().showCreditError("You can add upto " + maxCreditAllowed + " credits only.");
                    else {
                        getView().showQuantityPrompt("Please select boost quantity");
                    }
                }
            }else{

                getView().showSubscriptionRequired("Please choose a subscription pack");
            }
        }
    }

    /**
     * Builds the listing-count menu from the stored options, or from a local default of 5 to 40
     * that is never saved to the model.
     */
    public void showCreditOptions() {
        if (model.getSelectedPack() == null) {
            getView().showToast("Please select listing pack", Toast.LENGTH_SHORT);
            return;
        }
        ArrayList<String> boostListingOptions = model.getBoostListingOptions();
        if (AppUtils2.isEmptyList(boostListingOptions)) {
            boostListingOptions = new ArrayList<>();
            boostListingOptions.add("5");
            boostListingOptions.add("10");
            boostListingOptions.add("20");
            boostListingOptions.add("30");
            boostListingOptions.add("40");
        }

        int listingCount = AppUtils.getIntPref(model.getSelectedPack().getListingQuantity(), 0);

        // If the pack cannot cover even the smallest option, no menu is shown at all.
        if (listingCount < AppUtils.getIntPref(boostListingOptions.get(0), 5))
            return;
        ArrayList<String> listingOptions = new ArrayList<>();
        listingOptions.add("None");

        // Options are taken as ascending, so the loop stops at the first one the pack can't cover.
        // A pack with 25 listings gives None, 5, 10, 20.
        for (int i = 0; i < boostListingOptions.size(); i++) {
            if (listingCount >= AppUtils.getIntPref(boostListingOptions.get(i), -1))
                listingOptions.add(boostListingOptions.get(i));
            else
                break;
        }
        getView().showListingOptions(listingOptions);

    }

    /**
     * Stores the raw entry even when it is rejected and returns whether it is acceptable. An entry
     * read as 0, the default passed to AppUtils.getIntPref, is accepted. The 100-credit minimum is
     * checked in onBoostClicked, not here.
     */
    public boolean validateCreditCount(String creditCount) {
        int totalCredit = AppUtils.getIntPref(creditCount, 0);
        model.setCreditForBoost(creditCount);


        if (totalCredit > 0) {
            // A positive credit amount replaces any listing count.
            model.setListingForBoost("");
            resetListingCount();
            Listings selectedListing = model.getSelectedPack();
            if (selectedListing == null) {
                getView().showToast("Please choose subscription", Toast.LENGTH_SHORT);
                // Without a selected pack, the entry is accepted and only a toast is shown.
                return true;
            } else {
                int totalCreditForSelectedPack = AppUtils.getIntPref(selectedListing.getCreditQuantity(), 0);
                // The 5000 limit is checked before the pack balance. With a 3000-credit pack, 6000
                // gets the 5000 message, 4000 gets the balance message, and 2000 passes.
                if (totalCredit > 5000) {
                    getView().showCreditError("You can apply upto 5000 credits only");
                    return false;
                } else if (totalCreditForSelectedPack >= totalCredit) {
                    getView().hideCreditError();
                    return true;
                } else {
                    getView().showCreditError("You don't have sufficient credit balance in the chosen subscription to boost the listing. Please boost with fewer credits or contact sales to purchase credits");
                    return false;
                }
            }
        } else {
            return true;
        }

    }

    /**
     * Stores a listing count, or clears it for "None" or a non-positive value. A positive count
     * also clears the credit entry and needs a selected pack for its type label.
     */
    public void selectListingCount(String selectedListingCount) {
        int totalListing = AppUtils.getIntPref(selectedListingCount, -1);

        if (totalListing <= 0 || selectedListingCount.equalsIgnoreCase("None")) {
            model.setListingForBoost("");
            getView().showListingDeduction("");
        } else {
            model.setListingForBoost(selectedListingCount);
            String listingTypeLabel = model.getSelectedPack().getListingTypeLabel();
            getView().showListingDeduction("This will deduct " + selectedListingCount + " additional " + listingTypeLabel + " listings" +
                    " from your listing pack");
            resetCreditCount();
        }
    }

    /**
     * Applies a chosen pack. Validation runs only when the pack's val differs, ignoring case, from
     * the stored pack's, so reselecting the same pack keeps the entered amounts.
     */
    public void onPackSelected(Listings listing, int position) {

        if (listing != null) {

            if (model.getSelectedPack() == null || (model.getSelectedPack() != null && !listing.getVal().equalsIgnoreCase(model.getSelectedPack().getVal()))) {
                //credit and listing validation
                validateSelectedPack(listing);
            }

            getView().setSelectedPackLabel(listing.getDisplayLabel());
            getView().showCreditInfo("1 Listing = " + listing.getCreditPerListing() + " Credits, will be deducted from selectedConfigId subscription on posting this property");

            // Stored after validation because the comparison above must read the previously
            // selected pack.
            model.setSelectedPack(listing);
            model.setSelectedListingPosition(position);

        }

    }

    @Override
    public void onBoostResponse(BoostListingResponseModel boostListingResponseModel) {

        getView().hideProgressView();
        // Success needs a non-null response whose status equals "true", ignoring case. A blank
        // message falls back to the default thank-you text.
        if (boostListingResponseModel != null && "true".equalsIgnoreCase(boostListingResponseModel.getStatus())) {
            String msg = AppUtils2.isEmptyString(boostListingResponseModel.getMsg()) ? "Thank you! Your Listing has been boosted successfully" : boostListingResponseModel.getMsg();

            getView().showSuccessMessage(msg);
            getView().trackEvent("MAND_BOOST_LISTINGS", "MAND_BOOST_SUCCESS|" + model.getPropId());
        } else {
            // A null response or missing error message falls back to the generic text. The
            // tracking label appends the error code only when an error object exists.
            BoostListingResponseModel.Error error = boostListingResponseModel != null ? boostListingResponseModel.getError() : null;
            String msg = "An Error occured,Please try again later";

            if (error != null && !AppUtils2.isEmptyString(error.getMsg())) {
                msg = error.getMsg();
            }
            getView().showBoostFailure(msg);
            getView().trackEvent("MAND_BOOST_LISTINGS", "MAND_BOOST_FAILURE|" + model.getPropId() + ((error != null) ? "|" + error.getCode() : ""));
        }
    }

    /**
     * True when the credits reach 100 or the listings reach the minimum listing quantity.
     */
    private boolean hasEnoughBalance(int totalCredit, double totalListing) {
        if (totalCredit >= 100 || totalListing >= minListingQuantity())
            return true;
        else
            return false;
    }

    /**
     * Returns the property id held by the model.
     */
    public String getPropId() {
        return model.getPropId();
    }

    /**
     * Hands the stored pack list and the selected position to the view.
     */
    public void showBoostSummary() {
        getView().showSelectedPack(model.getListingPacks(), model.getSelectedListingPosition());
    }
}
