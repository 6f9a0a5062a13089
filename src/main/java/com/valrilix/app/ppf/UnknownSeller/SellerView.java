/*
 * Screen operations the seller presenter drives: field setup and per-field errors, user-type
 * option panels, city selection, claim and error dialogs, the EOI form and final navigation.
 * Progress, toast, warning dialog and event tracking calls come from BaseView.
 */
package com.valrilix.app.ppf.UnknownSeller;

import android.os.Bundle;

import com.valrilix.app.fragment.EOIVerificationFragment;
import com.valrilix.app.interfaces.SimpleActionListener;
import com.valrilix.app.model.DuplicateSelerProfile;
import com.valrilix.app.mvp.view.BaseView;

public interface SellerView extends BaseView {
    @Override
    void updateToolbarText(String textId);

    void openCitySelector(String resOrCom, Bundle extras);

    /**
     * Each of these three methods receives the characters allowed in a field and its maximum
     * length; the presenter passes 100 for title and name and 2000 for description.
     */
    void showTitleError(String allowedCharsStr, int maxTextLength);
    void showDescriptionError(String allowedCharsStr, int maxTextLength);
    void showNameError(String allowedCharsStr, int maxTextLength);
    void showOwnerOptions();
    void showBuilderOptions();
    void showRentOptions();
    void showFields();
    void clearFields();
    void showFieldError(String field, String message);
    void showMessage(String message);

    void openEoiForm(Bundle extras, SimpleActionListener simpleActionListener, EOIVerificationFragment.ModifyNumberListener modifyNumberListener);
    void showClaimDialog(DuplicateSelerProfile duplicateSellerProfile);
    void showClassError(String classError);
    void showErrorDialog(String title, String message);

    void hideKeyboard();
    void showMobileClaimed();

    void finishWithResult();
    void showNextScreen();

    void showCity(String cityName);

    void showCityName(String selectedCityName);
}
