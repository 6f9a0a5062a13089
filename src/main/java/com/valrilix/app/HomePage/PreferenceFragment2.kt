/*
 * Shows the user's stored preferences in a list, tracks page views and clicks, and passes toggle,
 * edit and add actions to an outside listener. When the view is created, the list is built from
 * stored data. If the user is logged in, profiles are also requested from the server and a footer
 * is appended. Either the fetch result or the error rebuilds the list and hands it to the adapter.
 * newInstance supplies the page name, which is kept in the arguments Bundle, and the listener,
 * which is kept only in a field.
 */
package com.valrilix.app.HomePage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.valrilix.app.HomePage.HpAdapters.PreferencesAdapter
import com.valrilix.app.R
import com.valrilix.app.base.BaseFragment
import com.valrilix.app.base.FooterItem
import com.valrilix.app.base.ListItem
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.datafetcher.DataFetcher
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.UserPreferenceModel
import com.valrilix.app.preferences.PreferenceResponse
import com.valrilix.app.ui.ListDividerDecoration
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.LogUtils
import com.valrilix.app.utils.UserPreferenceUtils

class PreferenceFragment2() : BaseFragment() {

    /**
     * Null until setupViews assigns it, which happens after the fetch starts. A response arriving
     * while it is still null only saves the profile, and the list update is skipped.
     */
    private var adapter : PreferencesAdapter? = null
    /**
     * Read from arguments on every access. It is null if the fragment was not built by
     * newInstance, and then tracking logs an error and sends nothing.
     */
    private val csPage : String? get() = arguments?.getString("CS_PAGE")
    private var listener : PreferenceActionListener? = null

