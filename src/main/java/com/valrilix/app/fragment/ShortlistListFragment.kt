/*
 * Shows saved listings in one of two modes, properties (1) or projects (2), in a sticky-header
 * list, and leaves loading, deleting, row clicks and list refresh to subclasses. onResume loads
 * both lists, and refreshAdapter pushes the current mode's list into the adapter, then updates the
 * empty view and the count published to a parent FragmentHost. onViewAction toggles
 * multi-selection, kept in selectedItems and selectedCount, which drives the host's selection bar
 * and delete button. onDelete passes the selected ids to deleteItems. Shortlist requests go to a
 * ShortlistViewModel whose status callbacks reach this fragment through ShortlistObserver; a
 * login-required status opens a login layer, and a successful login result for request code 6000
 * retries the pending shortlist.
 */
package com.valrilix.app.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.RadioGroup
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import com.valrilix.app.R
import com.valrilix.app.activity.FragmentHost
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.adapter.NpSrpOfflineAdapter
import com.valrilix.app.adapter.PropertyAdapter
import com.valrilix.app.application.FeatureFlagMap
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.extensions.ViewExtensions
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.interfaces.ListCallback
import com.valrilix.app.interfaces.ProModelListener
import com.valrilix.app.interfaces.ViewActionListener
import com.valrilix.app.login_register_flow.datamodels.TrueCallerLoginInputDataModel
import com.valrilix.app.mvp.base.BaseMvpFragment
import com.valrilix.app.model.AppointmentListTemplate
import com.valrilix.app.model.ProModel
import com.valrilix.app.model.ProModelOffline
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.ProjectModelOffline
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.PropertiesModelOffline
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.activities.TransparentActivityLauncher
import com.valrilix.app.shortlist.mvvm.ShortlistListener
import com.valrilix.app.shortlist.mvvm.ShortlistObserver
import com.valrilix.app.shortlist.mvvm.ShortlistResultType
import com.valrilix.app.shortlist.mvvm.ShortlistTaskStatus
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel
import com.valrilix.app.ui.ValriLixAppCompatRadioButton
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.OneShotValue
import com.valrilix.app.utils.ShortlistUtils
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter
import se.emilsjolander.stickylistheaders.StickyListHeadersListView

@StabilityInferred(parameters = 0)
abstract class ShortlistListFragment : BaseMvpFragment(), ViewActionListener, ProModelListener, ShortlistListener {
    /**
     * Set in onAttach from the parent fragment, so it is null when there is no parent; selectItem
     * and deselectItem dereference it with !!, so selection needs a host parent.
     */
    var listener: FragmentHost? = null
    lateinit var rootView: View
    /**
     * Is cast to StickyListHeadersAdapter and ArrayAdapter elsewhere, so any adapter assigned here
     * must be all three types.
     */
    var adapter: ListCallback<ProModelOffline>? = null
    /**
     * Tracks the size of selectedItems: selectItem and deselectItem change it by one, and onClear
     * and onDelete reset it to 0.
     */
    var selectedCount = 0
    /**
     * Null until onResume loads it; getCurrentItems casts it to MutableList, and onDelete removes
     * items from it in place.
     */
    @JvmField var projectsList: List<ProModelOffline>? = null
    lateinit var selectedItems: MutableList<ProModelOffline>
    @JvmField protected var propertiesList: List<ProModelOffline>? = null
    private var shortlistViewModel: ShortlistViewModel? = null
    private var shortlistPresenter: ShortlistObserver? = null
    lateinit var listView: StickyListHeadersListView
    private lateinit var activity: Activity
    /**
     * -1 until onViewCreated picks a mode; getCurrentItems treats every value except 2 as property
     * mode.
     */
    @JvmField var currentMode = -1

    /**
     * Called from onViewCreated before the radio listener is registered, so checking the button
     * there does not trigger tracking or onClear.
     */
    private fun setPropertyMode() {
        (this.rootView.findViewById(R.id.propertyButton) as ValriLixAppCompatRadioButton).setChecked(true)
        currentMode = 1
        adapter = PropertyAdapter(activityToAttached, this, this)
        // The new adapter receives items before it is attached to the list view.
        refreshAdapter()
        listView.setAdapter(adapter as StickyListHeadersAdapter)
        (adapter as ArrayAdapter<*>).notifyDataSetChanged()
        refreshList()
    }

