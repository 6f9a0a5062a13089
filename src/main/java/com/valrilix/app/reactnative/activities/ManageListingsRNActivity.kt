/*
 * Hosts a React Native manage-listings screen under a toolbar that is set up from the intent's
 * "launchOptions" bundle. When that bundle carries "notification_val", the notification JSON is
 * parsed and that notification is cancelled. Its query string becomes a ValPageData, which is
 * handed to ShortlistViewModel. Every LiveData outcome then writes a status, and sometimes an
 * apiResponse, into listingsModel and opens ReactNativeTransparentActivity with the model
 * serialized into the same bundle. EventBus subscribers recreate the screen on refresh, open
 * bottom sheets and run shortlist requests.
 */
package com.valrilix.app.reactnative.activities

import com.valrilix.app.NNRNManager.ReactNativeLauncher
import android.app.ActivityOptions
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.facebook.react.ReactRootView
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.eventbus.ConsumableRefreshEvent
import com.valrilix.app.eventbus.LifecycleAwareEventBus
import com.valrilix.app.eventbus.ShortlistEvent
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.homepage_v2.bottomsheets.SelfVerificationBottomSheet
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.homepage_v2.default_hp.event.VerificationOptionEvent
import com.valrilix.app.managelistings.model.ManageListLaunchOptionsRN
import com.valrilix.app.managelistings.model.RecallResponse
import com.valrilix.app.managelistings.model.RefreshFinalResponse
import com.valrilix.app.managelistings.model.RefreshResponse
import com.valrilix.app.model.ProModel
import com.valrilix.app.notification.Models.NotificationContentDataModel
import com.valrilix.app.notification.Models.ValPageData
import com.valrilix.app.ppf_revamp.views.helpBottomSheets.PhotoTipsBottomSheet
import com.valrilix.app.shortlist.mvvm.ShortlistObserver
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

class ManageListingsRNActivity : ShortlistReactNativeActivity() {

  private lateinit var reactRootView: ReactRootView
  /**
   * Holds the bundle from the intent, which later gets CAN_GENERATE_SV_SHARE_LINK and "stringData"
   * added before it is forwarded to the transparent activity; it stays null when the intent has no
   * such extra.
   */
  private var launchOptions: Bundle? = null
  /**
   * Assigned only in the notification branch of onCreate, and read only by
   * launchTransparentActivity and the observers registered in that same branch.
   */
  private lateinit var listingsModel: ManageListLaunchOptionsRN
  private val shortlistViewModel: ShortlistViewModel by viewModels()
  /**
   * Created on first use, then reused by every ShortlistEvent.
   */
  private val shortlistPresenter by lazy { ShortlistObserver() }

  //
  // ──────────────────────────────────────────────────────────────
  //   LAUNCH OPTIONS AND TRANSITIONS
  // ──────────────────────────────────────────────────────────────
  //
  private fun showPhotoTipsSheet() {
    val bs = PhotoTipsBottomSheet.newInstance()
    bs.show(supportFragmentManager, "PhotoTipsBottomSheet")
  }

  private fun launchTransparentActivity() {
    // The log line is written before pageName is reassigned, so it shows the model's earlier
    // pageName.
    AppLog.logInfo("api_call_manage", listingsModel.toJsonString())
    val intent = Intent(this, ReactNativeTransparentActivity::class.java)
    // `this.intent` is the intent that started this activity, not the local intent being built for
    // the next screen.
    listingsModel.pageName = this.intent.getStringExtra("pageName")
    // With no launchOptions bundle, nothing is added here and a null bundle is forwarded.
    launchOptions?.putString("stringData", listingsModel.toJsonString())
    intent.putExtra("launchOptions", launchOptions)
    startActivity(
      intent,
      ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
    )
  }

