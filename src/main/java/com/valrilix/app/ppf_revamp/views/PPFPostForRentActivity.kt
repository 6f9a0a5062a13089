/*
 * Hosts the rent-posting form. It parses a PPFRequest passed as a JSON extra, seeds
 * PpfBridgeViewModel with the listing's property id and city, selects the "POST_FOR_RENT" form and
 * loads it, then renders the current form type whenever the forms LiveData emits. The done button
 * validates every field view and posts only when none shows an error. Responses arriving on the
 * view model's API LiveData are routed by type to the subscription, post-result and description
 * handlers. While started, a PpfRefreshEvent copies form values into the request and fetches a
 * generated description.
 */
package com.valrilix.app.ppf_revamp.views

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.custom_view.NNButton
import com.valrilix.app.clickstreamsdk.custom_view.NNMotionLayout
import com.valrilix.app.eventbus.AppEventBus
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.extensions.visible
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.customViewHolders.FieldView
import com.valrilix.app.ppf_revamp.customViewHolders.PPFChipGroupFieldView
import com.valrilix.app.ppf_revamp.customViewHolders.PPFDateField
import com.valrilix.app.ppf_revamp.customViewHolders.PPFFieldContainer
import com.valrilix.app.ppf_revamp.customViewHolders.PpfExpectedPriceView
import com.valrilix.app.ppf_revamp.customViewHolders.PropertyDescriptionView
import com.valrilix.app.ppf_revamp.event.PpfRefreshEvent
import com.valrilix.app.ppf_revamp.model.PPFRequest
import com.valrilix.app.ppf_revamp.model.PostPropertyResponse
import com.valrilix.app.ppf_revamp.model.PropertyDescriptionResponse
import com.valrilix.app.ppf_revamp.model.subscriptionpacks.PPFSubscriptionPackResponse
import com.valrilix.app.ppf_revamp.model.uimodels.CountFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFExpectedPriceUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.TextInputFieldUiModel
import com.valrilix.app.ppf_revamp.viewmodel.PpfBridgeViewModel
import com.valrilix.app.utils.AppUtils
import org.greenrobot.eventbus.Subscribe

class PPFPostForRentActivity : BaseActivity() {

