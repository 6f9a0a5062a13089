package com.valrilix.app.srp.listing

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.nineoldandroids.animation.ValueAnimator
import com.valrilix.app.R
import com.valrilix.app.activity.ChatbotWebViewActivity
import com.valrilix.app.bottomSheet.BottomSheetListener
import com.valrilix.app.chatbot.ChatBotManager
import com.valrilix.app.chatbot.ChatBotUiDataModel
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.customviews.mastersrptuple.IndexCallback
import com.valrilix.app.fragment.ErrorFragment
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.model.NewSrpQuickFilter
import com.valrilix.app.model.SearchRequest
import com.valrilix.app.shortlist.mvvm.ShortlistListener
import com.valrilix.app.srp.SrpAdapter
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.permission.PermissionManager
import com.valrilix.app.xid_revamp.view.UnitOptionBottomSheet

class SRPActivity : BaseActivity(), BottomSheetListener, ErrorFragment.ErrorListener, ShortlistListener, IndexCallback {

    private fun applyPageIdentifierExtras(extras: Bundle?) {
        // Bundle.get returns null for a missing key, and Kotlin's toString() on null gives "null",
        // so both values are never empty and both keys are always written to customData.
        val source = extras?.get("source").toString()
        val profileId = extras?.get("profileId").toString()
        if (source.isNotEmpty()) {
            pageIdentifierModel.customData.put("source", source)
        }
        if (profileId.isNotEmpty()) {
            pageIdentifierModel.customData.put("profileId", profileId)
        }
    }


    private var permissionManager: PermissionManager? = null
    private var presenter: SrpViewModel? = null
    private var srpAdapter: SrpAdapter? = null
    private var srpAdapterSecondary: SrpAdapter? = null

    private var listAdapter: SearchResultsAdapter? = null

    /**
     * A null model skips straight to updating the list with null items, filters and range. The
     * page identifier and source are still passed.
     */
    private fun renderState(model: SrpResultsState?) {
        model?.let {
            // The toolbar text and SRP content are set up only for the first page, so later pages
            // leave the header unchanged.
            if (presenter?.isFirstPage == true) {
                if (presenter?.isHpPropGroupedOnly() == true) {
                    updateToolbarText("Showing projects")
                } else {
                    updateToolbarText(model.resultsLabel)
                }
                bindSrpContent()
            }
    
            (findViewById<RecyclerView>(R.id.rvQuickFilterOrConfigs).adapter as? QuickFilterAdapter)?.apply {
                updateQuickFilters(presenter?.getQuickFilters())
            }
            refreshQuickFilters()

            // The widgets are created lazily on the first non-null state. The listAdapter!! call
            // below relies on setupWidgets having assigned listAdapter.
            if (listAdapter == null) setupWidgets()

            when {
                // The banner is hidden only when dealerAccount is explicitly false. A null
                // bossBanner or a null dealerAccount falls through to the visible branch and shows
                // the "no longer contact owners" variant.
                model.bossBanner?.dealerAccount == false ->
                    findViewById<ConstraintLayout>(R.id.bossBanner).visibility = View.GONE
                else -> {
                    findViewById<ConstraintLayout>(R.id.bossBanner).visibility = View.VISIBLE
                    when {
                        model.bossBanner?.packAvailable == true -> {
                            findViewById<ImageView>(R.id.bossIcon).setImageResource(R.drawable.ic_boss_vector)
                            findViewById<TextView>(R.id.bossTxt).text = "Your BOSS Plan is active now!"
                            findViewById<TextView>(R.id.bossSubtxt).text = "Contact owners before owner access expires"
                            findViewById<TextView>(R.id.bossActionButton).visibility = View.GONE
                            findViewById<ConstraintLayout>(R.id.bossBanner).background = getDrawable(R.color.I_successSubtle)
                        }

                        model.bossBanner?.subUser == true -> {
                            findViewById<ImageView>(R.id.bossIcon).setImageResource(R.drawable.icon_warning)
                            findViewById<TextView>(R.id.bossTxt).text = "You do not have access to contact owners!"
                            findViewById<TextView>(R.id.bossSubtxt).text = "Use a master user account with BOSS"
                            findViewById<TextView>(R.id.bossActionButton).text = "Know more"
                            findViewById<ConstraintLayout>(R.id.bossBanner).background = getDrawable(R.color.severity_alarming)
                        }

                        else -> {
                            findViewById<ImageView>(R.id.bossIcon).setImageResource(R.drawable.icon_warning)
                            findViewById<TextView>(R.id.bossTxt).text = "You can no longer contact owners!"
                            findViewById<TextView>(R.id.bossSubtxt).text = "Contact genuine owners with BOSS"
                            findViewById<TextView>(R.id.bossActionButton).text = "Unlock access"
                            findViewById<ConstraintLayout>(R.id.bossBanner).background = getDrawable(R.color.severity_alarming)
                        }
                    }
                }
            }

            // This content flag is checked after the banner branches, so it overrides any
            // visibility they set, with a default of true.
            if (!AppUtils.getFromContentF(this, "bossVisible", true)) {
                findViewById<ConstraintLayout>(R.id.bossBanner).visibility = View.GONE
            }

            listAdapter!!.updateItems(
                model.items, 
                model.filters, 
                model.pageRange, 
                presenter?.getPageIdentifier(), 
                presenter?.getPageSource()
            )
            // Without a chat bot manager the list is also updated with empty data below
            chatBotManager?.let {
                it.updateChatBotState(model.chatbotState)
                // Returning here skips the empty-data update below. Without a chat bot manager,
                // the items just applied are followed by a second updateItems call with nulls.
                return
            }
        }

        listAdapter?.updateItems(
            null,
            null,
            null,
            presenter?.getPageIdentifier(),
            presenter?.getPageSource()
        )
    }

