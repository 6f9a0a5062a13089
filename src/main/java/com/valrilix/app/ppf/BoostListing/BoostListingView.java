/*
 * Declares the screen operations that BoostListingPresenter calls: title, progress and form
 * visibility, pack selection, credit and listing errors, listing option menus, boost outcomes,
 * tracking and network errors. Every message arrives as finished text from the presenter.
 */
package com.valrilix.app.ppf.BoostListing;

import com.android.volley.VolleyError;
import com.valrilix.app.model.Listings;
import com.valrilix.app.mvp.view.BaseView;

import java.util.ArrayList;

public interface BoostListingView extends BaseView {

    void setTitle(String title);


    void hideCreditError();

    void showListingOptions(ArrayList<String> listingOptions);

    void showCreditError(String message);

    void showBoostFailure(String message);

    void showQuantityPrompt(String message);

    void showSuccessMessage(String msg);

    /**
     * Receives the stored pack list together with the index of the selected pack.
     */
    void showSelectedPack(ArrayList<Listings> listingPacks, int selectedPosition);

    /**
     * The presenter clears this error by passing an empty message with false.
     */
    void showListingError(String msg, boolean showIcon);

    void showPackMessage(String message);

    void showBoostForm();

    void showNoSelectionError();

    void showPackError();

    void showCreditInfo(String msg);

    void resetListingView();

    void showPackValid();

    void showListingDeduction(String message);

    /**
     * The first argument is the validity-date message from the pack response, and the second is
     * the alert text for packs that can't be used.
     */
    void showNoPacksMessage(String message,String NB_NOT_ALLOWED_ALERT);

    void showInvalidPackMessage(String message);

    void showNoPacks();

    void resetCreditView();

    void showSubscriptionRequired(String message);

    void setSelectedPackLabel(String displayLabel);

    /** Names the screen section that the view's tracking events are sent under. */
    void setTrackingContainer(String container);

    void handleNetworkError(VolleyError error);

}
