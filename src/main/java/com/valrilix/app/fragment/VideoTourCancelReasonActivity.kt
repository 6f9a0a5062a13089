/*
 * Collects a reason for cancelling a video tour appointment and sends it to the server as either
 * the buyer or the seller. onResume wires up the views, and the confirm button starts
 * submitReason. submitReason checks the choice, reads the intent extras and picks cancelAsBuyer or
 * cancelAsSeller. Each of those puts a Gson JSON body into the params map under "RAW_POST_JSON"
 * and calls sendRequest with a request id. A success closes the screen, and a failure offers a
 * retry that runs submitReason again against whatever the views hold at that moment.
 */
package com.valrilix.app.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.android.volley.VolleyError
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.activity.TermConditionActivity
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.datafetcher.DataFetcher
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.eventbus.AppEventBus
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.extensions.showIf
import com.valrilix.app.gsonrequest.VideoTourCancelRequest
import com.valrilix.app.gsonrequest.VideoTourSellerCancelRequest
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.UpdateListOnCancelManageResponses
import com.valrilix.app.model.VideoTourRecentActivityStatus
import com.valrilix.app.model.VideoTourSellerCancelResponseModel
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.ui.ValriLixAppCompatRadioButton
import com.valrilix.app.utils.AppUtils

/**
 * Needs the extras "VIDEO_TOUR_CANCEL_RESPONSE_ID" and "VIDEO_TOUR_CANCEL_SELLER_OR_BUYER" in its
 * launch intent.
 */
class VideoTourCancelReasonActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.video_tour_cancel_booking_reason)
    }

    /**
     * All colours, listeners and the terms text are applied here, so they run again every time the
     * screen returns to the foreground, not only once after onCreate.
     */
    override fun onResume() {
        super.onResume()

        // Buttons that are not ValriLixAppCompatRadioButton keep their default colours.
        val reasonGroup = findViewById<RadioGroup>(ViewIds.reasons)
        val childCount = reasonGroup.childCount
        for (i in 0 until childCount) {
            val radioButton = reasonGroup.getChildAt(i)
            if (radioButton is ValriLixAppCompatRadioButton) {
                radioButton.setButtonColors(R.color.P500, R.color.app_rb_deselect_color)
            }
        }

        findViewById<NNImageView>(ViewIds.cross).setOnClickListener(this::onCloseClick)


        // Builds the consent sentence with the terms phrase styled in semibold P500, and the
        // phrase opens the terms screen when tapped.
        val termsAndConditions = AppUtils.helper.createClickableText(
            this,
            getString(R.string.by_submitting_accept, getString(R.string.terms_and_condition)),
            getString(R.string.terms_and_condition),
            R.font.open_sans_semibold,
            R.color.P500
        ) {
            val intent = Intent(ValriLix.getInstance(), TermConditionActivity::class.java)
            startActivity(intent)
        }
        findViewById<AppCompatTextView>(ViewIds.termsAndCondition).apply {
            // Without LinkMovementMethod the TextView ignores taps on the clickable span, so the
            // terms link would not open.
            movementMethod = LinkMovementMethod.getInstance()
            text = termsAndConditions
        }

        findViewById<AppCompatEditText>(ViewIds.userInput).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            // Any edit hides the length error that submitReason shows, so the error disappears
            // once the user starts typing again.
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(ViewIds.userInputError).hide()
            }
        })

        findViewById<AppCompatButton>(ViewIds.confirmButton).setOnClickListener(this::onConfirmClick)
        reasonGroup.setOnCheckedChangeListener(this::onReasonChecked)

        findViewById<AppCompatButton>(ViewIds.cancelButton).setOnClickListener(this::onCancelClick)
    }

    private fun onConfirmClick( v : View ) {
        submitReason()
    }

    private fun onCancelClick( v : View ) {
        finish()
    }

    private fun onCloseClick( v : View ) {
        finish()
    }

    /**
     * Shows the free-text input group only while reason3 is checked and hides it when any other
     * reason is chosen.
     */
    private fun onReasonChecked( group : RadioGroup, checkedId : Int ) {
        findViewById<Group>( ViewIds.userInputGroup ).showIf(
            checkedId == findViewById<ValriLixAppCompatRadioButton>( ViewIds.reason3 ).id
        )
    }

    private fun submitReason() {
        val reasons = findViewById<RadioGroup>( ViewIds.reasons )
        // checkedRadioButtonId is -1 when nothing is checked, so this lookup yields null and both
        // later branches handle a null button.
        val checkedButton = reasons.findViewById<RadioButton?>( reasons.checkedRadioButtonId )

        // The third reason lets the user type a free-text reason
        val isOther = checkedButton?.let {
            it.id == findViewById<ValriLixAppCompatRadioButton>( ViewIds.reason3 ).id
        } ?: false

        // For the free-text reason, the typed text is sent. For any other reason, the radio
        // button's label is sent.
        val selectedReason = if ( isOther ) {
            val length = findViewById<AppCompatEditText>( ViewIds.userInput )
                ?.text?.length ?: 0

            // Counts raw characters, spaces included. For example, 14 characters shows the error
            // and stops here, while 15 is accepted.
            if ( length < 15 ) {
                findViewById<TextView>( ViewIds.userInputError ).show()
                return
            }

            findViewById<AppCompatEditText>( ViewIds.userInput )?.text.toString()
        } else {
            checkedButton?.text?.toString()
        }

        val userSelectedReasonInput = selectedReason

        // Catches the case where no reason is checked: a null button gives a null label, which
        // stops here with a short snackbar.
        if ( userSelectedReasonInput.isNullOrEmpty() ) {
            AppUtils.helper.showSnackbar(
                findViewById<ConstraintLayout>( ViewIds.rootView ),
                "Please select at-least one reason",
                Snackbar.LENGTH_SHORT
            )
            return
        }


        val userId = intent.getStringExtra( "VIDEO_TOUR_CANCEL_RESPONSE_ID" )
        val sellerOrBuyer = intent.getStringExtra( "VIDEO_TOUR_CANCEL_SELLER_OR_BUYER" )

        // The progress view is shown before the role check, and handleCancelResponse or
        // showFetchError hides it again.
        showProgressView()

        // Only these two exact strings start a request.
        if ( sellerOrBuyer == "SELLER_CANCELLED" ) {
            cancelAsSeller( userId, userSelectedReasonInput )
        }

        else if ( sellerOrBuyer == "BUYER_CANCELLED" ) {
            cancelAsBuyer( userId, userSelectedReasonInput )
        }
    }

    /**
     * Wraps a single appointment entry, marked "BUYER_CANCELLED", inside the request's
     * appointmentDto list.
     */
    private fun cancelAsBuyer(userId: String?, userSelectedReason: String?) {
        val map = HashMap<String, String>()

        val videoTourCancelBookingRequest = VideoTourCancelRequest()

        val appointmentDto = VideoTourCancelRequest.AppointmentDto()
        appointmentDto.responseId = userId
        appointmentDto.selectedReason = userSelectedReason
        appointmentDto.appointmentStatus = "BUYER_CANCELLED"

        videoTourCancelBookingRequest.appointmentDto.add(appointmentDto)

        map["RAW_POST_JSON"] = Gson().toJson(videoTourCancelBookingRequest)

        // Request id 169 goes to sendRequest, and the success callback treats it as the plain
        // buyer path.
        sendRequest(ApiUrls.getAppointmentPatchUrl(), map, 169)
    }

    /**
     * The seller body is flat: it carries responseId and selectedReason directly rather than a
     * nested appointment list.
     */
    private fun cancelAsSeller(userId: String?, userSelectedReason: String?) {
        val map = HashMap<String, String>()

        val videoTourRescheduleRequest = VideoTourSellerCancelRequest()
        videoTourRescheduleRequest.appAuthKey = ValriLix.getEmptyUserProfile()
        videoTourRescheduleRequest.responseId = userId
        videoTourRescheduleRequest.selectedReason = userSelectedReason

        map["RAW_POST_JSON"] = Gson().toJson(videoTourRescheduleRequest)
        // Request id 172 is the value the success callback in sendRequest checks to broadcast the
        // updated appointment list.
        sendRequest(ApiUrls.getRtovCancelUrl(), map, 172)
    }

    /**
     * Sends the map as a raw POST body and registers the success and error callbacks. requestId is
     * kept in the listener's closure and also passed to the builder.
     */
    private fun sendRequest(url: String, params: HashMap<String, String>, requestId: Int) {

        DataFetcher.fetch(
            DataRequest.Builder2<VideoTourRecentActivityStatus>(url, object : DataFetchListener {
                override fun onDataFetched(request: DataRequest, response: ApiBaseResponse?) {
                    // A seller cancellation returns the updated appointment list for other screens
                    if (requestId == 172) {
                        if (response is VideoTourSellerCancelResponseModel) {
                            val appointmentLists =
                                response.data.appointmentLists
                            AppEventBus.getInstance().post(UpdateListOnCancelManageResponses(appointmentLists))
                        }
                    }

                    // Runs for every successful fetch, including a null response.
                    handleCancelResponse(response)
                }

                override fun onDataFetchedError(request: DataRequest, error: VolleyError?) {
                    showFetchError(error)
                }

            }, VideoTourRecentActivityStatus::class.java, requestId)
                .setRawPost(true)
                .setParams(params)
                .setDataSourcePriority(3)
                .build()
        )
    }

    /**
     * Hides the progress view and keeps the snackbar open until the user acts, so the retry stays
     * available.
     */
    private fun showFetchError(error: VolleyError?) {
        hideProgressView()
        AppUtils.helper.showSnackbar(
            findViewById<ConstraintLayout>(ViewIds.rootView),
            AppUtils.helper.getNetworkErrorMessage(error),
            Snackbar.LENGTH_INDEFINITE,
            getString(R.string.retry_text)
        ) {
            // A retry checks the inputs again and sends a new request, so any edits made after the
            // failure are included.
            submitReason()
        }
    }

    /**
     * The response is not inspected, so any successful fetch hides the progress view and closes
     * the screen.
     */
    private fun handleCancelResponse(response: ApiBaseResponse?) {
        hideProgressView()
        finish()
    }

}
