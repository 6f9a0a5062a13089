package com.valrilix.app.eoi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.valrilix.app.AppLogin
import com.valrilix.app.Pages
import com.valrilix.app.Pages.Companion.findText
import com.valrilix.app.Pages.Companion.tap
import com.valrilix.app.R
import com.valrilix.app.StartPhoneApp
import com.valrilix.app.activity.EOINPActivity
import com.valrilix.app.activity.FragmentHost
import com.valrilix.app.activity.EoiFeedBackActivity
import com.valrilix.app.activity.EOIPropertyActivity
import com.valrilix.app.activity.ViewResponsesActivity
import com.valrilix.app.db.ActivityLogNPPDEoiHelper
import com.valrilix.app.db.ActivityLogPDEoiHelper
import com.valrilix.app.eventbus.EventBus
import com.valrilix.app.fragment.ActivityLogContactedFragment
import com.valrilix.app.fragment.ThankYouFragment
import com.valrilix.app.fragment.VideoTourCancelReasonActivity
import com.valrilix.app.model.CancelBookingEvent
import com.valrilix.app.model.EOIPropertyData
import com.valrilix.app.model.EOISellerInfo
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.ProjectModelOffline
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.PropertiesModelOffline
import com.valrilix.app.pd_revamp.viewholder.PDSellerViewHolder
import com.valrilix.app.topdeals.TopDealsLandingActivity
import com.valrilix.app.utils.FormValidator
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.LoginEndpoints
import server.PostedProperties
import server.StubServer

