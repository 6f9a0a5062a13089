/*
 * Shows resale and rental property carousels for the selected configuration of a project, under
 * header chips from XidHeaderViewHolder. init attaches each PropertyListAdapter to its own
 * horizontal RecyclerView. bindItem picks the configuration and looks up the model stored under
 * "<configId>_<currentView>". If that view's data has not loaded successfully, bindItem builds
 * query parameters and starts a page load behind a shimmer; otherwise it shows the cached list or
 * an error state. lastConfigId persists across binds, so a change of configuration first resets
 * paging, cached lists and counts before anything loads.
 */
package com.valrilix.app.xid_revamp.viewholder

import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.nnBase.WrapContentLinearLayoutManager
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.xid_revamp.adapter.PropertyListAdapter
import com.valrilix.app.xid_revamp.model.UiModel.PropInProjConfigModel
import com.valrilix.app.xid_revamp.model.UiModel.UIPropInProjData
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel
import com.valrilix.app.xid_revamp.xidutils.ResponseType
import java.util.HashMap

/**
 * Both adapters are nullable and every call on them is null-safe, so a missing adapter only leaves
 * its carousel empty.
 */
class XidPropertyConfigViewHolder(private val rootView: View, private var mAdapter: PropertyListAdapter?,
                                  private var mRentalAdapter: PropertyListAdapter?,
                                  ) : XidHeaderViewHolder(rootView) {

    private var resaleRecycler: RecyclerView = rootView.findViewById(R.id.rv_resale)
    private var rentalRecycler:RecyclerView=rootView.findViewById(R.id.rv_rental)
    private val containerLayout:NNLinearLayout=rootView.findViewById(R.id.xid_header_chip_container)


    /**
     * Each RecyclerView gets its own layout manager instance because one LayoutManager can serve
     * only a single RecyclerView; each adapter attaches its scroll listener to the recycler it
     * feeds.
     */
    init {
        val mLayoutManager = WrapContentLinearLayoutManager(
            ValriLix.getInstance(), LinearLayoutManager.HORIZONTAL, false
        )
        val mRentalLayoutManager=WrapContentLinearLayoutManager(
            ValriLix.getInstance(), LinearLayoutManager.HORIZONTAL, false
        )
        resaleRecycler.layoutManager = mLayoutManager
        rentalRecycler.layoutManager=mRentalLayoutManager
        mAdapter?.attachScrollListener(resaleRecycler)
        resaleRecycler.adapter = mAdapter
        rentalRecycler.adapter = mRentalAdapter
        mRentalAdapter?.attachScrollListener(rentalRecycler)
    }

    /**
     * Hides the CTA after the toast so it cannot be tapped again until showError makes it visible.
     */
    private fun onNotifyMeClicked(ctaView: TextView, view: View) {
        AppUtils.utils.showToast(
                ValriLix.getInstance(),R.string.notify_me_feedback_text, Toast.LENGTH_SHORT)
        ctaView.visibility = View.GONE
    }

    /**
     * Starts as null, so the first bind with a non-null config id counts as a configuration change
     * and triggers the reset in bindItem.
     */
    private var lastConfigId: String? = null

    /**
     * Writes into the given map in place: for every preference type whose configId equals
     * selectedPreferenceType, a non-null discriminator goes under "Mode" and a non-null
     * transctType under "transact_type"; if several entries match, the last one wins, and a null
     * map or list does nothing.
     */
    private fun applyTrackingParams(
        propInProjConfigModel: PropInProjConfigModel?,
        selectedPreferenceType: String?,
        queryParameter: HashMap<String, String>?
    ) {
        //set query parameter and transact type
        propInProjConfigModel?.prefenceTypeList?.let {
            for (selectedPrefenceType in it) {
                if (selectedPreferenceType == selectedPrefenceType.configId) {
                    selectedPrefenceType.discriminator?.let { queryParameter?.put("Mode", it) }
                    selectedPrefenceType.transctType?.let { queryParameter?.put("transact_type", it) }
                }
            }
        }
    }



    /**
     * Replaces "#" in the message's current text, so once a label has been substituted, later
     * calls leave the text unchanged until bindItem reloads it from the string resource on a
     * config change; a null label leaves the text as it is.
     */
    private fun showError(view: View, selectedPreferenceType: String?) {

        view.findViewById<View>(R.id.xid_error).visibility = View.VISIBLE
        val ctaView=view.findViewById<TextView>(R.id.tv_error_cta)
        val messageView=view.findViewById<TextView>(R.id.tv_error_msg)
        val message=messageView.text.toString()
        selectedPreferenceType?.let {
            messageView.text = message.replace("#", selectedPreferenceType, true)
        }
        resaleRecycler.visibility = View.GONE
        rentalRecycler.visibility=View.GONE
        ctaView.visibility = View.VISIBLE
        ctaView
            .setOnClickListener {
                onNotifyMeClicked(ctaView,it)
            }
    }

    /**
     * Items that are not UIPropInProjData are ignored entirely.
     */
    override fun bindItem(item: XidUiModel, sectionName: String?,index:Int?,currentView: String?) {
        if (item is UIPropInProjData) {
            bind(item)
            // The chosen configuration's id is written back to the item, so the next bind of the
            // same item starts from it.
            val configModel = selectConfig(
                item.configList, sectionName, item.selectedConfigId
            )
            item.selectedConfigId = configModel?.configId
            // Example: config "c2" in view "RESALE" looks up key "c2_RESALE"; a null selected id
            // produces the key "null_RESALE".
            val propInProjConfigModel = item.propInProjConfigurationMap[item.selectedConfigId+"_"+currentView]
            item.selectedPreferenceType =
                populateChips(propInProjConfigModel?.prefenceTypeList, currentView, currentView,
                    item.basicDetails?.projectId,item.basicDetails)
            /**
             * Refresh the content manually when the current configId differs from the last one
             * (saved here).
             */
            if (item.selectedConfigId.equals(lastConfigId).isNullOrFalse()) {
                // On a configuration change, both adapters restart paging, every preference type's
                // cached list is cleared and marked ERROR with a count of "0", and the error text
                // is reloaded from the resource. The ERROR state is what routes the matching type
                // into the loading branch below.
                mAdapter?.resetPageNumber()
                mRentalAdapter?.resetPageNumber()
                propInProjConfigModel?.prefenceTypeList?.forEach { preferenceType ->
                    preferenceType.propertyListResaleRental?.clear()
                    preferenceType.reponseTypeResaleRental= ResponseType.ERROR
                    preferenceType.propertyCountResaleRental = "0"
                    mAdapter?.setPropCount("0")
                    mRentalAdapter?.setPropCount("0")
                }
                rootView.findViewById<TextView>(R.id.tv_error_msg).text=
                    rootView.context.getString(R.string.no_prop_fond_xid_notify_subtitle)
            }
            lastConfigId = item.selectedConfigId
            propInProjConfigModel?.prefenceTypeList?.forEach {

                // Only the preference type whose configId equals currentView (for example
                // "RESALE") is rendered or loaded on this bind.
                if (it.configId == currentView) {
                    // Any state other than SUCCESS sends a fresh query (bedroom_num,
                    // property_type, page_size 10, configurations) and shows the shimmer, with the
                    // error block and both lists hidden until the adapter is given new data.
                    if (it.reponseTypeResaleRental != ResponseType.SUCCESS) {
                        propInProjConfigModel.bedroom?.let { item.queryParams?.put("bedroom_num", it) }
                        propInProjConfigModel.propType?.let { item.queryParams?.put("property_type", it) }
                        item.queryParams?.put("page_size", "10")
                        item.selectedConfigId?.let { selectedConfigId ->
                            item.queryParams?.put("configurations", selectedConfigId)
                        }
                        rootView.findViewById<View>(R.id.shimmer_view).visibility =
                            View.VISIBLE
                        rootView.findViewById<View>(R.id.xid_error).visibility =
                            View.GONE
                        resaleRecycler.visibility = View.GONE
                        rentalRecycler.visibility=View.GONE
                        applyTrackingParams(propInProjConfigModel, currentView,item.queryParams)
                        // Only "RESALE" and "RENTAL" start an adapter load; any other currentView
                        // leaves the shimmer showing with no request made.
                        if (currentView == "RESALE") {
                            mAdapter?.resetPageNumber()
                            mAdapter?.queryParams = item.queryParams
                            mAdapter?.loadNextPage()
                            mAdapter?.eoiData = item.eoiDataMap?.get(currentView)
                        } else if (currentView == "RENTAL") {
                            mRentalAdapter?.resetPageNumber()
                            mRentalAdapter?.queryParams = item.queryParams
                            mRentalAdapter?.loadNextPage()
                            mRentalAdapter?.eoiData = item.eoiDataMap?.get(currentView)
                        }
                    } else {
                        // In the SUCCESS branch an empty list shows the error state labelled with
                        // the configuration; a null list is not treated as empty and goes to the
                        // display branch.
                        resaleRecycler.visibility = View.GONE
                        rootView.findViewById<View>(R.id.shimmer_view).visibility =
                            View.GONE
                        if (it.propertyListResaleRental?.isEmpty().isTrue())
                            showError(rootView, configModel?.configLabel)
                        else {
                            applyTrackingParams(propInProjConfigModel, currentView,item.queryParams)
                            rootView.findViewById<View>(R.id.xid_error).visibility =
                                View.GONE
                            if (currentView == "RESALE") {
                                resaleRecycler.visibility = View.VISIBLE
                                rentalRecycler.visibility=View.GONE
                                // The cached list and count are pushed into the matching adapter,
                                // and its scroll listener is reset after the data is replaced.
                                mAdapter?.setProperties(it.propertyListResaleRental)
                                it.propertyCountResaleRental?.let {cnt-> mAdapter?.setPropCount(cnt) }
                                mAdapter?.resetScrollListener()
                            } else if (currentView == "RENTAL") {
                                resaleRecycler.visibility = View.GONE
                                rentalRecycler.visibility=View.VISIBLE
                                mRentalAdapter?.setProperties(it.propertyListResaleRental)
                                it.propertyCountResaleRental?.let {cnt -> mRentalAdapter?.setPropCount(cnt) }
                                mRentalAdapter?.resetScrollListener()
                            }
                        }
                    }
                    // The configuration click listener is set for the matching preference type,
                    // with clicks tagged PROP_IN_PROJ.
                    setOnConfigClickListener(item.configList, item.selectedConfigId,
                        item.bottomSheetHeading,SectionType.PROP_IN_PROJ
                    )
                }
            }
        }
    }

}
