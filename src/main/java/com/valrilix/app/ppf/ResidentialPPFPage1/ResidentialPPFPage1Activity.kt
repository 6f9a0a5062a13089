/*
 * An Android screen that acts as the passive view of a presenter for posting a new residential
 * property. The radio groups' listeners report each pick to the presenter: the action first, then
 * the type, which is re-sent with the current action. When the validator succeeds, the presenter
 * gets onSubmit with both choices, and it answers through showPhotos to open the details page for
 * that type. The result of that page comes back through onDetailsResult. The form shares its
 * layout with the edit page, and many members are fixed answers or no-ops for presenter calls this
 * page has no use for.
 */
package com.valrilix.app.ppf.ResidentialPPFPage1

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.valrilix.app.MultiPhotoPicker.model.ImageModel
import com.valrilix.app.R
import com.valrilix.app.annotations.Required
import com.valrilix.app.annotations.rules.DescriptionSuggester
import com.valrilix.app.annotations.rules.ValidationRule
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.homepage_v2.HomePageActivity
import com.valrilix.app.model.Listings
import com.valrilix.app.model.ListingPackDetails
import com.valrilix.app.model.Locality
import com.valrilix.app.model.PpfConfigurationApiModel
import com.valrilix.app.model.Society
import com.valrilix.app.model.Suggestions
import com.valrilix.app.mvp.base.MvpActivity
import com.valrilix.app.ppf.BaseClassesPPFPage1.PpfPage1Activity
import com.valrilix.app.ppf.Landmark
import com.valrilix.app.ppf.citylist.CitySelectionActivity
import com.valrilix.app.searchCityOrLocalityOrSociety.SearchCityOrLocalityOrSocietyActivity
import com.valrilix.app.searchCityOrLocalityOrSociety.SearchCityOrLocalityOrSocietyActivity.SearchSource
import com.valrilix.app.searchCityOrLocalityOrSociety.SearchCityOrLocalityOrSocietyActivity.SearchType
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import java.io.Serializable

/**
 * The first page of posting a residential property: sell or rent, the property type, where it is
 * (city, locality, society, address) and the listing pack it is posted from. ResidentialPpfPresenter
 * (made by ResidentialPPFFactory over its model) loads the user's packs and the form config, checks
 * the choices and builds the post params; this screen shows what it is told and, on Continue, opens
 * the details page of the chosen type with those params. What the first pages share is in [PpfPage1Activity].
 */
class ResidentialPPFPage1Activity : PpfPage1Activity<ResidentialPpfPresenter>(), ResidentialPPFView {

    /**
     * Both groups must have a choice; order places the action group (1) before the type group (2).
     */
    @Required(messageResId = R.string.ppf_select_action, order = 1)
    private lateinit var actionGroup: RadioGroup
    @Required(messageResId = R.string.ppf_select_type, order = 2)
    private lateinit var typeGroup: RadioGroup
    override val layoutId = R.layout.ppf_m1_residential
    /**
     * A custom getter, so the presenter is asked again on every read.
     */
    override val pageTitle: String? get() = presenter.getPageTitle()
    /**
     * Marks this page as residential for the shared first-page base.
     */
    override val resCom = "R"