  //
  // ──────────────────────────────────────────────────────────────
  //   TOOLBAR and UI
  // ──────────────────────────────────────────────────────────────
  //
  private fun configureToolbar(
    showToolbar: Boolean,
    title: String?,
    subtitle: String?,
    isElevated: Boolean
  ) {
    // A layout without R.id.toolbar skips all toolbar setup.
    val toolbar = findViewById<Toolbar?>(R.id.toolbar) ?: return
    if (!showToolbar) {
      toolbar.hide()
      return
    }
    if (!subtitle.isNullOrEmpty()) {
      // Let the toolbar grow to fit the subtitle
      val layoutParams = toolbar.layoutParams
      layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
      toolbar.layoutParams = layoutParams
      // Both padding values are raw pixels, not dp.
      toolbar.setPadding(toolbar.paddingLeft, 20, toolbar.paddingRight, 20)
    }
    if (isElevated) {
      // The elevation is in pixels, and the call is skipped when the layout has no app bar.
      findViewById<AppBarLayout>(ViewIds.appbar)?.elevation = 10f
    }
    setSupportActionBar(toolbar)
    val actionBar = supportActionBar
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true)
      actionBar.title = title
      actionBar.subtitle = subtitle
    }
  }

  override fun onBackPressed() {
    // When nothing sits beneath this activity in its task, back opens the home screen in a new
    // task instead of closing the only screen.
    if (isTaskRoot) {
      AppUtils
        .navigateToHomeWithReferrer(
          this, Intent.FLAG_ACTIVITY_NEW_TASK, pageIdentifierModel?.pageName
        )
    } else {
      super.onBackPressed()
    }
  }

  //
  // ──────────────────────────────────────────────────────────────
  //   LIFE CYCLE
  // ──────────────────────────────────────────────────────────────
  //

  override fun onCreate(savedInstanceState: Bundle?) {
    // Emptying the bundle before super.onCreate means the superclass restores no saved state from
    // it.
    savedInstanceState?.clear()
    super.onCreate(savedInstanceState)

    startFirebasePerformanceTrace("ManageListingsRNActivity-LoadTime")

    setContentView(R.layout.react_page_with_toolbar)
    LifecycleAwareEventBus(this).register()
    launchOptions = intent.getBundleExtra("launchOptions")
    // Bundle.getBoolean returns false for a missing key, so the `true` default applies only when
    // the whole bundle is absent. A bundle without "showToolbar" hides the toolbar.
    val showToolbar = launchOptions?.getBoolean("showToolbar") ?: true
    val title = launchOptions?.getString("toolbarTitle")
    val subtitle = launchOptions?.getString("toolbarSubtitle")
    val isElevated = launchOptions?.getBoolean("isElevated") ?: false

    configureToolbar(showToolbar, title, subtitle, isElevated)

    // This is added before the React root starts so the JS side receives it in its initial props.
    launchOptions?.putBoolean(
      "CAN_GENERATE_SV_SHARE_LINK",
      AppUtils.canGenerateSvShareLink()
    )

    reactRootView = findViewById<ReactRootView>(ViewIds.reactView)!!

    // The page name is set after initialization, so the React launch does not see
    // pageIdentifierModel's new value.
    ReactNativeLauncher().initialize(reactInstanceManager, reactRootView, launchOptions, intent)
    pageIdentifierModel.pageName = intent.getStringExtra("pageName")
    registerPageRenderTrace(reactRootView)

    // Only launches that come from a notification take this branch; otherwise no listing request
    // or observer is set up.
    val notificationVal = launchOptions?.getString("notification_val")
    if (notificationVal != null) {
      listingsModel = ManageListLaunchOptionsRN()
      val notificationData =
        Gson().fromJson(notificationVal, NotificationContentDataModel::class.java)
      val manager: NotificationManager =
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      // Removes the tapped notification from the tray, using the id carried in its own payload.
      manager.cancel(notificationData.notificationId)
      // Keys missing from the query string come out as null fields of ValPageData.
      val map = AppUtils2
        .parseQueryToMap(
          notificationData.basicData.landingData.notificationPageData.`val`
        )

      val valPageData = ValPageData(
        map["propId"],
        map["listingLabel"],
        map["preference"],
        map["profile_id"],
        map["name"],
        map["locality"],
        map["resCom"],
        map["propInfo"],
        map["preview"],
        AppUtils2.formatPriceWords(map["price"].orEmpty()),
        map["action"],
        notificationData.smallImageUrl,
        map["authtoken"],
        map["referrer"],
        map["propertyLabel"],
        map["city"],
        map["cityId"],
        map["isVerified"],
        map["transacttype"],
        map["priceMax"],
        map["priceMin"],
        map["postedBy"],
        map["listDuration"],
        null,
        map["listingType"],
        map["module"]
      )
      // This is serialized once here, and the budgetId observer serializes it again so that later
      // launches carry the budget id.
      listingsModel.notificationVal = valPageData.toJsonString()
      // The flow is taken from the notification's static button id.
      listingsModel.flow = notificationData.staticButton.id
      listingsModel.referrerSection = valPageData.referrer

      shortlistViewModel.apply {
        // A decimal "price" is truncated to an integer; an absent or non-numeric "price" (for
        // example "12,000") falls back to 0.
        setupListing(valPageData, map["price"]?.toDoubleOrNull()?.toInt() ?: 0)
        // Each emitted budget id overwrites the previous one on valPageData.
        budgetId().observe(this@ManageListingsRNActivity) {
          valPageData.budgetId = it
          listingsModel.notificationVal = valPageData.toJsonString()
        }

        // Each response type ends in launchTransparentActivity with a status of "success", except
        // a RefreshResponse with non-empty info options, which goes to handleRefreshSuccess instead.
        refreshResponse().observe(this@ManageListingsRNActivity) {
          listingsModel.status = "success"
          // Only the second element of the emitted pair is inspected. The status set above stays
          // "success" unless the info-less RefreshResponse case overrides it.
          when (val response = it.second) {
            is RecallResponse -> {
              listingsModel.apiResponse = response.toJsonString()
              launchTransparentActivity()
            }

            is RefreshResponse -> {
              // A RefreshResponse with null info is reported to React Native as "error" with no
              // apiResponse.
              if (response.info != null) {
                if (!response.info?.options.isNullOrEmpty()) {
                  // Non-empty options are passed on together with valPageData instead of opening
                  // the transparent screen here.
                  handleRefreshSuccess(valPageData, response)
                } else {
                  listingsModel.apiResponse = response.toJsonString()
                  launchTransparentActivity()
                }
              } else {
                listingsModel.status = "error"
                launchTransparentActivity()
              }
            }

            is RefreshFinalResponse -> {
              listingsModel.apiResponse = response.toJsonString()
              launchTransparentActivity()
            }
          }
        }

        // Any error payload is ignored, and only the "error" status is forwarded.
        errorResponse().observe(this@ManageListingsRNActivity) {
          listingsModel.status = "error"
          launchTransparentActivity()
        }

        // The message string itself becomes apiResponse.
        successMessage().observe(this@ManageListingsRNActivity) {
          listingsModel.status = "success"
          listingsModel.apiResponse = it
          launchTransparentActivity()
        }

        // As with errorResponse, the message content is not forwarded.
        errorMessage().observe(this@ManageListingsRNActivity) {
          listingsModel.status = "error"
          launchTransparentActivity()
        }
      }
    }
  }

  override fun onDestroy() {
    // The React app is unmounted before the superclass tears down the activity.
    reactRootView.unmountReactApplication()
    super.onDestroy()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        // finish() is called for the up button, and the superclass still gets the item afterwards.
        finish()
      }
    }
    return super.onOptionsItemSelected(item)
  }

  // EventBus subscriber
  @Subscribe(sticky = true)
  fun onRefreshDataEvent(mEvent: ConsumableRefreshEvent?) {

    // Check if the event has already been consumed
    if (mEvent?.isConsumed == true) return

    // Consume the event to prevent re-processing
    mEvent?.isConsumed = true

    // Sticky delivery means an event posted before registration still arrives. The recreated
    // activity registers again and receives the same sticky event, and the consumed flag stops it
    // from recreating a second time.
    recreate()
  }


  //
  // ──────────────────────────────────────────────────────────────
  //   EVENT HANDLERS
  // ──────────────────────────────────────────────────────────────
  //
  @Subscribe
  fun onSectionItemClick(mEvent: SectionItemClickAlternateEvent) {
    // Only a PhotoTipsData value under "KEY_DATA" triggers anything; other values and a missing
    // key are ignored.
    val cots = mEvent.data["KEY_DATA"]
    when (cots) {
      is PhotoTipsData -> {
        showPhotoTipsSheet()
      }
    }

  }

  /**
   * Shortlist click-stream tracking is a no-op on this screen.
   */
  override fun onShortlistCsTracking(data: TrackingModel2) {
  }

  /**
   * Shortlist changes are only logged here.
   */
  override fun onAllShortlistPropProjChanges(data: List<ProModel>) {
    AppLog.logDebug("shortList", data.toString())
  }

  @Subscribe
  fun onShortlistEvent(event: ShortlistEvent) {
    // The coroutine is bound to the activity lifecycle and is cancelled when the activity is
    // destroyed.
    lifecycleScope.launch {
      shortlistViewModel
        .processShortlistRequest(event.data)
      // The observer is attached after processShortlistRequest returns inside the same coroutine; every
      // ShortlistEvent attaches a new observation.
      shortlistPresenter.observeShortlistOrdered(
        shortlistViewModel, this@ManageListingsRNActivity, this@ManageListingsRNActivity
      )
    }
  }

  @Subscribe
  fun onVerificationOptionSelected(selectedOption: VerificationOptionEvent) {
    // Any VerificationOptionEvent opens the sheet, whatever option it carries.
    SelfVerificationBottomSheet.newInstance()
      .show(supportFragmentManager, "SelfVerificationBottomSheet")
  }
}
