/*
 * Drives the seller profile form: it restores launch state into the model, validates the entered
 * company fields and builds a UserInfoModel. It then either sends that info or first asks the user
 * to claim a mobile number already tied to another profile. Server results arrive through
 * Callback2: status "0" shows a message, "1" maps errors onto fields or dialogs, and any other
 * code saves preferences and opens city selection. The duplicate profile held in the model decides
 * whether submission waits for a claim, and the claim dialog's buttons come back through
 * SimpleActionListener. The model must hold a city before submitUserInfo runs, since its id and
 * pincode go into the request.
 */
package com.valrilix.app.ppf.UnknownSeller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.fragment.EOIVerificationFragment;
import com.valrilix.app.interfaces.SimpleActionListener;
import com.valrilix.app.model.City;
import com.valrilix.app.model.DuplicateSelerProfile;
import com.valrilix.app.model.Listings;
import com.valrilix.app.model.SubUserModel;
import com.valrilix.app.model.UserInfoModel;
import com.valrilix.app.model.UserProfileModel;
import com.valrilix.app.mvp.base.BasePresenter;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.Logger2;
import com.valrilix.app.utils.ScreenTracker;
import com.valrilix.app.utils.UserPreferenceUtils;

/**
 * One object fills three listener roles, so the model, the claim dialog and the EOI form all
 * report back here.
 */
public class SellerPresenter extends BasePresenter<SellerView> implements SellerModel2.Callback2, SimpleActionListener, EOIVerificationFragment.ModifyNumberListener {
    /**
     * Set once by the constructor; all screen state lives in the model, not in the presenter.
     */
    private SellerModel2 model;

    SellerPresenter(SellerModel2 model) {
        this.model = model;
    }

    // =============================================================================================
    // LIFECYCLE METHODS - BASE UTILITY CLASS OVERRIDES
    // =============================================================================================

    @Override
    public void onCreate(@Nullable Bundle intentExtras, @Nullable Bundle savedInstanceState) {
        // The model keeps only the intent extras; SellerProfileModel drops the saved-instance
        // bundle.
        model.setExtras(intentExtras, savedInstanceState);
        // Must run before initView, which reads this flag to choose the toolbar title.
        restoreResOrCom(intentExtras);
        initView();

        // Intent extras take priority: when they exist, the duplicate profile is read only from
        // them, even if absent there. Saved state is consulted only when the activity got no
        // extras.
        if (intentExtras != null) {
            DuplicateSelerProfile duplicateProfile2 = (DuplicateSelerProfile) intentExtras.getSerializable("duplicate");
            model.setDuplicateProfile(duplicateProfile2);
        } else if (savedInstanceState != null) {
            DuplicateSelerProfile duplicateProfile1 = (DuplicateSelerProfile) savedInstanceState.getSerializable("duplicate");
            model.setDuplicateProfile(duplicateProfile1);
        }
    }

