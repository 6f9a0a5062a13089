/*
 * Drives the first edit page of a commercial listing. It loads the listing's post params from the
 * incoming bundle into the model and fills the toolbar title and form once configuration is ready.
 * On submit it validates and adjusts the params, then either uploads them with the images
 * (publish) or hands them to the next page (draft). selectPublish or selectDraft must run before
 * submitForm, because the flags they set pick the path. The model is the shared store of params,
 * images and page title that every step reads and writes.
 */
package com.valrilix.app.ppf.EditCommercialPage1;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.valrilix.app.MultiPhotoPicker.model.ImageModel;
import com.valrilix.app.activity.CommercialPPFPage2;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.ppf.BaseClassesPPFEditPage1.BasePPFEditPresenter;
import com.valrilix.app.ppf.ppfutils.PpfUtils;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class EditCommercialPresenter extends BasePPFEditPresenter<EditCommercialPageView>
{
    /**
     * The same object handed to the base presenter, kept with its commercial model type so its
     * param and image accessors can be called directly.
     */
    private EditCommercialView model2;
    // Which submit action the user picked; read by submitForm()
    private boolean isDraftSave = false;
    /**
     * Both flags start false, and the two select methods keep at most one of them true; with
     * neither set, submitForm does nothing.
     */
    private boolean isPublishRequested = false;



    public EditCommercialPresenter(EditCommercialView mView)
    {
        super(mView);
        this.model2 = mView;
    }

    @Override
    public void onViewCreated(@Nullable Bundle savedInstanceState, @Nullable Bundle viewStateRestored) {
        super.onViewCreated(savedInstanceState, viewStateRestored);
    }

    public void onDetach() {

    }

    @Override
    protected boolean isBuildingEligible() {
        return false;
    }

    /**
     * Only a non-null global bundle is read: its "postParams" entry becomes the model's param map
     * and uploaded images are restored from it; a null bundle changes nothing.
     */
    @Override
    protected void initPage(Bundle globalbundle, Bundle localBundle)
    {
        if(globalbundle != null)
        {
            model2.setPostParams((HashMap<String, String>) globalbundle.getSerializable("postParams"));
            restoreUploadedImages(globalbundle);
        }
    }

    /**
     * Runs only when the model holds params. mode is never null, so the title depends on the type
     * name: Mode "S" with Type "3" gives "Sell" plus a space and the name stored under "3".
     */
    @Override
    protected void onConfigReady() {

        HashMap<String,String> postParams = model2.getPostParams();
        if(postParams != null)
        {
            String mode = resolveTitleForMode(postParams.get("Mode"));
            String propType = postParams.get("Type");
            String propertyType = resolvePropertyType(propType);
            if (mode != null && propertyType != null)
            {
                String titleString = mode +" " +propertyType;
                getView().updateToolbarText(titleString);
                model2.setPageTitle(titleString);
            }

            showFirstValidImage();
            populateFields();
            setupPropertyCountView();
            setTransactionMode();
            PpfUtils.setPropType(propType);
        }

    }

    /**
     * Packs what the next page reads: the edited params, the fixed "ML" origin and "C" commercial
     * markers, the stored page title and the selected images.
     */
    private HashMap<String, Serializable> buildNextPageParams(HashMap<String, String> postParams)
    {
        HashMap<String, Serializable> nextPageParams = new HashMap<>();
        nextPageParams.put("postParams", postParams);
        nextPageParams.put("COMING_FROM", "ML");
        nextPageParams.put("PAGE_TITLE", model2.getPageTitle());
        nextPageParams.put("resOrCom", "C");
        nextPageParams.put("selectedImages", model2.getSelectedImages());
        return nextPageParams;
    }

    private void proceedToNextPage(HashMap<String, String> postParams)
    {
        HashMap<String, Serializable> nextPageParams = buildNextPageParams(postParams);
        getView().openNextPage(nextPageParams);
    }

    /**
     * Only "S", in any case, means sell; null or any other code falls to lease. It shows the long
     * label as a snackbar and returns the short word used in the toolbar title.
     */
    private String resolveTitleForMode(String modeType)
    {
        String modeTitle;
        String mode;
        if(modeType != null && modeType.equalsIgnoreCase("S"))
        {
            mode = "Sell";
            modeTitle = "Sell property";
        } else
        {
            mode = "Lease";
            modeTitle = "Lease Out Property";
        }
        getView().showSnackbar(modeTitle);
        return mode;
    }

    /**
     * Starts from the name stored under "7" and replaces it only when the type parses as an int.
     * "3" looks up "3", and "03" also looks up "3" because the parsed value is rebuilt as text.
     * "abc" is logged and keeps the default without showing a title. A missing key yields null,
     * which makes onConfigReady skip the title. The next-page activity is set only for a non-blank
     * type.
     */
    private String resolvePropertyType(String type)
    {
        String propertyType = AppConstants.PROPERTY_TYPE_NAMES.get("7");
        if (!AppUtils2.isBlankText(type))
        {
            if (type != null)
            {
                int typeName = -1;

                try
                {
                    typeName = Integer.parseInt(type);
                }
                catch (NumberFormatException e)
                {

                    AppUtils2.logError("Property type received from server not an integer, number format exception");

                }

                if (typeName != -1)
                {
                    propertyType = AppConstants.PROPERTY_TYPE_NAMES.get("" + typeName);
                    getView().showTitle(propertyType);
                }
            } else
            {
                AppUtils2.logError("Null property type received");
                getView().showTitle(propertyType);
            }

            model2.setActivityClass(CommercialPPFPage2.class);
        }

        return propertyType;
    }

    /**
     * Shows the count field only for more than one property: "3" makes it visible with text "3",
     * while "1", blank or missing hides it. Non-numeric text makes parseInt throw.
     */
    private void setupPropertyCountView()
    {
        String propertyCount = model2.getPostParam("Property_Number");
        if (!AppUtils2.isBlankText(propertyCount))
        {

            int count = Integer.parseInt(propertyCount);
            if (count > 1)
            {
                getView().setViewVisibility(View.VISIBLE);
                getView().setPropertyNumberText("" + count);
                return;
            }
        }
        getView().setViewVisibility(View.GONE);
    }

    public void selectPublish()
    {
        isPublishRequested = true;
        isDraftSave = false;
        getView().showDatePicker();
    }

    public void selectDraft()
    {

        isDraftSave = true;
        isPublishRequested = false;
        getView().showDatePicker();
    }

    public void submitForm()
    {
        if (isDraftSave)
        {
            submitDraftForm();
        }
        else if (isPublishRequested)
        {
            submitPublishForm();
        }
    }

    /**
     * Checks run in order and stop at the first failure, so the count is checked only after the
     * address passes. Keys are cleared before saving, so only what saveFormFields and
     * applyPropertyCountParams write afterwards can put them back.
     */
    private void submitPublishForm()
    {
        if (!validateTransactionType())
            return;

        if (validateAddress() && validatePropertyCount())
        {
            clearHiddenFields();
            saveFormFields();
            applyPropertyCountParams();
            // When the model holds no map, the fixed keys are skipped and null is passed on to the
            // upload.
            HashMap<String, String> params = model2.getPostParams();
            if (params != null)
            {
                params.put("isEdit", "1");
                params.put("Type", params.get("Type"));
                params.put("Res_Com", "C");
                params.put("Profileid", ValriLix.getEmptyUserProfile());
                // Only the publish path adds the stored class; the draft path does not.
                String propClass = ValriLix.getStoredClass();
                params.put("Class", propClass);
            }
            uploadWithImages(params, model2.getSelectedImages());
        }
    }

    /**
     * Removes these keys and the amenity filters from the model before a publish; Age is removed
     * only when Mode is "R", in any case.
     */
    private void clearHiddenFields()
    {
        model2.removePostParam("Class");
        String mode = model2.getPostParam("Mode");
        if("R".equalsIgnoreCase(mode)){
            model2.removePostParam("Age");
        }
        model2.removePostParam("Brokerage");
        model2.removePostParam("Brokerage_Type");
        model2.removePostParam("Rental_Income");
        model2.removePostParam("Availability");
        model2.removePostParam("Owntype");
        model2.removePostParam("Brokerage_Negotiable_Checked");
        model2.removePostParam("Deposit");
        model2.removePostParam("Annual_Dues");
        model2.removePostParam("Facing");
        model2.removePostParam("Flooring");
        model2.removePostParam("Balcony_Num");
        model2.removePostParam("Booking_Amount");
        model2.removePostParam("Mask_Contact");
        model2.removePostParam("Features");
        model2.removePostParam("AmenitiesCommecialSelected");
        model2.removePostParam("Min_Area");
        model2.removePostParam("Max_Area");
        model2.removePostParam("Area_Unit");
        model2.removePostParam("Com_Area_Type");
        model2.removePostParam("Builtup_Area");
        model2.removePostParam("Area_Unit");
        model2.removePostParam("Carpet_Area");
        model2.removePostParam("Carpetarea_Unit");
        model2.removePostParam("Super_Area");
        model2.removePostParam("Superarea_Unit");
        model2.removePostParam("Pet_Friendly");
        model2.removePostParam("Wheelchair_Friendly");
        clearAmenityFilters();
    }

    /**
     * Same validation as publish, but every stored field is kept, no Class is added, and the
     * params go to the next page instead of being uploaded.
     */
    private void submitDraftForm()
    {
        if (!validateTransactionType())
            return;

        if (validateAddress() && validatePropertyCount())
        {
            saveFormFields();
            applyPropertyCountParams();
            HashMap<String, String> params = model2.getPostParams();
            if (params != null)
            {
                params.put("isEdit", "1");
                params.put("Type", params.get("Type"));
                params.put("Res_Com", "C");
                params.put("Profileid", ValriLix.getEmptyUserProfile());
            }
            proceedToNextPage(params);
        }
    }

    /**
     * Acts only when the stored count is above one: it marks the params "MP" and replaces
     * Property_Number with the count typed in the view, so stored "3" and typed "5" send "5".
     * validatePropertyCount has already required that typed value to be at least 2.
     */
    private void applyPropertyCountParams()
    {
        String propertyCount = model2.getPostParam("Property_Number");
        if (propertyCount != null && !propertyCount.trim().equals(""))
        {
            if (Integer.parseInt(propertyCount) > 1)
            {
                model2.putPostParam("Property_Specification", "MP");
                model2.putPostParam("Property_Number", getView().getPropertyCountText());
            }
        }
    }

    private void uploadWithImages(HashMap<String, String> postParams, ArrayList<ImageModel> selectedImages) {
        getView().submitWithImages(postParams, selectedImages);
    }

    /**
     * Passes without reading the view when the stored count is blank or at most 1. Otherwise the
     * typed count must be present and at least 2: stored "4" with typed "1" shows the
     * greater-than-1 error and returns false.
     */
    private boolean validatePropertyCount()
    {
        String propertyCount = model2.getPostParam("Property_Number");

        if (propertyCount == null || propertyCount.trim().equals(""))
        {
            return true;
        }

        int count = Integer.parseInt(propertyCount);

        if (count <= 1)
        {
            return true;
        }

        String propertyCountText = getView().getPropertyCountText();


        if (AppUtils2.isBlankText(propertyCountText))
        {
            getView().showError("Please enter number of properties.");
            return false;
        } else if (Integer.parseInt(propertyCountText) < 2)
        {
            getView().showError("Number of properties should be greater than 1");
            return false;
        }

        getView().clearPropertyCountError();
        return true;
    }

    /**
     * Acts only on EditText views, clearing their focus and their error marking; null and other
     * views are ignored.
     */
    public void clearEditTextFocus(View v)
    {
        if (v != null && v instanceof EditText)
        {
            v.clearFocus();
            AppUtils.markFieldValid((EditText) v);
        }
    }

    /**
     * Writes the same code under both "propertyType" and "Type"; blank input changes nothing.
     */
    public void savePropertyType(String propType)
    {
        if (!AppUtils2.isBlankText(propType))
        {
            model2.putPostParam("propertyType", propType);
            model2.putPostParam("Type", propType);
        }
    }
}
