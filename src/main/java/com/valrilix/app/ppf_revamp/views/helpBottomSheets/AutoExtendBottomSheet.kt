/*
 * Shows a bottom sheet that offers auto-extend packs, parsed from the JSON in the
 * "static_attribute" argument, and an auto-boost switch when the listing has boost credits. A list
 * of AutoAction entries is built up as the user interacts: it starts with the first pack, the
 * selection listener swaps in the picked pack, and pressing apply adds an AUTO_BOOST entry when
 * the switch is on. On apply, the list goes to the activity-scoped PPFActivityViewModel and
 * pricing is submitted. Close, skip and swipe-away all open PPFThankYouActivity with the
 * serialized request and finish the host activity. Views and clicks are sent as clickstream
 * events.
 */
package com.valrilix.app.ppf_revamp.views.helpBottomSheets

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.valrilix.app.R
import com.valrilix.app.base.BaseFragment
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.clickstreamsdk.custom_view.NNSwitchCompat
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.ppf_revamp.adapter.AutoExtendPackAdapter
import com.valrilix.app.ppf_revamp.model.AutoAction
import com.valrilix.app.ppf_revamp.model.AutoExtendConfig
import com.valrilix.app.ppf_revamp.model.StaticAttributeImageTagsResponse
import com.valrilix.app.ppf_revamp.viewmodel.PPFActivityViewModel
import com.valrilix.app.ppf_revamp.views.PPFThankYouActivity
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.clickstream.CsTrackingUtils

