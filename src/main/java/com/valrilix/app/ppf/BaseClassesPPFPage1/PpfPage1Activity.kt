/*
 * Serves as the shared base activity for the first page of the older posting form. onCreate binds
 * the location, listing-pack and message views, then routes each click either to the presenter or
 * to a picker screen. Picker results come back through onActivityResult, where they are turned
 * into Locality or Society objects and handed to the presenter; localityId is the state carried
 * from the locality result to the society search and the society result. The presenter then drives
 * the screen through the view callbacks below, most of which set text, an error or a visibility on
 * these shared fields or on the one message view. Subclasses supply the layout, title, "R"/"C"
 * flag and details-page handling, and can take other request codes through onOtherResult.
 */
package com.valrilix.app.ppf.BaseClassesPPFPage1

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.android.volley.VolleyError
import com.valrilix.app.R
import com.valrilix.app.annotations.Required
import com.valrilix.app.annotations.rules.DescriptionSuggester
import com.valrilix.app.annotations.rules.ValidationRule
import com.valrilix.app.homepage_v2.HomePageActivity
import com.valrilix.app.model.Listings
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
 * What the first pages of the older posting form (residential and commercial) share: where the property is (city,
 * locality, society, address, the building's name hidden or not, the map and a landmark), the listing pack it is
 * posted from, the messages of the presenter and leaving the form. The page of each kind adds its own choices, the
 * calls of its presenter and the details page it opens ([REQUEST_DETAILS]).
 */
abstract class PpfPage1Activity<P : BasePpfPresenter<*>> : MvpActivity<P>(), PpfPage1View,
    DescriptionSuggester.ValidationListener {

    @Required(messageResId = R.string.ppf_select_city, order = 3)
    protected lateinit var cityField: TextView
    @Required(messageResId = R.string.ppf_select_locality, order = 4)
    protected lateinit var localityField: TextView
    @Required(messageResId = R.string.ppf_select_listing, order = 5)
    protected lateinit var listingField: TextView
    protected lateinit var societyField: TextView
    protected lateinit var addressField: EditText
    protected lateinit var hideBuilding: CheckBox
    protected lateinit var mapView: ImageView
    protected lateinit var markText: TextView
    protected lateinit var landmarkField: TextView
    protected lateinit var messageView: TextView
    protected lateinit var errorView: TextView
    /**
     * Created in onCreate with this page as its listener, so it exists only after onCreate has
     * run.
     */
    protected lateinit var validator: DescriptionSuggester
    /** The id of the locality picked, which a society picked in it belongs to. */
    private var localityId: String? = null

    /** The page's layout, its title, and "R" or "C" for the pickers. */
    protected abstract val layoutId: Int
    protected abstract val pageTitle: String?
    protected abstract val resCom: String

    /**
     * The layout must be set before any findViewById, and every lateinit view is assigned here; a
     * presenter callback that runs before onCreate would throw
     * UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        setupToolbar(pageTitle)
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
        // The page itself is passed in as the ValidationListener, so validation outcomes come back
        // to this activity.
        validator = DescriptionSuggester(this)

        // Android fires this listener whenever the checked state changes, including the changes
        // made by setBuildingHidden, so the presenter is told about those as well as about user
        // taps.
        hideBuilding.setOnCheckedChangeListener { _, checked -> presenter.onToggleChanged(checked) }
        cityField.setOnClickListener {
            // The current city text goes along as the preselected name, and the answer returns
            // under REQUEST_CITY.
            startActivityForResult(Intent(this, CitySelectionActivity::class.java)
                .putExtra("KEY_SELECTED_CITY_NAME", cityField.text.toString()), REQUEST_CITY)
        }
        localityField.setOnClickListener { presenter.openLocalityPicker() }
        societyField.setOnClickListener { presenter.openPropertyDetails() }
        listingField.setOnClickListener { presenter.showListingPackPicker() }
        landmarkField.setOnClickListener { presenter.showLandmarkPicker() }
        findViewById<View>(R.id.ppf_contact).setOnClickListener { presenter.showContactForm() }
        // Continue never submits directly; it only starts validation, and whatever follows is
        // decided by the listener callbacks.
        findViewById<View>(R.id.ppf_continue).setOnClickListener { validator.validate() }
    }

    /**
     * Back does not finish the page by itself; the page is closed later through hideProgress,
     * onFinish or showProgress.
     */
    override fun onBackPressed() {
        presenter.confirmDiscardChanges()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or empty result is dropped for every request except REQUEST_DETAILS, which
        // still reaches onDetailsResult so the subclass also sees the details page being
        // cancelled.
        if (resultCode != Activity.RESULT_OK || data == null) {
            if (requestCode == REQUEST_DETAILS) onDetailsResult(resultCode, data)
            return
        }
        when (requestCode) {
            REQUEST_CITY -> presenter.onCitySelected(data.extras)
            REQUEST_LOCALITY -> {
                // When the picker returns no suggestion, the method returns and changes nothing.
                val suggestion = data.getParcelableExtra<Suggestions>("intent_data") ?: return
                val locality = Locality().apply {
                    // An id of "0" counts as missing and the name is used in its place; for
                    // example, locality "0" with name "Sector 5" gives id "Sector 5", and a city
                    // of "0" gives a null cityId.
                    id = suggestion.locality?.takeIf { it != "0" } ?: suggestion.name
                    name = suggestion.name
                    cityId = suggestion.city?.takeIf { it != "0" }
                    latitude = suggestion.latitude
                    longitude = suggestion.longitude
                }
                // The id is remembered so that the society search (showDialogPair) and the society
                // result can refer back to this locality.
                localityId = locality.id
                // The presenter receives the locality wrapped in an Intent under the "locality"
                // key.
                presenter.handleLocalityResult(Intent().putExtra("locality", locality))
            }
            REQUEST_SOCIETY -> {
                val suggestion = data.getParcelableExtra<Suggestions>("intent_data") ?: return
                presenter.onSocietySelected(Society().apply {
                    id = suggestion.project?.takeIf { it != "0" } ?: suggestion.name
                    name = suggestion.name
                    // When the suggestion has no usable locality, the society is tied to the
                    // locality picked earlier on this page.
                    loc_id = suggestion.locality?.takeIf { it != "0" } ?: localityId
                    latitude = suggestion.latitude
                    longitude = suggestion.longitude
                    // The society is marked "Y" only when both latitude and longitude are
                    // non-empty; if either is missing it is "N".
                    mappedStatus = if (latitude.isNullOrEmpty() || longitude.isNullOrEmpty()) "N" else "Y"
                })
            }
            // This branch is reached only with RESULT_OK and non-null data; the cancelled case was
            // already forwarded above.
            REQUEST_DETAILS -> onDetailsResult(resultCode, data)
            else -> onOtherResult(requestCode, data)
        }
    }

    /** What the details page answered. */
    protected abstract fun onDetailsResult(resultCode: Int, data: Intent?)

    /** A result of another screen this page opened. */
    protected open fun onOtherResult(requestCode: Int, data: Intent) = Unit

    /** The action picked (1 sell, 2 rent, 3 lease out), 0 for none. */
    protected fun getActionType(): Int = tagOf(R.id.ppf_action) ?: 0

    /**
     * Parses the String tag of the checked radio button to an Int. With nothing checked the id is
     * -1, findViewById finds no view, and the result is null; a tag that is not numeric makes
     * toInt throw NumberFormatException.
     */
    private fun tagOf(group: Int): Int? {
        val radios = findViewById<RadioGroup>(group)
        return (findViewById<View>(radios.checkedRadioButtonId)?.tag as? String)?.toInt()
    }

    /**
     * The id must name a CheckBox that exists in the current layout.
     */
    protected fun checked(id: Int): Boolean = findViewById<CheckBox>(id).isChecked

    /**
     * The id must exist in the current layout, because the View is taken as non-null here.
     */
    protected fun show(id: Int, visibility: Int) {
        findViewById<View>(id).visibility = visibility
    }

    /**
     * A single message view is shared by many callbacks, so the last call wins; null or empty text
     * hides it.
     */
    protected fun showMessageText(text: String?) {
        messageView.text = text
        messageView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    // ------------------------------------------------------------ what the presenter shows

    override fun showEnd() = show(R.id.ppf_no_listing, View.GONE)

    override fun updateUi() = show(R.id.ppf_form, View.VISIBLE)

    override fun showEmpty() {
        errorView.visibility = View.GONE
    }

    /** The characters the address may hold, and its length. */
    override fun showCount(id: String?, value: Int) {
        // Assigning filters replaces any filters the address field already had.
        addressField.filters = AppUtils2.createInputFilters(id, value)
    }

    /** No listing pack: the no-listing message in place of the form. */
    override fun showLocationError(locationError: String?) {
        // The form is swapped for the no-listing panel, whose text comes from
        // presenter.registrationMessage rather than from the argument.
        show(R.id.ppf_form, View.GONE)
        show(R.id.ppf_no_listing, View.VISIBLE)
        findViewById<TextView>(R.id.ppf_no_listing_text).text = presenter.registrationMessage
        presenter.showOwnerOptions()
    }

    override fun showFooter() = show(R.id.ppf_contact, View.VISIBLE)

    override fun showContactForm() = show(R.id.ppf_contact, View.VISIBLE)

    override fun openContactForm() {
        // Sends a "callback" request that carries only the city text currently shown.
        presenter.sendContactRequest("callback", null, null, cityField.text.toString())
    }

    override fun showMessageResult(type: String?, message: String?) = showToast(message, Toast.LENGTH_LONG)

    /**
     * Clearing the error removes any message the validation left on the field.
     */
    override fun showCityName(cityName: String?) {
        cityField.text = cityName
        cityField.error = null
    }

    override fun showLocalityName(localityName: String?) {
        localityField.text = localityName
        localityField.error = null
    }

    override fun showSocietyName(text: String?) {
        societyField.text = text
    }

    override fun showSubtitle(subTitle: String?) = addressField.setText(subTitle)

    /**
     * The address is set first, then society, locality and city, each through its own show method,
     * so the locality and city errors are cleared as well.
     */
    override fun showFourFields(address: String?, societyName: String?, localityName: String?, cityName: String?) {
        addressField.setText(address)
        showSocietyName(societyName)
        showLocalityName(localityName)
        showCityName(cityName)
    }

    override fun showThreeFields(cityName: String?, localityName: String?, societyName: String?) {
        showCityName(cityName)
        showLocalityName(localityName)
        showSocietyName(societyName)
    }

    override fun getAddress(): String = addressField.text.toString().trim()

    /**
     * Returns -1 when no property type is checked.
     */
    override fun getPropertyType(): Int = tagOf(R.id.ppf_property_type) ?: -1

    /** The chosen listing pack's label (kept across re-creation). */
    override fun getCityName(): String = listingField.text.toString()

    override fun showDialogPair(params: HashMap<String, Serializable>?) {
        // Both the city id and the locality id of the search come from the passed locality, not
        // from the remembered localityId; with no locality in params, both are null.
        val locality = params?.get("SELECTED_LOCALITY") as? Locality
        SearchCityOrLocalityOrSocietyActivity.startForActivity(this, REQUEST_SOCIETY, pageIdentifierModel,
            SearchType.SOCIETY, locality?.cityId, resCom, null, SearchSource.PPF, false, localityId = locality?.id)
    }

    override fun showLocationPicker(message: String?) {
        // The message is shown twice, as the society field's error and as a short toast.
        societyField.error = message
        showToast(message, Toast.LENGTH_SHORT)
    }

    override fun showAlert(message: String?) {
        addressField.error = message
    }

    // listing packs
    override fun showProgressCount(progress: Int) {
        // The listing pack field and the credit note take the same visibility value.
        listingField.visibility = progress
        findViewById<View>(R.id.ppf_credit_note).visibility = progress
    }

    override fun showDone() {
        listingField.error = null
    }

    /** The checked rule's message, on the field it failed on. */
    override fun showTooltip(tooltipMessage: String?, dialogButtonPositive: View?) {
        (dialogButtonPositive as? TextView)?.error = tooltipMessage
        // The focus moves to the failing view so its error is shown.
        dialogButtonPositive?.requestFocus()
        showToast(tooltipMessage, Toast.LENGTH_SHORT)
    }

    /** The locality picker of the city picked. */
    protected fun showLocalityPicker(cityId: String?) {
        SearchCityOrLocalityOrSocietyActivity.startForActivity(this, REQUEST_LOCALITY, pageIdentifierModel,
            SearchType.LOCALITY, cityId, resCom, null, SearchSource.PPF, false)
    }

    /** The contact form, when the user has no listing to post from. */
    override fun showRetry() = show(R.id.ppf_contact, View.VISIBLE)

    override fun showListingPackPicker(listings: ArrayList<Listings>?, landmarks: List<Landmark>?, scaleType: String?) {
        // A null or empty list shows the select-city toast and opens no dialog.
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

    override fun showSummary(summary: String?) {
        errorView.text = summary
        errorView.visibility = View.VISIBLE
    }

    // the option of hiding the building
    override fun setHideBuildingOptionVisible(visible: Boolean) {
        hideBuilding.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun isBuildingHidden(): Boolean = hideBuilding.isChecked

    override fun setBuildingHidden(hidden: Boolean) {
        hideBuilding.isChecked = hidden
    }

    override fun showContent() = Unit

    override fun showBuildingInfo() = Unit

    // map and landmarks
    override fun showDataModels(mapUrl: String?, localityMarked: Boolean) =
        showPlaceMap(mapView, markText, View.VISIBLE, mapUrl)

    override fun setMapVisibility(visibility: Int) = showPlaceMap(mapView, markText, visibility)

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
        // Only rows with viewType 1 are offered, and each keeps its original index; for example,
        // [header, A, B] where only A and B have viewType 1 gives rows at indexes 1 and 2, so
        // tapping B (which = 1) sends index 2 to the presenter.
        val rows = landmarks.withIndex().filter { it.value.viewType == 1 }
        AlertDialog.Builder(this).setTitle(R.string.ppf_landmark_hint)
            .setItems(rows.map { it.value.name }.toTypedArray()) { _, which ->
                landmarkField.text = rows[which].value.name
                // The field text is set before the presenter is told, so the name shown always
                // matches the index sent.
                presenter.onNearbyLandmarkSelected(rows[which].index)
            }.show()
    }

    /**
     * Reuses the select-locality string as its message.
     */
    override fun showLocationDetectError() = showToast(getString(R.string.ppf_select_locality), Toast.LENGTH_SHORT)

    // progress, messages and leaving
    override fun showProgressView(cancelable: Boolean) = showProgressView()

    /**
     * Network errors are shown through the shared Volley error helper.
     */
    override fun handleNetworkError(error: VolleyError?) = AppUtils.showVolleyError(this, error)

    override fun showNoNetwork() = showToast(getString(R.string.ppf_no_network), Toast.LENGTH_SHORT)

    override fun showToast(message: String?) = showToast(message, Toast.LENGTH_SHORT)

    /**
     * Photo errors go to the form error view, like showError.
     */
    override fun showPhotoError(message: String?) = showSummary(message)

    override fun hideKeyboard() = AppUtils.hideKeyboardFor(this, addressField)

    /** Leaves the form (with the result set by the presenter). */
    override fun hideProgress() = finish()

    /** Leaves a form opened from onboarding or a shortcut for the home page. */
    override fun showProgress() {
        // With FLAG_ACTIVITY_CLEAR_TOP, when HomePageActivity is already in the task every
        // activity above it is cleared, and this page then finishes as well.
        startActivity(Intent(this, HomePageActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }

    /**
     * Rebuilds the activity, so onCreate runs again and rebinds every view.
     */
    override fun refresh() = recreate()

    // ------------------------------------------------------------ not asked of this page by its presenter

    override fun showMessage(postUserQueryMessage: String?) = showToast(postUserQueryMessage, Toast.LENGTH_SHORT)
    override fun showError(error: String?) = showSummary(error)
    /**
     * Hiding progress is left to the MvpActivity implementation.
     */
    override fun hideProgressView() = super.hideProgressView()
    override fun showListings(listings: ArrayList<Listings>?, position: Int, listingId: String?) = Unit
    override fun showMessageType(type: Int) = Unit
    override fun showFormData(additionalData: HashMap<String, Serializable>?) = Unit
    override fun dismissDialog() = Unit
    override fun navigateNext() = Unit
    override fun showAlert() = Unit
    override fun onFinish() = finish()
    override fun getCount(): Int = 0
    override fun showTab(tab: Int) = Unit
    override fun showDialogPair(a: String?, b: String?) = Unit
    /**
     * The presenter enables and disables the Continue button through these two callbacks.
     */
    override fun enableButton() = findViewById<View>(R.id.ppf_continue).setEnabled(true)
    override fun disableButton() = findViewById<View>(R.id.ppf_continue).setEnabled(false)
    override fun showTitleText(title: String?) = Unit
    override fun showHints(hints: String?) = Unit
    override fun showDetails(details: HashMap<String, Serializable>?) = Unit
    override fun showLabel(label: String?) = Unit
    override fun showIndex(index: Int) = Unit
    override fun showPosition(tabIndex: Int) = Unit
    override fun showAddListing() = Unit
    override fun showDataModels(data: List<Landmark>?) = Unit
    override fun showHint(hint: String?) = Unit
    override fun showParams(params2: HashMap<String, Serializable>?) = Unit
    override fun showName(landmarkName: String?) = Unit
    override fun showAddressLine(addressLine: String?) = Unit
    override fun showStart() = Unit
    /**
     * showLoader shows the base activity's progress view.
     */
    override fun showLoader() = showProgressView()
    override fun refreshView() = Unit
    override fun setFieldEnabled(field: String?, enabled: Boolean) = Unit
    override fun openMap(params: HashMap<String, Serializable>?) = Unit
    override fun openInfoScreen() = Unit
    override fun openReviewSelection(params: HashMap<String, Serializable>?) = Unit
    override fun showSocietyList() = Unit
    override fun showToggle(id: String?, checked: Boolean) = Unit

    /**
     * These codes tell the results apart in onActivityResult; a subclass has to use a different
     * code for a result to reach onOtherResult.
     */
    companion object {
        const val REQUEST_CITY = 101
        const val REQUEST_LOCALITY = 102
        const val REQUEST_SOCIETY = 103
        const val REQUEST_DETAILS = 104
    }
}
