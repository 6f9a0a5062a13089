/*
 * Builds the key-highlight cards for a property page, one inflated card for each highlight tuple,
 * each with an icon, a heading and at most `limit` USP lines. When a highlight has more tuples
 * than the limit, its last shown line is cut to one line and ends in a clickable label. That label
 * and a tap on the card both post a PDKeyHighlightEvent with that tuple. An empty highlight list
 * instead asks for the row to be removed. After the cards are built, the height of the background
 * is set from the limit.
 */
package com.valrilix.app.pd_revamp.viewholder.residential

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.helper.Utils
import com.valrilix.app.extensions.setViewVisibility
import com.valrilix.app.glideintegration.N9GlideImageLoader
import com.valrilix.app.pd_revamp.event.PDKeyHighlightEvent
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDKeyHighlightsUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.utils.AppUtils

import kotlin.math.roundToInt

class PDKeyHighlightsViewHolder(val view: View,private val mContext: Context) : PDBaseViewHolder(view) {
    /**
     * Background layout whose height is recomputed from the limit at the end of every bind.
     */
    private val uspBkg = view.findViewById<LinearLayout>(R.id.ll_key_highlight)
    private val highlightContainer = view.findViewById<LinearLayout>(R.id.ll_tag_container)

    companion object{
        fun from(parent:ViewGroup,mContext: Context):PDKeyHighlightsViewHolder{
            val inflater = LayoutInflater.from(parent.context)
            return PDKeyHighlightsViewHolder(
                inflater.inflate(
                    R.layout.pd_key_highlight_layout,parent,
                    false
                ),
                mContext
            )
        }
    }

    override fun bindViewData(model: PDUiModel) {
        if(model is PDKeyHighlightsUiModel){
            try{
                if(model.highlights.isNullOrEmpty()){
                    // With no highlights, the row passes its current adapter position to
                    // removeItemFromAdapter and draws no card.
                    removeItemFromAdapter(adapterPosition)
                }else{
                    setSectionHeader(model)
                    // Cleared because the holder is recycled; otherwise the cards of the previous
                    // bind would stay in the container.
                    highlightContainer.removeAllViews()
                    setViewVisibility(highlightContainer,!model.highlights.isNullOrEmpty())
                    model.highlights.forEach { highlightTuple ->
                        val itemView = LayoutInflater.from(mContext).inflate(R.layout.pd_key_highlight_item,highlightContainer,false)

                        val imageView = itemView.findViewById<ImageView>(R.id.iv_header_image)
                        val titleView = itemView.findViewById<TextView>(R.id.tv_header_text)
                        val uspHolder = itemView.findViewById<LinearLayout>(R.id.usp_item_holder)

                        // A null icon falls back to a local dot drawable, both here and for each
                        // USP line.
                        if(null != highlightTuple.icon)
                        N9GlideImageLoader(mContext).loadWithAppContext(
                            highlightTuple.icon,
                            imageView
                        )
                        else{
                            imageView.setImageResource(R.drawable.ic_dot)
                        }

                        titleView.text = highlightTuple.heading
                        uspHolder.removeAllViews()
                        // USP lines are drawn only when limit parses as an Int. A null or
                        // non-numeric limit leaves every card with just its icon and heading.
                        model.limit?.toIntOrNull()?.let {
                            val tuples = highlightTuple.tuples.take(it)
                            // For a limit of 3 and 5 tuples, indexes 0 to 2 are drawn and index 2
                            // gets the link. With 3 or fewer tuples, no line is cut.
                            tuples.forEachIndexed { index, spec ->
                                val uspItem = LayoutInflater.from(mContext).inflate(R.layout.pd_usp_item,uspHolder,false).findViewById<LinearLayout>(R.id.ll_usp)
                                // The last visible item is truncated and ends with a clickable "more" link
                                if(highlightTuple.tuples.size > it && index == it-1){
                                    if (mContext != null) {
                                        uspItem.findViewById<TextView>(R.id.tv_usp).apply {
                                            maxWidth =
                                                view.context.resources.getDimensionPixelSize(R.dimen.key_highlights_max_width)
                                            maxLines = 1
                                            val displayText: String
                                            // When Utils.isNullOrBlankOrNull rejects actionText,
                                            // the link label is the literal word more.
                                            if(!Utils.isNullOrBlankOrNull(model.actionText)){
                                                displayText = model.actionText.toString()
                                            }else{
                                                displayText = "more"
                                            }
                                            // The text is the spec text, an ellipsis and then the
                                            // label, and only the label part is clickable. Its
                                            // click posts the same event as tapping the whole
                                            // card.
                                            text = AppUtils.helper.getClickableSpannable(
                                                mContext,
                                                spec.text + "... " + displayText,
                                                displayText,
                                                R.font.open_sans_semibold,
                                                R.color.P500,
                                                true,
                                                onClick = {
                                                    PDKeyHighlightEvent(highlightTuple).post()
                                                })
                                            // Without LinkMovementMethod, the clickable span would
                                            // not receive touches and the label would do nothing.
                                            movementMethod = LinkMovementMethod.getInstance()
                                        }
                                    }
                                }else{
                                    uspItem.findViewById<TextView>(R.id.tv_usp).text = spec.text
                                }
                                val uspImageView = uspItem.findViewById<ImageView>(R.id.iv_image)
                                if(null != spec.icon)
                                N9GlideImageLoader(mContext).loadWithAppContext(spec.icon, uspImageView)
                                else{
                                    uspImageView.setImageResource(R.drawable.xid_dot_icon_refine)
                                }
                                uspHolder.addView(uspItem)
                            }

                        }
                        // A lone card is widened to the screen width minus 40dp. At density 2.0
                        // the margin is (80 + 0.5).roundToInt() = 81px, so a 1080px screen gives a
                        // card 999px wide.
                        if(1 == model.highlights.size && mContext != null) {
                            val param = itemView.layoutParams
                            val margin = (40 * mContext.resources.displayMetrics.density + 0.5f).roundToInt()
                            val width = AppUtils.helper.getScreenWidth(mContext) - margin
                            param.width = width
                            itemView.layoutParams = param
                        }
                        itemView.setOnClickListener{
                            PDKeyHighlightEvent(highlightTuple).post()
                        }

                        highlightContainer.addView(itemView)
                    }
                    // Background height grows by 20dp for each row beyond the first
                    model.limit?.let {limit->
                        val param = uspBkg.layoutParams
                        // The height in dp is 20 × (limit − 1) + 130, so a limit of 3 gives 170dp.
                        // A non-numeric limit makes toInt throw, and the catch below absorbs it.
                        val height = (20*(limit.toInt()-1)+130).toFloat()
                        // Turns dp into pixels with the display density, so 170dp becomes 340px at
                        // density 2.0.
                        param.height = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            height,
                            mContext?.resources?.displayMetrics
                        ).toInt()
                        uspBkg.layoutParams = param
                    }

                }
            }catch (e:Exception){
                // Any exception ends the bind after its stack trace is printed, and the cards
                // added before the failure stay on screen.
                e.printStackTrace()
            }

        }
    }
}
