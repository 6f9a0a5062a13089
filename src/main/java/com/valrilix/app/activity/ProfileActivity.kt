/*
 * The presenter drives the screen through the ModifyProfileView callbacks: its showFields puts the
 * field list in place, and a tapped field comes back as onEditRequested, which opens the edit
 * dialog. Saving that dialog hands the edited fields to the presenter, and dismissing it calls the
 * presenter's onCancel. editDialog and messageProgress hold the only open dialog and progress
 * window, so that later callbacks can update or close them.
 */
package com.valrilix.app.activity

import android.app.ProgressDialog
import android.os.Bundle
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.android.volley.VolleyError
import com.valrilix.app.R
import com.valrilix.app.fragment.EditProfileFieldDialogFragment
import com.valrilix.app.fragment.UserProfileFragment
import com.valrilix.app.model.DuplicateSelerProfile
import com.valrilix.app.mvp.base.MvpActivity
import com.valrilix.app.mvp.presenters.ModifyProfilePresenter
import com.valrilix.app.mvp.utils.ComponentFactory
import com.valrilix.app.mvp.view.ModifyProfileView
import com.valrilix.app.utils.AnalyticsTracker
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.FormField
import java.util.ArrayList

/**
 * The user profile screen: [UserProfileFragment] lists the profile's fields; a tapped field opens
 * [EditProfileFieldDialogFragment], whose saved fields [ModifyProfilePresenter] sends to the profile
 * update. Started with the "ActionModify" extra it edits the given profile and finishes with a result.
 */
class ProfileActivity : MvpActivity<ModifyProfilePresenter>(), ModifyProfileView,
    UserProfileFragment.OnEditClickListener, EditProfileFieldDialogFragment.EditCompleteListener {

    private var editDialog: EditProfileFieldDialogFragment? = null
    private var messageProgress: ProgressDialog? = null

    /**
     * The presenter gets its profile model here, before createPresenter returns it.
     */
    override fun createPresenter(): ModifyProfilePresenter =
        ComponentFactory.createModifyProfilePresenter().also { it.setModel(ComponentFactory.createProfileModel(this)) }

    override fun initViews() {
        updateToolbarText(getString(R.string.profile_fragment_action_bar_title))
    }

    override fun setupListeners() {}

    /**
     * Lists the profile as it is stored now, a new list each time the presenter shows the fields; an edit dialog still
     * open (a refused save restores the fields) is closed, its save having been sent.
     */
    override fun showFields(data: Bundle?) {
        resetForm()
        // The isFinishing check stops a late presenter callback from adding a fragment to a
        // closing screen. commitAllowingStateLoss lets the replace go through even after the
        // activity's state has been saved, for example when an answer arrives while the screen is
        // in the background.
        if (!isFinishing) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, UserProfileFragment.newInstance(this)).commitAllowingStateLoss()
        }
    }

    override fun restoreFields(data: Bundle?) = showFields(data)

    override fun onEditRequested(bundle: Bundle) = launchFieldsScreen(bundle)

    override fun launchFieldsScreen(data: Bundle) {
        // Keeping the shown dialog lets resetForm, clearErrors and showMobileError reach it later.
        editDialog = EditProfileFieldDialogFragment.newInstance(data, this).also {
            it.show(supportFragmentManager, "EDIT_PROFILE_FIELDS")
        }
    }

    override fun onFieldsSaved(editedFields: ArrayList<FormField>) = presenter.saveProfileFields(editedFields)

    override fun onDismissed() = presenter.onCancel()

    override fun resetForm() {
        // dismissAllowingStateLoss works after state saving too. Clearing the reference makes the
        // later error calls do nothing.
        editDialog?.dismissAllowingStateLoss()
        editDialog = null
    }

    /**
     * Only the result is set; the screen stays open, and a later finish returns RESULT_OK unless
     * setResultAndFinish sets another code.
     */
    override fun markSaved() = setResult(RESULT_OK)

    override fun setResultAndFinish(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    override fun clearErrors() {
        // With no dialog open, or its view not created yet, the safe calls make this a no-op.
        editDialog?.view?.findViewById<EditText>(R.id.edit_mobile)?.error = null
    }

    override fun showMobileError(error: String?) {
        editDialog?.view?.findViewById<EditText>(R.id.edit_mobile)?.error = error
    }

    override fun showNetworkError(error: VolleyError?) = AppUtils.showVolleyError(this, error)

    /**
     * This overload uses the standard wait text; the message-only overload below is never
     * cancelable.
     */
    override fun showProgressView(cancelable: Boolean) = showProgressView(getString(R.string.please_wait_text), cancelable)

    override fun showProgressView(message: String?) = showProgressView(message, false)

    override fun showProgressView(message: String?, cancelable: Boolean) {
        if (isFinishing) return
        // One ProgressDialog is created on first use and reused, so repeated calls change its
        // message and cancelability rather than stacking windows.
        val dialog = messageProgress ?: ProgressDialog(this).also { messageProgress = it }
        dialog.setMessage(message)
        dialog.setCancelable(cancelable)
        dialog.show()
    }

    override fun hideProgressView() {
        // The screen's own dialog is dismissed first, then the base class hides whatever progress
        // it shows.
        messageProgress?.dismiss()
        super.hideProgressView()
    }

    /** A number another profile holds: claiming it, when the server allows, takes it over. */
    override fun showDuplicateDialog(profile: DuplicateSelerProfile) {
        val builder = AlertDialog.Builder(this).setMessage(profile.message).setNegativeButton("OK", null)
        // The Claim button is added only when the profile allows the claim; otherwise the dialog
        // offers just OK.
        if (profile.isCanClaimNumber) {
            builder.setPositiveButton("Claim") { _, _ -> presenter.submitDuplicateCheck(profile) }
        }
        builder.show()
    }

    override fun showClaimDialog(profile: DuplicateSelerProfile) {
        AlertDialog.Builder(this).setMessage(profile.message).setPositiveButton("OK", null).show()
    }

    override fun trackScreen(screenName: String?, eventName: String?) = AnalyticsTracker.trackEvent(screenName, eventName)

    override fun showAlertDialog(title: String?, message: String?, buttonText: String?) {
        // The dialog cannot be cancelled, so its button, which finishes the screen, is the only
        // way out.
        AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false)
            .setPositiveButton(buttonText) { _, _ -> finish() }.show()
    }

    override fun showSuspendedDialog(title: String?, message: String?, positiveText: String?, negativeText: String?) =
        showWarningDialog(title, message, positiveText, negativeText)

    override fun showToast(message: String?, duration: Int) {
        if (message != null && !isFinishing) Toast.makeText(this, message, duration).show()
    }
}