    private fun setupViews(view: View) {
        trackPageView()
        view.findViewById<View>(R.id.buttonAddPreference).setOnClickListener { onAddClicked() }
        // Built from stored data before any fetch completes, so the list has content while the
        // request is pending.
        val baseList = UserPreferenceUtils.buildPreferenceList()

        if (AppUtils.isLoggedInSafely()) {
            fetchPreferences()
            appendFooter(baseList)
        }
        else{
            // When logged out, no fetch is made and no footer is added, so the list shows only
            // stored entries.
            AppUtils.showToast(activity,getString(R.string.msg_unable_to_fetch_requirements), 0)
        }
        val prefView = view.findViewById<RecyclerView>(R.id.rvPreferences)
        prefView.setHasFixedSize(true)
        prefView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // Throws if activity is null, such as when the fragment is detached.
        prefView.addItemDecoration(ListDividerDecoration(ContextCompat.getDrawable(activity!!, R.drawable.shape_divider)))
        // The item listener captures the listener field's value at this moment. setActionListener
        // must therefore run before the view is created for item clicks to reach it, whereas
        // onAddClicked reads the field at click time.
        adapter = PreferencesAdapter(baseList, PreferenceItemListener(listener))
        prefView.adapter = adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hp_pref_bottom_sheet_layout, container, false)
    }

    private fun fetchPreferences() {
        val request = DataRequest.Builder2(ApiUrls.getUserProfileByIdsUrl(),
            createFetchListener(), PreferenceResponse::class.java, 156)
            .setDataSourcePriority(3)
            .build()
        // The outcome arrives through the callbacks built by createFetchListener.
        DataFetcher.fetch(request)
    }

    private fun createFetchListener(): DataFetchListener {
        return object : DataFetchListener {
            override fun onDataFetched(
                request: DataRequest?,
                response: ApiBaseResponse?) {
                // Casting to a nullable type lets a null response through. A non-null response of
                // another type would throw ClassCastException.
                onPreferencesFetched(response as PreferenceResponse?)
            }

            override fun onDataFetchedError(
                request: DataRequest?,
                error: VolleyError
            ) {
                onFetchError(error)
            }
        }
    }

    /**
     * Only the first profile in results is saved. With a null response, or null or empty results,
     * nothing is saved, but the list is still rebuilt from what is stored.
     */
    private fun onPreferencesFetched(response: PreferenceResponse?) {
        if (response != null) {
            val profiles = response.results
            if (profiles != null && profiles.isNotEmpty()) {
                val profile = profiles[0]
                UserPreferenceUtils.savePreferenceProfile(profile)
            }
        }
        val baseList = UserPreferenceUtils.buildPreferenceList()
        adapter?.setPreferences(baseList)
    }

    private fun onFetchError(error : VolleyError?){
        val baseList = UserPreferenceUtils.buildPreferenceList()
        // On error nothing is saved. The list is rebuilt from stored data, and a null list leaves
        // the adapter unchanged.
        if (baseList != null) {
            adapter?.setPreferences(baseList)
        }
    }

    interface PreferenceActionListener {
        fun onToggle(it : UserPreferenceModel, fragment : PreferenceFragment2)
        fun onAdd(fragment: PreferenceFragment2)
        fun onEdit(it: UserPreferenceModel, fragment: PreferenceFragment2)
    }

    /**
     * An inner class, so it can pass the enclosing fragment to each listener call. The listener is
     * fixed at construction.
     */
    inner class PreferenceItemListener(private val listener: PreferenceActionListener?) : PreferencesAdapter.PreferenceListener {

        override fun onPreferenceSelected(model: UserPreferenceModel) {
            listener?.onToggle(model, this@PreferenceFragment2)
            // The click is tracked even when no listener is set.
            trackClick("TOGGLE")
        }

        override fun onPreferenceOpened(model: UserPreferenceModel) {
            listener?.onEdit(model, this@PreferenceFragment2)
            trackClick("EDIT")
        }

        /**
         * A reselection does nothing and is not tracked.
         */
        override fun onPreferenceReselected(model: UserPreferenceModel) {
        }
    }

    private fun onAddClicked() {
        listener?.onAdd(this)
        trackClick("ADD")
    }

    // A footer is only shown below a non-empty list
    private fun appendFooter(baseList: MutableList<ListItem>?) {
        // Comparing with true treats a null list as empty, so no footer is added.
        if (baseList?.isNotEmpty() == true)
            baseList.add(FooterItem())
    }

    private fun trackPageView() {
        val csPage = this.csPage
        // Without a page name, the view event is dropped after logging.
        if (csPage == null) {
            LogUtils.logError("CsPage is mandatory")
            return
        }

        val action = CsAction.ActionBuilder(csPage, "VIEW")
            .withSection("ALL_REQUIREMENTS")
            .build()

        CsTrackingUtils.sendEvent(
            TrackingModel2(action),
            PreferenceFragment2::class.java.simpleName)
    }

    private fun trackClick(subSection: String?, customMap: HashMap<String, Any>? = null) {
        val csPage = this.csPage
        if (csPage == null) {
            LogUtils.logError("CsPage is mandatory")
            return
        }
        val action = CsAction.ActionBuilder(csPage, "CLICK")
            .withSection("ALL_REQUIREMENTS." + (if (subSection.isNullOrBlank()) "" else subSection))
            .build()
        val model = TrackingModel2(action)
        // An empty map is treated like no map, leaving customTracking unset.
        if (customMap != null && customMap.isNotEmpty()) {
            model.customTracking = customMap
        }
        CsTrackingUtils.sendEvent(
            model,
            PreferenceFragment2::class.java.simpleName)
    }

    fun setActionListener(listener: PreferenceActionListener?) {
        this.listener = listener
    }

    companion object PreferenceFragmentFactory {
        /**
         * The page name goes into arguments so that csPage can read it back. The listener is set
         * directly on the instance.
         */
        fun newInstance(listener: PreferenceActionListener, csPage: String): PreferenceFragment2 {
            val instance = PreferenceFragment2()
            instance.setActionListener(listener)
            instance.arguments = Bundle().apply { putString("CS_PAGE", csPage) }
            return instance
        }
    }
}