    @Override
    public void onSaveState(Bundle outState) {
        Logger2.logDebug("alex", "instace saved called base activity presenter");
        // Only the duplicate profile is read back by onCreate; the city name stored under "City"
        // is not read in this class.
        if (outState != null) {
            if (model.getCity() != null) {
                outState.putString("City", model.getCity().getName());
            }
            if (model.getDuplicateProfile() != null) {
                outState.putSerializable("duplicate", model.getDuplicateProfile());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the tagged profile update so its callback does not reach a destroyed view.
        if (model != null) {
            model.cancelRequests();
        }
    }

    // =============================================================================================
    // ACTION HANDLER METHODS - PRIVATE
    // =============================================================================================

    private void restoreResOrCom(Bundle intentExtras) {
        // The flag is overwritten only when the key is present, so a missing key leaves any
        // earlier value.
        if (intentExtras != null && intentExtras.containsKey("resOrCom")) {
            if (model != null) {
                model.setResOrCom(intentExtras.getString("resOrCom"));
            }
        }
    }

    private void submitUserInfo(String userType, String companyName, String aboutCompany, String companyAddress) {
        // Progress is shown before branching; onResponse, onError and onClaimError are where it is
        // hidden.
        getView().showProgressView();
        if (model != null) {
            // Reads id and pincode from the city without a null check, so callers must ensure a
            // city is set; both validation paths check this first.
            UserInfoModel userInfo = new UserInfoModel(ValriLix.getEmptyUserProfile(), userType, companyName, aboutCompany, companyAddress, model.getCity().getId(), model.getCity().getPincode());
            // A known duplicate defers the network call: the info is stored and the user decides
            // in the claim dialog, and onClaimSuccess later sends this stored info.
            if (model.getDuplicateProfile() != null) {
                model.setUserInfo(userInfo);
                getView().showClaimDialog(model.getDuplicateProfile());
            } else {
                model.updateUserProfile(userInfo, this);
            }

            // The extra is unboxed to boolean, so when present it must hold a Boolean.
            Object value = model.getExtra("KEY_COMING_FROM_ONBOARDING");
            if (value != null && (boolean) value) {
                // Save last search city on Seller onboarding
                City city = model.getCity();
                if (city != null) {
                    AppUtils.storeKeyValue("last_search_city", city.getId());
                }
            }
        }
    }

    /**
     * Falls back to 2 only when there is no model; the model itself returns 0 for unknown types or
     * a missing stored count.
     */
    private int notifyModelUserType(String userType) {
        int freeCount = 2;
        if (model != null) {
            freeCount = model.getFreeListingCount(userType);
        }
        return freeCount;
    }

    private void saveListingsToModel(Listings[] listings) {
        if (model != null) {
            model.saveListings(listings);
        }
    }

    private void showResponseMessage(String responseMessage) {
        if (getView() != null) {
            getView().showMessage(responseMessage);
        }
    }

    /**
     * Walks the server errors in order and stops at the first company, address, name, phone or
     * non-claimable mobile error, showing it on its field or in a dialog. With a duplicate
     * pending, mobile errors clear stored secondary numbers instead of stopping. Class errors are
     * shown but do not stop the loop.
     */
    private void handleProfileErrors(UserProfileModel.Error[] errorList) {
        if (getView() != null && errorList != null) {
            for (UserProfileModel.Error error : errorList) {
                String errorCode = error.getErrorCode();
                String errorMessage = error.getErrorMessage();

                if (errorCode.equalsIgnoreCase("Company_Profile")) {
                    getView().showFieldError("companyProfile", errorMessage);
                    return;
                } else if (errorCode.equalsIgnoreCase("Profile_Address")) {
                    getView().showFieldError("companyAddress", errorMessage);
                    return;
                } else if (errorCode.equalsIgnoreCase("Company_Name")) {
                    getView().showFieldError("companyName", errorMessage);
                    return;
                } else if (errorCode.contains("Phone")) {
                    getView().showErrorDialog("Error", errorMessage);
                    return;
                } else if (errorCode.toLowerCase().contains("mobile")) {
                    // check if it is a claimable number
                    if (model.getDuplicateProfile() == null) {
                        getView().showErrorDialog("Error", errorMessage);
                        return;
                    } else {
                        // Example: with a duplicate pending, error code "Mobile2" removes the
                        // stored profile_mobile1 value and the loop moves on to the next error.
                        if ("Mobile2".equalsIgnoreCase(errorCode)) {
                            model.removeSharedPref("profile_mobile1");
                        }
                        if ("Mobile3".equalsIgnoreCase(errorCode)) {
                            model.removeSharedPref("profile_mobile2");
                        }
                    }
                } else if (errorCode.equalsIgnoreCase("class")) {
                    getView().showClassError(errorMessage);
                }
            }
        }
        // With a duplicate profile, any path that does not return early resubmits the stored
        // profile once. The duplicate profile is cleared first, so a repeated error is shown.
        if (model.getDuplicateProfile() != null) {
            model.setDuplicateProfile(null);
            model.updateUserProfile(model.getUserInfo(), this);
        }
    }

    /**
     * Sub-users are saved before listings; saveListings in the model also reads the stored user
     * info and city.
     */
    private void saveProfileData(SubUserModel[] subUsers, Listings[] listings) {
        saveSubUsersToModel(subUsers);
        saveListingsToModel(listings);
    }

    private void saveSubUsersToModel(SubUserModel[] subUsers) {
        if (model != null) {
            model.saveSubUsers(subUsers);
        }
    }

    /**
     * Resets the form and gives each text field its allowed characters and maximum length: 100 for
     * name and title, 2000 for description.
     */
    private void initView() {
        if (getView() != null) {
            SellerView view = getView();
            view.clearFields();
            view.showFields();
            view.showNameError("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ,'\"\\/-.():&", 100);
            view.showDescriptionError("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ,'\"\\/-.():&#\n", 2000);
            view.showTitleError("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ,'\"\\/-.():#", 100);
            // The toolbar shows the lease title only when the flag is set and is not "R"; a
            // missing or empty flag falls back to the rent title.
            if (model != null && model.getResOrCom() != null && !ScreenTracker.isNullOrEmpty(model.getResOrCom())) {
                if ("R".equalsIgnoreCase(model.getResOrCom())) {
                    view.updateToolbarText("Sell / Rent Property");
                } else {
                    view.updateToolbarText("Sell / Lease Property");
                }
            } else {
                view.updateToolbarText("Sell / Rent Property");
            }
        }
    }

    /**
     * Marks onboarding as shown and stores the profile type as Seller; only the success branch of
     * onResponse calls it.
     */
    private void saveSellerPrefs() {
        UserPreferenceUtils.setOnboardingShown(true);
        UserPreferenceUtils.saveProfileType("Seller");
    }

    /**
     * A null city, or one with an empty name, is ignored, so the previous selection stays.
     */
    private void handleCitySelected(@Nullable City city) {
        if (city != null && !ScreenTracker.isNullOrEmpty(city.getName())) {
            model.setCity(city);
            getView().showCity(city.getName());
        }
    }

    /**
     * userInfo is null unless updateUserProfile or setUserInfo has run, so nothing is stored
     * before a submission.
     */
    private void saveCompanyPrefs() {
        if (model != null && model.getUserInfo() != null) {
            AppUtils.storeKeyValue("company_name", model.getUserInfo().getCompanyName());
            AppUtils.storeKeyValue("city_name", model.getCity().getName());
            AppUtils.storeKeyValue("class", model.getUserInfo().getUserType());
        }
    }

    /**
     * After a successful save, the model's flag and launch extras are handed to the city selector.
     */
    private void openNextStep() {
        if (model != null) {
            String resOrCom = model.getResOrCom();
            getView().openCitySelector(resOrCom, model.getExtras());
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one field error shows at a time.
     * Example: a company name "AB" fails the 3-character minimum before the about text is looked
     * at; the about text needs at least 5 characters. The strings must be non-null because length
     * is called directly.
     */
    private void validateCompanyInput(String userType, String companyName, String aboutCompany, String companyAddress) {
        if (getView() != null) {
            if (companyName.length() < 3) {
                getView().showFieldError("companyName", AppConstants.ERROR_MESSAGES.get("invalidInputLength"));
                return;
            }
            if (aboutCompany.length() < 5) {
                getView().showFieldError("aboutCompany", AppConstants.ERROR_MESSAGES.get("tooFewCharsAboutCompany"));
                return;
            }
            if (companyAddress.length() < 3) {
                getView().showFieldError("companyAddress", AppConstants.ERROR_MESSAGES.get("invalidInputLength"));
                return;
            }
            if (model.getCity() == null) {
                getView().showFieldError("city", AppConstants.ERROR_MESSAGES.get("selectCity"));
                return;
            }
            submitUserInfo(userType, companyName, aboutCompany, companyAddress);
        }
    }

    /**
     * Owners only need a city; the company fields pass through unchecked and may be empty.
     */
    private void submitOwnerInput(String userType, String companyName, String aboutCompany, String companyAddress) {
        if (model.getCity() == null) {
            getView().showFieldError("city", AppConstants.ERROR_MESSAGES.get("selectCity"));
        } else {
            submitUserInfo(userType, companyName, aboutCompany, companyAddress);
        }
    }

    // =============================================================================================
    // USER INTERACTION METHODS - PUBLIC
    // =============================================================================================

    public void onActivityResultCity(int resultCode, Intent data) {
        // A cancelled result or missing intent leaves the current city unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            City city = (City) data.getSerializableExtra("KEY_SELECTED_CITY");
            handleCitySelected(city);
        }
    }

    /**
     * Hides the keyboard first, then requires a user type; "O" takes the owner path and every
     * other type goes through company validation.
     */
    public void submitProfile(String userType, String companyName, String aboutCompany, String companyAddress) {
        if (getView() != null && model != null) {
            getView().hideKeyboard();
            if (userType == null) {
                getView().showToast(AppConstants.ERROR_MESSAGES.get("selectUserType"), Toast.LENGTH_SHORT);
                return;
            }

            // Owners skip the company field checks
            if (userType.equalsIgnoreCase("O")) {
                submitOwnerInput(userType, companyName, aboutCompany, companyAddress);
                return;
            }

            validateCompanyInput(userType, companyName, aboutCompany, companyAddress);
        }
    }

    /**
     * Opens the EOI form with type 6, registering this presenter as both the action listener and
     * the modify-number listener.
     */
    public void openEoiDialog(DuplicateSelerProfile duplicateSellerProfile) {
        Bundle extras = new Bundle();
        extras.putInt("KEY_EOI_TYPE", 6);
        getView().openEoiForm(extras, this, this);
    }

    /**
     * Option panels switch case-insensitively for O, B and A; any other value changes no panel but
     * still asks the model for a free count.
     */
    public void selectUserType(String selectedUserType) {
        if (getView() != null) {
            if (selectedUserType.equalsIgnoreCase("O")) {
                getView().showOwnerOptions();
            } else if (selectedUserType.equalsIgnoreCase("B")) {
                getView().showBuilderOptions();
            } else if (selectedUserType.equalsIgnoreCase("A")) {
                getView().showRentOptions();
            }
            notifyModelUserType(selectedUserType);
        }
    }

    public void showUnsavedWarning() {
        getView().showWarningDialog("Warning", "You will lose any un-saved data on this page", "OK", "CANCEL");
    }

    /**
     * Sends an empty string when no city is selected.
     */
    public void showCityName() {
        String cityName = "";
        if (model.getCity() != null) {
            cityName = model.getCity().getName();
        }
        getView().showCityName(cityName);
    }

    // =============================================================================================
    // VOLLEY RESPONSE HANDLER CALLBACK INTERFACE - IMPLEMENTATION
    // =============================================================================================

    @Override
    public void onResponse(Object data) {
        // Sub-users and listings are saved before the status is checked, so they are stored for
        // every status code. Any status other than "0" or "1" counts as success. Data that is not
        // a UserProfileModel only hides the progress view.
        if (getView() != null) {
            getView().hideProgressView();
            if (data instanceof UserProfileModel) {
                UserProfileModel profileModel = (UserProfileModel) data;
                saveProfileData(profileModel.getSubUsers(), profileModel.getListings());
                switch (profileModel.getResponseStatusCode()) {
                    case "0":
                        showResponseMessage(profileModel.getResponseMessage());
                        break;

                    case "1":
                        handleProfileErrors(profileModel.getErrors());
                        break;

                    default:
                        saveSellerPrefs();
                        saveCompanyPrefs();
                        openNextStep();
                        break;
                }
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        if (getView() != null) {
            getView().hideProgressView();
            getView().showToast("Something went wrong. Please try again.", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onClaimSuccess(String message) {
        model.updateUserProfile(model.getUserInfo(), this); // make call to save user profile again.
        getView().trackEvent("MAND_PPF_M0", "MAND_CLAIM_SUCCESS");
    }

    @Override
    public void onClaimError(String message) {
        getView().hideProgressView();
        DuplicateSelerProfile claimErrorProfile = new DuplicateSelerProfile();
        claimErrorProfile.setMessage(message);
        claimErrorProfile.setCanClaimNumber(false);
        getView().showClaimDialog(claimErrorProfile);
    }

    @Override
    public void onModifyClicked(String modifiedMobileNumber) {
        getView().showMobileClaimed();
    }

    // =============================================================================================
    // ALERT POP UP INTERFACE SIMPLE CLICK LISTENER METHODS - IMPLEMENTATION
    // =============================================================================================

    @Override
    public void onActionOne() {
        navigateAfterOnboarding();
    }

    /**
     * Action one and action three leave the screen the same way.
     */
    @Override
    public void onActionThree() {
        navigateAfterOnboarding();
    }

    @Override
    public void onActionTwo() {
        // Registers this presenter before claiming, because the model's callback stays unset when
        // no profile update has been sent, as in the duplicate branch of submitUserInfo.
        model.setCallback(this);
        model.claimMobileNumber(model.getDuplicateProfile());
    }

    /**
     * Returns a result to the caller when launched from onboarding, and otherwise moves on to the
     * next screen.
     */
    void navigateAfterOnboarding() {
        Object value = model.getExtra("KEY_COMING_FROM_ONBOARDING");
        if (value != null && (boolean) value) {
            getView().finishWithResult();
        } else {
            getView().showNextScreen();
        }
    }
}
