/*
 * An Android screen that acts as the passive view of a presenter for editing a residential
 * listing. Taps on the two save actions only go to the presenter, which then calls back through
 * the view methods below: to fill or read the form, to toggle sections, and to post or open the
 * next page. Checks run through a DescriptionSuggester built in onCreate with this activity as its
 * listener. Its three callbacks pass each failed view, each passing view and the final success on
 * to the presenter, and success leads to submitListing. Posting and navigation both use inherited
 * helpers, with uploadedImages unless the presenter supplies other images.
 */
package com.valrilix.app.ppf.EditResidentialPage1

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import com.valrilix.app.MultiPhotoPicker.model.ImageModel
import com.valrilix.app.R
import com.valrilix.app.activity.LoginActivity
import com.valrilix.app.activity.ResidentialPropertyPostingDuplicateListingActivity
import com.valrilix.app.annotations.rules.DescriptionSuggester
import com.valrilix.app.annotations.rules.ValidationRule
import com.valrilix.app.model.PropertyPostingModel
import com.valrilix.app.ppf.BaseClassesPPFEditPage1.PpfEditPage1Activity
import java.io.Serializable

/**
 * The first page of editing a residential listing. EditResidentialPagePresenter (made by EditResidentialFactory over
 * its model) fills it from the listing's params: the title, where the property is and, for a rent listing, the
 * tenants or PG options. "Save and finish" posts the edit, and the presenter tells the server's answer; "Save and
 * next" opens the listing's details page with the params. What the edit pages share is in [PpfEditPage1Activity].
 */
