/*
 * Screen contract for the residential edit page, added to the shared page view and much broader
 * than the commercial one. It covers submitting or navigating with params and selected images, and
 * showing price, area and PG layouts. It also covers the PG occupancy and audience checkboxes,
 * progress and enabled states, and error, success, retry, login and suspended-account prompts. Its
 * last group hands an edited or updated listing on. No call order is fixed here: each method is a
 * single screen action or query.
 */
package com.valrilix.app.ppf.EditResidentialPage1;

import android.view.View;

import com.valrilix.app.MultiPhotoPicker.model.ImageModel;
import com.valrilix.app.ppf.BaseClassesPPFEditPage1.PpfEditPage1View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public interface EditResidentialPageView extends PpfEditPage1View {

    void submitFormWithImages(HashMap<String, String> params, ArrayList<ImageModel> selectedImages);

    void showLoader();

    void finishPage();

    /**
     * Unlike submitFormWithImages, this also takes a page title and the activity class to open
     * next.
     */
    void navigateWithImages(HashMap<String, String> params, String pageTitle, ArrayList<ImageModel> selectedImages, Class activityClass);

    boolean isEditMode();

    boolean isValidInput(String price);

    void showErrorMessage(String errorMsg);

    /**
     * Overload of the one-argument form that also takes a duration.
     */
    void showErrorMessage(String errorMsg, int duration);

    void setPriceFields(String min, String max, String unit);

    void setAreaVisibility(int visibility);

    void resetFields();

    void setSelectionIndex(int propertyType);

    boolean isPublish();

    void setSaveEnabled(boolean selectedCheckedList);

    int getPropertyCount();

    void setSaleMode(boolean saleMode);

    void setLoadingState(boolean loadingState);

    boolean isFormValid();

    void setDraftChecked(boolean checkDraftRadioButton);

    /**
     * Takes a map of Serializable values, so every value can be stored in a Bundle.
     */
    void openPreviewPage(HashMap<String, Serializable> paramsForPricePreview);

    String getPropertyType();

    void clearErrors();

    void setEnabledState(boolean stateFlag);

    boolean hasPendingChanges();

    void setTitleResId(int errorId);

    void setMessageResId(int messageId);

    boolean isNetworkAvailable();

    /**
     * Takes plain strings rather than resource ids for the title, the message and both button
     * texts.
     */
    void showAlertDialog(String title, String message, String dialogBtnResIdt, String dialogBtnResIdf);

    boolean isUploadRequired();

    void setProgressVisible(boolean visibility);

    void validateForm();

    void setFormTitle(String title);

    void setPropertyTypeText(String text);

    void setResidentialLayoutVisibility(int visibility);

    void setPgLayoutVisibility(int visibility);

    void setPgOptionsVisibility(int visibility);

    /** The PG "available for" option as a code. */
    int getPgAvailableFor();

    /**
     * Counterpart of getPgAvailableFor, taking a code in the same int form.
     */
    void setPgAvailableFor(int code);

    String getSharingCount();

    void setTotalBeds(String totalBeds);

    boolean isFamilyChecked();

    void setFamilyChecked(boolean checked);

    boolean isMaleChecked();

    void setMaleChecked(boolean checked);

    boolean isFemaleChecked();

    void setFemaleChecked(boolean checked);

    boolean isStudentChecked();

    void setStudentChecked(boolean checked);

    boolean isWorkingProfessionalChecked();

    void setWorkingProfessionalChecked(boolean checked);

    boolean isCompanyLeaseChecked();

    void setCompanyLeaseChecked(boolean checked);

    void clearOccupancySelection();

    void clearLegalDocSelection();

    boolean isHideBuildingChecked();

    boolean isModeSelected(String mode);

    void onFieldError(String message, View field);

    void showSuccessMessage(String message, int duration);

    void showRetryPrompt();

    void openLogin();

    void showLoginAlert(String title, String message, String buttonText);

    /**
     * Like showLoginAlert, but with both a positive and a negative button text.
     */
    void showAccountSuspendedDialog(String title, String message, String positiveText, String negativeText);

    /**
     * Takes only the params and listing id; postUpdateListing below also takes the page title and
     * the edit flag.
     */
    void postEditListing(HashMap<String, String> params, String listingId);

    /** Sends the updated listing ([params]) of [listingId] on, with the page title and whether it is an existing listing. */
    void postUpdateListing(HashMap<String, String> params, String pageTitle, String listingId, boolean editListing);

    void onListingPosted(HashMap<String, Serializable> result);

    void finishScreen();
}
