package com.valrilix.app.mvp.view;

import android.os.Bundle;

import com.android.volley.VolleyError;
import com.valrilix.app.model.DuplicateSelerProfile;

/**
 * What ModifyProfilePresenter asks of the profile edit screen: its form, progress and error
 * display, the duplicate-number and claim dialogs, and finishing with a result.
 */
public interface ModifyProfileView extends BaseView {

    void initViews();

    void setupListeners();

    void showProgressView(String message);

    void showProgressView(boolean cancelable);

    void showProgressView(String message, boolean cancelable);

    void clearErrors();

    void resetForm();

    void markSaved();

    void setResultAndFinish(int resultCode);

    /** Fills the form from a profile bundle. */
    void showFields(Bundle data);

    /** Puts the form back to the given profile after a failed save. */
    void restoreFields(Bundle data);

    void showMobileError(String error);

    void showNetworkError(VolleyError error);

    void showDuplicateDialog(DuplicateSelerProfile profile);

    void showClaimDialog(DuplicateSelerProfile profile);

    void launchFieldsScreen(Bundle data);

    void trackScreen(String screenName, String eventName);

    void showAlertDialog(String title, String message, String buttonText);

    void showSuspendedDialog(String title, String message, String positiveText, String negativeText);
}
