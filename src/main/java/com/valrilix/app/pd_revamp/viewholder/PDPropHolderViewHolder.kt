/*
 * Shows a property's tag chips in a flow layout, with an optional limit that hides extra chips
 * behind a "+N more" toggle. bindViewData clears the container, resets the state to collapsed and
 * adds up to limit chips. When there are more tuples than the limit, it appends a label whose
 * click calls setViewMoreState. setViewMoreState switches between two states. Expanded appends the
 * remaining chips, then the label reading "- view less". Collapsed rebuilds the container with the
 * first chips, then the label. Both methods share llTagContainer and viewMoreState, so the toggle
 * relies on the container holding exactly what the last bind or toggle put there.
 */
package com.valrilix.app.pd_revamp.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.pd_revamp.model.UiModel.PDPropHolderUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDPropHolderUiTuple
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.utils.FlowLayout

/**
 * mContext, not the view's own context, is used to inflate every chip and the label.
 */
class PDPropHolderViewHolder(val view: View, private var mContext: Context) :
    PDBaseViewHolder(view) {

   private var llTagContainer: FlowLayout
   private val PdPropertyHolderView: LinearLayout

    /**
     * Null means no cap: every tuple is shown and no label is added.
     */
    private var mChipLimit: Int? = null

    /**
     * viewMoreState is reset to COLLAPSED in bindViewData, matching the collapsed set of chips
     * shown after each bind.
     */
    private var viewMoreState = ViewMoreState.COLLAPSED

    init {
        PdPropertyHolderView =
            view.findViewById<LinearLayout>(R.id.pd_property_holder_layout)
        llTagContainer = PdPropertyHolderView.findViewById<FlowLayout>(R.id.ll_tag_container)
        }
    companion object {
        fun from(parent: ViewGroup, context: Context): PDPropHolderViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.pd_property_holder_layout, parent, false)
            return PDPropHolderViewHolder(view,context)
        }
    }

    enum class ViewMoreState {
        COLLAPSED,
        EXPANDED
    }

    /**
     * i is the number of chips shown while collapsed. view is the toggle label, which is moved to
     * the end of the container on each switch.
     */
    private fun setViewMoreState(model: PDPropHolderUiModel, view: NNTextView, i: Int) {
        if (viewMoreState == ViewMoreState.COLLAPSED) {

            /*- remove view more view */
            llTagContainer.removeView(view)

            // The label is removed first so the new chips land before it. takeLast(size - i)
            // selects the tuples after the first i. For example, with 7 tuples and i = 3,
            // takeLast(4) appends tuples 4 to 7 after the three already shown.
            model.tuples.orEmpty().takeLast(model.tuples.orEmpty().size - i).forEach {
                val tagView = LayoutInflater.from(mContext)
                    .inflate(R.layout.pd_summary_tag_item, llTagContainer, false)
                tagView.findViewById<TextView>(R.id.tv_tag).text = it.text ?: ""
                llTagContainer.addView(tagView)
            }
            view.findViewById<NNTextView>(ViewIds.view_more).text = "- view less"
            llTagContainer.addView(view)
            viewMoreState = ViewMoreState.EXPANDED
        } else {
            // Collapsing rebuilds the container from scratch rather than removing only the extra
            // chips.
            llTagContainer.removeAllViews()

            model.tuples.orEmpty().take(i).forEach {
                val tagView = LayoutInflater.from(mContext)
                    .inflate(R.layout.pd_summary_tag_item, llTagContainer, false)
                tagView.findViewById<TextView>(R.id.tv_tag).text = it.text ?: ""
                llTagContainer.addView(tagView)
            }
            // With 7 tuples and i = 3, the label reads "+4 more", the same text bindViewData set.
            view.findViewById<NNTextView>(ViewIds.view_more).text =
                "+${model.tuples.orEmpty().size - i} more"
            llTagContainer.addView(view)
            viewMoreState = ViewMoreState.COLLAPSED
        }

    }


    override fun bindViewData(uiModel: PDUiModel) {
        if (uiModel is PDPropHolderUiModel) {
            setSectionHeader(uiModel)
            // mChipLimit is set from each model, so a model with no limit shows all chips.
            // A limit that is not numeric makes toInt throw.
            mChipLimit = uiModel.limit?.toInt()
            llTagContainer.removeAllViews()
            viewMoreState = ViewMoreState.COLLAPSED
            // With no limit, take(size) shows every chip, and a limit above the size also shows
            // all of them. A negative limit makes take throw.
            uiModel.tuples.orEmpty().take(mChipLimit ?: uiModel.tuples.orEmpty().size).forEach() {
                val tagView = LayoutInflater.from(mContext)
                    .inflate(R.layout.pd_summary_tag_item, llTagContainer, false)
                tagView.findViewById<TextView>(R.id.tv_tag).text = it.text ?: ""
                llTagContainer.addView(tagView)
            }

            mChipLimit?.let { limit ->
                if (uiModel.tuples.orEmpty().size > limit) {
                    val viewMore =
                        LayoutInflater.from(mContext).inflate(
                            R.layout.view_more_text,
                            llTagContainer,
                            false
                        ) as NNTextView
                    viewMore.findViewById<NNTextView>(ViewIds.view_more).text =
                        "+${uiModel.tuples.orEmpty().size - limit} more"
                    llTagContainer.addView(viewMore)
                    viewMore.setOnClickListener {
                        // mChipLimit is read when the click happens, so the toggle uses the value
                        // set by the latest bind.
                        setViewMoreState(uiModel, viewMore, mChipLimit ?: uiModel.tuples.orEmpty().size)
                    }
                }
            }
        }
    }

}
