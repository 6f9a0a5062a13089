/*
 * Declares the calls a screen accepts for one form page: showing or hiding progress, messages,
 * dialogs, listings, landmarks, maps and form fields, enabling controls and navigating. It also
 * has a few getters for values the screen holds, such as the city name, address, count and
 * property type. Only the contract appears here, so how each call renders depends on the
 * implementing screen.
 */
package com.valrilix.app.ppf.BaseClassesPPFPage1;

import android.view.View;

import com.android.volley.VolleyError;
import com.valrilix.app.model.Listings;
import com.valrilix.app.model.PpfConfigurationApiModel;
import com.valrilix.app.mvp.view.BaseView;
import com.valrilix.app.ppf.Landmark;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface PpfPage1View extends BaseView {

    void hideProgress();

    void showNoResults();

    void showToast(String message);

    void hideLoader();

    void showSocietyName(String text);

    void showEmpty();

    /**
     * The arguments match what a presenter exposes through getListings, getSelectedPosition and
     * getListingId.
     */
    void showListings(ArrayList<Listings> listings, int position,String listingId);

    void setHideBuildingOptionVisible(boolean visible);

    String getCityName();

    void hideKeyboard();

    /**
     * Takes the same NBBlockMessages type as showNbMessages.
     */
    void showNbBlockDialog(PpfConfigurationApiModel.NBBlockMessages nbBlockMessages);

    void showMessageType(int type);

    void hideDialog();

    void showNbBlockMessage();

    void showMessage(String postUserQueryMessage);

    void showTooltip(String tooltipMessage, View dialogButtonPositive);

    /**
     * Takes the raw Volley error, of the same type the presenter's listing and landmark listeners
     * receive.
     */
    void handleNetworkError(VolleyError error);

    void showFormData(HashMap<String, Serializable> additionalData);

    void dismissDialog();

    void navigateNext();

    /**
     * Overloaded further down with a message argument.
     */
    void showAlert();

    void setResult(int result);

    void onFinish();

    /**
     * Takes a message, while showLocationDetectError takes none.
     */
    void showLocationError(String locationError);

    /**
     * Reads the flag set by setBuildingHidden; the two should stay in step.
     */
    boolean isBuildingHidden();

    void setBuildingHidden(boolean hidden);

    int getCount();

    void showTab(int tab);

    void showPair(String a, String b);

    void showText(String text);

    void showDone();

    void clearForm();

    void enableButton();

    String getAddress();

    void disableButton();

    void showTitleText(String title);

    void showCount(String id, int value);

    void showNote(String note);

    void showOptions(ArrayList<String> options);

    void showWarning(String warning);

    void showDetails(HashMap<String, Serializable> details);

    void showFooter();

    void showUrl(String url);

    void showProgressCount(int progress);

    void showLabel(String label);

    void showHints(String hints);

    void showCityName(String cityName);

    void showSummary(String summary);

    void showToggle(String id, boolean checked);

    void showDialogPair(String a, String b);

    void updateUi();

    void showNbMessages(PpfConfigurationApiModel.NBBlockMessages nbBlockMessages);

    void showThreeFields(String cityName, String localityName, String societyName);

    void showDefault();

    void showFourFields(String address, String societyName, String localityName, String cityName);

    void showIndex(int index);

    void showRetry();

    void showContent();

    void showPosition(int tabIndex);

    void showAddListing();

    void showTitle(String title);

    void showSubtitle(String subtitle);

    /**
     * Overloaded further down with a map URL and a marked flag.
     */
    void showDataModels(List<Landmark> data);

    void showHint(String hint);

    void showParams(HashMap<String, Serializable> params2);

    void showName(String landmarkName);

    void showAddressLine(String addressLine);

    void showStart();

    void showEnd();

    void showProgress();

    void showLoader();

    void refreshView();

    void showError(String error);

    void setFieldEnabled(String field, boolean enabled);

    void showProgressView(boolean cancelable);

    void refreshList();

    void refresh();

    void showLandmarks(List<Landmark> landmarks);

    /**
     * Overload of the no-argument showAlert that carries a message.
     */
    void showAlert(String message);

    void showPhotoError(String message);

    void showLocationPicker(String message);

    void showLocalityName(String localityName);

    /**
     * Overload of showDialogPair that takes a parameter map instead of two strings.
     */
    void showDialogPair(HashMap<String, Serializable> params);

    void showBuildingInfo();

    void showContactForm();

    void openContactForm();

    void showNoNetwork();

    void openMap(HashMap<String, Serializable> params);

    void showListingPackPicker(ArrayList<Listings> listings, List<Landmark> landmarks, String scaleType);

    void showCreditNote(String note);

    /** Shows the message when visible is true, else hides it. */
    void showStatus(String message, boolean visible);

    void showSocietyList();

    /** Shows the static map image at mapUrl, marked when the locality is marked. */
    void showDataModels(String mapUrl, boolean localityMarked);

    void setMapVisibility(int visibility);

    void showLocationDetectError();

    void openInfoScreen();

    void openReviewSelection(HashMap<String, Serializable> params);

    /**
     * The presenter keeps its own propertyType, set through setPropertyType, apart from this
     * value.
     */
    int getPropertyType();

    /**
     * Takes the same type and message pair that PpfPage1Presenter.MessageListener.onMessage
     * receives.
     */
    void showMessageResult(String type, String message);

    void clearBoostListing();

    void setMarkPropertyText(String text);

}