    override fun createPresenter(): ResidentialPpfPresenter =
        ResidentialPPFFactory.createPresenter(ResidentialPPFFactory.createModel(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The groups must be assigned before the listeners below are attached.
        actionGroup = findViewById(R.id.ppf_action)
        typeGroup = findViewById(R.id.ppf_property_type)
        // Action 2 is rent; any other action is sell. If a type is already picked, it is re-sent
        // with the new action. Example: type 3 is picked and the user switches to rent, so the
        // presenter gets onRentalSelected(3) and then onPropertyTypeSelected(3, 2).
        actionGroup.setOnCheckedChangeListener { _, _ ->
            if (getActionType() == 2) presenter.onRentalSelected(propertyType) else presenter.onSellSelected()
            if (propertyType > 0) presenter.onPropertyTypeSelected(propertyType, getActionType())
        }
        typeGroup.setOnCheckedChangeListener { _, _ -> presenter.onPropertyTypeSelected(propertyType, getActionType()) }
        // Any checked id other than new booking counts as resale, and that includes the -1 that
        // RadioGroup reports when its check is cleared.
        findViewById<RadioGroup>(R.id.ppf_sale_section).setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.ppf_new_booking) presenter.onNewBookingClicked() else presenter.onResaleSelected()
        }
        // This toggle is handled locally; the presenter is not told.
        findViewById<CheckBox>(R.id.ppf_pg).setOnCheckedChangeListener { _, checked ->
            findViewById<View>(R.id.ppf_pg_options).visibility = if (checked) View.VISIBLE else View.GONE
        }
    }

    override fun onDetailsResult(resultCode: Int, data: Intent?) = presenter.handleActivityResult2(resultCode, data)

    // ------------------------------------------------------------ validation of the form

    override fun onValidationFailed(failedView: View, failedRule: ValidationRule<*>) {
        // The action type goes along so the presenter can word the failure for sell or rent.
        presenter.onValidationFailed(failedView, failedRule, getActionType())
    }

    override fun onViewValidationSucceeded(view: View) {
        presenter.onValidationSucceeded(view)
    }

    override fun onValidationSucceeded() {
        presenter.onSubmit(getActionType(), propertyType)
    }

    /**
     * Only text views can show an inline error. A RadioGroup gets focus and the toast but no error
     * mark.
     */
    override fun showValidationError(message: String?, view: View?) {
        (view as? TextView)?.error = message
        view?.requestFocus()
        showToast(message, Toast.LENGTH_SHORT)
    }

    /**
     * Both the action group and a positive property type are required.
     */
    override fun isFormValid(): Boolean = actionGroup.checkedRadioButtonId != View.NO_ID && propertyType > 0

    // ------------------------------------------------------------ what the presenter shows

    /** The params of this page go to the details page of the chosen type. */
    override fun showPhotos(i: Int, row: HashMap<String, String>?, photoList: ArrayList<ImageModel>?) {
        // The type id picks the details page. An id missing from the map returns here and nothing
        // opens. Example: i = 2 opens the mapped class with "Type" set to "2".
        val next = AppConstants.TYPE_ID_TO_CLASS[i] ?: return
        val intent = Intent(this, next).putExtra("postParams", row).putExtra("Type", i.toString())
            .putExtra("referrer", "M1_FORM")
        // Images are attached only when there are any.
        if (!photoList.isNullOrEmpty()) intent.putParcelableArrayListExtra("selectedImages", photoList)
        // The result of this request returns through onDetailsResult.
        startActivityForResult(intent, REQUEST_DETAILS)
    }

    override fun setSocietyLabel(label: String?) {
        societyField.hint = label
    }

    /**
     * isHardCheckEnabled is ignored; only the city id reaches the locality picker.
     */
    override fun showCityLocation(cityId: String?, isHardCheckEnabled: Boolean) = showLocalityPicker(cityId)

    // sections of the form
    override fun setPgSectionVisibility(visibility: Int) = show(R.id.ppf_pg_section, visibility)

    override fun setTenantSectionVisibility(visibility: Int) = show(R.id.ppf_tenant_section, visibility)

    override fun setSaleSectionVisibility(visibility: Int) = show(R.id.ppf_sale_section, visibility)

    override fun setSharedOptionsVisibility(visibility: Int) = Unit

    override fun setPrivateOptionsVisibility(visibility: Int) = Unit

    override fun setPropertyTypeOptionVisibility(propertyType: Int, visibility: Int) {
        // Option buttons are tagged with their type number as text. A type with no tagged option
        // is ignored.
        typeGroup.findViewWithTag<View>(propertyType.toString())?.visibility = visibility
    }

    /**
     * Clearing the check fires the type listener once more, so the presenter hears of the change.
     */
    override fun resetSelectedPropertyType() = typeGroup.clearCheck()

    override fun setFormErrorVisible(visible: Boolean) {
        errorView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun isFamilyChecked(): Boolean = checked(R.id.ppf_family)

    override fun isSingleWomenChecked(): Boolean = checked(R.id.ppf_single_women)

    override fun isSingleMenChecked(): Boolean = checked(R.id.ppf_single_men)

    override fun isStudentsChecked(): Boolean = checked(R.id.ppf_students)

    override fun isWorkingProfessionalsChecked(): Boolean = checked(R.id.ppf_working)

    /**
     * A checked box counts only while the PG section is visible.
     */
    override fun isPgChecked(): Boolean = findViewById<View>(R.id.ppf_pg_section).visibility == View.VISIBLE && checked(R.id.ppf_pg)

    override fun isLegalDocChecked(): Boolean = checked(R.id.ppf_legal_doc)

    override fun isHideBuildingChecked(): Boolean = hideBuilding.visibility == View.VISIBLE && hideBuilding.isChecked

    override fun getPgGenderSelection(): Int {
        val group = findViewById<RadioGroup>(R.id.ppf_pg_gender)
        // Same reading as a tag: no choice or a non-String tag gives -1, and a non-numeric String
        // tag throws.
        return (group.findViewById<RadioButton>(group.checkedRadioButtonId)?.tag as? String)?.toInt() ?: -1
    }

    /**
     * The three preference errors all use the same summary area.
     */
    override fun showPgGenderError(message: String?) = showSummary(message)

    override fun showPgPreferenceError(message: String?) = showSummary(message)

    override fun showTenantPreferenceError(message: String?) = showSummary(message)

    override fun showToast(messageId: Int) = showToast(getString(messageId), Toast.LENGTH_SHORT)

    // ------------------------------------------------------------ not asked of this page by its presenter

    override fun showLoading() = showProgressView()
    override fun showSubtitle2(subTitle2: String?) = Unit
    override fun showTopDealerPacks(topDealerPacks: List<ListingPackDetails>?) = Unit
    override fun showTopDealerSection() = Unit
    override fun setTopDealerBadgeText(text: String?) = Unit
    override fun setSelectedTab(selectedTabPosition2: Int) = Unit
    /**
     * The selected tab is reported as the action type.
     */
    override fun getSelectedTab(): Int = getActionType()
    override fun showMessage(message: String?, isError: Boolean) = showToast(message, Toast.LENGTH_SHORT)
    override fun setSelectedPack(position: Int) = Unit
    override fun setSubmitEnabled(enabled: Boolean) = findViewById<View>(R.id.ppf_continue).setEnabled(enabled)
    override fun isEditMode(): Boolean = false
    override fun hasPhotos(): Boolean = false
    override fun isTopDealer(): Boolean = false
    /**
     * This page always tells the presenter that the user is logged in.
     */
    override fun isLoggedIn(): Boolean = true
    override fun isDataChanged(): Boolean = false
    override fun showRange(priceFrom: Int, priceTo: Int) = Unit
    override fun isDealer(): Boolean = false
}