    companion object {
        /**
         * The value should be a JSON-serialized PPFRequest, since onCreate parses this same
         * "PPF_REQUEST" extra with Gson.
         */
        fun start(activity: Activity, value: String?) {
            val intent = Intent(activity, PPFPostForRentActivity::class.java).apply {
                putExtra("PPF_REQUEST", value)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Assigned first thing in onCreate, before any observer or click listener can read it; an
     * earlier read throws UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: PpfBridgeViewModel

    /**
     * Runs on every forms emission: it fills the heading and subheading, blanks the step text and
     * adds one view per field, in the map's iteration order.
     */
    private fun renderForm(pppFormUiModel: PPFFormUiModel) {
        val ppfFormHeading = findViewById<TextView>(R.id.ppfFormHeading)
        ppfFormHeading.text = pppFormUiModel.heading

        val ppfFormSubHeading = findViewById<TextView>(R.id.ppfFormSubHeading)
        ppfFormSubHeading.text = pppFormUiModel.subHeading

        findViewById<TextView>(R.id.stepText).text = ""

        pppFormUiModel.fields.forEach { bindField(it) }
    }

    /**
     * A model type with no matching view yields null, so that field is neither bound nor added to
     * the container.
     */
    private fun bindField(entry: Map.Entry<String, FormFieldUiModel>) {
        val basePPFFieldUiModel = entry.value
        val fieldView = createFieldView<FormFieldUiModel>(basePPFFieldUiModel)
        fieldView?.bind(basePPFFieldUiModel, null)

        if (fieldView is PPFChipGroupFieldView) {
            fieldView.setChipGroupHorizontalMargin(R.dimen.zeroDp)
            fieldView.setChipGroupTopMargin(R.dimen.zeroDp)
            fieldView.setChipGroupBottomMargin(R.dimen.zeroDp)
        }

        fieldView?.let { findViewById<PPFFieldContainer>(R.id.ppfFormFields).addField(it, basePPFFieldUiModel.fieldType.name) }
    }

    /**
     * Picks the view class from the model's runtime type: text inputs become date fields and count
     * models become description views. The cast to FieldView<T> is unchecked, so T only serves the
     * caller's inference.
     */
    private fun <T : FormFieldUiModel> createFieldView(basePPFFieldUiModel: FormFieldUiModel): FieldView<T>? {
        return when (basePPFFieldUiModel) {
            is PPFChipsFieldUiModel -> PPFChipGroupFieldView(this) as FieldView<T>
            is TextInputFieldUiModel -> PPFDateField(this) as FieldView<T>
            is PPFExpectedPriceUiModel -> PpfExpectedPriceView(this) as FieldView<T>
            is CountFieldUiModel -> PropertyDescriptionView(this) as FieldView<T>
            else -> null
        }
    }

    /**
     * Requires the loaded form to contain both the EXPECTED_PRICE and AVAILABLE_FROM models,
     * because the non-null casts throw otherwise. It marks the request with preference "R" and
     * copies the raw price and the availability text and hint into it.
     */
    private fun fillRequestDetails(postProperty: PPFRequest?) {
        val fieldModels = getFieldModels()
        val expectedPriceModel = fieldModels?.get(FieldType.EXPECTED_PRICE.name) as PPFExpectedPriceUiModel
        val availableFrom = fieldModels?.get(FieldType.AVAILABLE_FROM.name) as TextInputFieldUiModel
        postProperty?.setPreference("R")
        postProperty?.setValue2(expectedPriceModel.priceField?.selectedValueRaw)
        postProperty?.setAvailabilityDate(availableFrom.text, availableFrom.hint)
    }

    // Re-validates every shown field and submits the form once none of them shows an error.
    private fun refreshFieldErrors() {
        val errorFields = mutableListOf<FormFieldUiModel>()

        getFieldModels()?.let {
            it.forEach { entry ->
                val basePPFFieldUiModel = entry.value
                // Relies on each field view carrying its map key as its tag; if a view is missing,
                // the cast throws.
                val fieldView = findViewById<PPFFieldContainer>(R.id.ppfFormFields).findViewWithTag<View>(entry.key) as FieldView<FormFieldUiModel>
                // validate sets the model's error state (false: not a pop-up interaction), so
                // isErrorVisible is read right after it.
                fieldView.validate(basePPFFieldUiModel, null, false)

                if (basePPFFieldUiModel.isErrorVisible)
                    errorFields.add(basePPFFieldUiModel)
            }
        }

        // If no form is loaded, the map is null, the list stays empty and the post still goes out.
        if (errorFields.isEmpty())
            mViewModel.postProperty()
    }

    // Field models of the form that is currently shown.
    private fun getFieldModels(): Map<String, FormFieldUiModel>? {
        // Walks the forms LiveData, its wrapped map and the entry for the current form type; any
        // null step gives null.
        return mViewModel.getFormsLiveData().value?.value?.get(mViewModel.getFormType())?.fields
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before any findViewById call below.
        setContentView(R.layout.ppf_form_base)

        mViewModel = ViewModelProvider(this).get(PpfBridgeViewModel::class.java)

        val value = intent.getStringExtra("PPF_REQUEST")
        // Gson returns null for a missing or null extra; initRequest then starts from an empty
        // request.
        mViewModel.initRequest(Gson().fromJson(value, PPFRequest::class.java))
        // Property id and city are read from the request built by initRequest, so that call has to
        // come first.
        mViewModel.setPropId(mViewModel.getPpfRequest().listing.propId)
        mViewModel.setCity(mViewModel.getPpfRequest().listing.location.city)
        // The form id is set before loadFormData, which loads the forms that the observer below
        // renders.
        mViewModel.updateFormId("POST_FOR_RENT")
        mViewModel.loadFormData()

        // Each emission stores the form map in the view model and renders only the form for the
        // current type; if that form is absent, nothing is drawn.
        mViewModel.getFormsLiveData().observe(this, {
            mViewModel.setFormData(it.value)
            it.value?.let { forms ->
                forms[mViewModel.getFormType()]?.let { form -> renderForm(form) }
            }
        })

        mViewModel.getApiResponse().observe(this, {
            // The response object is the pair's second element; types not listed are ignored.
            when (it.second) {
                is PPFSubscriptionPackResponse -> applySubscriptionPack(it.second as PPFSubscriptionPackResponse)
                is PostPropertyResponse -> handlePostResult(it.second as PostPropertyResponse)
                is PropertyDescriptionResponse -> applyDescription((it.second as PropertyDescriptionResponse?)?.description)
            }
        })

        findViewById<NNButton>(R.id.buttonDone).visible()
        // The same button is made visible and relabelled; a tap runs validation, which may post.
        findViewById<Button>(R.id.buttonDone).text = "Post property"
        findViewById<NNButton>(R.id.buttonDone).setOnClickListener {
            refreshFieldErrors()
        }
    }

    /**
     * On success it stores the new property id in the request, serializes the request for the
     * thank-you screen and finishes. If serialization gives null, the activity still finishes
     * without opening that screen.
     */
    private fun handlePostResult(response: PostPropertyResponse) {
        if (response.isSuccessResponse()) {
            mViewModel.getPpfRequest().setPropId2(response.propertyId)
            mViewModel.getPpfRequest().toJsonString()?.let { request ->
                PPFThankYouActivity.start(this, request, mViewModel.getThankYouSource(), mViewModel.getThankYouCategory())
            }
            finish()
        } else {
            // Code 6 carries field errors; the first one is shown, other codes show the response message.
            val errorMessage: String? =
                    when (response.code) {
                        // Only the first listed error is shown; an empty errors list falls back
                        // to the generic message.
                        6 -> (response.errors?.firstOrNull())?.errorMessage
                        else -> response.msg
                    }?.let { if (it.isNotEmpty()) it else getString(R.string.error_something_went_wrong) }
                            ?: getString(R.string.error_something_went_wrong)

            AppUtils.helper.showSnackbar(findViewById<NNMotionLayout>(R.id.ppfFormRootView), errorMessage, Snackbar.LENGTH_SHORT)
        }
    }

    /**
     * Writes the generated text into the description model, then rebinds the view tagged
     * PROPERTY_DESCRIPTION so it shows the new value. It throws if the form has no such model.
     */
    private fun applyDescription(generatedDescription: String?) {
        val postDescription = getFieldModels()?.get(FieldType.PROPERTY_DESCRIPTION.name) as CountFieldUiModel
        postDescription.value = generatedDescription
        findViewById<PPFFieldContainer>(R.id.ppfFormFields).findViewWithTag<View>(FieldType.PROPERTY_DESCRIPTION.name).let {
            (it as FieldView<FormFieldUiModel>).bind(postDescription, null)
        }
    }

    /**
     * fillRequestDetails runs before the listing is serialized under "RAW_POST_JSON", so the
     * request already carries preference, price and availability. A PropertyDescriptionResponse
     * arriving on the API LiveData is applied by applyDescription.
     */
    @Subscribe
    fun onPreFillDescriptionRequest(event: PpfRefreshEvent) {
        val request = mViewModel.getPpfRequest()
        val postDetails = request.listing
        fillRequestDetails(request)

        val fieldValues = hashMapOf("RAW_POST_JSON" to postDetails.toJsonString())
        mViewModel.getDescriptionRequest().fetch(fieldValues)
    }

    private fun applySubscriptionPack(it: PPFSubscriptionPackResponse) {
        // Takes the first subscription whose listing code is "F"; the id is null if there is none
        // or the response data is missing. The listing code is set to "F" either way.
        val subId = it.responseData?.subscriptions?.firstOrNull {
            it?.listingCode == "F"
        }?.subId
        mViewModel.setListingCode("F")
        mViewModel.setSubscriptionId(subId)
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts from onStart to onStop, so refresh events posted while the activity
        // is stopped don't reach it.
        AppEventBus.getInstance().register(this)
    }

    override fun onStop() {
        super.onStop()
        AppEventBus.getInstance().unregister(this)
    }
}
