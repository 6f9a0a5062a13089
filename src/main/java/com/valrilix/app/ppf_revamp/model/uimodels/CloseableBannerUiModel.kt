package com.valrilix.app.ppf_revamp.model.uimodels

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormState

/**
 * A banner the user can close: its background, heading icon (-1 for none) and close icon are
 * resource ids. Closing it makes it invisible for later binds.
 */
class CloseableBannerUiModel(
    heading: String?,
    subHeading: String?,
    fieldType: FieldType,
    errorMessage: String?
) : FormFieldUiModel(heading, subHeading, true, fieldType, errorMessage) {

    @ColorRes
    var backgroundRes: Int = android.R.color.transparent
        private set

    @DrawableRes
    var headingIconRes: Int = -1

    @DrawableRes
    var closeIconRes: Int = android.R.drawable.ic_menu_close_clear_cancel
        private set

    private var visible: Boolean = true

    fun setCloseIcon(@DrawableRes iconRes: Int) {
        closeIconRes = iconRes
    }

    fun setBackgroundColor(@ColorRes colorRes: Int) {
        backgroundRes = colorRes
    }

    fun setVisible(isVisible: Boolean) {
        visible = isVisible
    }

    fun isVisible(): Boolean = visible

    override fun getSelectedValue(separator: String?): String? = null

    override fun resetUserSelection() {
        // A banner holds no user selection
    }

    /** Shown while the form state allows its type and the user has not closed it. */
    override fun validate(formFields: Map<String, PPFFormUiModel>?, ignoreOptional: Boolean): PPFValidationData {
        val state = PpfFormState().apply {
            this.fieldValues = formFields
            label = fieldName
        }
        return PPFValidationData(visible && fieldType.shouldShow(state))
    }
}