/**
 * Contacting a property's seller from the form the property page opens, and a project's seller from the call
 * button of the project page's sellers, against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class ContactSellerTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()
    private val pages = Pages()

    /** One stand-in for the class (AppLogin.server): the app keeps the first server address it reads in static urls. */
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = AppLogin.server(app)
    }

    @After
    fun closePages() = pages.closeAll()

    private fun <T : Activity> open(type: Class<T>, intent: Intent?): T = pages.open(type, intent)

    private fun until(done: () -> Boolean) = AppLogin.runUntil(done)

    /** The property page's "view contact" on a property (P1001 of seller S1), as PDBaseViewModel.prepareEOIData builds it. */
    private fun openContactForm(type: Int = 2, propId: String = "P1001", seller: EOISellerInfo = EOISellerInfo("S1", "Meera Owner", "", "Owner")): EOIPropertyActivity {
        val page = open(FragmentActivity::class.java, null)
        val property = PropertiesModel().apply { setPropId(propId) }
        val data = EOIPropertyData(type, "MAND_PD_SELLER", "", "R", PropertiesModelOffline(property), "PD")
        data.setPropertyEOIData(propId, seller)
        data.profileId = seller.profileId
        data.pageView = "PD"
        data.eoiFormVersion = "EOI_FORM_VERSION_V2"
        EoiActions.openEoiLayer(page, data, PageIdentifierModel())
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(EOIPropertyActivity::class.java.name, intent.component?.className)
        val form = open(EOIPropertyActivity::class.java, intent)
        until { form.findViewById<View>(R.id.eoi_button_done) != null }
        return form
    }

    private fun fill(form: Activity, field: Int, text: String) =
        form.findViewById<View>(field).findViewById<EditText>(R.id.editText).setText(text)

    private fun submit(form: EOIPropertyActivity, phone: String) {
        fill(form, R.id.eoi_UserName, "Asha Verma")
        fill(form, R.id.eoi_UserEmail, "asha@example.com")
        fill(form, R.id.eoi_countryCode, phone)
        form.findViewById<View>(R.id.eoi_owner).performClick()
        form.findViewById<View>(R.id.eoi_button_done).performClick()
    }

    private fun doEoiRequests() = server.requestLog.count { it.contains("/eoi/doEoi") }

    /** Submits the form with the phone, enters the code the stand-in sent to it, and returns the texts then shown. */
    private fun contactWithCode(form: EOIPropertyActivity, phone: String): List<String> {
        confirmWithCode(form, phone)
        until { form.supportFragmentManager.fragments.any { it is ThankYouFragment && it.view != null } }
        return StartPhoneApp.texts(form.supportFragmentManager.fragments.first { it is ThankYouFragment }.requireView())
    }

    /** Submits the form with the phone and enters the code the stand-in sent to it. */
    private fun confirmWithCode(form: EOIPropertyActivity, phone: String) {
        submit(form, phone)
        enterCode(form, phone)
    }

    /** Enters the code the stand-in sent to the phone on the code layer, and confirms it. */
    private fun enterCode(form: EOIPropertyActivity, phone: String) {
        // The stand-in asks to confirm a number it has not seen: the code goes to the OTP layer
        until { form.supportFragmentManager.findFragmentByTag("verification")?.view != null }
        val otp = form.supportFragmentManager.findFragmentByTag("verification")!!.requireView()
        val code = LoginEndpoints.sentOtp("91", phone)
        listOf(R.id.otp_1, R.id.otp_2, R.id.otp_3, R.id.otp_4).forEachIndexed { i, id ->
            otp.findViewById<View>(id).findViewById<EditText>(R.id.editText).setText(code.substring(i, i + 1))
        }
        otp.findViewById<View>(R.id.confirmButton).performClick()
    }

    @Test
    fun contactingTheSellerShowsTheSellersNumberAndStoresTheContact() {
        val form = openContactForm()
        val shown = contactWithCode(form, "9876500099")
        assertTrue(shown.toString(), shown.contains("+91-9876500001"))
        assertTrue(shown.toString(), shown.contains("Meera Owner"))
        val stored = ActivityLogPDEoiHelper(app).fetchMostRecentContactedProperty()!!
        assertEquals("P1001", (stored.proModel as PropertiesModelOffline).propId)
        assertTrue(stored.isHasContact)
    }

    /** The property page's seller section, logged in: its "View Phone Number" sends the enquiry and says so in place. */
    @Test
    fun aLoggedInBuyerContactsTheSellerFromThePropertyPage() {
        AppLogin.logIn()
        val (page, seller) = AppLogin.propertyPageSection<PDSellerViewHolder>("P1001")
        val before = doEoiRequests()
        seller.itemView.findViewById<View>(R.id.rb_individual).performClick()
        seller.itemView.findViewById<View>(R.id.eoi_button_request_callback).performClick()
        until { page.findViewById<TextView?>(R.id.tv_eoi_complete_msg)?.isShown == true }
        assertEquals("Thank you! The advertiser will receive your interest through Email and SMS.", page.findViewById<TextView>(R.id.tv_eoi_complete_msg).text.toString())
        assertEquals(before + 1, doEoiRequests())
    }

    /** A buyer's enquiry on a listing an owner posted reaches the owner, and shows in the owner's responses. */
    @Test
    fun anEnquiryOnAnOwnersListingShowsInTheOwnersResponses() {
        PostedProperties.add("P2201", "1", "101", "S", "R", "Apartment", "2", "5400000", "950", "5001", "", "A flat near the market")
        val shown = contactWithCode(openContactForm(propId = "P2201", seller = EOISellerInfo("5001", "Kiran Rao", "", "Owner")), "9876500055")
        assertTrue(shown.toString(), shown.contains("+91-9812345670"))
        AppLogin.logIn()
        val responses = open(ViewResponsesActivity::class.java, null)
        until { "Asha Verma" in StartPhoneApp.texts(responses.window.decorView) }
        val listed = StartPhoneApp.texts(responses.window.decorView)
        assertTrue(listed.toString(), "Asha Verma" in listed && "Free Listing (ID: P2201)" in listed)
    }

    /** A registered user who is logged out confirms the number with the code sent to it, as a guest does. */
    @Test
    fun aRegisteredUsersNumberIsConfirmedWhenLoggedOut() {
        val shown = contactWithCode(openContactForm(), "9812345670")
        assertTrue(shown.toString(), shown.contains("+91-9876500001"))
    }

    /**
     * The code layer asks whether the buyer already gets WhatsApp updates; the contact form names no number, so the
     * stand-in refuses the question and the layer keeps the box on offer. The choice goes with the code.
     */
    @Test
    fun theCodeLayerOffersWhatsappUpdatesWhenTheirStatusIsRefused() {
        val form = openContactForm()
        fun asked() = server.requestLog.count { it.startsWith("GET /api-aggregator/user/getWhatsappSubscriptionStatus?") }
        val before = asked()
        submit(form, "9876500177")
        until { asked() > before && form.supportFragmentManager.findFragmentByTag("verification")?.view != null }
        assertTrue(asked() > before)
        val layer = form.supportFragmentManager.findFragmentByTag("verification")!!.requireView()
        val box = layer.findViewById<CheckBox>(R.id.whatsAppIcon)
        assertTrue(box.isShown)
        box.isChecked = true
        enterCode(form, "9876500177")
        until { form.supportFragmentManager.fragments.any { it is ThankYouFragment && it.view != null } }
        assertTrue(form.supportFragmentManager.fragments.any { it is ThankYouFragment })
    }

    @Test
    fun aMalformedPhoneIsRefusedBeforeAnyRequest() {
        val form = openContactForm()
        val before = doEoiRequests()
        submit(form, "98765")
        until { false }
        assertEquals(before, doEoiRequests())
        val error = form.findViewById<View>(R.id.eoi_countryCode).findViewById<View>(R.id.error)
        assertEquals(View.VISIBLE, error.visibility)
        assertTrue(form.supportFragmentManager.findFragmentByTag("verification") == null)
    }

    /** The call the form dialled ends: the question it asks is answered yes, which opens the feedback screen. */
    private fun feedbackAfterTheCall(form: Activity): EoiFeedBackActivity {
        val phone = shadowOf(app.getSystemService(TelephonyManager::class.java))
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE)
        until { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        var screen: Intent? = null
        until { generateSequence { shadowOf(form).nextStartedActivity }.any { it.component?.className == EoiFeedBackActivity::class.java.name && { screen = it; true }() } }
        return open(EoiFeedBackActivity::class.java, screen!!)
    }

    private fun accuracyReports() = server.requestLog.count { "/accuracyreport/" in it }

    @Test
    fun afterCallingTheSellerTheFeedbackGivenReachesTheServer() {
        val form = openContactForm(1)
        confirmWithCode(form, "9876500088")
        until { generateSequence { shadowOf(form).nextStartedActivity }.any { it.action == Intent.ACTION_DIAL } }
        val feedback = feedbackAfterTheCall(form)
        assertEquals("asha@example.com", feedback.findViewById<android.widget.TextView>(R.id.tv_reoprtReasonEmailContent).text.toString())
        tap(findText(feedback.window.decorView, "Property already sold/rented out")!!)
        feedback.findViewById<View>(R.id.feedback_submit).performClick()
        until { feedback.isFinishing }
        assertEquals("Thanks for your feedback.", ShadowToast.getTextOfLatestToast())
        val sent = PostedProperties.callFeedback().last()
        assertEquals(listOf("P1001", "S1", "MAND_POST_CALL", "2", "", "asha@example.com"), sent.take(6))
    }

    /** The feedback screen on a call to property [propId]'s seller [seller], with the buyer's email entered. */
    private fun openFeedback(propId: String, seller: EOISellerInfo?): EoiFeedBackActivity {
        val data = EOIPropertyData(1, "MAND_PD_SELLER", "", "R", PropertiesModelOffline(PropertiesModel().apply { setPropId(propId) }), "PD")
        data.setPropertyEOIData(propId, seller)
        val feedback = open(EoiFeedBackActivity::class.java, Intent(app, EoiFeedBackActivity::class.java).putExtra("KEY_EOI_DATA", data))
        feedback.findViewById<EditText>(R.id.et_reoprtReasonEmailContent).setText("asha@example.com")
        return feedback
    }

    /** A listing whose seller is not known (the screen opens without one) still takes the feedback. */
    @Test
    fun feedbackOnAListingWithoutItsSellerReachesTheServer() {
        val feedback = openFeedback("P1001", null)
        tap(findText(feedback.window.decorView, "Property already sold/rented out")!!)
        feedback.findViewById<View>(R.id.feedback_submit).performClick()
        until { feedback.isFinishing }
        assertEquals("Thanks for your feedback.", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("P1001", "", "MAND_POST_CALL", "2"), PostedProperties.callFeedback().last().take(4))
    }

    /** The feedback screen's checks: a reason is needed, "Others" needs words, and a post the server refuses shows why. */
    @Test
    fun feedbackWithoutAReasonOrOnAListingNoLongerHeldIsRefused() {
        val feedback = openFeedback("P9999", EOISellerInfo("S1", "Meera Owner", "", "Owner"))
        val before = accuracyReports()
        val submit = feedback.findViewById<View>(R.id.feedback_submit)
        submit.performClick()
        assertEquals("Please select reason ", ShadowToast.getTextOfLatestToast())
        tap(findText(feedback.window.decorView, "Others")!!)
        feedback.findViewById<EditText>(R.id.et_reoprtReasonOtherText).setText("bad")
        submit.performClick()
        assertEquals("Please input atleast 5 char in description", ShadowToast.getTextOfLatestToast())
        until { false }
        assertEquals(before, accuracyReports())
        feedback.findViewById<EditText>(R.id.et_reoprtReasonOtherText).setText("The number is switched off")
        submit.performClick()
        until { ShadowToast.getTextOfLatestToast() == "This property is no longer listed" }
        assertEquals("This property is no longer listed", ShadowToast.getTextOfLatestToast())
        assertTrue(submit.isEnabled && !feedback.isFinishing)
    }

    /** Project 9001's page, its seller's call button tapped: the contact form it opens. */
    private fun openSellerForm(): EOINPActivity {
        val page = pages.openProject("9001") { it.findViewById<View>(R.id.iv_call)?.isShown == true }
        page.findViewById<View>(R.id.iv_call).performClick()
        val started = generateSequence { shadowOf(page).nextStartedActivity }.toList()
        val intent = started.firstOrNull { it.component?.className == EOINPActivity::class.java.name }
        assertTrue(started.toString(), intent != null)
        val form = open(EOINPActivity::class.java, intent)
        until { form.findViewById<View>(R.id.eoi_button_done) != null }
        return form
    }

    private fun submitProjectForm(form: Activity, name: String, email: String, phone: String) {
        form.findViewById<EditText>(R.id.eoi_UserName).setText(name)
        form.findViewById<EditText>(R.id.eoi_UserEmail).setText(email)
        form.findViewById<EditText>(R.id.eoi_UserNumber).setText(phone)
        form.findViewById<View>(R.id.eoi_owner).performClick()
        form.findViewById<View>(R.id.eoi_button_done).performClick()
    }

    @Test
    fun callingAProjectsSellerConfirmsTheNumberThenDialsTheSeller() {
        val form = openSellerForm()
        submitProjectForm(form, "Ravi Kumar", "ravi@example.com", "9876500123")
        // A number the stand-in has not seen is confirmed with the code sent to it, which the code layer asks again
        until { form.supportFragmentManager.findFragmentByTag("verification")?.view != null }
        until { server.requestLog.any { "generate-otp" in it } && ShadowDialog.getLatestDialog()?.isShowing == false }
        assertTrue(ShadowToast.getTextOfLatestToast(), !ShadowToast.showedToast("This mobile number is not registered"))
        val otp = form.supportFragmentManager.findFragmentByTag("verification")!!.requireView()
        otp.findViewById<EditText>(R.id.verify_ET_OTP).setText(LoginEndpoints.sentOtp("91", "9876500123"))
        otp.findViewById<View>(R.id.verifyByOTP).performClick()

        var dial: Intent? = null
        // (the form's earlier starts, the phone's account picker among them, come first)
        until { generateSequence { shadowOf(form).nextStartedActivity }.any { it.action == Intent.ACTION_DIAL && { dial = it; true }() } }
        assertEquals(Intent.ACTION_DIAL, dial?.action)
        assertTrue(dial?.data.toString(), dial?.data.toString().contains("9876500001"))
        val stored = ActivityLogNPPDEoiHelper(app).fetchCompleteData().map { (it.proModel as ProjectModelOffline).projId }
        assertEquals(listOf("9001"), stored)
    }

    @Test
    fun aMalformedNameEmailOrPhoneIsRefusedBeforeAnyRequest() {
        val form = openSellerForm()
        submitProjectForm(form, "R2", "ravi@example", "98765")
        until { false }
        assertTrue(server.requestLog.toString(), server.requestLog.none { "/eoi/doEoi" in it })
        listOf(R.id.eoi_UserName, R.id.eoi_UserEmail, R.id.eoi_UserNumber).forEach {
            assertTrue(form.findViewById<EditText>(it).error != null)
        }
    }

    @Test
    fun anOptionalNameOrEmailLeftEmptyPasses() {
        val empty = EditText(RuntimeEnvironment.getApplication())
        assertEquals(listOf(true, true), listOf(FormValidator.validateName(empty, false), FormValidator.validateEmailField(empty, false)))
    }

    /** A top deal's call, its two projects listed to pick from: "proceed to call" before a pick stays on the list. */
    @Test
    fun callingADealsSellerBeforePickingAProjectKeepsTheList() {
        val deal = open(TopDealsLandingActivity::class.java, Intent(app, TopDealsLandingActivity::class.java).putExtra("KEY_DEAL_ID", "D1"))
        until { "Lakeside festive offers" in StartPhoneApp.texts(deal.window.decorView) }
        deal.findViewById<View>(R.id.footerCallButton).performClick()
        val form = open(EOINPActivity::class.java, shadowOf(deal).nextStartedActivity)
        until { form.supportFragmentManager.findFragmentByTag("selectXidFragment")?.view != null }
        fun sellersAsked() = server.requestLog.count { "/getnewprojectdetail/" in it }
        val before = sellersAsked()
        form.findViewById<View>(R.id.submitButton).performClick()
        until { false }
        assertEquals(before, sellersAsked())
        assertTrue(form.findViewById<View>(R.id.submitButton).isShown && !form.isFinishing)
    }

    @Test
    fun aProjectsAdvertisersTheServerCannotFindShowItsError() {
        val page = open(FragmentActivity::class.java, null)
        val project = ProjectModel().apply { setProjId("9999"); setProjRescom("R") }
        EoiActions.openProjectEoi(page, project, EoiData(), PageIdentifierModel())
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("no project 9999", ShadowToast.getTextOfLatestToast())
    }

    /** A live video tour (type 17, the page's "VIDEO_CALL" contact): after the code, a slot is picked and booked. */
    @Test
    fun bookingALiveTourSlotThenShowsTheSellersNumber() {
        val form = openContactForm(17)
        confirmWithCode(form, "9876500077")
        until { form.supportFragmentManager.findFragmentByTag("EOITimeSlotFragment")?.view?.findViewById<View>(R.id.scheduleLiveTour)?.hasOnClickListeners() == true }
        val slots = form.supportFragmentManager.findFragmentByTag("EOITimeSlotFragment")!!.requireView()
        tap(findText(slots, "11:00 AM")!!)
        tap(findText(slots, "Immediately")!!)
        slots.findViewById<View>(R.id.scheduleLiveTour).performClick()
        until { form.supportFragmentManager.findFragmentByTag("viewContact")?.view != null }
        val shown = StartPhoneApp.texts(form.supportFragmentManager.findFragmentByTag("viewContact")!!.requireView())
        assertTrue(shown.toString(), "+91-9876500001" in shown)
        assertTrue(server.requestLog.toString(), "POST /api-aggregator/eoi/appointment" in server.requestLog)
    }

    /** A live tour's slot layer, rotated once its slots have come, shows them again. */
    @Test
    fun aRotatedTourSlotLayerShowsTheSlotsItHasLoaded() {
        val intent = openContactForm(17).intent
        pages.closeAll()
        val controller = Robolectric.buildActivity(EOIPropertyActivity::class.java, intent).setup()
        try {
            confirmWithCode(controller.get(), "9876500066")
            fun shown() = controller.get().supportFragmentManager.findFragmentByTag("EOITimeSlotFragment")?.view
                ?.let { StartPhoneApp.texts(it) }.orEmpty()
            until { "View all" in shown() }
            val loaded = shown()
            controller.recreate()
            until { "View all" in shown() }
            assertEquals(loaded, shown())
        } finally {
            controller.pause().stop().destroy()
        }
    }

    /**
     * A booked tour's cancel reaching the recent activity's contacted page opens the reason screen: a written reason
     * under 15 characters is refused there, a picked one is sent and the stand-in cancels the visit.
     */
    @Test
    fun cancellingABookedTourSendsTheReasonPicked() {
        PostedProperties.visit("S1", "U5001", "P1001", "2030-01-02 11:00:00", "2030-01-02 12:00:00", "R9001", "")
        val host = open(FragmentActivity::class.java, null)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, FragmentHost.createFragment("Contacted")).commitNow()
        until { host.supportFragmentManager.fragments.any { page -> page.childFragmentManager.fragments.any { it is ActivityLogContactedFragment } } }
        EventBus.getInstance().post(CancelBookingEvent(null, "R9001"))
        val intent = generateSequence { shadowOf(host).nextStartedActivity }.first { it.component?.className == VideoTourCancelReasonActivity::class.java.name }
        val screen = open(VideoTourCancelReasonActivity::class.java, intent)
        screen.findViewById<View>(R.id.reason3).performClick()
        screen.findViewById<EditText>(R.id.userInput).setText("too far")
        screen.findViewById<View>(R.id.confirmButton).performClick()
        assertTrue(screen.findViewById<View>(R.id.userInputError).isShown)
        tap(findText(screen.window.decorView, "The time no longer suits me")!!)
        screen.findViewById<View>(R.id.confirmButton).performClick()
        until { screen.isFinishing }
        assertEquals(listOf(listOf("R9001", "BUYER_CANCELLED", "The time no longer suits me")), PostedProperties.cancelledVisits())
        assertEquals(1, server.requestLog.count { "/user/appointment/patch" in it })
    }
}