class EditResidentialPage1Activity : PpfEditPage1Activity<EditResidentialPagePresenter, EditResidentialView>(
    EditResidentialFactory::createModel, EditResidentialFactory::createPresenter
), EditResidentialPageView, DescriptionSuggester.ValidationListener {

    /**
     * Set only in onCreate; calling validateForm before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var validator: DescriptionSuggester
    override val layoutId = R.layout.ppf_m1_residential

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The posting page uses this same layout, and there the ppf_pg box toggles the PG options.
        // Here the box is hidden, and the presenter decides whether the PG options show through
        // setPgOptionsVisibility.
        show(R.id.ppf_pg, View.GONE)
        validator = DescriptionSuggester(this)
        // Without this listener, the validator's results would never reach the presenter.
        validator.setValidationListener(this)
    }

    override fun onSaveAndNext() = presenter.onUpdateClicked()

    override fun onSaveAndFinish() = presenter.onEditSaveClicked()

    /**
     * The model may be null; it is passed on unchanged for the presenter to judge.
     */
    override fun onPosted(model: PropertyPostingModel?) = presenter.onSubmitResponse(model)

    /**
     * The view is looked up by id on each call. If the id is missing from the layout, reading
     * isChecked throws a NullPointerException.
     */
    private fun checked(id: Int): Boolean = findViewById<CheckBox>(id).isChecked

    private fun check(id: Int, checked: Boolean) {
        findViewById<CheckBox>(id).isChecked = checked
    }

    // ------------------------------------------------------------ validation and posting

    override fun validateForm() = validator.validate()

    /**
     * This runs once for each rule that fails, with the view that failed it.
     */
    override fun onValidationFailed(failedView: View, failedRule: ValidationRule<*>) =
        presenter.onValidationFailed(failedView, failedRule)

    override fun onViewValidationSucceeded(view: View) = presenter.onValidationPassed(view)

    /**
     * Only full success submits, so a single failed rule stops the post.
     */
    override fun onValidationSucceeded() = presenter.submitListing()

    /** Rent lets some tenants in, a PG is for boys, girls or anyone: the form's choice for its mode. */
    override fun isModeSelected(mode: String?): Boolean {
        // The mode match ignores case, so "p" and "P" both mean PG. A PG counts as chosen only for
        // a positive tag: tag "2" gives 2 and passes, while no choice gives -1 and fails. For
        // rent, only family, single women or single men count; students, working professionals and
        // company lease do not.
        val selected = if ("P".equals(mode, true)) getPgAvailableFor() > 0
        else isFamilyChecked() || isFemaleChecked() || isMaleChecked()
        // The error goes to the shared errorView, because onFieldError ignores its field argument.
        if (!selected) onFieldError(getString(R.string.ppf_select_tenants), null)
        return selected
    }

    /**
     * listingId is not used; the edit sends its params together with the images already uploaded.
     */
    override fun postEditListing(params: HashMap<String, String>?, listingId: String?) = post(params, uploadedImages)

    override fun submitFormWithImages(params: HashMap<String, String>?, selectedImages: ArrayList<ImageModel>?) =
        post(params, selectedImages)

    /**
     * pageTitle is the only extra used here; listingId and editListing are dropped. The next page
     * comes from the model's activityClass.
     */
    override fun postUpdateListing(params: HashMap<String, String>?, pageTitle: String?, listingId: String?, editListing: Boolean) =
        navigateWithImages(params, pageTitle, uploadedImages, model.activityClass)

    /**
     * "Type" is copied out of params, so it is null when params is null or has no "Type" key.
     */
    override fun navigateWithImages(params: HashMap<String, String>?, pageTitle: String?, selectedImages: ArrayList<ImageModel>?, activityClass: Class<*>?) =
        openDetails(activityClass, mapOf("postParams" to params, "Type" to params?.get("Type"), "COMING_FROM" to "ML",
            "PAGE_TITLE" to pageTitle, "selectedImages" to selectedImages))

    /** A posting the server found repeats a listing of the user's. */
    override fun onListingPosted(result: HashMap<String, Serializable>?) {
        // RESPONSE is null if result is null or lacks the key.
        startActivity(Intent(this, ResidentialPropertyPostingDuplicateListingActivity::class.java)
            .putExtra("RESPONSE", result?.get("RESPONSE")))
        // Finishing keeps Back from returning to this edit form after a duplicate is reported.
        finish()
    }

    // ------------------------------------------------------------ what the presenter shows

    override fun setFormTitle(title: String?) = updateToolbarText(title)

    override fun showTitle(msg: String?) = updateToolbarText(msg)

    override fun setPropertyTypeText(text: String?) = showText(typeText, text)

    /**
     * A hidden box counts as unchecked even if its checked state is still set.
     */
    override fun isHideBuildingChecked(): Boolean = hideBuilding.visibility == View.VISIBLE && hideBuilding.isChecked

    // tenants of a rent listing, PG options
    override fun setResidentialLayoutVisibility(visibility: Int) = show(R.id.ppf_tenant_section, visibility)

    override fun setPgLayoutVisibility(visibility: Int) = show(R.id.ppf_pg_section, visibility)

    override fun setPgOptionsVisibility(visibility: Int) = show(R.id.ppf_pg_options, visibility)

    override fun getPgAvailableFor(): Int {
        val group = findViewById<RadioGroup>(R.id.ppf_pg_gender)
        // With no choice, the checked id is View.NO_ID, the lookup finds nothing, and the result
        // is -1. A button tagged "3" gives 3. A tag that is not a String also gives -1, but a
        // non-numeric String tag makes toInt throw.
        return (group.findViewById<RadioButton>(group.checkedRadioButtonId)?.tag as? String)?.toInt() ?: -1
    }

    override fun setPgAvailableFor(code: Int) {
        // Checks the radio button tagged with the code, e.g. 2 selects the one tagged "2". If no
        // button has that tag, nothing changes and any earlier choice stays.
        findViewById<RadioGroup>(R.id.ppf_pg_gender).findViewWithTag<RadioButton>(code.toString())?.isChecked = true
    }

    override fun getSharingCount(): String? = null
    override fun setTotalBeds(totalBeds: String?) = Unit
    override fun isFamilyChecked(): Boolean = checked(R.id.ppf_family)
    override fun setFamilyChecked(checked: Boolean) = check(R.id.ppf_family, checked)
    override fun isMaleChecked(): Boolean = checked(R.id.ppf_single_men)
    override fun setMaleChecked(checked: Boolean) = check(R.id.ppf_single_men, checked)
    override fun isFemaleChecked(): Boolean = checked(R.id.ppf_single_women)
    override fun setFemaleChecked(checked: Boolean) = check(R.id.ppf_single_women, checked)
    override fun isStudentChecked(): Boolean = checked(R.id.ppf_students)
    override fun setStudentChecked(checked: Boolean) = check(R.id.ppf_students, checked)
    override fun isWorkingProfessionalChecked(): Boolean = checked(R.id.ppf_working)
    override fun setWorkingProfessionalChecked(checked: Boolean) = check(R.id.ppf_working, checked)
    override fun isCompanyLeaseChecked(): Boolean = checked(R.id.ppf_legal_doc)
    override fun setCompanyLeaseChecked(checked: Boolean) = check(R.id.ppf_legal_doc, checked)

    /**
     * Clears only the three boxes that isModeSelected counts; the students and working boxes keep
     * their state.
     */
    override fun clearOccupancySelection() {
        setFamilyChecked(false)
        setFemaleChecked(false)
        setMaleChecked(false)
    }

    override fun clearLegalDocSelection() = setCompanyLeaseChecked(false)

    // messages
    override fun onFieldError(message: String?, field: View?) = showText(errorView, message)

    override fun clearErrors() = showText(errorView, null)

    override fun showErrorMessage(errorMsg: String?) = showToast(errorMsg, Toast.LENGTH_SHORT)

    override fun showErrorMessage(errorMsg: String?, duration: Int) = showToast(errorMsg, duration)

    override fun showSuccessMessage(message: String?, duration: Int) = showToast(message, duration)

    /**
     * The message comes from a fixed string resource, not from the presenter.
     */
    override fun showRetryPrompt() = showToast(getString(R.string.ppf_try_again), Toast.LENGTH_SHORT)

    override fun showAlertDialog(title: String?, message: String?, dialogBtnResIdt: String?, dialogBtnResIdf: String?) =
        showWarningDialog(title, message, dialogBtnResIdt, dialogBtnResIdf)

    /**
     * The negative button always uses the system's Cancel text.
     */
    override fun showLoginAlert(title: String?, message: String?, buttonText: String?) =
        showWarningDialog(title, message, buttonText, getString(android.R.string.cancel))

    override fun showAccountSuspendedDialog(title: String?, message: String?, positiveText: String?, negativeText: String?) =
        showWarningDialog(title, message, positiveText, negativeText)

    /**
     * This page stays on the back stack beneath the login screen.
     */
    override fun openLogin() = startActivity(Intent(this, LoginActivity::class.java))

    // loading and the footer
    override fun showLoader() = showProgressView()
    override fun setLoadingState(loadingState: Boolean) = setProgressVisible(loadingState)
    /**
     * Both the loader calls and setLoadingState end up here.
     */
    override fun setProgressVisible(visibility: Boolean) = if (visibility) showProgressView() else hideProgressView()
    /**
     * Two presenter names share one effect: they switch the submit action on or off.
     */
    override fun setSaveEnabled(selectedCheckedList: Boolean) = setSubmitEnabled(selectedCheckedList)
    override fun setEnabledState(stateFlag: Boolean) = setSubmitEnabled(stateFlag)
    override fun finishPage() = finish()
    override fun getPropertyType(): String? = model.propertyType
    override fun isEditMode(): Boolean = true
    /**
     * Null, empty and blank text are all invalid; any other text passes, numeric or not.
     */
    override fun isValidInput(price: String?): Boolean = !price.isNullOrBlank()
    /**
     * Returns true without looking at the fields; the real checks run through validateForm.
     */
    override fun isFormValid(): Boolean = true
    override fun isNetworkAvailable(): Boolean = model.isConnected

    // ------------------------------------------------------------ not asked of this page by its presenter

    override fun showDatePicker() = Unit
    override fun setPriceFields(min: String?, max: String?, unit: String?) = Unit
    override fun setAreaVisibility(visibility: Int) = Unit
    override fun resetFields() = Unit
    override fun setSelectionIndex(propertyType: Int) = Unit
    override fun isPublish(): Boolean = false
    /**
     * A count of one, i.e. a single property.
     */
    override fun getPropertyCount(): Int = 1
    override fun setSaleMode(saleMode: Boolean) = Unit
    override fun setDraftChecked(checkDraftRadioButton: Boolean) = Unit
    override fun openPreviewPage(paramsForPricePreview: HashMap<String, Serializable>?) = Unit
    override fun hasPendingChanges(): Boolean = false
    override fun setTitleResId(errorId: Int) = Unit
    override fun setMessageResId(messageId: Int) = Unit
    override fun isUploadRequired(): Boolean = false
}
