/*
 * Declares what a residential page-one screen must offer its presenter. It has display calls for
 * titles, packs, photos, price ranges and messages, and queries for form state such as the
 * tenant-preference and PG checkboxes. It also has setters that show or hide form sections. Errors
 * have separate methods for general, validation, PG and tenant-preference messages.
 */
package com.valrilix.app.ppf.ResidentialPPFPage1;

import android.view.View;

import com.valrilix.app.MultiPhotoPicker.model.ImageModel;
import com.valrilix.app.model.ListingPackDetails;
import com.valrilix.app.ppf.BaseClassesPPFPage1.PpfPage1View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface ResidentialPPFView extends PpfPage1View {
    //this will have few specific methods of ppf view for residential type

    void showLoading();

    void showSubtitle2(String subTitle2);

    void showTopDealerPacks(List<ListingPackDetails> topDealerPacks);

    /**
     * Lets the form report its own validity as a single boolean.
     */
    boolean isFormValid();

    void setSelectedTab(int selectedTabPosition2);

    void showTitle(String title);

    void showMessage(String message, boolean isError);

    void setSelectedPack(int position);

    void setSubmitEnabled(boolean enabled);

    boolean isEditMode();

    int getSelectedTab();

    void setProgress(int progress);

    void showError(String error);

    void showPhotos(int i, HashMap<String, String> row, ArrayList<ImageModel> photoList);

    boolean hasPhotos();

    void showToast(int messageId);

    boolean isTopDealer();

    boolean isLoggedIn();

    void showSubtitle(String subTitle);

    boolean isDataChanged();

    void showRange(int priceFrom, int priceTo);

    boolean isDealer();

    boolean isFamilyChecked();

    boolean isSingleWomenChecked();

    boolean isSingleMenChecked();

    boolean isStudentsChecked();

    boolean isWorkingProfessionalsChecked();

    boolean isPgChecked();

    boolean isHideBuildingChecked();

    boolean isLegalDocChecked();

    /** The chosen PG gender option, or -1 when none is chosen. */
    int getPgGenderSelection();

    void setPgSectionVisibility(int visibility);

    void setTenantSectionVisibility(int visibility);

    void setSaleSectionVisibility(int visibility);

    void setSharedOptionsVisibility(int visibility);

    void setPrivateOptionsVisibility(int visibility);

    /**
     * Changes visibility for the one property-type option chosen by propertyType, unlike the
     * section setters above, which take only a visibility.
     */
    void setPropertyTypeOptionVisibility(int propertyType, int visibility);

    void setSocietyLabel(String label);

    void showTopDealerSection();

    void resetSelectedPropertyType();

    void setFormErrorVisible(boolean visible);

    void setTopDealerBadgeText(String text);

    /**
     * Takes the View tied to the failed check along with the message.
     */
    void showValidationError(String message, View view);

    void showPgGenderError(String message);

    void showPgPreferenceError(String message);

    void showTenantPreferenceError(String message);

    /**
     * Receives the city id together with whether the hard check is enabled.
     */
    void showCityLocation(String cityId, boolean isHardCheckEnabled);
}