class AutoExtendBottomSheet : BaseFragment() {
    /**
     * Taken from the host activity in onCreate, so it is shared with that activity; later code
     * dereferences it with !!, so it relies on onCreate having found an activity.
     */
    private var viewModel: PPFActivityViewModel?=null
    private var layoutView: View?=null
    /**
     * Actions sent on apply: the AUTO_EXTEND entry for the current pack, plus an AUTO_BOOST entry
     * added at apply time when the switch is on.
     */
    private var autoExtendOptions:ArrayList<AutoAction>?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let{
            viewModel =
                ViewModelProvider(it).get(PPFActivityViewModel::class.java)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tapping the dimmed area outside the sheet takes the same thank-you exit as skip.
        dialog?.window?.decorView?.findViewById<View>(R.id.touch_outside)?.setOnClickListener { view ->
            onCloseClicked(view)
        }
        // design_bottom_sheet is the Material container inside the dialog; its behavior is needed
        // to observe the sheet's state changes.
        val linearLayout = dialog?.window?.decorView?.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(linearLayout)
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Swiping the sheet away leads to the same thank-you exit as close and skip.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    finishFromSheet()
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        layoutView = inflater.inflate(R.layout.bottom_sheet_auto_extend, container, false)
        trackView("AUTO_EXTEND_WIDGET")
        (this.dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        val gson = Gson()
        // Pack options come from the JSON string in the static_attribute argument, parsed into
        // StaticAttributeImageTagsResponse.
        val autoExtendConfig = gson.fromJson(arguments?.getString("static_attribute"), StaticAttributeImageTagsResponse::class.java).autoExtendConfig
        autoExtendOptions=ArrayList<AutoAction>()
        autoExtendOptions?.run {
            // The first config becomes the default AUTO_EXTEND action, so applying without a pick
            // sends that pack's months and quantity; with no configs the list starts empty.
            if(autoExtendConfig.isNotEmpty())
                add(AutoAction(true,"AUTO_EXTEND",null,autoExtendConfig[0].months,autoExtendConfig[0].quantity))}
        val rv=layoutView?.findViewById<RecyclerView>(R.id.rv_auto_extend_pack)
        val extend_text_view=layoutView?.findViewById<TextView>(R.id.tv_auto_extend)
        extend_text_view?.apply {
            text = SpannedString(SpannableStringBuilder().apply {
                append(this@AutoExtendBottomSheet.context?.getString(R.string.you_boosted_this_listing_by_credits))
                val start = length
                // This fixed " 150 Credits" text is never shown: without boost credits the header is
                // hidden below, otherwise the block below replaces it with the real count.
                append(" 150 Credits")
                setSpan(StyleSpan(Typeface.BOLD), start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            })
        }
        rv?.layoutManager = LinearLayoutManager(context)

        val rvCreditAdapter = AutoExtendPackAdapter(requireContext())
        rvCreditAdapter.setConfigs(autoExtendConfig)
        rv?.adapter = rvCreditAdapter
        val layout_auto_extend=layoutView?.findViewById<FrameLayout>(R.id.layout_auto_extend)
        val layout_auto_extend_connect=layoutView?.findViewById<FrameLayout>(R.id.layout_auto_extend_connect)
        val tv_auto_extend_sub_listing=layoutView?.findViewById<TextView>(R.id.tv_auto_extend_sub_listing)
        val bt_auto_extend=layoutView?.findViewById<TextView>(R.id.bt_auto_extend)
        // A null or empty boostingQuantity means there are no boost credits; the header,
        // sub-listing line and boost layouts are then hidden.
        val boostCredits = viewModel!!.buildPpfRequest().listing.boostingQuantity
        val switchButton: NNSwitchCompat? =layoutView?.findViewById(R.id.switchButton)
        // The listener gets these views and the config list so that a selection can enable the
        // apply button and show or hide the boost section.
        rvCreditAdapter.setOnItemClickListener(AutoExtendOptionListener(bt_auto_extend, this, autoExtendConfig, boostCredits, tv_auto_extend_sub_listing, layout_auto_extend_connect, layout_auto_extend))
        if(!(boostCredits.isNullOrEmpty())){
            trackView("AUTO_BOOST")
            tv_auto_extend_sub_listing?.visibility = View.VISIBLE
            layout_auto_extend_connect?.visibility = View.VISIBLE
            layout_auto_extend?.visibility = View.VISIBLE
            layoutView?.findViewById<TextView>(R.id.tv_auto_extend)?.apply {
                text = SpannedString(SpannableStringBuilder().apply {
                    append(requireContext().getString(R.string.you_boosted_this_listing_by_credits))
                    val start = length
                    // For example, boostCredits "20" yields the string resource followed by a bold
                    // " 20 Credits"; start marks where the bold span begins.
                    append(" $boostCredits Credits")
                    setSpan(StyleSpan(Typeface.BOLD), start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                })
            }
            // For example, maxPhotoCount 3 and boostCredits "20" give "Total : 3 listing credit +
            // 20 boost credits".
            tv_auto_extend_sub_listing?.text = "Total : ${viewModel!!.maxPhotoCount} listing credit + $boostCredits boost credits"
        }else{
            extend_text_view?.visibility = View.GONE
            tv_auto_extend_sub_listing?.visibility = View.GONE
            layout_auto_extend_connect?.visibility = View.GONE
            layout_auto_extend?.visibility = View.GONE
        }
        // The sub-listing line follows the switch: it is shown when checked and hidden when
        // unchecked.
        switchButton?.setOnClickListener {
            if (switchButton?.isChecked==true) {
                tv_auto_extend_sub_listing?.visibility = View.VISIBLE
            }
            else tv_auto_extend_sub_listing?.visibility = View.GONE
        }

            bt_auto_extend?.setOnClickListener {
                // Any earlier AUTO_BOOST entry is dropped first, so repeated taps on apply do not
                // stack boost entries.
                autoExtendOptions?.removeAll { it.actionType=="AUTO_BOOST" }
                if (switchButton?.isChecked==true && !(boostCredits.isNullOrEmpty())) {
                    // The boost entry reuses the months of the first action that has months, which
                    // is the AUTO_EXTEND entry.
                    autoExtendOptions?.add(AutoAction(true,"AUTO_BOOST",boostCredits.toDouble(),autoExtendOptions?.find { it.months!=null }?.months,null))
                }
                trackClick("APPLY_AUTO_EXTEND")
                // The list and both flags are stored on the shared view model before
                // submitListingPricing is called.
                viewModel!!.setFormDataList(autoExtendOptions)
                viewModel!!.isEditMode=true
                viewModel!!.photoToVideoEnabled=true
                viewModel!!.submitListingPricing()
            }
            layoutView?.findViewById<TextView>(R.id.bt_auto_extend_skip)?.setOnClickListener {
                onSkipClicked(it)
            }
            // This second listener on the switch only tracks the toggle, with its new state and
            // the credit count; visibility is handled by the click listener above.
            switchButton?.setOnCheckedChangeListener{ _, isChecked ->
            trackClick("AUTO_BOOST_TOGGLE", mapOf("autoBoostSelected" to isChecked.toString(),"boostCredits" to boostCredits.toString()))}
        return layoutView
    }

    companion object {
        /**
         * args are expected to carry the "static_attribute" JSON that onCreateView parses.
         */
        fun newInstance(args: Bundle?) = AutoExtendBottomSheet().apply {
            arguments = args
        }
    }

    // Reacts to an auto-extend pack being picked; a position of -1 means no pack is selected.
    private class AutoExtendOptionListener(private val boostButton: TextView?, private val owner: AutoExtendBottomSheet, private val autoExtendOptions: List<AutoExtendConfig>, private val boostCredits: String?, private val tv_auto_extend_sub_listing:TextView?, private val layout_auto_extend_connect:FrameLayout?, private val layout_auto_extend:FrameLayout?) : (View, Int) -> Unit {
        override fun invoke(view: View, position: Int) {
            if(position==-1) {
                // With no pack selected, the apply button is dimmed and made unclickable, and the
                // boost section is hidden.
                boostButton?.isClickable = false
                boostButton?.alpha=0.5f
                tv_auto_extend_sub_listing?.visibility = View.GONE
                layout_auto_extend?.visibility = View.GONE
                layout_auto_extend_connect?.visibility = View.GONE
            }
            else{
                boostButton?.isClickable = true
                boostButton?.alpha=1f
                // The current AUTO_EXTEND entry is located and removed by index, then an entry for
                // the picked pack is appended; for example, picking position 2 brings in
                // config[2]'s months and quantity.
                owner.getSelectedOptions()?.removeAt(if(owner.getSelectedOptions()!=null) {
                        owner.getSelectedOptions()?.indexOf(owner.getSelectedOptions()?.find {
                            it.actionType=="AUTO_EXTEND"
                        }) ?: 0
                    }else{
                        0
                    })
                owner.getSelectedOptions()?.add(AutoAction(true,"AUTO_EXTEND",null,autoExtendOptions[position].months,autoExtendOptions[position].quantity))
                owner.trackClick("AUTO_EXTEND_OPTION", mapOf("id" to autoExtendOptions[position].id.toString(),"months" to autoExtendOptions[position].months.toString(),"quantity" to autoExtendOptions[position].quantity.toString()))
                // The boost section reappears only when credits exist, the same condition used in
                // onCreateView.
                if(!boostCredits.isNullOrEmpty()){
                    tv_auto_extend_sub_listing?.visibility = View.VISIBLE
                    layout_auto_extend?.visibility = View.VISIBLE
                    layout_auto_extend_connect?.visibility = View.VISIBLE
                }
            }
        }

    }
    /**
     * Exposes the mutable list to the nested listener class.
     */
    private fun getSelectedOptions():ArrayList<AutoAction>? = autoExtendOptions
    private fun finishFromSheet() {
        openThankYouAndFinish()
    }
    /**
     * Each click event gets a fresh customTracking map, and the optional key-value pairs are
     * copied into it.
     */
    private fun trackClick(action: String, map: Map<String,String>?=null) {
        val section =
            AppUtils2.utils.joinWithDots(viewModel!!.pageIdentifier.sectionName)
        val csAction = CsAction.ActionBuilder(action, "CLICK")
            .withSection(section)
            .withReferrerSection(viewModel!!.pageIdentifier.referrerSection)
            .build()
        val trackingModel2 = TrackingModel2(csAction)
        trackingModel2.customTracking = HashMap()
        if (!map.isNullOrEmpty()) {
            trackingModel2.customTracking.putAll(map)
        }
        trackingModel2.referrer = viewModel!!.pageIdentifier.referrer
        CsTrackingUtils.sendEvent(trackingModel2, "PPFActivity")
    }

    /**
     * View events use the same section and referrer as click events but carry no custom map.
     */
    private fun trackView(action: String) {
        val section =
            AppUtils2.utils.joinWithDots(viewModel!!.pageIdentifier.sectionName)
        val csAction = CsAction.ActionBuilder(action, "VIEW")
            .withSection(section)
            .withReferrerSection(viewModel!!.pageIdentifier.referrerSection)
            .build()
        val trackingModel2 = TrackingModel2(csAction)
        trackingModel2.referrer = viewModel!!.pageIdentifier.referrer
        CsTrackingUtils.sendEvent(trackingModel2, "PPFActivity")
    }
    private fun onCloseClicked(view: View) {
        openThankYouAndFinish()
    }
    private fun onSkipClicked(view: View) {
        openThankYouAndFinish()
    }
    private fun openThankYouAndFinish() {
        // When serialization gives null, nothing happens: the sheet stays open and the activity is
        // not finished.
        val payload = toJsonString(viewModel!!.buildPpfRequest())
        if (payload != null) {
            PPFThankYouActivity
                .start(
                    requireActivity(),
                    payload,
                    viewModel!!.userProfile?.description,
                    viewModel!!.getPpfConfig(),
                    PPFThankYouActivity.FlowType.PPF,
                    viewModel!!.uploadTaskId,
                    viewModel!!.pendingUpload
                )
            // SKIP_AUTO_EXTEND is tracked for close, skip and swipe-away alike, since all three
            // come through here.
            trackClick("SKIP_AUTO_EXTEND")
            requireActivity().finish()
        }
    }
}