    /**
     * Counts both lists regardless of mode, so 3 properties and 2 projects publish 5. The total
     * goes to recentCount for RecentViewsFragment and to shortlistCount otherwise, and the other
     * field keeps its value.
     */
    private fun updateListingCount() {
        if (isParentShortlistHost()) {
            val propertyCount = if (propertiesList.isNullOrEmpty()) 0 else propertiesList!!.size
            val projectCount = if (projectsList.isNullOrEmpty()) 0 else projectsList!!.size
            val totalCount = propertyCount + projectCount
            val liveData = (getParentFragment() as FragmentHost).getListingCountsData()
            var existing = liveData.value?.value
            if (existing == null) {
                existing = FragmentHost.ListingCounts()
                if (this is RecentViewsFragment) {
                    existing.recentCount = totalCount
                } else {
                    existing.shortlistCount = totalCount
                }
            } else {
                if (this is RecentViewsFragment) {
                    existing.recentCount = totalCount
                } else {
                    existing.shortlistCount = totalCount
                }
            }
            // The existing counts object is changed in place and then republished in a new
            // OneShotValue so observers receive it again.
            liveData.value = OneShotValue<FragmentHost.ListingCounts?>(existing)
        }
    }

    /**
     * Unlike setPropertyMode, this path ends without calling refreshList itself and relies on the
     * call inside refreshAdapter.
     */
    private fun setProjectMode() {
        (this.rootView.findViewById<View?>(R.id.projectButton) as ValriLixAppCompatRadioButton).setChecked(true)
        currentMode = 2
        adapter = NpSrpOfflineAdapter(activityToAttached, this, this)
        refreshAdapter()
        listView.setAdapter(adapter as StickyListHeadersAdapter)
        (adapter as ArrayAdapter<*>).notifyDataSetChanged()
    }

    /**
     * Flips the selected flag of the row at position in the current list and shows or hides that
     * row's selection overlay directly, so the change is visible without notifying the adapter.
     * Requires the current list to be loaded and position to be in range.
     */
    override fun onViewAction(view: View, position: Int) {
        val items: MutableList<ProModelOffline> = this.getCurrentItems()!!
        if (items[position]!!.isSelected) {
            items[position]!!.setSelected(false)
            view.findViewById<View?>(R.id.selection).setVisibility(View.GONE)
            deselectItem(position)
            return
        }
        items[position]!!.setSelected(true)
        ViewExtensions.showView(view.findViewById<View?>(R.id.selection))
        selectItem(position)
    }

    /**
     * The click is tracked even when no request can be built; a null request sends nothing.
     */
    override fun onProModelAdded(item: ProModelOffline?) {
        trackClick("SHORTLIST")
        val request = buildShortlistRequest(item)
        if (request != null) {
            shortlistViewModel?.processShortlistRequest(request)
        }
    }

    /**
     * Returns null for a null item, a null model, or a model that is neither offline type. The
     * fourth builder argument is 1 for properties and 2 for projects.
     */
    private fun buildShortlistRequest(proModel: ProModelOffline?): ShortlistRequest? {
        if (proModel != null) {
            val model = proModel.getProModel()
            val settings = ValriLix.getDataFactory().settings
            val featureFlags = settings.featureFlags
            if (model != null) {
                if (model is PropertiesModelOffline) {
                    val flag = featureFlags.get(model.propId)
                    // True when the id has no flag or a false flag, which gives the builder the
                    // value 1; a true flag gives 2.
                    val currentFlag = flag.isNullOrFalse()
                    return ShortlistRequest.ShortlistRequestBuilder(model.propId, if (currentFlag) 1 else 2, "MAND_NP_PROJDP", 1, javaClass.simpleName, getPageIdentifierModel().pageName)
                        .resCom(model.propResCom)
                        .propertiesModel(model as PropertiesModel?)
                        .createShortlistRequest()
                } else if (model is ProjectModelOffline) {
                    // The project id is stripped by stripLeadingCode only for the flag lookup; the
                    // request itself carries the raw projId.
                    val flag = featureFlags.get(AppUtils.helper.stripLeadingCode(model.projId))
                    val currentFlag = flag.isNullOrFalse()
                    return ShortlistRequest.ShortlistRequestBuilder(model.projId, if (currentFlag) 1 else 2, "MAND_NP_PROJDP", 2, javaClass.simpleName, getPageIdentifierModel().pageName)
                        .resCom(model.projRescom)
                        .projectModel(model as ProjectModel?)
                        .createShortlistRequest()
                }
            }
        }
        return null
    }

