/*
 * Runs a rental listing form that collects tenant preference, availability date, rent, deposit and
 * description, then validates them in a fixed order. Checkbox changes only update boolean fields,
 * and setupViews reads those fields, not the views, when it fills the shared postParams map.
 * PropertyPostingHandler then receives postParams under the "postParams" extra. onCreate has to
 * bind the views before any handler runs, because most view fields are nullable and are later
 * dereferenced with !!. handlePostingResponse turns the returned numeric status into a dialog, a
 * toast or a move to the next posting page, and onPostError closes the saving dialog.
 */
package com.valrilix.app.ppf

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewParent
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.android.volley.VolleyError
import com.google.android.material.textfield.TextInputLayout
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.activity.PropertyFormActivity
import com.valrilix.app.activity.ResidentialPropertyPostingPage5Activity
import com.valrilix.app.annotations.rules.DescriptionSuggester
import com.valrilix.app.annotations.rules.DescriptionSuggester.ValidationListener
import com.valrilix.app.annotations.rules.ValidationRule
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.model.PropertyPostingModel
import com.valrilix.app.ppf.ppfutils.PpfUtils
import com.valrilix.app.services.PropertyPostingHandler
import com.valrilix.app.ui.LoadingDialog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.CommonUtils
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * The activity listens for clicks, checkbox changes and DescriptionSuggester validation results,
 * and dispatches on view id. Several of the listener callbacks at the end of the class are left
 * empty.
 */
class RentFormPosting : PropertyFormActivity(), ValidationListener {
    /**
     * These four flags start false and change only in onCheckedChanged. leaseOnly satisfies the
     * tenant-preference check in validateAndPost but adds no code to the occupancy string.
     */
    private var menOnly = false
    private var womenOnly = false
    private var familyOnly = false
    private var leaseOnly = false
    private var priceField: EditText? = null
    private var depositField: EditText? = null
    private var descriptionField: EditText? = null
    private var familyCheckBox: CheckBox? = null
    private var menCheckBox: CheckBox? = null
    private var womenCheckBox: CheckBox? = null
    private var leaseCheckBox: CheckBox? = null
    private var propId: String? = null
    private var loadingDialog2: LoadingDialog? = null
    private var scrollView: ScrollView? = null
    private var depositContainer: View? = null
    private var despLink: TextView? = null
    private var rentToView: TextView? = null

    /**
     * @return comma separated occupancy codes of the selected tenant types
     */
    private fun buildOccupancyString(): String {
        // Codes are appended in the fixed order FA, SW, SM whatever the click order, and
        // commaNeeded records whether a code already precedes. For example, family plus men gives
        // "FA,SM", and nothing checked gives "".
        var occString = ""
        var commaNeeded = false
        if (familyOnly) {
            occString = occString.toString() + "FA"
            commaNeeded = true
        }
        if (womenOnly) {
            if (commaNeeded) occString = "$occString,"
            occString = occString.toString() + "SW"
            commaNeeded = true
        }
        if (menOnly) {
            if (commaNeeded) occString = "$occString,"
            occString = occString.toString() + "SM"
        }
        return occString
    }