    private fun showSortByBottomSheet() {
        presenter?.buildSearchParams()?.let {
            UnitOptionBottomSheet.newInstance(
                it.title,
                it.cityId,
                it.subCityId,
                SectionType.INVALID
            ).show(supportFragmentManager, "TAG_SORT_BY_BOTTOMSHEET")
        }
    }

    private fun updateFirstQuickFilterSelection() {
        // The !! throws a NullPointerException if presenter is null. A positive layout type
        // selects the first quick filter, and zero or negative deselects it.
        if (presenter?.getLayoutType()!! > 0) {
            (findViewById<RecyclerView>(R.id.rvQuickFilterOrConfigs).adapter as? QuickFilterAdapter)?.apply {
                val listQuickFilter = this.getListItems()
                // get(0) throws IndexOutOfBoundsException when the quick filter list is empty, and
                // only a null list is skipped.
                listQuickFilter?.get(0)?.isSelected = true
                this.updateQuickFilters(listQuickFilter)
                this.notifyDataSetChanged()
            }
        } else {
            (findViewById<RecyclerView>(R.id.rvQuickFilterOrConfigs).adapter as? QuickFilterAdapter)?.apply {
                val listQuickFilter = this.getListItems()
                listQuickFilter?.get(0)?.isSelected = false
                this.updateQuickFilters(listQuickFilter)
                this.notifyDataSetChanged()
            }
        }
    }


    companion object {

        private fun insertVspWidgetAndRemoveOld(
            items: MutableList<ListItem>?,
            currentPosition: Int,
            vspWidget: SrpKeyedItem,
            activity: SRPActivity,
            widgetIndex: Int
        ) {
            items?.let {
                // The insert happens only when at least one item follows currentPosition, so the
                // widget is never appended at the end of the list. For example, with 5 items,
                // position 3 inserts at index 4, but position 4 does nothing.
                if (items.size > currentPosition + 1) {
                    // Add widget after current position
                    items.add(currentPosition + 1, vspWidget)
                    activity.listAdapter?.updateItems(
                        items, null, Triple(
                            currentPosition + 1, 1, ChangeType.INSERTED
                        ), "R", "S"
                    )
                    // The item shifted to currentPosition + 2 by the insert is rebound so it can
                    // redraw next to the new widget.
                    activity.listAdapter?.notifyItemChanged(currentPosition + 2)

                    AppLog.logDebug("VSP List after change 2", items.toString())

                    // Scan nearby indexes to find existing VSP_WIDGET
                    for (i in widgetIndex..widgetIndex + 2) {
                        if (i < items.size) {
                            val model = items[i]
                            if (model is SrpKeyedItem && model.extras?.get("key_id") == "VSP_WIDGET") {
                                // Remove old widget
                                items.removeAt(i)
                                // After the removal the adapter is told about a whole-set change
                                // at (0, 0), and then also gets a targeted notifyItemRemoved for
                                // the same index.
                                activity.listAdapter?.updateItems(
                                    items, null, Triple(
                                        0, 0, ChangeType.SET_CHANGE
                                    ), "R", "S"
                                )
                                activity.listAdapter?.notifyItemRemoved(i)
                                return
                            }
                        }
                    }
                }
            }
        }

        private fun insertVspWidget(
            items: MutableList<ListItem>?,
            currentPosition: Int,
            vspWidget: SrpKeyedItem,
            activity: SRPActivity
        ) {
            items?.let {
                if (items.size > currentPosition + 1) {
                    // Add widget after current position
                    items.add(currentPosition + 1, vspWidget)
                    activity.listAdapter?.updateItems(
                        items, null, Triple(
                            currentPosition + 1, 1, ChangeType.INSERTED
                        ), "R", "S"
                    )
                    AppLog.logDebug("VSP List after change 2", items.toString())
                }
            }
        }

        private fun insertVspWidgetAfterSection(
            items: MutableList<ListItem>?,
            currentPosition: Int,
            vspWidget: SrpKeyedItem,
            activity: SRPActivity
        ) {
            items?.let {
                if (items.size > currentPosition + 1) {
                    // Add widget after current position
                    items.add(currentPosition + 1, vspWidget)
                    // This variant reports a count of 2 in the INSERTED triple, even though only
                    // one item is added to the list.
                    activity.listAdapter?.updateItems(
                        items, null, Triple(
                            currentPosition + 1, 2, ChangeType.INSERTED
                        ), "R", "S"
                    )
                    activity.listAdapter?.notifyItemChanged(currentPosition + 2)
                    AppLog.logDebug("VSP List after change 3", items.toString())
                }
            }
        }

        private fun animateQuickFilterX(activity: SRPActivity, value: ValueAnimator) {
            // The cast assumes the animator was built with ofFloat. Any other value type throws
            // ClassCastException.
            val floatValue = value.animatedValue as Float
            activity.findViewById<RecyclerView>(R.id.rvQuickFilterOrConfigs).x = floatValue
        }
    }