    /**
     * Going from 2 selected to 1 sets the title to "1 selected"; reaching 0 hides the selection
     * bar and disables delete instead.
     */
    open fun deselectItem(position: Int) {
        val items = this.getCurrentItems()
        selectedCount--
        selectedItems.remove(items!![position])
        if (selectedCount == 0) {
            listener!!.resetSelectionUi()
            listener!!.setSelectionBarVisible(false)
            listener!!.setDeleteEnabled(false)
        } else if (selectedCount > 0) {
            listener!!.setSelectionTitle(selectedCount.toString() + " selected")
        }
    }

    open fun getCurrentItems(): MutableList<ProModelOffline>? {
        return if (currentMode == 2) projectsList as MutableList<ProModelOffline>? else propertiesList as MutableList<ProModelOffline>?
    }

    /**
     * Unmarks each selected model, then notifies the adapter so the rows redraw without their
     * overlays. The state reset that follows mirrors the end of onDelete.
     */
    override fun onClear() {
        val iterator: MutableIterator<ProModelOffline> = selectedItems.iterator()
        while (iterator.hasNext()) {
            iterator.next().setSelected(false)
        }
        (adapter as ArrayAdapter<*>?)?.notifyDataSetChanged()
        selectedItems.clear()
        selectedCount = 0
        listener?.resetSelectionUi()
        listener?.setSelectionBarVisible(false)
        listener?.setDeleteEnabled(false)
    }

    /**
     * The section key combines the subclass's source name, the mode's page type and the action;
     * mode switches pass a null action.
     */
    open fun trackClick(action: String?) {
        var builder = CsAction.ActionBuilder(
            getPageIdentifierModel().pageName,
            "CLICK"
        )
        builder = builder.withSection(AppUtils2.utils.buildSectionKey(
            getSourceName(),
            getPageType(),
            action
        ))
        CsTrackingUtils.sendEvent(
            TrackingModel2(builder.build()),
            javaClass.simpleName
        )
    }

    /**
     * While anything is selected, taps toggle selection. Otherwise they are tracked as "TUPLE" and
     * routed to the row handler for the current mode.
     */
    override fun onViewClick(view: View?, position: Int) {
        if (selectedCount > 0) {
            onViewAction(view!!, position)
        } else {
            trackClick("TUPLE")
            if (currentMode == 2) {
                onProjectRowClick(view, position)
            } else {
                onPropertyRowClick(view, position)
            }
        }
    }