    /**
     * The title comes from listingSource, which onCreate reads from the PAGE_TITLE extra before
     * calling this. The navigation arrow only finishes the activity.
     */
    private fun setupToolbar() {
        val actionBar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(actionBar)
        if (supportActionBar != null) {
            supportActionBar!!.title = listingSource
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        actionBar?.setNavigationOnClickListener { finish() }
    }

    private fun bindViews() {
        // A new empty map is assigned here, so setupAvailableFrom, which runs after this in
        // onCreate, finds no Availability_Date key in it. The keys this class sends are added
        // later by setupViews.
        postParams = HashMap()
        scrollView = findViewById(R.id.scroll)
        rentToView = findViewById(R.id.tv_rent_to)
        askingPriceContainer = findViewById(R.id.askingPrice)
        depositContainer = findViewById(R.id.til_deposit_container)
        despLink = findViewById(R.id.tv_desp_link)
        // price negotiable + charges excluded
        val priceNegotiable = findViewById<CheckBox>(R.id.cb_price_negotiable)
        val chgExclude = findViewById<CheckBox>(R.id.cb_charge_excluded)
        familyCheckBox = findViewById(R.id.cb_family)
        menCheckBox = findViewById(R.id.cb_men)
        womenCheckBox = findViewById(R.id.cb_women)
        leaseCheckBox = findViewById(R.id.cb_lease)
        // Price Field
        priceField = findViewById(R.id.et_price)
        depositField = findViewById(R.id.et_deposit)
        descriptionField = findViewById(R.id.et_decription)
        // The activity itself is the listener for every checkbox and clickable field, so the
        // handling lives in onCheckedChanged and onClick.
        priceNegotiable?.setOnCheckedChangeListener(this)
        chgExclude?.setOnCheckedChangeListener(this)
        if (familyCheckBox != null) familyCheckBox!!.setOnCheckedChangeListener(this)
        if (menCheckBox != null) menCheckBox!!.setOnCheckedChangeListener(this)
        if (womenCheckBox != null) womenCheckBox!!.setOnCheckedChangeListener(this)
        if (leaseCheckBox != null) leaseCheckBox!!.setOnCheckedChangeListener(this)
        // Tapping the price field opens a prefilled price dialog from onClick, and
        // onDisplayTextChanged writes the display text back into this field.
        if (priceField != null) priceField!!.setOnClickListener(this)

        if (despLink != null) despLink!!.setOnClickListener(this)
    }

    /**
     * shows the saving dialog and starts posting the collected parameters
     */
    private fun submitPost() {
        // Create and submit post
        loadingDialog2 = LoadingDialog(this)
        // The dialog is shown only while the activity is not finishing. handlePostingResponse and
        // onPostError dismiss it.
        loadingDialog2!!.setMessage("Saving...")
        val loadingDialogShowing = loadingDialog2 != null && loadingDialog2!!.isShowing
        if (!isFinishing && !loadingDialogShowing) loadingDialog2!!.show()
        val i = Intent()
        i.putExtra("postParams", postParams)
        PropertyPostingHandler().startPosting(this, i)
    }

    // Submit form
    private fun bindNextButton() {
        val nextButton = findViewById<TextView?>(R.id.next)
        // The !! means the layout must contain R.id.next, or onCreate throws here.
        nextButton!!.setOnClickListener(this)
    }

    /**
     * validate inputs
     */
    // responsible for proceeding after validating input fields
    private fun validateAndPost() {
        // Occupancy
        if ((!menOnly) && (!womenOnly) && (!familyOnly) && (
                    !leaseOnly)) {
            // Checks run in the order tenant preference, date, rent, deposit, description, and
            // each failure returns at once. Only the first problem is reported per tap.
            AppUtils
                .focusAndShowError(
                    this, scrollView!!,
                    AppConstants.ERROR_MESSAGES["selectTenantRentPref"]!!,
                    familyCheckBox!!, rentToView!!
                )
            return
        } else {
            // A passing check clears any error left on the label by an earlier failed attempt.
            AppUtils.clearInputError(rentToView!!)
        }


        // no date selected
        if (availableFromText!!.text.length == 0) {
            // The date text is set only by setupAvailableFrom's prefill or by the picker, so empty
            // text means no date has been chosen.
            AppUtils.focusAndShowError(
                this, scrollView!!, "Please select available from Date",
                availableFromLayout!!, availableFromText!!
            )

            return
        } else {
            AppUtils.clearInputError(availableFromText!!)
        }
        // Price
        if (priceField!!.text
                .isEmpty()
        ) {
            // Only emptiness is checked here; text made only of spaces passes.
            AppUtils.focusAndShowError(
                this, scrollView!!, "Please enter expected rent",
                askingPriceContainer!!, priceField!!
            )

            return
        } else {
            AppUtils.clearInputError(priceField!!)
        }

        // Deposit
        if (depositField!!.text
                .isEmpty()
        ) {
            AppUtils.focusAndShowError(
                this, scrollView!!, "Please enter deposit amount",
                depositContainer!!, depositField!!
            )

            return
        } else {
            AppUtils.clearInputError(depositField!!)
        }

        // Only when every earlier check passes does the event get tracked and setupViews copy the
        // form into postParams before posting.
        if (isDescriptionValid) {
            PpfUtils.trackFinalEvent(
                "RENT_FORM", "CLICK", "POST_PROPERTY", "M5_FORM", "N",
                this
            )
            // append extra parameters
            setupViews()
            submitPost()
            if (postingStep == 2 || "F".equals(postParams["ListingID"], ignoreCase = true)) {
                submitPost()
            } else if (postingStep == 3) {
                // When postingStep is 3 and ListingID is not "F", differential pricing is
                // requested as well.
                requestDifferentialPricing()
            }
        } else {
            // showFieldError also makes the description-suggestion link visible.
            showFieldError(descriptionField, "Acmehomes recommend you to write a description of Min 30 characters")
        }
    }

    private fun setupAvailableFrom() {
        availableFromLayout = findViewById<FrameLayout>(R.id.availableFromLayout)
        availableFromText = findViewById<TextView>(R.id.available_from_text)
        // The stored value must be in yyyy-MM-dd form. An unparseable or null value leaves date
        // null, so the text stays empty and validation asks for a date.
        if (postParams != null && postParams.containsKey("Availability_Date")) {
            val dateString = postParams["Availability_Date"]
            val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")
            var date: Date? = null
            try {
                date = dateFormat.parse(dateString)
            } catch (e: ParseException) {
                e.printStackTrace()
            } catch (npe: NullPointerException) {
                npe.printStackTrace()
            }

            if (date != null) {
                availableFromSelection = date
                availableFromDate = date
                // The text is set only after a successful parse, so the displayed string and
                // availableFromDate agree.
                availableFromText!!.setText(dateString)
            }
        }
        // Tapping the date text opens the date picker from onClick.
        availableFromText!!.setOnClickListener(this)
    }

    private fun dismissDialog(dialog: Dialog?) {
        // A null or hidden dialog is skipped, and any exception thrown by dismiss is swallowed.
        try {
            if (dialog != null) {
                if (dialog.isShowing) dialog.dismiss()
            }
        } catch (e: Exception) {
        }
    }

    private fun dismissLoadingDialog() {
        // This closes the base class's loadingDialog, which is a different dialog from
        // loadingDialog2 created in submitPost.
        if (loadingDialog != null) loadingDialog!!.dismiss()
    }

    /**
     * puts the form's values into the post parameters
     */
    override fun setupViews() {
        // This runs before posting and before fetchSeoDescription, so postParams holds the current
        // form values at both points. Calling it again overwrites the same keys.
        val occupancy = buildOccupancyString()
        // occ_r is written only when some occupancy code exists. A value left over from an earlier
        // call is removed when none is selected.
        if (!CommonUtils.isNullOrEmpty(occupancy)) {
            postParams["occ_r"] = occupancy
        } else {
            postParams.remove("occ_r")
        }
        // Availability_Date is written only when a date exists. It is formatted as yyyy-MM-dd, the
        // same pattern that setupAvailableFrom parses.
        if (availableFromDate != null) {
            val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")
            val dateString = dateFormat.format(availableFromDate)
            postParams["Availability_Date"] = dateString
        }
        val price = priceField?.text.toString()
        // If priceField is null, the literal text "null" is stored, not an absent key.
        postParams["Rent"] = priceField?.text?.toString() ?: "null"
        // This is "Y" when the charges-excluded checkbox is checked and "N" otherwise.
        postParams["Electricity_Water_Charges"] =
            if (this.electricityWaterCharges) "Y" else "N"
        // The price-negotiable checkbox sets furnishingsApplicable in onCheckedChanged, and that
        // flag is what is sent here.
        postParams["Is_Price_Negotiable"] = if (!this.furnishingsApplicable) "N" else "Y"

        val depositMoney = depositField?.text.toString()
        postParams["Deposit"] = depositField?.text?.toString() ?: "null"
        postParams["Description_Text"] =
            descriptionField?.text?.toString() ?: "null"
        postParams["VisitorId"] = ValriLix.getVisitorId()
        postParams["derivedPropId"] = propId
        // Furnish and Mode are fixed values that every post from this form carries.
        postParams["Furnish"] = "2"
        postParams["Profileid"] = ValriLix.getEmptyUserProfile()
        postParams["Mode"] = "R"
    }

    override fun onPostError(error: VolleyError?) {
        // The saving dialog is closed before the base class handles the error.
        dismissDialog(loadingDialog2)
        super.onPostError(error)
    }

    /**
     * @return true when the description has at least 30 characters. This form's own rule on its
     * own field: the base form's final isDescriptionValid() reads R.id.propertyDescription, which
     * this layout lacks, so the getter takes another JVM name.
     */
    @get:JvmName("isRentDescriptionValid")
    val isDescriptionValid: Boolean
        get() {
            // Every character counts, spaces included, so 29 characters gives false and 30 gives
            // true.
            val description = descriptionField?.text.toString()
            return description.length >= 30
        }

    fun showFieldError(field: EditText?, message: String?) {
        var hintContainer: ViewParent? = null
        if (field != null) {
            field.requestFocus()
            // In a Material TextInputLayout the EditText sits inside an inner frame, so the
            // grandparent is the layout. The error goes on the layout when it is one, and on the
            // field itself otherwise.
            hintContainer = field.parent.parent
            if (!CommonUtils.isNullOrEmpty(message)) {
                if (hintContainer is TextInputLayout) {
                    hintContainer.error = message
                } else {
                    field.error = message
                }
            }
        }
        AppUtils.showKeyboard(this, field)
        // The revealed link routes to fetchSeoDescription through onClick.
        despLink?.visibility = View.VISIBLE
    }

    override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
        // A null button gives a null id, which matches no branch, so nothing changes.
        val buttonViewId = button?.id
        if (buttonViewId == R.id.cb_charge_excluded) {
            electricityWaterCharges = checked
        } else if (buttonViewId == R.id.cb_price_negotiable) {
            furnishingsApplicable = checked
        } else if (buttonViewId == R.id.cb_family) {
            familyOnly = checked
        }  else if (buttonViewId == R.id.cb_men) {
            menOnly = checked
        } else if (buttonViewId == R.id.cb_women) {
            womenOnly = checked
        }  else if (buttonViewId == R.id.cb_lease) {
            leaseOnly = checked
        }
    }

