package com.valrilix.app.ppf.CommercialPPFPage1

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioGroup
import com.valrilix.app.MultiPhotoPicker.model.ImageModel
import com.valrilix.app.R
import com.valrilix.app.activity.CommercialPPFPage2
import com.valrilix.app.annotations.Required
import com.valrilix.app.annotations.rules.ValidationRule
import com.valrilix.app.ppf.BaseClassesPPFPage1.PpfPage1Activity

/**
 * The first page of posting a commercial property: sell or lease out, the property type (an office
 * with its kind of space), one property or several, where it is and the listing pack it is posted
 * from (see [PpfPage1Activity]). CommercialPpfPresenter (made by CommercialPpfFactory over its model)
 * loads the user's packs and the form config, checks the choices and builds the post params; on
 * Continue this page opens the details page (CommercialPPFPage2) with those params.
 */
class CommercialPPFPage1Activity : PpfPage1Activity<CommercialPpfPresenter>(), CommercialPpfView {

    @Required(messageResId = R.string.ppf_select_action_lease, order = 1)
    private lateinit var actionGroup: RadioGroup
    @Required(messageResId = R.string.ppf_select_type, order = 2)
    private lateinit var typeGroup: RadioGroup

    override val layoutId = R.layout.ppf_m1_commercial
    override val pageTitle: String? get() = presenter.getTitle()
    override val resCom = "C"

    override fun createPresenter(): CommercialPpfPresenter =
        CommercialPpfFactory.createPresenter(CommercialPpfFactory.createModel(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        actionGroup = findViewById(R.id.ppf_action)
        typeGroup = findViewById(R.id.ppf_property_type)
        actionGroup.setOnCheckedChangeListener { _, _ ->
            if (propertyType > 0) presenter.onPropertyTypeSelected(propertyType, getActionType())
        }
        typeGroup.setOnCheckedChangeListener { _, _ ->
            show(R.id.ppf_office_space, if (propertyType == OFFICE) View.VISIBLE else View.GONE)
            presenter.onPropertyTypeSelected(propertyType, getActionType())
        }
        findViewById<CheckBox>(R.id.ppf_multi_property).setOnCheckedChangeListener { _, checked ->
            show(R.id.ppf_property_count, if (checked) View.VISIBLE else View.GONE)
        }
    }

    override fun onDetailsResult(resultCode: Int, data: Intent?) = presenter.handleActivityResult(resultCode, data)

    override fun onOtherResult(requestCode: Int, data: Intent) = presenter.onActivityResultReceived(requestCode, data)

    /** The kind of office space picked (its type id), or null when none is. */
    private fun officeSpace(): String? {
        val group = findViewById<RadioGroup>(R.id.ppf_office_space)
        return (group.findViewById<View>(group.checkedRadioButtonId)?.tag as? String)
            ?.takeIf { group.visibility == View.VISIBLE }
    }

    // ------------------------------------------------------------ validation of the form

    override fun onValidationFailed(failedView: View, failedRule: ValidationRule<*>) {
        presenter.onValidationFailed(failedView, failedRule)
    }

    override fun onViewValidationSucceeded(view: View) {
        presenter.onFieldSucceeded(view)
    }

    override fun onValidationSucceeded() {
        presenter.onSubmit(getActionType(), propertyType, officeSpace())
    }

    // ------------------------------------------------------------ what the commercial presenter asks

    override fun getRootView(): View = findViewById(R.id.ppf_form)

    /** The params of this page go to the details page (photos picked so far with them). */
    override fun showFormData(params: HashMap<String, String>?, allImagePaths: ArrayList<ImageModel>?) {
        val intent = Intent(this, CommercialPPFPage2::class.java).putExtra("postParams", params)
            .putExtra("referrer", "M1_FORM").putExtra("SELECTED_LISTING_PACK", presenter.getSelectedListing2())
        if (!allImagePaths.isNullOrEmpty()) intent.putParcelableArrayListExtra("selectedImages", allImagePaths)
        startActivityForResult(intent, REQUEST_DETAILS)
    }

    override fun getPropertyCount(): String = findViewById<EditText>(R.id.ppf_property_count).text.toString()

    override fun isMultiProperty(): Boolean = checked(R.id.ppf_multi_property)

    override fun setCityId(cityId: String?) = showLocalityPicker(cityId)

    override fun clearErrors() {
        listOf(cityField, localityField, listingField, societyField, addressField).forEach { it.error = null }
        errorView.visibility = View.GONE
    }

    override fun setSharingVisibility(visibility: Int) = Unit

    override fun setTab(tab: Int) = Unit

    private companion object {
        /** The office type, whose kind of space is asked beside it. */
        const val OFFICE = 7
    }
}
