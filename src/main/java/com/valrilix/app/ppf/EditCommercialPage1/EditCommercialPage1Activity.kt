package com.valrilix.app.ppf.EditCommercialPage1

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.valrilix.app.MultiPhotoPicker.model.ImageModel
import com.valrilix.app.R
import com.valrilix.app.activity.ResidentialPropertyPostingDuplicateListingActivity
import com.valrilix.app.model.PropertyPostingModel
import com.valrilix.app.ppf.BaseClassesPPFEditPage1.PpfEditPage1Activity
import java.io.Serializable

/**
 * The first page of editing a commercial listing. EditCommercialPresenter (made by EditCommercialFactory over its
 * model) fills it from the listing's params: the title, where the property is and, for several properties, their
 * number. "Save and finish" posts the edit; "Save and next" opens the listing's details page (CommercialPPFPage2)
 * with the params. What the edit pages share is in [PpfEditPage1Activity].
 */
class EditCommercialPage1Activity : PpfEditPage1Activity<EditCommercialPresenter, EditCommercialView>(
    EditCommercialFactory::createModel, EditCommercialFactory::createPresenter
), EditCommercialPageView {

    private lateinit var countField: EditText
    override val layoutId = R.layout.ppf_m1_commercial

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        countField = findViewById(R.id.ppf_property_count)
        show(R.id.ppf_multi_property, View.GONE)
    }

    override fun onSaveAndNext() = presenter.selectDraft()

    override fun onSaveAndFinish() = presenter.selectPublish()

    /** Both footer actions come here once chosen: the form is checked and saved. */
    override fun showDatePicker() = presenter.submitForm()

    override fun submitWithImages(postParams: HashMap<String, String>?, selectedImages: ArrayList<ImageModel>?) =
        post(postParams, selectedImages)

    /** Saved ("7"): the page closes; a listing the user already has ("5"): that listing; else the server's message. */
    override fun onPosted(model: PropertyPostingModel?) {
        hideProgressView()
        showToast(model?.responseMessage, Toast.LENGTH_SHORT)
        when (model?.responseStatusCode) {
            "7" -> finishScreen()
            "5" -> {
                startActivity(Intent(this, ResidentialPropertyPostingDuplicateListingActivity::class.java)
                    .putExtra("RESPONSE", model))
                finish()
            }
        }
    }

    override fun openNextPage(stringSerializableHashMap: HashMap<String, Serializable>?) =
        openDetails(model.activityClass, stringSerializableHashMap.orEmpty())

    // ------------------------------------------------------------ what the presenter shows

    /** "Sell property" or "Lease Out Property", until the title of the listing is known. */
    override fun showSnackbar(msg: String?) = updateToolbarText(msg)

    /** The property type's name. */
    override fun showTitle(msg: String?) = showText(typeText, msg)

    // the number of properties, for several
    override fun setViewVisibility(visibility: Int) {
        countField.visibility = visibility
    }

    override fun setPropertyNumberText(text: String?) = countField.setText(text)

    override fun getPropertyCountText(): String = countField.text.toString().trim()

    override fun showError(error: String?) {
        countField.error = error
        showText(errorView, error)
    }

    override fun clearPropertyCountError() {
        countField.error = null
        showText(errorView, null)
    }
}