    private var chatBotManager: ChatBotManager? = null
    private fun launchChatBotWebView(chatBotUiDataModel: ChatBotUiDataModel) {
        val intent = Intent(this, ChatbotWebViewActivity::class.java)
        intent.putExtra("WEBVIEW_URL", chatBotUiDataModel.url)
        intent.putExtra("KEY_PAGE_IDENTIFIER_MODEL", pageIdentifierModel)
        // With SINGLE_TOP, if the chat bot screen is already on top of the task, the existing
        // instance receives the intent instead of a new one being stacked.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }


    private fun onQuickFilterClicked(quickFilter: NewSrpQuickFilter) {
        applyFilterSearch(quickFilter.string)
        presenter?.trackSearchEvent(quickFilter.trackingData?.identifier?.name)
    }

    private fun animateQuickFilterSlide(startPosition: Float, endPosition: Float) {
        // The quick filter row's x moves from startPosition to endPosition over 500 ms.
        // FloatAnimatorListener is given the end position for when the animation finishes.
        val slideAnimation = ValueAnimator.ofFloat(startPosition, endPosition).setDuration(500L)
        slideAnimation.addUpdateListener { v ->
            animateQuickFilterX(this, v)
        }
        slideAnimation.addListener(FloatAnimatorListener(endPosition))
        slideAnimation.start()
    }

    private fun sendSectionViewTracking() {
        val action =
            CsAction.ActionBuilder("SRP", "SECTION_VIEW")
                .withSection("DEALER_SRP")
                .withReferrerSection("FD_WIDGET")
                .withStage("FINAL").build()

        val trackingModel = TrackingModel2(action)
        val customTracking = hashMapOf<String, Any>()
        // The request comes from the launching intent. If it is missing or not a SearchRequest,
        // request is null.
        val request = intent?.extras?.getSerializable("KEY_INTENT_REQUEST") as? SearchRequest
        // This cast is unchecked: if request or its map is null, casting null to a non-null
        // HashMap throws, and a map of another type throws ClassCastException. Only keys present
        // in the map are copied into customTracking.
        val hashMap: HashMap<String, Any> = (request?.map) as HashMap<String, Any>

        hashMap["advertiser_id"]?.let { customTracking["profileId"] = it }
        customTracking["src"] = "FD_WIDGET"
        // src and isFDActivated are fixed values, because this event is built only for the
        // FD_WIDGET referrer and DEALER_SRP section.
        customTracking["isFDActivated"] = true
        hashMap["locality_array"]?.let { customTracking["locality"] = it }
        hashMap["city"]?.let { customTracking["city"] = it }
        hashMap["res_com"]?.let { customTracking["res_com"] = it }
        hashMap["preference"]?.let { customTracking["preference"] = it }

        trackingModel.setCustomTracking(customTracking)
        // A missing KEY_PAGE_SOURCE becomes the string "null" through toString().
        trackingModel.setReferrer(intent?.extras?.get("KEY_PAGE_SOURCE").toString())
        CsTrackingUtils.sendEvent(trackingModel, localClassName)
    }

}
