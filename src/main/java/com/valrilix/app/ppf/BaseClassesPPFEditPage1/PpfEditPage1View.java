/*
 * Lists what a presenter may ask of the first edit page's screen. This covers showing progress,
 * messages, dialogs and notes, filling, enabling and flagging form fields addressed by string key,
 * and moving on to another screen with a map of Serializable extras.
 */
package com.valrilix.app.ppf.BaseClassesPPFEditPage1;

import android.view.View;

import com.valrilix.app.mvp.view.BaseView;

import java.io.Serializable;
import java.util.HashMap;

public interface PpfEditPage1View extends BaseView {
    void showProgressView(boolean cancelable);

    void setLandmarkText(String text);

    void setCityText(String text);

    void showWarning(String imagePath);

    /**
     * Extras map names to Serializable values for the next page.
     */
    void startNextPage(HashMap<String, Serializable> extras);

    boolean isValid();

    void showDatePicker();

    void resetForm();

    String getAddress();

    void setTabPosition(int pos);

    void setButtonText(String text);

    //Visibility-
    void setVisibility(int visibility);

    void setTitleRes(int resId);

    void setIconRes(int ic_info);

    void showInfo(String info);

    void setSubmitEnabled(boolean enabled);

    void setLandmarkVisibility(int visibility);

    void refreshViews();

//Loader-

    void setLoading(boolean loading);

    void attachTooltip(String ppf_org_tooltip, View button);

    void hideLoader();

    void showNote(String note);

    void hideNote();

    void scrollToTop();

    void clearFocus();

    void showToast(String msg);

//Dialogs

    void showDialogMessage(String string);

    void dismissDialog();

    void showErrorRes(int resId);

    void hideKeyboard();

    void showSnackbar(String msg);

    void showTitle(String msg);

    void setProgress(int i);

//Message View-

    void showErrorText(String errorMsg);

    void showErrorMessageRes(int errorRes);

//Finish Activity-

    void finishActivity(int resultOk);

    /**
     * The field is named by its key and the int picks an option or state by index.
     */
    void setFieldValue(String key, int index);

    /**
     * Flags the keyed field with an error whose text comes from a resource id.
     */
    void setFieldError(String key, int resId);

    void setResult(int resultOk);

    void setSpinnerSelection(String key, int index);

    boolean hasPermission();

    void setFieldEnabled(String key, boolean b);

    void setButtonEnabled(boolean b);

    void setFieldState(String key, int index);

    void startActivityWithParams(HashMap<String, Serializable> extras);


}
