/*
 * Hosts the suggestion search screen, opening either a near-me landmark fragment or the regular
 * suggestion detail fragment, depending on the extras written by the launcher in the companion
 * object. Fragments report back through event-bus events, which are received only between onStart
 * and onStop. A near-me click runs the location permission request, and a granted permission
 * starts a location helper whose listener opens the landmark fragment. The two dismiss events pack
 * the chosen suggestions into a RESULT_OK intent and finish. Back handling and
 * dismissLandmarkFragment swap the landmark fragment for a freshly built suggestion detail
 * fragment.
 */
package com.valrilix.app.suggestion.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.eventbus.AppEventBus
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.fillterform.event.NearMeClickEvent
import com.valrilix.app.interfaces.ActivityLifecycleHandler
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.Suggestions
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.suggestion.LandmarkDismissEvent
import com.valrilix.app.suggestion.SuggestionDismissEvent
import com.valrilix.app.utils.ListenerFactory
import com.valrilix.app.utils.LocationTracker
import com.valrilix.app.utils.permission.PermissionManager
import org.greenrobot.eventbus.Subscribe

class SuggestionDetailActivity : BaseActivity() {
    /**
     * Assigned in onCreate, before any event can reach requestLocationPermission, since the bus
     * registers only in onStart.
     */
    private lateinit var permissionManager: PermissionManager
    /**
     * Kept so NearMeLocationListener can stop tracking after the first update or a chosen location
     * type; null until permission is granted.
     */
    private var locationHelper: ActivityLifecycleHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.suggestion_detail_activity)
        permissionManager = PermissionManager.forActivity(this)
        val extras = intent.extras
        // With no extras no fragment is added and only the toolbar is set up; missing keys read as
        // null strings and a false near_me flag.
        if (extras != null) {
            val resCom = extras.getString(resComKey)
            val preference = extras.getString(preferenceKey)
            val source = extras.getString(sourceKey)
            val propType = extras.getString(propTypeKey)
            val nearMe = extras.getBoolean(nearMeKey)
            val pageIdentifierModel = extras.getSerializable("KEY_PAGE_IDENTIFIER_MODEL")
            // The safe cast leaves the model null, instead of throwing, when the extra is missing
            // or of another type.
            this.pageIdentifierModel = pageIdentifierModel as? PageIdentifierModel
            val list = extras.getParcelableArrayList<Suggestions>(suggestionsKey)
            // The near-me path uses the landmark tag, so showLandmarkFragment and
            // dismissLandmarkFragment treat this first fragment as the landmark one.
            if(nearMe){
                val fragment = NearMeSuggestionFragment.create(resCom, preference, source, list, null, "SEARCH_FORM", nearMe, this.pageIdentifierModel)
                supportFragmentManager.beginTransaction().add(R.id.suggestionFragmentContainer, fragment, "LANDMARK_FRAGMENT_TAG").commit()
            }else {
                val fragment = SuggestionDetailFragment.newInstance(resCom, preference, source, list, null, "SEARCH_FORM", this.pageIdentifierModel, propType)
                // Added with an empty tag, so the SUGGESTION_FRAGMENT_TAG lookup in onKeyDown
                // finds only instances added by dismissLandmarkFragment.
                supportFragmentManager.beginTransaction().add(R.id.suggestionFragmentContainer, fragment, "").commit()
            }
        }
        setupToolbar(true, R.drawable.ic_arrow_back)
    }

    @Subscribe
    fun onSearchNearMeClick(data: NearMeClickEvent){
        requestLocationPermission()
    }

    @Subscribe
    fun onFragmentDismiss(data: SuggestionDismissEvent) {
        val intent = Intent().apply {
            // Hands the chosen suggestions to the launching activity's onActivityResult under
            // KEY_SUGGESTIONS.
            putParcelableArrayListExtra("KEY_SUGGESTIONS", data.suggestions)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    @Subscribe
    fun onLandmarkFragmentDismiss(data: LandmarkDismissEvent) {
        val nearMeSuggestions = data.suggestions?.filter { it.name.contains("km from Near Me") }
        val intent = Intent().apply {
            putParcelableArrayListExtra("KEY_SUGGESTIONS",  data.suggestions)
            // Besides the suggestions, the event's position, title and subtitle go back under the
            // distance, latitude and longitude keys respectively.
            putExtra("LAT_LONG_DISTANCE", data.position)
            putExtra("LAT", data.title)
            putExtra("LONG", data.subtitle)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun handleBackPressed() {
        // Counts every fragment the manager holds: the suggestion fragment plus the landmark
        // fragment makes 2, so the activity finishes, and only a third fragment routes through
        // dismissLandmarkFragment.
        if(supportFragmentManager.fragments.size <= 2)
            finish()
        else
            dismissLandmarkFragment()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Restores the suggestion fragment that showLandmarkFragment set to GONE; the key then
            // still goes to the default handling below.
            val fragment = supportFragmentManager.findFragmentByTag("SUGGESTION_FRAGMENT_TAG")
            if (fragment != null && fragment.view != null) {
                fragment.view?.visibility = View.VISIBLE
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so the subscriber methods run only while the
        // activity is started.
        AppEventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        AppEventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result reaches here, including the return from the settings screens opened with
        // request code 0. A suggestion detail fragment takes priority, and only when none exists
        // is the near-me fragment asked to fetch the location again.
        val suggestionDetailFragment = supportFragmentManager.fragments.filterIsInstance<SuggestionDetailFragment>().getOrNull(0)
        if (suggestionDetailFragment != null) {
            suggestionDetailFragment.onLocationResolved()
        } else {
            val nearMeFragment = supportFragmentManager.fragments.filterIsInstance<NearMeSuggestionFragment>().getOrNull(0)
            if (nearMeFragment != null) {
                nearMeFragment.requestLocation()
            }
        }
    }

    private fun requestLocationPermission(){
       // Fine and coarse location are requested together, and the callback receives one boolean
       // for the pair.
       permissionManager.addPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION)
           .requestWithBooleanCallback {granted ->
               if (granted) {
                   // Permission granted, proceed with location fetching
                   val locationHelper = ListenerFactory.create(
                       this, NearMeLocationListener(this)
                   )
                   // The listener stops this helper through the field assigned next, after its
                   // first location update or a location type choice.
                   locationHelper.start()
                   this.locationHelper = locationHelper
               } else {
                   // Permission was denied, show the permission denied dialog
                   show(findViewById<LinearLayout>(ViewIds.permissionDeniedDialog))
                   // If wiring the settings link throws, the handler falls back to a link that
                   // opens the general settings screen instead of this app's details page.
                   try {
                       val actionSettings = findViewById<TextView>(ViewIds.action_settings)
                       actionSettings.setOnClickListener {
                           openAppSettings()
                       }
                   } catch (ex: java.lang.Exception) {
                       val actionSettings = findViewById<TextView>(ViewIds.action_settings)
                       actionSettings.setOnClickListener {
                           openGeneralSettings()
                       }
                   }
                   val dialogView = findViewById<LinearLayout>(ViewIds.permissionDeniedDialog)
                   // The denied-permission notice hides itself 3000 ms after it is shown.
                   dialogView.postDelayed({ this@SuggestionDetailActivity.hidePermissionDeniedDialog() }, 3000)
               }
           }
    }

    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package scheme makes the settings app open this app's own details page, where the
        // location permission can be granted.
        val uri = Uri.parse("package:$packageName")
        intent.data = uri
        // Started for a result, so that returning from settings passes through onActivityResult,
        // which retries the location step in the current fragment.
        startActivityForResult(intent, 0)
    }

    private fun openGeneralSettings() {
        val intent = Intent(android.provider.Settings.ACTION_SETTINGS)
        startActivityForResult(intent, 0)
    }

    private fun hidePermissionDeniedDialog(){
        // Checked first because the dialog view may be absent from the layout when the delayed
        // hide runs.
        if (findViewById<LinearLayout>(ViewIds.permissionDeniedDialog) != null) {
            hide(findViewById<LinearLayout>(ViewIds.permissionDeniedDialog))
        }
    }

    // Listener implementation
    private class NearMeLocationListener(private val activity: SuggestionDetailActivity) :
        LocationTracker.LocationReceiver {
        override fun onLocationUpdated(location: Location?) {
            // A null location becomes the text "null" for both coordinates, since toString is
            // called on a null Double.
            activity.showLandmarkFragment(location?.latitude.toString(), location?.longitude.toString())
            activity.locationHelper?.stop()
        }

        override fun onLocationTypeChosen(locationType: String?) {
            // Choosing a location type only stops tracking; no landmark fragment is shown.
            activity.locationHelper?.stop()
        }
    }

    /**
     * Show the landmark based fragment
     */
    fun showLandmarkFragment(latitude: String?, longitude: String?, selectedNearMeSuggestion: Suggestions? = null)  {
        val landmarkSuggestion = Suggestions().apply {
            name = "Near me"
            eType = "Landmark"
        }
        val landmarkFragment = NearMeSuggestionFragment.create(
            "", "", "", ArrayList<Suggestions>().apply {
                add(selectedNearMeSuggestion ?: landmarkSuggestion)
            }, null, "SEARCH_FORM", false, pageIdentifierModel
        ).apply {
            setLandmarkLat(latitude)
            setLandmarkLong(longitude)
        }
        // If a landmark fragment already exists, it is only shown again, and the fragment built
        // above with the new coordinates is not added.
        if (supportFragmentManager.findFragmentByTag("LANDMARK_FRAGMENT_TAG") != null) {
            supportFragmentManager.beginTransaction().show(
                supportFragmentManager.findFragmentByTag(
                    "LANDMARK_FRAGMENT_TAG")!!).commitAllowingStateLoss()
        } else {
            // The suggestion fragment's view is hidden rather than removed, so onKeyDown can
            // restore it. The landmark fragment goes on the back stack so that
            // dismissLandmarkFragment can pop it. commitAllowingStateLoss lets this run from a
            // location callback even after the activity state has been saved.
            supportFragmentManager.fragments
                .filterIsInstance<SuggestionDetailFragment>().getOrNull(0)?.view?.visibility = View.GONE
            supportFragmentManager.beginTransaction().add(R.id.suggestionFragmentContainer, landmarkFragment, "LANDMARK_FRAGMENT_TAG").addToBackStack("").commitAllowingStateLoss()
        }
        return
    }

    /**
     * Dismiss the landmark fragment
     */
    fun dismissLandmarkFragment() {
        // Only a landmark fragment that is present and visible gets swapped out; otherwise the
        // back action closes the screen.
        if (supportFragmentManager.findFragmentByTag("LANDMARK_FRAGMENT_TAG") != null && supportFragmentManager.findFragmentByTag(
                "LANDMARK_FRAGMENT_TAG")!!.isVisible) {
            supportFragmentManager.findFragmentByTag("LANDMARK_FRAGMENT_TAG")?.let {
                supportFragmentManager.beginTransaction().remove(it).commit()
            }
            // Applies the removal at once so that the fragment list read below no longer holds the
            // landmark fragment, then pops the entry added in showLandmarkFragment.
            supportFragmentManager.executePendingTransactions()
            supportFragmentManager.popBackStack()
            val fragment = supportFragmentManager.fragments.filterIsInstance<SuggestionDetailFragment>().firstOrNull()
            if (fragment != null) {
                val extras = intent.extras
                val resCom = extras?.getString(resComKey)
                val preference = extras?.getString(preferenceKey)
                val source = extras?.getString(sourceKey)
                val suggestions = extras?.getParcelableArrayList<Suggestions>(suggestionsKey)
                // The old suggestion fragment is replaced by a new one built from the launch
                // extras with a null suggestion list. It is tagged so that onKeyDown can find it.
                supportFragmentManager.beginTransaction().remove(fragment).commit()
                supportFragmentManager.executePendingTransactions()
                supportFragmentManager.popBackStack()
                val propType = extras?.getString(propTypeKey)
                val suggestionFragment = SuggestionDetailFragment.newInstance(resCom, preference, source, null, null, "SEARCH_FORM", pageIdentifierModel, propType)
                supportFragmentManager.beginTransaction().add(R.id.suggestionFragmentContainer, suggestionFragment, "SUGGESTION_FRAGMENT_TAG").commit()
            } else {
                // With no suggestion fragment present, as when the screen opened in near-me mode,
                // a fresh one is added in the same way.
                val extras = intent.extras
                val resCom = extras?.getString(resComKey)
                val preference = extras?.getString(preferenceKey)
                val source = extras?.getString(sourceKey)
                val suggestions = extras?.getParcelableArrayList<Suggestions>(suggestionsKey)
                val propType = extras?.getString(propTypeKey)
                val suggestionFragment = SuggestionDetailFragment.newInstance(resCom, preference, source, null, null, "SEARCH_FORM", pageIdentifierModel, propType)
                supportFragmentManager.beginTransaction().add(R.id.suggestionFragmentContainer, suggestionFragment, "SUGGESTION_FRAGMENT_TAG").commit()
            }
        } else {
            finish()
        }
    }

    companion object SuggestionDetailLauncher {

        fun launch(
            resComValue: String?,
            preferenceValue: String?,
            sourceValue: String?,
            activity: Activity,
            requestCode: Int,
            suggestions: ArrayList<Suggestions>? = null,
            pageIdentifierModel: PageIdentifierModel?,
            propType: String? = null,
            nearMe: Boolean = false
        ) {
            // The intent is built with the application context, while the caller's activity starts
            // it, so the result returns to that activity under requestCode.
            val context: Context = ValriLix.getInstance()
            val intent = Intent(context, SuggestionDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putString(resComKey, resComValue)
            bundle.putString(preferenceKey, preferenceValue)
            bundle.putString(propTypeKey, propType)
            bundle.putParcelableArrayList(suggestionsKey, suggestions)
            bundle.putString(sourceKey, sourceValue)
            bundle.putSerializable("KEY_PAGE_IDENTIFIER_MODEL", pageIdentifierModel)
            // Read back in onCreate to choose between the near-me and the regular fragment; the
            // default false opens the regular one.
            bundle.putBoolean(nearMeKey, nearMe)
            intent.putExtras(bundle)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Extra keys written by launch and read back in onCreate and dismissLandmarkFragment.
         */
        val sourceKey  : String = "source"
        val nearMeKey  : String = "near_me"
        val propTypeKey : String = "prop_type"
        val preferenceKey : String = "preference"
        val suggestionsKey  : String = "suggestions"
        val resComKey  : String = "resCom"
        val countKey  : String = "count"
    }

}
