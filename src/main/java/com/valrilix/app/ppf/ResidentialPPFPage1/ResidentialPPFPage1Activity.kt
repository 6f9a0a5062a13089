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
 * the details page of the chosen type with those params.
 */
class ResidentialPPFPage1Activity : MvpActivity<ResidentialPpfPresenter>(), ResidentialPPFView,
    DescriptionSuggester.ValidationListener {

    @Required(messageResId = R.string.ppf_select_action, order = 1)
    private lateinit var actionGroup: RadioGroup
    @Required(messageResId = R.string.ppf_select_type, order = 2)
    private lateinit var typeGroup: RadioGroup
    @Required(messageResId = R.string.ppf_select_city, order = 3)
    private lateinit var cityField: TextView
    @Required(messageResId = R.string.ppf_select_locality, order = 4)
    private lateinit var localityField: TextView
    @Required(messageResId = R.string.ppf_select_listing, order = 5)
    private lateinit var listingField: TextView
    private lateinit var societyField: TextView
    private lateinit var addressField: EditText
    private lateinit var hideBuilding: CheckBox
    private lateinit var mapView: ImageView
    private lateinit var markText: TextView
    private lateinit var landmarkField: TextView
    private lateinit var messageView: TextView
    private lateinit var errorView: TextView
    private lateinit var validator: DescriptionSuggester
    /** The id of the locality picked, which a society picked in it belongs to. */
    private var localityId: String? = null

    override fun createPresenter(): ResidentialPpfPresenter =
        ResidentialPPFFactory.createPresenter(ResidentialPPFFactory.createModel(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ppf_m1_residential)
        setupToolbar(presenter.getPageTitle())
        actionGroup = findViewById(R.id.ppf_action)
        typeGroup = findViewById(R.id.ppf_property_type)
        cityField = findViewById(R.id.ppf_city)
        localityField = findViewById(R.id.ppf_locality)
        societyField = findViewById(R.id.ppf_society)
        addressField = findViewById(R.id.ppf_address)
        listingField = findViewById(R.id.ppf_listing_pack)
        hideBuilding = findViewById(R.id.ppf_hide_building)
        mapView = findViewById(R.id.ppf_map)
        markText = findViewById(R.id.ppf_mark_property)
        landmarkField = findViewById(R.id.ppf_landmark)
        messageView = findViewById(R.id.ppf_message)
        errorView = findViewById(R.id.ppf_form_error)
        validator = DescriptionSuggester(this)

        actionGroup.setOnCheckedChangeListener { _, _ ->
            if (getActionType() == 2) presenter.onRentalSelected(propertyType) else presenter.onSellSelected()
            if (propertyType > 0) presenter.onPropertyTypeSelected(propertyType, getActionType())
        }
        typeGroup.setOnCheckedChangeListener { _, _ -> presenter.onPropertyTypeSelected(propertyType, getActionType()) }
        findViewById<RadioGroup>(R.id.ppf_sale_section).setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.ppf_new_booking) presenter.onNewBookingClicked() else presenter.onResaleSelected()
        }
        findViewById<CheckBox>(R.id.ppf_pg).setOnCheckedChangeListener { _, checked ->
            findViewById<View>(R.id.ppf_pg_options).visibility = if (checked) View.VISIBLE else View.GONE
        }
        hideBuilding.setOnCheckedChangeListener { _, checked -> presenter.onToggleChanged(checked) }
        cityField.setOnClickListener {
            startActivityForResult(Intent(this, CitySelectionActivity::class.java)
                .putExtra("KEY_SELECTED_CITY_NAME", cityField.text.toString()), REQUEST_CITY)
        }
        localityField.setOnClickListener { presenter.openLocalityPicker() }
        societyField.setOnClickListener { presenter.openPropertyDetails() }
        listingField.setOnClickListener { presenter.showListingPackPicker() }
        landmarkField.setOnClickListener { presenter.showLandmarkPicker() }
        findViewById<View>(R.id.ppf_contact).setOnClickListener { presenter.showContactForm() }
        findViewById<View>(R.id.ppf_continue).setOnClickListener { validator.validate() }
    }

    override fun onBackPressed() {
        presenter.confirmDiscardChanges()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null) {
            if (requestCode == REQUEST_DETAILS) presenter.handleActivityResult2(resultCode, data)
            return
        }
        when (requestCode) {
            REQUEST_CITY -> presenter.onCitySelected(data.extras)
            REQUEST_LOCALITY -> {
                val suggestion = data.getParcelableExtra<Suggestions>("intent_data") ?: return
                val locality = Locality().apply {
                    id = suggestion.locality?.takeIf { it != "0" } ?: suggestion.name
                    name = suggestion.name
                    cityId = suggestion.city?.takeIf { it != "0" }
                    latitude = suggestion.latitude
                    longitude = suggestion.longitude
                }
                localityId = locality.id
                presenter.handleLocalityResult(Intent().putExtra("locality", locality))
            }
            REQUEST_SOCIETY -> {
                val suggestion = data.getParcelableExtra<Suggestions>("intent_data") ?: return
                presenter.onSocietySelected(Society().apply {
                    id = suggestion.project?.takeIf { it != "0" } ?: suggestion.name
                    name = suggestion.name
                    loc_id = suggestion.locality?.takeIf { it != "0" } ?: localityId
                    latitude = suggestion.latitude
                    longitude = suggestion.longitude
                    mappedStatus = if (latitude.isNullOrEmpty() || longitude.isNullOrEmpty()) "N" else "Y"
                })
            }
            REQUEST_DETAILS -> presenter.handleActivityResult2(resultCode, data)
        }
    }


    private fun getActionType(): Int =
        (findViewById<View>(actionGroup.checkedRadioButtonId)?.tag as? String)?.toInt() ?: 0

    private fun checked(id: Int): Boolean = findViewById<CheckBox>(id).isChecked

    private fun show(id: Int, visibility: Int) {
        findViewById<View>(id).visibility = visibility
    }

    private fun showMessageText(text: String?) {
        messageView.text = text
        messageView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    // ------------------------------------------------------------ validation of the form

    override fun onValidationFailed(failedView: View, failedRule: ValidationRule<*>) {
        presenter.onValidationFailed(failedView, failedRule, getActionType())
    }

    override fun onViewValidationSucceeded(view: View) {
        presenter.onValidationSucceeded(view)
    }

    override fun onValidationSucceeded() {
        presenter.onSubmit(getActionType(), propertyType)
    }

    override fun showValidationError(message: String?, view: View?) {
        (view as? TextView)?.error = message
        view?.requestFocus()
        showToast(message, Toast.LENGTH_SHORT)
    }

    override fun isFormValid(): Boolean = actionGroup.checkedRadioButtonId != View.NO_ID && propertyType > 0

    // ------------------------------------------------------------ what the presenter shows

    /** The params of this page go to the details page of the chosen type. */
    override fun showPhotos(i: Int, row: HashMap<String, String>?, photoList: ArrayList<ImageModel>?) {
        val next = AppConstants.TYPE_ID_TO_CLASS[i] ?: return
        val intent = Intent(this, next).putExtra("postParams", row).putExtra("Type", i.toString())
            .putExtra("referrer", "M1_FORM")
        if (!photoList.isNullOrEmpty()) intent.putParcelableArrayListExtra("selectedImages", photoList)
        startActivityForResult(intent, REQUEST_DETAILS)
    }

    override fun showEnd() = show(R.id.ppf_no_listing, View.GONE)

    override fun updateUi() = show(R.id.ppf_form, View.VISIBLE)

    override fun showEmpty() {
        errorView.visibility = View.GONE
    }

    /** The characters the address may hold, and its length. */
    override fun showCount(id: String?, value: Int) {
        addressField.filters = AppUtils2.createInputFilters(id, value)
    }

    /** No listing pack: the no-listing message in place of the form. */
    override fun showLocationError(locationError: String?) {
        show(R.id.ppf_form, View.GONE)
        show(R.id.ppf_no_listing, View.VISIBLE)
        findViewById<TextView>(R.id.ppf_no_listing_text).text = presenter.registrationMessage
        presenter.showOwnerOptions()
    }

    override fun showFooter() = show(R.id.ppf_contact, View.VISIBLE)

    override fun showContactForm() = show(R.id.ppf_contact, View.VISIBLE)

    override fun openContactForm() {
        presenter.sendContactRequest("callback", null, null, cityField.text.toString())
    }

    override fun showMessageResult(type: String?, message: String?) = showToast(message, Toast.LENGTH_LONG)

    override fun showInfo(info: String?) {
        cityField.text = info
        cityField.error = null
    }

    override fun showLocalityName(localityName: String?) {
        localityField.text = localityName
        localityField.error = null
    }

    override fun showSocietyName(text: String?) {
        societyField.text = text
    }

    override fun setSocietyLabel(label: String?) {
        societyField.hint = label
    }

    override fun showSubtitle(subTitle: String?) = addressField.setText(subTitle)

    override fun showFourFields(f1: String?, f2: String?, f3: String?, f4: String?) {
        addressField.setText(f1)
        showSocietyName(f2)
        showLocalityName(f3)
        showInfo(f4)
    }

    override fun showThreeFields(f1: String?, f2: String?, f3: String?) {
        showInfo(f1)
        showLocalityName(f2)
        showSocietyName(f3)
    }

    override fun getAddress(): String = addressField.text.toString().trim()

    override fun getPropertyType(): Int =
        (findViewById<View>(typeGroup.checkedRadioButtonId)?.tag as? String)?.toInt() ?: -1

    /** The chosen listing pack's label (kept across re-creation). */
    override fun getCityName(): String = listingField.text.toString()

    override fun showCityLocation(cityId: String?, isHardCheckEnabled: Boolean) {
        SearchCityOrLocalityOrSocietyActivity.startForActivity(this, REQUEST_LOCALITY, pageIdentifierModel,
            SearchType.LOCALITY, cityId, "R", null, SearchSource.PPF, false)
    }

    override fun showDialogPair(params: HashMap<String, Serializable>?) {
        val locality = params?.get("SELECTED_LOCALITY") as? Locality
        SearchCityOrLocalityOrSocietyActivity.startForActivity(this, REQUEST_SOCIETY, pageIdentifierModel,
            SearchType.SOCIETY, locality?.cityId, "R", null, SearchSource.PPF, false, localityId = locality?.id)
    }

    override fun showLocationPicker(message: String?) {
        societyField.error = message
        showToast(message, Toast.LENGTH_SHORT)
    }

    override fun showAlert(message: String?) {
        addressField.error = message
    }

    // listing packs
    override fun showProgressCount(progress: Int) {
        listingField.visibility = progress
        findViewById<View>(R.id.ppf_credit_note).visibility = progress
    }

    override fun showDone() {
        listingField.error = null
    }

    override fun showListingPackPicker(listings: ArrayList<Listings>?, landmarks: List<Landmark>?, scaleType: String?) {
        if (listings.isNullOrEmpty()) {
            showToast(getString(R.string.ppf_select_city), Toast.LENGTH_SHORT)
            return
        }
        AlertDialog.Builder(this).setTitle(R.string.ppf_listing_pack_hint)
            .setItems(listings.map { it.displayLabel ?: it.value }.toTypedArray()) { _, which ->
                presenter.onListingSelected(listings[which], which)
            }.show()
    }

    override fun showTitle(title: String?) {
        listingField.text = title
        listingField.error = null
    }

    override fun showCreditNote(note: String?) {
        findViewById<TextView>(R.id.ppf_credit_note).text = note
    }

    override fun clearForm() = showMessageText(null)

    override fun showUrl(url: String?) = showMessageText(url)

    override fun showText(text: String?) = showMessageText(text)

    override fun hideDialog() = showMessageText(null)

    override fun showNote(note: String?) = showMessageText(note)

    override fun showStatus(message: String?, visible: Boolean) = showMessageText(if (visible) message else null)

    override fun showWarning(warning: String?) = showMessageText(warning)

    override fun showNbMessages(nbBlockMessages: PpfConfigurationApiModel.NBBlockMessages?) =
        showMessageText(nbBlockMessages?.nb_notes)

    override fun showNbBlockDialog(nbBlockMessages: PpfConfigurationApiModel.NBBlockMessages?) {
        AlertDialog.Builder(this).setMessage(nbBlockMessages?.nb_notes).setPositiveButton(android.R.string.ok, null).show()
    }

    override fun showNbBlockMessage() = Unit

    override fun showDefault() = Unit

    override fun clearBoostListing() = Unit

    override fun showNoResults() = Unit

    override fun showPair(a: String?, b: String?) = Unit

    override fun showOptions(options: ArrayList<String>?) = Unit

    // sections of the form
    override fun setPgSectionVisibility(visibility: Int) = show(R.id.ppf_pg_section, visibility)

    override fun setTenantSectionVisibility(visibility: Int) = show(R.id.ppf_tenant_section, visibility)

    override fun setSaleSectionVisibility(visibility: Int) = show(R.id.ppf_sale_section, visibility)

    override fun setSharedOptionsVisibility(visibility: Int) = Unit

    override fun setPrivateOptionsVisibility(visibility: Int) = Unit

    override fun setPropertyTypeOptionVisibility(propertyType: Int, visibility: Int) {
        typeGroup.findViewWithTag<View>(propertyType.toString())?.visibility = visibility
    }

    override fun resetSelectedPropertyType() = typeGroup.clearCheck()

    override fun setFormErrorVisible(visible: Boolean) {
        errorView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showSummary(summary: String?) {
        errorView.text = summary
        setFormErrorVisible(true)
    }

    override fun isFamilyChecked(): Boolean = checked(R.id.ppf_family)

    override fun isSingleWomenChecked(): Boolean = checked(R.id.ppf_single_women)

    override fun isSingleMenChecked(): Boolean = checked(R.id.ppf_single_men)

    override fun isStudentsChecked(): Boolean = checked(R.id.ppf_students)

    override fun isWorkingProfessionalsChecked(): Boolean = checked(R.id.ppf_working)

    override fun isPgChecked(): Boolean = findViewById<View>(R.id.ppf_pg_section).visibility == View.VISIBLE && checked(R.id.ppf_pg)

    override fun isLegalDocChecked(): Boolean = checked(R.id.ppf_legal_doc)

    override fun isHideBuildingChecked(): Boolean = hideBuilding.visibility == View.VISIBLE && hideBuilding.isChecked

    override fun getPgGenderSelection(): Int {
        val group = findViewById<RadioGroup>(R.id.ppf_pg_gender)
        return (group.findViewById<RadioButton>(group.checkedRadioButtonId)?.tag as? String)?.toInt() ?: -1
    }

    override fun showPgGenderError(message: String?) = showSummary(message)

    override fun showPgPreferenceError(message: String?) = showSummary(message)

    override fun showTenantPreferenceError(message: String?) = showSummary(message)

    // the option of hiding the building
    override fun setFlag(flag: Boolean) {
        hideBuilding.visibility = if (flag) View.VISIBLE else View.GONE
    }

    override fun isVisible(): Boolean = hideBuilding.isChecked

    override fun setVisible(visible: Boolean) {
        hideBuilding.isChecked = visible
    }

    override fun showContent() = Unit

    override fun showBuildingInfo() = Unit

    // map and landmarks
    override fun showDataModels(mapUrl: String?, localityMarked: Boolean) {
        mapView.visibility = View.VISIBLE
        markText.visibility = View.VISIBLE
        Glide.with(this).load(mapUrl).into(mapView)
    }

    override fun setMapVisibility(visibility: Int) {
        mapView.visibility = visibility
        markText.visibility = visibility
    }

    override fun setMarkPropertyText(text: String?) {
        markText.text = text
    }

    override fun hideLoader() {
        landmarkField.visibility = View.GONE
        landmarkField.text = null
    }

    override fun refreshList() {
        landmarkField.visibility = View.VISIBLE
    }

    override fun showLandmarks(landmarks: List<Landmark>?) {
        if (landmarks.isNullOrEmpty()) return
        val rows = landmarks.withIndex().filter { it.value.viewType == 1 }
        AlertDialog.Builder(this).setTitle(R.string.ppf_landmark_hint)
            .setItems(rows.map { it.value.name }.toTypedArray()) { _, which ->
                landmarkField.text = rows[which].value.name
                presenter.onNearbyLandmarkSelected(rows[which].index)
            }.show()
    }

    override fun showLocationDetectError() = showToast(getString(R.string.ppf_select_locality), Toast.LENGTH_SHORT)

    // progress, messages and leaving
    override fun showProgressView(cancelable: Boolean) = showProgressView()

    override fun handleNetworkError(error: VolleyError?) = AppUtils.showVolleyError(this, error)

    override fun showNoNetwork() = showToast(getString(R.string.ppf_no_network), Toast.LENGTH_SHORT)

    override fun showToast(message: String?) = showToast(message, Toast.LENGTH_SHORT)

    override fun showToast(messageId: Int) = showToast(getString(messageId), Toast.LENGTH_SHORT)

    override fun showPhotoError(message: String?) = showSummary(message)

    override fun hideKeyboard() = AppUtils.hideKeyboardFor(this, addressField)

    /** Leaves the form (with the result set by the presenter). */
    override fun hideProgress() = finish()

    /** Leaves a form opened from onboarding or a shortcut for the home page. */
    override fun showProgress() {
        startActivity(Intent(this, HomePageActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }

    override fun refresh() = recreate()

    // ------------------------------------------------------------ not asked of this page by its presenter

    override fun showLoading() = showProgressView()
    override fun showSubtitle2(subTitle2: String?) = Unit
    override fun showTopDealerPacks(topDealerPacks: List<ListingPackDetails>?) = Unit
    override fun showTopDealerSection() = Unit
    override fun setTopDealerBadgeText(text: String?) = Unit
    override fun setSelectedTab(selectedTabPosition2: Int) = Unit
    override fun getSelectedTab(): Int = getActionType()
    override fun showMessage(message: String?, isError: Boolean) = showToast(message, Toast.LENGTH_SHORT)
    override fun showMessage(postUserQueryMessage: String?) = showToast(postUserQueryMessage, Toast.LENGTH_SHORT)
    override fun setSelectedPack(position: Int) = Unit
    override fun setSubmitEnabled(enabled: Boolean) = findViewById<View>(R.id.ppf_continue).setEnabled(enabled)
    override fun isEditMode(): Boolean = false
    override fun showError(error: String?) = showSummary(error)
    override fun hasPhotos(): Boolean = false
    override fun isTopDealer(): Boolean = false
    override fun isLoggedIn(): Boolean = true
    override fun isDataChanged(): Boolean = false
    override fun showRange(priceFrom: Int, priceTo: Int) = Unit
    override fun isDealer(): Boolean = false
    override fun hideProgressView() = super.hideProgressView()
    override fun showListings(listings: ArrayList<Listings>?, position: Int, listingId: String?) = Unit
    override fun showMessageType(type: Int) = Unit
    override fun showTooltip(tooltipMessage: String?, dialogButtonPositive: View?) = Unit
    override fun showFormData(additionalData: HashMap<String, Serializable>?) = Unit
    override fun dismissDialog() = Unit
    override fun navigateNext() = Unit
    override fun showAlert() = Unit
    override fun onFinish() = finish()
    override fun getCount(): Int = 0
    override fun showTab(tab: Int) = Unit
    override fun showDialogPair(a: String?, b: String?) = Unit
    override fun enableButton() = setSubmitEnabled(true)
    override fun disableButton() = setSubmitEnabled(false)
    override fun showTitleText(title: String?) = Unit
    override fun showHints(hints: String?) = Unit
    override fun showDetails(details: HashMap<String, Serializable>?) = Unit
    override fun showLabel(label: String?) = Unit
    override fun showIndex(index: Int) = Unit
    override fun showRetry() = Unit
    override fun showPosition(tabIndex: Int) = Unit
    override fun showAddListing() = Unit
    override fun showDataModels(data: List<Landmark>?) = Unit
    override fun showHint(hint: String?) = Unit
    override fun showParams(params2: HashMap<String, Serializable>?) = Unit
    override fun showName(landmarkName: String?) = Unit
    override fun showAddressLine(addressLine: String?) = Unit
    override fun showStart() = Unit
    override fun showLoader() = showProgressView()
    override fun refreshView() = Unit
    override fun setFieldEnabled(field: String?, enabled: Boolean) = Unit
    override fun openMap(params: HashMap<String, Serializable>?) = Unit
    override fun openInfoScreen() = Unit
    override fun openReviewSelection(params: HashMap<String, Serializable>?) = Unit
    override fun showSocietyList() = Unit
    override fun showToggle(id: String?, checked: Boolean) = Unit

    private companion object {
        const val REQUEST_CITY = 101
        const val REQUEST_LOCALITY = 102
        const val REQUEST_SOCIETY = 103
        const val REQUEST_DETAILS = 104
    }
}
