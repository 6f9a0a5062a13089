package com.valrilix.app.ppf.UnknownSeller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.valrilix.app.R
import com.valrilix.app.fragment.EOIVerificationFragment
import com.valrilix.app.interfaces.SimpleActionListener
import com.valrilix.app.model.DuplicateSelerProfile
import com.valrilix.app.mvp.base.MvpActivity
import com.valrilix.app.ppf.CommercialPPFPage1.CommercialPPFPage1Activity
import com.valrilix.app.ppf.ResidentialPPFPage1.ResidentialPPFPage1Activity
import com.valrilix.app.ppf.citylist.CitySelectionActivity
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2

/**
 * The seller's profile that a logged-in user whose kind of seller is not known yet (stored "class" Z, U or none)
 * fills before posting a property; the post-property entries open it with "resOrCom" ("R" or "C"). The user says
 * whether they are an owner, an agent or a builder (an agent or a builder adds the company), and picks the city.
 * SellerPresenter (made by SellerFactory over its model) checks the form and saves the profile; the posting form's
 * first page of the kind then opens with this screen's extras.
 */
class UnknownSellerActivity : MvpActivity<SellerPresenter>(), SellerView {

    private lateinit var typeGroup: RadioGroup
    private lateinit var companyName: EditText
    private lateinit var aboutCompany: EditText
    private lateinit var companyAddress: EditText
    private lateinit var cityField: TextView

    override fun createPresenter(): SellerPresenter = SellerFactory.createPresenter(SellerFactory.createModel(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ppf_unknown_seller)
        setupToolbar("")
        typeGroup = findViewById(R.id.seller_type)
        companyName = findViewById(R.id.seller_company_name)
        aboutCompany = findViewById(R.id.seller_about_company)
        companyAddress = findViewById(R.id.seller_company_address)
        cityField = findViewById(R.id.seller_city)
        typeGroup.setOnCheckedChangeListener { _, _ -> selectedType()?.let { presenter.selectUserType(it) } }
        cityField.setOnClickListener {
            startActivityForResult(Intent(this, CitySelectionActivity::class.java)
                .putExtra("KEY_SELECTED_CITY_NAME", cityField.text.toString()), REQUEST_CITY)
        }
        findViewById<View>(R.id.seller_continue).setOnClickListener {
            presenter.submitProfile(selectedType(), text(companyName), text(aboutCompany), text(companyAddress))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CITY) presenter.onActivityResultCity(resultCode, data)
    }

    override fun onBackPressed() = presenter.showUnsavedWarning()

    /** Leaving the form (the positive answer) loses what was entered. */
    override fun showWarningDialog(title: String?, message: String?, positiveButtonText: String?, negativeButtonText: String?) {
        AlertDialog.Builder(this).setTitle(title).setMessage(message)
            .setPositiveButton(positiveButtonText) { _, _ -> finish() }.setNegativeButton(negativeButtonText, null).show()
    }

    /** "O", "A" or "B", the tag of the kind of seller picked; null before a pick. */
    private fun selectedType(): String? = findViewById<RadioButton?>(typeGroup.checkedRadioButtonId)?.tag as? String

    private fun text(field: EditText) = field.text.toString().trim()

    private fun showCompany(visibility: Int) {
        findViewById<View>(R.id.seller_company).visibility = visibility
    }

    // ------------------------------------------------------------ what the presenter shows

    override fun updateToolbarText(textId: String?) {
        supportActionBar?.title = textId
    }

    /** The characters a field may hold, and its length. */
    override fun showNameError(allowedCharsStr: String?, maxTextLength: Int) {
        companyName.filters = AppUtils2.createInputFilters(allowedCharsStr, maxTextLength)
    }

    override fun showDescriptionError(allowedCharsStr: String?, maxTextLength: Int) {
        aboutCompany.filters = AppUtils2.createInputFilters(allowedCharsStr, maxTextLength)
    }

    override fun showTitleError(allowedCharsStr: String?, maxTextLength: Int) {
        companyAddress.filters = AppUtils2.createInputFilters(allowedCharsStr, maxTextLength)
    }

    override fun showOwnerOptions() = showCompany(View.GONE)

    override fun showBuilderOptions() = showCompany(View.VISIBLE)

    override fun showRentOptions() = showCompany(View.VISIBLE)

    override fun showFields() {
        typeGroup.visibility = View.VISIBLE
        cityField.visibility = View.VISIBLE
    }

    override fun clearFields() {
        typeGroup.clearCheck()
        for (field in listOf(companyName, aboutCompany, companyAddress)) field.text = null
        showCompany(View.GONE)
    }

    /** The field's message on the field ("companyName", "aboutCompany", "companyProfile", "companyAddress", "city"). */
    override fun showFieldError(field: String?, message: String?) {
        val view: TextView? = when (field) {
            "companyName" -> companyName
            "aboutCompany", "companyProfile" -> aboutCompany
            "companyAddress" -> companyAddress
            "city" -> cityField
            else -> null
        }
        view?.error = message
        view?.requestFocus()
        showToast(message, Toast.LENGTH_SHORT)
    }

    override fun showMessage(message: String?) = showToast(message, Toast.LENGTH_LONG)

    override fun showClassError(classError: String?) = showToast(classError, Toast.LENGTH_LONG)

    override fun showErrorDialog(title: String?, message: String?) {
        AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    /** The mobile number is another profile's: claim it (verified by a code), or a claim's error. */
    override fun showClaimDialog(duplicateSellerProfile: DuplicateSelerProfile?) {
        val dialog = AlertDialog.Builder(this).setMessage(duplicateSellerProfile?.message)
        if (duplicateSellerProfile?.isCanClaimNumber == true) {
            dialog.setPositiveButton(android.R.string.ok) { _, _ -> presenter.openEoiDialog(duplicateSellerProfile) }
                .setNegativeButton(android.R.string.cancel, null)
        } else {
            dialog.setPositiveButton(android.R.string.ok, null)
        }
        dialog.show()
    }

    override fun openEoiForm(extras: Bundle?, simpleActionListener: SimpleActionListener?,
                             modifyNumberListener: EOIVerificationFragment.ModifyNumberListener?) {
        val form = EOIVerificationFragment()
        form.arguments = extras
        form.setVerificationListener(simpleActionListener)
        form.setModifyListener(modifyNumberListener)
        supportFragmentManager.beginTransaction().add(android.R.id.content, form).addToBackStack(null).commit()
    }

    override fun showMobileClaimed() {
        supportFragmentManager.popBackStack()
    }

    override fun hideKeyboard() = AppUtils.hideKeyboardFor(this, companyName)

    override fun showCity(cityName: String?) {
        cityField.text = cityName
        cityField.error = null
    }

    override fun showCityName(selectedCityName: String?) = showCity(selectedCityName)

    /** The profile is saved: the posting form's first page of the kind ("C" commercial, else residential). */
    override fun openCitySelector(resOrCom: String?, extras: Bundle?) {
        val page = if ("C".equals(resOrCom, true)) CommercialPPFPage1Activity::class.java else ResidentialPPFPage1Activity::class.java
        startActivity(Intent(this, page).putExtras(extras ?: Bundle()).putExtra("COMING_FROM", "PPF"))
        finish()
    }

    override fun showNextScreen() = openCitySelector(intent.getStringExtra("resOrCom"), intent.extras)

    override fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        const val REQUEST_CITY = 201
    }
}