    /**
     * handles clicks on the form's fields and buttons
     * @param view
     */
    override fun onClick(view: View?) {
        val id = view?.id
        // Each branch handles one view id; ids not listed here are ignored.
        if (id == R.id.et_price) {
            // trimmed price text is handed to the price dialog
            showPrefilledDialog("R", priceField?.text.toString().trim { it <= ' ' })
        }  else if (id == R.id.next) {
            validateAndPost()
        } else if (id == R.id.available_from_text) {
            // The calendar starts at the chosen date if there is one, or at the current time
            // otherwise. The activity is passed as the picker's listener.
            val calendar = Calendar.getInstance()
            if (availableFromDate != null) calendar.time = availableFromDate
            val dialog = DatePickerDialog(
                this, this, calendar
                    .get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            // The minimum is one second before now, so today stays selectable while earlier days
            // are blocked.
            dialog.datePicker.minDate = Calendar.getInstance().timeInMillis - 1000
            dialog.show()
        } else if (id == R.id.tv_desp_link) {
            // Form values are copied into postParams first, so the suggestion request uses what
            // the user has entered so far.
            setupViews()
            fetchSeoDescription()
        } else if (id == R.id.btn_useSuggestedDescription) {
            dismissLoadingDialog()
            val descField = findViewById<EditText?>(R.id.et_decription)
            // The suggested text is stored in the button's tag under R.id.value. Setting it clears
            // any earlier length error on the field.
            val tag = view!!.getTag(R.id.value)
            descField!!.setText(tag as String?)
            descField!!.error = null
            // currentDialog is a static shared with the base class. It is dismissed and then set
            // to null so a new dialog can be tracked.
            dismissDialog(PropertyFormActivity.currentDialog)
            PropertyFormActivity.currentDialog = null
        } else if (id == R.id.btn_hideSuggestedDescription) {
            dismissLoadingDialog()
            dismissDialog(PropertyFormActivity.currentDialog)
            PropertyFormActivity.currentDialog = null
        }
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // The layout must be set before any findViewById call in the setup methods below.
        setContentView(R.layout.ppf_rent_form)
        propId = this.intent.getStringExtra("Prop_Id")
        comingFrom = this.intent.getStringExtra("COMING_FROM")
        listingSource = this.intent.getStringExtra("PAGE_TITLE")
        // The suggester sends its validation results to this activity's listener methods.
        descriptionSuggester = DescriptionSuggester(this)
        descriptionSuggester.setValidationListener(this@RentFormPosting)
        setupToolbar()
        bindNextButton()
        // bindViews must run before setupAvailableFrom, because it creates postParams, which
        // setupAvailableFrom reads.
        bindViews()
        setupAvailableFrom()
    }

    override fun handlePostingResponse(response: PropertyPostingModel?) {
        loadingDialog2?.dismiss()
        // The status code is parsed with Integer.parseInt, so a non-numeric code throws
        // NumberFormatException.
        val responseCode =
            if (response != null && response.responseStatusCode != null) Integer.parseInt(
                response.responseStatusCode
            ) else null
        val responseMsg = response?.responseMessage
        // A null response or a null status code ends here, after the dialog has been dismissed.
        if (responseCode == null) return
        // Code 0 means the server session ended. Codes 1, 2, 4, 5, 7 and 8 are handled below, and
        // any other code does nothing beyond closing the dialog.
        if (responseCode == 0) {
            AppUtils.showLoginErrorDialog(
                this, "Alert",
                "You have been logged out from server. Please Login again.", "Re-Login"
            )
            return
        }
        if (responseCode == 1) {
            AppUtils.showToast(this, responseMsg!!, Toast.LENGTH_SHORT)
        } else if (responseCode == 2) {
            AppUtils.showThreeButtonDialog(
                this, "Account Suspended",
                "Your account has been suspended temporarily. For details, please get in touch with your Acmehomes sales contact or email us", "Call", "Email"
            )
        } else if (responseCode == 4) {
            AppUtils.showLoginErrorDialog(
                this, "Alert",
                "Your credentials seem to be invalid. Please try login or register again", "Login/Register"
            )

        } else if (responseCode == 5) {
            // Code 5 reports the existing property id in a short toast.
            val dupPropId = response!!.prop_id
            AppUtils.showToast(
                this, "Duplicate property of $dupPropId",
                Toast.LENGTH_SHORT
            )
        } else if (responseCode == 7 || responseCode == 8) {
            val nxtPropId = response!!.prop_id
            val spid = response.spid
            val qualityScoreStr = response.qualityScore
            // Responses with code 7 or 8 must carry a numeric qualityScore; a null value reaches
            // the !! below and throws.
            val qualityScore = qualityScoreStr?.toInt()

            val data = Bundle()
            data.putString("PROP_ID", nxtPropId)
            data.putInt("QUALITY_SCORE", qualityScore!!)
            data.putString("SPID", spid)
            data.putString("ACTION_TYPE", "R")
            data.putString("resOrCom", "R")
            // The next page receives its values in a Bundle under EXTRAS. finish() removes this
            // form, so back navigation skips it.
            val i = Intent(this, ResidentialPropertyPostingPage5Activity::class.java)
            i.putExtra("EXTRAS", data)
            startActivity(i)
            finish()
        }
    }

    override fun onNumericValueChanged(numericValue: String?) {
    }

    override fun onDisplayTextChanged(displayText: String?) {
        // Only the display text is shown in the price field; the numeric value callback above does
        // nothing.
        priceField?.setText(displayText)
    }

    override fun onValidationFailed(view: View?, rule: ValidationRule<*>?) {
    }

    override fun onValidationSucceeded() {
    }

    override fun onViewValidationSucceeded(view: View?) {
        // super<PropertyFormActivity> names the supertype whose implementation runs.
        super<PropertyFormActivity>.onViewValidationSucceeded(view)
    }

    override fun onPriceConfirmed(confirmationText: String?) {
    }
}