    // Result of the login flow opened for shortlisting
    private fun handleLoginResult(resultCode: Int, data: Intent?) {
        // Only RESULT_OK is handled; any other result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            val extras = data?.extras
            var inputData: Any? = null
            if (data != null && extras != null) {
                // Requires the result to carry LOGIN_INPUT_DATA, because the non-null cast below
                // has no fallback.
                inputData = extras.get("LOGIN_INPUT_DATA")
            }
            val model = inputData as TrueCallerLoginInputDataModel
            val source = model.source
            val type = data?.getStringExtra("type")
            if (source == "SOURCE_SHORTLISTING") {
                // For "modify", the login popup is relaunched prefilled: countryCode "1" and
                // userName "u1" give "1-u1", and with no country code the userName is used alone.
                if ("modify" == type) {
                    val launchData = bundleOf()
                    launchData.putString("key_id", ReactNativeScreen.NRV.identifier)
                    launchData.putString("componentId", "LoginPopup")
                    launchData.putString("source", source)
                    launchData.putString("type", "shortlist")

                    if (data?.getStringExtra("countryCode") != null) {
                        launchData.putString("defaultValue", data.getStringExtra("countryCode") + "-" + data.getStringExtra("userName"))
                    } else {
                        launchData.putString("defaultValue", data?.getStringExtra("userName"))
                    }
                    TransparentActivityLauncher.startTransparentActivityFromFragment(this, activity, launchData)
                    return
                }
                // Any other type for this source means login finished, so the request held by the
                // view model is retried.
                shortlistViewModel?.retryPendingShortlist()
                return
            }
            AppLog.logDebug("ActivityLogBaseFragment", "Source unhandled")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 6000 is routed to the login handling.
        if (requestCode == 6000) {
            handleLoginResult(resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The context must be an Activity; getActivityRef and the popup relaunch use this
        // reference.
        activity = context as Activity
        listener = parentFragment as FragmentHost?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here so selection and clear callbacks always have a list to work on.
        this.selectedItems = ArrayList<ProModelOffline>()
        shortlistViewModel = ViewModelProviders.of(this).get(ShortlistViewModel::class.java)
        shortlistPresenter = ShortlistObserver()
        // Registers this fragment as both lifecycle owner and listener, so view-model results
        // arrive in onShortlistTaskStatusChanges and the other ShortlistListener methods.
        shortlistPresenter!!.observeShortlistOrdered(shortlistViewModel!!, this, this)
    }

    /**
     * The ids array is sized to the whole selection but filled only for models matching the mode.
     * For example, 3 selected items with one project in property mode give [id1, id2, null], and
     * deleteItems receives the nulls.
     */
    override fun onDelete() {
        if (selectedItems.isNullOrEmpty()) return
        val items = this.getCurrentItems()
        if (items != null) {
            // The current list is changed in place before refreshAdapter, so the adapter and empty
            // view reflect the removal.
            items.removeAll(selectedItems)
        }
        refreshAdapter()
        val selectedIds = arrayOfNulls<String>(selectedItems.size)
        var index = 0
        val iterator: MutableIterator<ProModelOffline> = selectedItems.iterator()
        while (true) {
            if (!iterator.hasNext()) {
                break
            }
            val proModel = iterator.next().getProModel()
            if (proModel != null) {
                if (currentMode == 1 && proModel is PropertiesModelOffline) {
                    val modelOffline = proModel
                    selectedIds[index] = modelOffline.propId
                    index++
                }
                if (currentMode == 2 && proModel is ProjectModelOffline) {
                    val modelOffline = proModel
                    selectedIds[index] = modelOffline.projId
                    index++
                }
            }
        }
        deleteItems(selectedIds)
        selectedItems.clear()
        selectedCount = 0
        listener?.resetSelectionUi()
        listener?.setSelectionBarVisible(false)
        listener?.setDeleteEnabled(false)
    }

    /**
     * Both lists are reloaded on every resume and replace the previous ones; onListReady runs only
     * when the page is visible and the current list has items.
     */
    override fun onResume() {
        super.onResume()
        this.propertiesList = loadPropertyItems()
        this.projectsList = loadProjectItems()
        refreshAdapter()
        if (getUserVisibleHint()) {
            val items = this.getCurrentItems()
            if (!items.isNullOrEmpty()) {
                onListReady()
            }
        }
    }

    override fun onShortlistTaskStatusChanges(request: Pair<ShortlistRequest?, Boolean>, result: ShortlistTaskStatus) {
        if (result.statusCode == ShortlistResultType.LOGIN_REQUIRED) {
            // This source string is the one handleLoginResult checks when the login result
            // returns.
            openNrvLayer("SOURCE_SHORTLISTING")
        } else {
            // A non-empty error message takes precedence over the generic shortlist toast.
            val message = ShortlistUtils.extractErrorMessage(request)
            if (!message.isNullOrEmpty()) {
                showToast(message, Toast.LENGTH_SHORT)
            } else {
                AppUtils.helper.showShortlistToast(getActivity(), request.first, AppConstants.REQUEST_TIMEOUT_MILLIS)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list view must be bound before setPropertyMode or setProjectMode set its adapter.
        listView = view.findViewById(R.id.lv_views)
        if (getArguments() == null) {
            setPropertyMode()
        } else if ((getArguments()?.get("CURRENT_MODE") as Int) == 2) {
            setProjectMode()
        } else {
            setPropertyMode()
        }
        val radioGroupPropertyProject = view.findViewById<View?>(R.id.rgPropertyProject) as RadioGroup
        // A mode is rebuilt only when the checked button differs from currentMode, but every
        // change is tracked with a null action and clears the selection.
        radioGroupPropertyProject.setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
            when (checkedId) {
                R.id.propertyButton -> if (currentMode == 2) {
                    this.setPropertyMode()
                }
                R.id.projectButton -> if (currentMode == 1) {
                    this.setProjectMode()
                }
            }
            trackClick(null)
            onClear()
        }

        var singleChoiceButton = view.findViewById<View?>(R.id.propertyButton) as ValriLixAppCompatRadioButton
        singleChoiceButton.setButtonColors(R.color.custom_notification_button_background, R.color.app_rb_deselect_color)
        // The checked state is not restored from saved view state, so the mode comes only from the
        // arguments.
        singleChoiceButton.setSaveEnabled(false)
        singleChoiceButton = view.findViewById<View?>(R.id.projectButton) as ValriLixAppCompatRadioButton
        singleChoiceButton.setButtonColors(R.color.custom_notification_button_background, R.color.app_rb_deselect_color)
        singleChoiceButton.setSaveEnabled(false)
        ViewExtensions.disableView(view.findViewById<View?>(R.id.localitiesButton) as ValriLixAppCompatRadioButton)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only property mode refreshes the list here; onListReady runs for either mode when its
        // list has items.
        if (isVisibleToUser) {
            val items = getCurrentItems()
            if (currentMode == 1) {
                refreshList()
            }
            if (!items.isNullOrEmpty()) {
                onListReady()
            }
        }
    }

    /**
     * After the first selection, delete is enabled, the bar is shown, and the title reads "1
     * selected".
     */
    open fun selectItem(position: Int) {
        val items = this.getCurrentItems()
        selectedCount++
        selectedItems.add(items!![position])
        listener!!.setDeleteEnabled(true)
        listener!!.setSelectionBarVisible(true)
        listener!!.setSelectionTitle(selectedCount.toString() + " selected")
    }

    abstract fun deleteItems(itemIds: Array<String?>)

    abstract fun getSourceName(): String

    open fun getPageType(): String {
        // Only mode 1 yields "PROPERTIES"; every other value, including -1, yields "PROJECTS".
        return if (currentMode == 1) "PROPERTIES" else "PROJECTS"
    }

    private fun refreshAdapter() {
        // Before onResume first loads the lists, the adapter gets an empty one.
        val items = this.getCurrentItems() ?: ArrayList()
        if (adapter != null) {
            // An adapter reporting more pages receives the list through onItemsRefreshed;
            // otherwise it receives it through onItemsLoaded.
            if (adapter!!.hasMore()) {
                adapter!!.onItemsRefreshed(items)
            } else {
                adapter!!.onItemsLoaded(items)
            }
        }
        updateEmptyView()
        updateListingCount()
        refreshList()
    }

    private fun isParentShortlistHost(): Boolean {
        return getParentFragment() is FragmentHost
    }

    abstract fun loadProjectItems(): MutableList<ProModelOffline>
    abstract fun loadPropertyItems(): MutableList<ProModelOffline>
    abstract fun onListReady()
    abstract fun onPropertyRowClick(view: View?, position: Int)

    abstract fun onProjectRowClick(view: View?, position: Int)

    /**
     * rootView is lateinit and read here, so it must be set before any mode setup or refresh. The
     * empty view shows when the current list is null or empty.
     */
    private fun updateEmptyView() {
        val view = rootView.findViewById<View?>(R.id.empty_view)
        val items = this.getCurrentItems()
        ViewExtensions.setVisibleIf(view, items.isNullOrEmpty())
    }

    abstract fun refreshList()

    /**
     * Changes to the full shortlist are ignored by this fragment.
     */
    override fun onAllShortlistPropProjChanges(items: MutableList<out ProModel?>?) {
    }

    override fun onAllShortlistStatusesUpdated(shortlistedProjects: FeatureFlagMap?, statusMessage: String?) {
        (adapter as ArrayAdapter<*>).notifyDataSetChanged()
    }

    override fun onShortlistCsTracking(builder: TrackingModel2?) {
        CsTrackingUtils.sendEvent(builder, javaClass.simpleName)
    }

    fun updateTemplates(templates: MutableList<AppointmentListTemplate>) {
        // Does nothing when no adapter has been set yet.
        adapter?.onAppointmentsLoaded(templates)
    }

    fun getActivityRef(): Activity {
        // Valid only after onAttach has assigned the activity.
        return activity
    }

    companion object
}
