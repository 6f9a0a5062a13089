package com.valrilix.app.ppf.BaseClassesPPFEditPage1

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import com.android.volley.VolleyError
import com.valrilix.app.MultiPhotoPicker.model.ImageModel
import com.valrilix.app.R
import com.valrilix.app.model.PropertyPostingModel
import com.valrilix.app.mvp.base.MvpActivity
import com.valrilix.app.ppf.BaseClassesPPFPage1.showPlaceMap
import com.valrilix.app.services.PropertyPostingHandler
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import java.io.Serializable

/**
 * What the first pages of editing a listing (residential and commercial) share, opened from manage listings with the
 * listing's "postParams" (and its "UploadedImages"): the presenter fills where the property is (city, locality,
 * society, address, the building's name hidden or not, the map and the landmark) and the kind of sale. The page shows
 * them in the first posting page's layout of its kind, whose choices of sell or rent and of the type are fixed in an
 * edit; its footer saves and finishes (the edit is posted, [onPosted] tells the answer) or saves and goes on to the
 * listing's details page ([openDetails]). Each page hands in its factory's model and presenter makers.
 */
abstract class PpfEditPage1Activity<P : BasePPFEditPresenter<*>, M : PpfEditPage1Model>(
    private val modelOf: (Context) -> M, private val presenterOf: (M) -> P
) : MvpActivity<P>(), PpfEditPage1View, PropertyPostingHandler.PropertyPostingListener {

    /** The page's model, made by its factory; the presenter is made over it. */
    protected lateinit var model: M

    protected lateinit var cityField: TextView
    protected lateinit var localityField: TextView
    protected lateinit var societyField: TextView
    protected lateinit var addressField: EditText
    protected lateinit var hideBuilding: CheckBox
    protected lateinit var mapView: ImageView
    protected lateinit var markText: TextView
    protected lateinit var landmarkField: TextView
    protected lateinit var typeText: TextView
    protected lateinit var messageView: TextView
    protected lateinit var errorView: TextView
    protected lateinit var footer: View

    /** The page's layout. */
    protected abstract val layoutId: Int

    /** Save and go on to the details page; save and finish. */
    protected abstract fun onSaveAndNext()
    protected abstract fun onSaveAndFinish()

    /** What the server answered the posted edit. */
    protected abstract fun onPosted(model: PropertyPostingModel?)

    override fun createPresenter(): P {
        model = modelOf(this)
        return presenterOf(model)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        setupToolbar(getString(R.string.ppf_edit_listing))
        cityField = findViewById(R.id.ppf_city)
        localityField = findViewById(R.id.ppf_locality)
        societyField = findViewById(R.id.ppf_society)
        addressField = findViewById(R.id.ppf_address)
        hideBuilding = findViewById(R.id.ppf_hide_building)
        mapView = findViewById(R.id.ppf_map)
        markText = findViewById(R.id.ppf_mark_property)
        landmarkField = findViewById(R.id.ppf_landmark)
        typeText = findViewById(R.id.ppf_credit_note)
        messageView = findViewById(R.id.ppf_message)
        errorView = findViewById(R.id.ppf_form_error)
        for (fixed in intArrayOf(R.id.ppf_no_listing, R.id.ppf_action, R.id.ppf_property_type, R.id.ppf_listing_pack,
                R.id.ppf_continue)) {
            show(fixed, View.GONE)
        }
        show(R.id.ppf_form, View.VISIBLE)
        val form = findViewById<View>(R.id.ppf_continue).parent as ViewGroup
        footer = layoutInflater.inflate(R.layout.ppf_footer_type1, form, false)
        form.addView(footer)
        footer.findViewById<View>(R.id.action1).setOnClickListener { onSaveAndNext() }
        footer.findViewById<View>(R.id.action2).setOnClickListener { onSaveAndFinish() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_DETAILS) {
            if (resultCode == Activity.RESULT_OK) finishScreen()
        } else {
            presenter.onActivityResult(resultCode, data)
        }
    }

    /** Shows or hides a view of the layout, where the layout of the kind holds it. */
    protected fun show(id: Int, visibility: Int) {
        findViewById<View?>(id)?.visibility = visibility
    }

    protected fun showText(view: TextView, text: String?) {
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    protected val uploadedImages: ArrayList<ImageModel>?
        get() = intent.getParcelableArrayListExtra("UploadedImages")

    // ------------------------------------------------------------ posting the edit, the details page

    /** Posts the edited listing ("isEdit"), with the photos that changed. */
    protected fun post(params: HashMap<String, String>?, selectedImages: ArrayList<ImageModel>?) {
        showProgressView()
        PropertyPostingHandler().startPosting(this, Intent().putExtra("postParams", params)
            .putParcelableArrayListExtra("selectedImages", selectedImages).putExtra("ServiceToCall", "ML"))
    }

    override fun onSuccess(model: PropertyPostingModel?) = onPosted(model)

    override fun onError(error: VolleyError?) {
        hideProgressView()
        AppUtils.showVolleyError(this, error)
    }

    /** The listing's details page of [activityClass], which goes on with [extras] and answers RESULT_OK once saved. */
    protected fun openDetails(activityClass: Class<*>?, extras: Map<String, Serializable?>) {
        if (activityClass == null) return
        val intent = Intent(this, activityClass)
        for ((key, value) in extras) intent.putExtra(key, value)
        startActivityForResult(intent, REQUEST_DETAILS)
    }

    fun finishScreen() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    // ------------------------------------------------------------ what the presenter shows

    override fun updateToolbarText(title: String?) {
        supportActionBar?.title = title
    }

    override fun setCityText(text: String?) {
        cityField.text = text
    }

    /** The locality, as "Locality: <name>". */
    override fun showToast(msg: String?) {
        localityField.text = msg
    }

    /** The society, as "Society: <name>". */
    override fun showDialogMessage(string: String?) {
        societyField.text = string
    }

    override fun showErrorMessageRes(errorRes: Int) {
        societyField.visibility = errorRes
    }

    /** The address of the listing. */
    override fun showErrorText(errorMsg: String?) = addressField.setText(errorMsg)

    override fun getAddress(): String = addressField.text.toString().trim()

    override fun showInfo(info: String?) {
        addressField.error = info
        addressField.requestFocus()
    }

    /** The characters the address may hold, and its length. */
    override fun setSpinnerSelection(key: String?, index: Int) {
        addressField.filters = AppUtils2.createInputFilters(key, index)
    }

    override fun setLandmarkText(text: String?) = showText(landmarkField, text)

    override fun setLandmarkVisibility(visibility: Int) {
        landmarkField.visibility = visibility
    }

    // the static map of the place
    override fun setFieldEnabled(key: String?, b: Boolean) = showPlaceMap(mapView, markText, View.VISIBLE, key)

    override fun showErrorRes(resId: Int) = showPlaceMap(mapView, markText, resId)

    override fun hideLoader() = showErrorRes(View.GONE)

    override fun setButtonText(text: String?) {
        markText.text = text
    }

    // the option of hiding the building's name
    override fun setLoading(loading: Boolean) {
        hideBuilding.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun setButtonEnabled(b: Boolean) {
        hideBuilding.isChecked = b
    }

    // resale or new booking, for sale
    override fun setTabPosition(pos: Int) = show(R.id.ppf_sale_section, pos)

    override fun setTitleRes(resId: Int) {
        findViewById<RadioButton>(if (resId == R.id.newbooking_rb) R.id.ppf_new_booking else R.id.ppf_resale)?.isChecked = true
    }

    /** The kind of sale is not changed in an edit. */
    override fun resetForm() {
        findViewById<View>(R.id.ppf_resale)?.isEnabled = false
        findViewById<View>(R.id.ppf_new_booking)?.isEnabled = false
    }

    // messages
    override fun showNote(note: String?) = showText(messageView, note)

    override fun hideNote() = showText(messageView, null)

    override fun showSnackbar(msg: String?) = showToast(msg, Toast.LENGTH_SHORT)

    override fun hideKeyboard() = AppUtils.hideKeyboardFor(this, addressField)

    override fun clearFocus() {
        currentFocus?.clearFocus()
    }

    override fun showProgressView(cancelable: Boolean) = showProgressView()

    override fun setSubmitEnabled(enabled: Boolean) {
        footer.findViewById<View>(R.id.action1).isEnabled = enabled
        footer.findViewById<View>(R.id.action2).isEnabled = enabled
    }

    override fun isValid(): Boolean = true

    // ------------------------------------------------------------ not asked of these pages by their presenters

    override fun showWarning(imagePath: String?) = Unit
    override fun startNextPage(extras: HashMap<String, Serializable>?) = Unit
    override fun setVisibility(visibility: Int) = Unit
    override fun setIconRes(ic_info: Int) = Unit
    override fun refreshViews() = Unit
    override fun attachTooltip(ppf_org_tooltip: String?, button: View?) = Unit
    override fun scrollToTop() = Unit
    override fun dismissDialog() = Unit
    override fun setFieldValue(key: String?, index: Int) = Unit
    override fun setFieldError(key: String?, resId: Int) = Unit
    override fun hasPermission(): Boolean = false
    override fun setFieldState(key: String?, index: Int) = Unit
    override fun startActivityWithParams(extras: HashMap<String, Serializable>?) = Unit

    companion object {
        /** The listing's details page. */
        const val REQUEST_DETAILS = 31
    }
}
