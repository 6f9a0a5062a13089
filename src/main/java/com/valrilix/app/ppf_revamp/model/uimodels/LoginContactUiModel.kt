package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.ppf_revamp.constant.FieldType

/**
 * The contact details field of the basic details step: a logged-in user's number shown locked,
 * otherwise an input for phone number, email or username, with a footer line (primaryText) and its
 * action (actionLabel, e.g. register here or Change Account).
 */
class LoginContactUiModel(
    heading: String?,
    isOptionalLabelVisible: Boolean,
    infoMessage: String?,
    clickableActionText: String?,
    fieldErrorMessage: String?
) : FormFieldUiModel(heading, null, isOptionalLabelVisible, FieldType.CONTACT_DETAILS, fieldErrorMessage) {

    var primaryText: String = infoMessage.orEmpty()
    var actionLabel: String = clickableActionText.orEmpty()
    var isFooterHidden: Boolean = false
    var isLoggedIn: Boolean = false
    var profileName: String? = null
    var mobileNumber: String? = null
    var displayMobileNumber: String? = null
    var countryCode: String? = null
    var hintRes: Int? = null

    /** The text typed by a user who is not logged in. */
    var inputValue: String? = null
        set(value) {
            field = value
            onUiModelValueChange()
        }

    /** A logged-in user's number cannot be edited. */
    val isLocked: Boolean get() = isLoggedIn
    val mobile: String? get() = mobileNumber
    val verifiedMobile: String? get() = displayMobileNumber

    fun updateChangeAccountVisible(visible: Boolean) {
        isFooterHidden = !visible
    }

    fun updateMobile(mobile: String?) {
        mobileNumber = mobile
    }

    fun updateVerifiedMobile(mobile: String?) {
        displayMobileNumber = mobile
    }

    fun updateCountryCode(code: String?) {
        countryCode = code
    }

    fun updateActionLabel(label: String) {
        actionLabel = label
    }

    fun updatePostingAsText(text: String) {
        primaryText = text
    }

    fun updateDisplayName(name: String?) {
        profileName = name
    }

    /** Forgets the account: the field goes back to an empty, editable input. */
    fun clear() {
        isLoggedIn = false
        profileName = null
        mobileNumber = null
        displayMobileNumber = null
        inputValue = null
    }

    override fun getSelectedValue(separator: String?): String? =
        if (isLocked) mobileNumber else inputValue

    override fun resetUserSelection() {
        inputValue = null
    }

    override fun validate(formFields: Map<String, PPFFormUiModel>?, ignoreOptional: Boolean): PPFValidationData =
        validateHasValue(formFields, ignoreOptional)
}
