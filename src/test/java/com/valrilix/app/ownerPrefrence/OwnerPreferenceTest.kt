/*
 * Opens HomePageActivity with the owner-preference extra and waits for the dialog tagged
 * OWNER_PREFRENCE_HELPHER to show a checked option. The test checks that the saved choice starts
 * as limiting dealer responses, picks sharing the contact, submits, and waits for the confirmation
 * layout. A fresh home activity then has to show the share option checked, so the choice outlived
 * the first dialog.
 */
package com.valrilix.app.ownerPrefrence

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.DialogFragment
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.homepage_v2.HomePageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An owner opening home for the owner preference: the dialog shows the saved choice and saves sharing the contact. */
@RunWith(RobolectricTestRunner::class)
class OwnerPreferenceTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    /**
     * The wait ends only when the fragment exists, has a view, and shows one of its two radio
     * buttons checked. Returning earlier could read a view whose saved choice is not yet applied.
     */
    private fun openDialog(): View {
        val intent = Intent(app, HomePageActivity::class.java).putExtra("owner-preference", "true")
        val home = Robolectric.buildActivity(HomePageActivity::class.java, intent).setup().get()
        // Assigned inside the wait lambda, so it holds the last fragment found; the !! below
        // throws if none was ever found.
        var dialog: DialogFragment? = null
        AppLogin.idleUntil {
            dialog = home.supportFragmentManager.findFragmentByTag("OWNER_PREFRENCE_HELPHER") as? DialogFragment
            // == true turns a missing fragment or view, both of which give null, into false, so
            // the wait goes on.
            dialog?.view?.let { it.findViewById<RadioButton>(R.id.shareContactOption).isChecked || it.findViewById<RadioButton>(R.id.limitDealerResponsesOption).isChecked } == true
        }
        return dialog!!.requireView()
    }

    @Test
    fun anOwnerSharesTheContactWithDealersAndTheChoiceIsKept() {
        AppLogin.server(app)
        AppLogin.logIn()
        // Declared as var because it is replaced by the second dialog's view below.
        var view = openDialog()
        assertTrue(view.findViewById<RadioButton>(R.id.limitDealerResponsesOption).isChecked)

        view.findViewById<RadioButton>(R.id.shareContactOption).isChecked = true
        view.findViewById<View>(R.id.submitButton).performClick()
        AppLogin.idleUntil { view.findViewById<View>(R.id.confirmationLayout).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.confirmationLayout).visibility)

        // A new home activity and a new dialog, so the checked option has to come from the saved
        // choice.
        view = openDialog()
        assertTrue(view.findViewById<RadioButton>(R.id.shareContactOption).isChecked)
    }
}
