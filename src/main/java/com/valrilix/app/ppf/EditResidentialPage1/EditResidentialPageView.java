package com.valrilix.app.ppf.EditResidentialPage1;

import com.valrilix.app.MultiPhotoPicker.model.ImageModel;
import com.valrilix.app.ppf.BaseClassesPPFEditPage1.PpfEditPage1View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * View contract for the residential edit page one: form state, submit and navigation, dialogs and
 * loading state.
 */
public interface EditResidentialPageView extends PpfEditPage1View {

    void submitFormWithImages(HashMap<String, String> params, ArrayList<ImageModel> selectedImages);

    void showLoader();

    void finishPage();

    /**
     * The activity class decides which page opens next with these params and images.
     */
    void navigateWithImages(HashMap<String, String> params, String pageTitle, ArrayList<ImageModel> selectedImages, Class activityClass);

    boolean isEditMode();

    /**
     * Validates a price string entered by the user.
     */
    boolean isValidInput(String price);

    void showErrorMessage(String errorMsg);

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

    void openPreviewPage(HashMap<String, Serializable> paramsForPricePreview);

    String getPropertyType();

    void clearErrors();

    void setEnabledState(boolean stateFlag);

    boolean hasPendingChanges();

    void setTitleResId(int errorId);

    void setMessageResId(int messageId);

    boolean isNetworkAvailable();

    /**
     * The two button arguments are labels for the positive and negative buttons.
     */
    void showAlertDialog(String title, String message, String dialogBtnResIdt, String dialogBtnResIdf);

    boolean isUploadRequired();

    void setProgressVisible(boolean visibility);
}
