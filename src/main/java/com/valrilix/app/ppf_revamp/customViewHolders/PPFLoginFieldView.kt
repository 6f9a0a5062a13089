/*
 * Renders the login contact field of a PPF form, and its look and behaviour depend on whether the
 * model is locked. bindField fills the header, builds a footer with a clickable link and sets up
 * the mobile input. A locked model shows a fixed number and country code. An unlocked model gets
 * an editable input that writes each change to model.inputValue, and country code picks come back
 * through a posted CountryCodeClickEvent. validateField runs the model's own validation and
 * mirrors the result into the input's error state.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.ClickstreamHelper
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.customviews.materialComponents.MobileInputView
import com.valrilix.app.extensions.isValidMobileNumber
import com.valrilix.app.model.CountryCode
import com.valrilix.app.ppf_revamp.event.ChangeAccountClickEvent
import com.valrilix.app.ppf_revamp.event.CountryCodeClickEvent
import com.valrilix.app.ppf_revamp.event.PrimaryFooterEvent
import com.valrilix.app.ppf_revamp.helpers.PpfHelpers
import com.valrilix.app.ppf_revamp.model.uimodels.LoginContactUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.remoteconfig.RemoteConfigManager
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.LoginActivityLauncher

class PPFLoginFieldView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0, defStyleRes: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr, defStyleRes), PpfFieldBinding<LoginContactUiModel> {

    init {
        // With attachToRoot set to true, the layout's children sit directly under this
        // FrameLayout, and every later findViewById lookup depends on that.
        LayoutInflater.from(context).inflate(R.layout.ppf_login_field_view, this, true)
    }

    /**
     * Each call looks up the child views again and replaces their listeners, so a recycled view
     * can be rebound to a different model.
     */
    override fun bindField(model: LoginContactUiModel, allModels: Map<String, PPFFormUiModel>) {
        setHeader(
            model,
            findViewById<ConstraintLayout>(ViewIds.ppfFieldHeaderSection),
            findViewById<AppCompatTextView>(ViewIds.header),
            findViewById<AppCompatTextView>(ViewIds.sub_header),
            findViewById<NNImageView>(ViewIds.infoIcon),
            findViewById<AppCompatTextView>(ViewIds.tvOptional),
        )
        // When the footer is hidden, the text is not rebuilt, so the TextView keeps whatever it
        // showed before.
        if (!model.isFooterHidden) {
            val footerText = buildFooterText(
                model.primaryText,
                model.actionLabel,
                model.isLocked
            )
            findViewById<NNTextView>(ViewIds.footerText).text = footerText
        }
        // LinkMovementMethod is what lets the ClickableSpan built in buildFooterText receive taps.
        // Without it, the span's onClick would never fire.
        findViewById<NNTextView>(ViewIds.footerText).movementMethod = LinkMovementMethod.getInstance()
        // This listener only tags the footer for clickstream. Posting the footer events is left to
        // the span's onClick.
        findViewById<NNTextView>(ViewIds.footerText).setOnClickListener {
            // If actionLabel matches REGISTER_LABEL (ignoring case), the footer is tagged as a
            // topmost login-register click. Any other label gets the INVALID section name.
            if (model.actionLabel.equals(AppConstants.REGISTER_LABEL.toString(), ignoreCase = true)) {
                findViewById<NNTextView>(ViewIds.footerText).isTopMost = true
                findViewById<NNTextView>(ViewIds.footerText).identifier = ClickstreamHelper.buildIdentifier(SectionType.LOGIN_REGISTER, SectionType.REGISTRATION_FORM)
                findViewById<NNTextView>(ViewIds.footerText).eventType = EventType.CLICK
            } else {
                findViewById<NNTextView>(ViewIds.footerText).identifier = SectionType.INVALID.sectionName
            }
        }

        // These clickstream tags are applied in both the locked and the unlocked state.
        findViewById<MobileInputView>(ViewIds.contactDetails).setIdentifier(SectionType.USER_DETAIL.sectionName)
        findViewById<MobileInputView>(ViewIds.contactDetails).setEventType(EventType.CLICK)
        // The hint changes only when hintRes is non-null. Otherwise the input keeps its previous
        // hint.
        model.hintRes?.let { findViewById<MobileInputView>(ViewIds.contactDetails).setHint(context.getString(it)) }
        // In the locked state the order is: switch off multiple input, fill in the number and the
        // country code (null becomes an empty string), then lock the input.
        if (model.isLocked) {
            findViewById<MobileInputView>(ViewIds.contactDetails).setIsMultipleInput(false)
            findViewById<MobileInputView>(ViewIds.contactDetails).setInputText(model.mobileNumber)
            findViewById<MobileInputView>(ViewIds.contactDetails).setCountryCode(model.countryCode.orEmpty())
            findViewById<MobileInputView>(ViewIds.contactDetails).lockInput()

            // The safe calls mean that a layout without these ids is simply skipped.
            if (AppUtils.isPpfRevampEnabled()) {
                findViewById<NNTextView>(ViewIds.footerText)?.visibility = View.VISIBLE
                findViewById<NNTextView>(ViewIds.clickableText)?.visibility = View.VISIBLE
            }
        } else {
            // The input is unlocked and emptied first, so a number left over from an earlier
            // locked bind is not shown.
            findViewById<MobileInputView>(ViewIds.contactDetails).unlockInput()
            findViewById<MobileInputView>(ViewIds.contactDetails).setInputText(null)
            findViewById<MobileInputView>(ViewIds.contactDetails).setIsMultipleInput(true)

            // The label floats only while the field has text. An empty field drops the label back
            // inline on any focus change.
            findViewById<MobileInputView>(ViewIds.contactDetails).setOnFocusChangeListener { _, _ ->
                if (findViewById<MobileInputView>(ViewIds.contactDetails).text.isEmpty()) {
                    findViewById<MobileInputView>(ViewIds.contactDetails).setLabelFloating(false)
                } else {
                    findViewById<MobileInputView>(ViewIds.contactDetails).setLabelFloating(true)
                }
            }

            // A valid mobile number floats the label and switches to single-input mode. Any other
            // text goes back to multiple-input mode. Every change is written to model.inputValue,
            // so validation always reads the latest text.
            findViewById<MobileInputView>(ViewIds.contactDetails).setOnTextChanged { text ->
                if (text.toString().isValidMobileNumber()) {
                    findViewById<MobileInputView>(ViewIds.contactDetails).setLabelFloating(true)
                    findViewById<MobileInputView>(ViewIds.contactDetails).setIsMultipleInput(false)
                } else {
                    findViewById<MobileInputView>(ViewIds.contactDetails).setIsMultipleInput(true)
                }
                model.inputValue = text.toString()
            }

            // The posted event carries a callback. Whatever handles the event calls it with the
            // chosen CountryCode, and applyCountryCode then updates both the view and the model.
            findViewById<MobileInputView>(ViewIds.contactDetails).setOnCountryCodeClick {
                CountryCodeClickEvent { view, countryCode -> applyCountryCode(model, view, countryCode) }.post()
            }
            // With the revamp flag on, the unlocked state hides the footer views and sends taps
            // from the input's locked-click listener to the login screen.
            if (AppUtils.isPpfRevampEnabled()) {
                findViewById<NNTextView>(ViewIds.footerText)?.visibility = View.GONE
                findViewById<NNTextView>(ViewIds.clickableText)?.visibility = View.GONE

                findViewById<MobileInputView>(ViewIds.contactDetails).setLockedClickListener {

                    // model.isLocked is read at tap time, not at bind time, so a model that has
                    // since become locked does not launch the login screen.
                    if (model.isLocked.not()) {
                        // The bundles nest: data goes inside pageIdentifierModel, which goes
                        // inside bundle.
                        val bundle = Bundle()
                        val pageIdentifierModel = Bundle()

                        val data = Bundle()
                        // The same workflow id is stored under both "workflowId" and
                        // "workflow_id".
                        val workFlowId = PpfHelpers.getWorkflowId()
                        data.putBoolean("seamLessLogin", true)
                        data.putString("workflowId", workFlowId)
                        data.putString("workflow_id", workFlowId)
                        pageIdentifierModel.putString("pageName", "PPF")
                        pageIdentifierModel.putBundle("customData", data)

                        bundle.putInt("TargetActivity", 1)
                        bundle.putString("REFERRER_SECTION", "PPF.LOGIN")
                        bundle.putString("REFERRER_SECTION", "PPF.LOGIN")
                        bundle.putBoolean("SHOULD_SHOW_OWNER_BROKER", true)
                        bundle.putBundle("pageIdentifierModel", pageIdentifierModel)
                        (context as? Activity)?.let {
                            LoginActivityLauncher.launchLoginRegister(it, "PPF", bundle)
                        }
                    }
                }
            }
        }

        // This call comes after all view and listener state for the model has been applied.
        clearFirstTimeBind(model, allModels)
    }

    /**
     * defaultValidate runs before model.validate, and the result's showErrorOnSubheading flag then
     * drives the visible error.
     */
    override fun validateField(model: LoginContactUiModel, allModels: Map<String, PPFFormUiModel>, forceValidate: Boolean): Boolean {
        defaultValidate(model, allModels, forceValidate)

        val result = model.validate(allModels)
        model.isErrorVisible = result.showErrorOnSubheading
        // Once an error is shown, later interaction with the field triggers validation again. A
        // passing result turns that off.
        model.shouldValidateOnFieldInteraction = result.showErrorOnSubheading
        // The message is set only on error. setErrorState(false) clears the error state, but this
        // code does not reset the message text.
        if (result.showErrorOnSubheading)
            findViewById<MobileInputView>(ViewIds.contactDetails).setErrorMessage(model.errorMessage)

        findViewById<MobileInputView>(ViewIds.contactDetails).setErrorState(result.showErrorOnSubheading)

        return false
    }

    /**
     * Builds clickable footer text shown below the mobile input.
     */
    private fun buildFooterText(description: String, label: String, isLocked: Boolean): Spannable {
        // The link's action is fixed by the isLocked value captured at build time. Unlocked posts
        // PrimaryFooterEvent and locked posts ChangeAccountClickEvent.
        val spannable = AppUtils.buildClickableText(
            context = context,
            description = description,
            label = label,
            labelTypefaceRes = R.font.open_sans_semibold,
            labelColorRes = R.color.P500,
            labelBold = true,
            onClick = {
                if (!isLocked) {
                    PrimaryFooterEvent().post() } else {
                    ChangeAccountClickEvent().post()
                }
            }
        )

        return spannable
    }

    private fun applyCountryCode(
        model: LoginContactUiModel,
        it: View,
        countryCode: CountryCode
    ) {
        // The view shows the code with a "+" prefix while the model keeps the bare code. For
        // example, code 91 shows as "+91" and is stored as "91".
        findViewById<MobileInputView>(ViewIds.contactDetails).setCountryCode("+" + countryCode.code)
        model.countryCode = countryCode.code

    }
}
