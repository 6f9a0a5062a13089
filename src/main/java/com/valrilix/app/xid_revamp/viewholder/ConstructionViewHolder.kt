/*
 * Renders a construction-status section as a row of phase tags above a horizontal list whose
 * adapter is built from the same phase list, and keeps the two in step. Tapping a tag highlights
 * it, scrolls the list to that tag's index and scrolls the tag row to the tag. Scrolling the list
 * reports a phase id through PhaseScrollListener, which moves the highlight and the tag row. A
 * local selectedView index, captured by both the click handlers and the scroll callback, records
 * which tag is highlighted so the previous one can be reset. The view-more link posts a
 * MediaEvent.
 */
package com.valrilix.app.xid_revamp.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.xid_revamp.adapter.ConstructionStatusAdapter
import com.valrilix.app.xid_revamp.event.MediaEvent
import com.valrilix.app.xid_revamp.listner.PhaseScrollListener
import com.valrilix.app.xid_revamp.model.UiModel.UIConstructionStatus
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel

class ConstructionViewHolder (view: View, private val context: Context?) : XidHeaderViewHolder(view) {
    private val phaseScrollView: HorizontalScrollView? = itemView.findViewById(R.id.hv_phase)
    private val phaseContainer: LinearLayout? = itemView.findViewById(R.id.ll_phase_container)
    private val constructionList: RecyclerView? = itemView.findViewById(R.id.rv_construction)
    private var phaseAdapter: ConstructionStatusAdapter? = null
    /**
     * Holds the listener added by the last bind; it is assigned through also when the new listener
     * is registered.
     */
    private var phaseScrollListener: PhaseScrollListener? = null
    private val viewMore: TextView? = itemView.findViewById(R.id.tv_view_more)

    override fun bindItem(model: XidUiModel, configId: String?, position: Int?, label: String?) {
        if(model is UIConstructionStatus){
            val data = model
            // Starts at 0 and stays 0 if no phase matches selectedConfigId, so the first reset
            // then targets tag 0. Each click handler and the scroll callback of this bind share
            // this one variable.
            var selectedView = 0
            bind(data)
            // Tags from an earlier bind are cleared first; otherwise rebinding would append a
            // second set, and child indexes would no longer equal phase indexes.
            phaseContainer?.removeAllViews()
            constructionList?.layoutManager = LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false)
            phaseAdapter = ConstructionStatusAdapter(data.phaseItemList, context)
            constructionList?.adapter = phaseAdapter
            data.phaseItemList?.forEachIndexed {index, item ->
                val view = LayoutInflater.from(context).inflate(R.layout.inflate_property_type, phaseContainer, false)
                // The click handler reads this index back and passes it to smoothScrollToPosition
                // as the list position.
                view.tag = index
                val textView = view.findViewById<TextView>(R.id.tv_prop_config)
                textView.text = "${item?.phaseLabel} "

                // The match ignores case, so a phaseId of "P1" selects the tag when
                // selectedConfigId is "p1".
                if (item?.phaseId != null && item.phaseId.equals(data.selectedConfigId, true)) {
                    selectedView = index
                    selectPhaseView(view)
                }

                phaseContainer?.addView(view)
                view.setOnClickListener {
                    // The old highlight is cleared while selectedView still holds the previous
                    // index; only then is the new index read from the tag.
                    resetPhaseTag(phaseContainer, selectedView)
                    if(it.tag != null){
                        selectedView = it.tag as Int
                    }
                    selectPhaseView(it)
                    constructionList?.smoothScrollToPosition(selectedView)
                    // The tag-row scroll is posted to the view's queue, so it runs after this
                    // click handler returns.
                    phaseContainer?.post {
                        scrollPhaseIntoView(it)
                    }
                }
            }
            // The listener from the previous bind is removed before a new one is added, so the
            // list holds one callback.
            phaseScrollListener?.let { constructionList?.removeOnScrollListener(it) }
            // The callback receives the phase id of the list position and moves the tag highlight
            // to match.
            constructionList?.addOnScrollListener(PhaseScrollListener(constructionList.layoutManager as LinearLayoutManager, object : PhaseScrollListener.PhaseScrollCallback {
                override fun onPhaseScrolled(phaseConfig: String?) {
                    resetPhaseTag(phaseContainer, selectedView)
                    data.phaseItemList?.forEachIndexed { index, item ->
                        if (item?.phaseId.equals(phaseConfig)) {
                            selectedView = index
                            val selectedPhaseView = phaseContainer?.getChildAt(selectedView)
                            selectPhaseView(selectedPhaseView)
                        }
                    }
                    phaseContainer?.post(Runnable {
                        val selectedPhaseView = phaseContainer?.getChildAt(selectedView)
                        val phaseViewScrollPosition = selectedPhaseView?.left
                        // Nothing scrolls when no child exists at selectedView, for example when the
                        // phase list is empty.
                        if (phaseViewScrollPosition != null) {
                            phaseScrollView?.smoothScrollTo(phaseViewScrollPosition, 0)
                        }
                    })
                }
            }).also { phaseScrollListener = it })
            getViewMoreView()?.identifier = SectionType.VIEW_PHOTOS.sectionName
            viewMore?.setOnClickListener { onViewAllClick(model, it) }
       }

    }

    /**
     * Builds the event from the fixed "CONSTRUCTION" type and the model's section name, then posts
     * it.
     */
    private fun onViewAllClick(model: XidUiModel, it: View){
        val event = MediaEvent("CONSTRUCTION", model.sectionType.sectionName)
        event.post()
    }

    private fun scrollPhaseIntoView(viewToBeHighlighted: View) {
        phaseScrollView?.smoothScrollTo(viewToBeHighlighted.left, 0)
    }

    /**
     * The active drawable and semibold style are applied to the tag; a null view changes nothing.
     */
    private fun selectPhaseView(view: View?) {
        if (view != null) {
            view.background = context?.getDrawable(R.drawable.shape_active_tag)
        }
        val textView = view?.findViewById<TextView>(R.id.tv_prop_config)
        textView?.setTextAppearance(context, R.style.semibold_list_header)
    }

    /**
     * Restores the default drawable and caption style on the child at position. getChildAt returns
     * null for an index outside the container, so nothing changes then.
     */
    private fun resetPhaseTag(phaseTagContainer: LinearLayout?, position: Int) {
        val view = phaseTagContainer?.getChildAt(position)
        if (view != null) {
            view.background = context?.getDrawable(R.drawable.shape_default_tag)
        }
        val textView = view?.findViewById<TextView>(R.id.tv_prop_config)
        textView?.setTextAppearance(context, R.style.captionStrongLarge)
    }
}
