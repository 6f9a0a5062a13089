/*
 * Renders a horizontal row of landmark tags for a property page and sends one tracking event when
 * the user scrolls far enough into it. bindViewData hides the section for fewer than three
 * landmarks. Otherwise it builds a bold count heading, calls setLandmarkDetails to rebuild the tag
 * row, and registers a scroll listener. setLandmarkDetails adds up to maxTagCount tags plus one
 * trailing view-all tag. Both that tag and the container post the bottom-sheet event with
 * landmarks grouped by getLandmarkListByCategory. The listener and viewAllTrackingSent are holder
 * state that lasts across binds.
 */
package com.valrilix.app.pd_revamp.viewholder.residential

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.valrilix.app.R
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.glideintegration.N9GlideImageLoader
import com.valrilix.app.pd_revamp.PDActivity
import com.valrilix.app.pd_revamp.event.PDLandmarkDetailsBottomsheetEvent
import com.valrilix.app.pd_revamp.model.Eoi
import com.valrilix.app.pd_revamp.model.LandmarkLayerTuple
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDLandmarkLayerUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.utils.AppUtils

class PDLandmarkLayerViewHolder constructor(val view: View, val context: Context) :
    PDBaseViewHolder(view) {

    /**
     * Upper bound on landmark tags placed in the row; counts above it change the trailing tag from
     * a View All label to a View +n more label.
     */
    val maxTagCount = 5
    var landmarkScrollView : HorizontalScrollView? = null
    /**
     * Set true only after the event is sent and never reset in this class, so each holder instance
     * sends at most one such event, even across rebinds.
     */
    var viewAllTrackingSent = false
    /**
     * Kept so the next bind can unregister the listener that the previous bind added.
     */
    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null

    companion object {
        fun from(parent: ViewGroup, context: Context): PDLandmarkLayerViewHolder{
            return PDLandmarkLayerViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.pd_landmark_layer, parent, false), context
            )
        }
    }

    override fun bindViewData(model: PDUiModel) {
        if(model is PDLandmarkLayerUiModel) {
            // With fewer than three landmarks the scroll view, divider and heading are hidden and
            // the method returns. The summary holders bind this holder on their whole item view,
            // which may lack some of these views, so a missing one is skipped.
            if ((model.tuple?.size ?: 0 )< 3){ // For 1 & 2 landmark card
                view.findViewById<View>(R.id.pd_landmark_scroll)?.visibility = View.GONE
                view.findViewById<View>(R.id.divider)?.visibility = View.GONE
                view.findViewById<View>(R.id.heading)?.visibility = View.GONE
                return
            }
            // Captured by the scroll listener, so the listener checks the count from the bind that
            // registered it.
            val landmarkCount = model.tuple?.size ?: 0
            landmarkScrollView = view.findViewById(R.id.pd_landmark_scroll)
            landmarkScrollView?.visibility = View.VISIBLE
            view.findViewById<View>(R.id.divider).visibility = View.VISIBLE
            val countText = SpannableString(model.tuple?.size.toString())
            countText.setSpan(StyleSpan(Typeface.BOLD), 0, countText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            AppUtils.helper.applyFontAndColorSpan(
                context,
                countText,
                countText.toString(),
                countText.toString(),
                R.font.open_sans_bold,
                R.color.black
            )
            // The heading reads as the bold count, a space, then model.heading.
            val titleText = SpannableStringBuilder(countText)
            titleText.append(" ")
            titleText.append(model.heading)
            view.findViewById<TextView>(R.id.heading).apply {
                this.text = titleText
                this.visibility = View.VISIBLE
            }

            setLandmarkDetails(model.tuple, model.eoi)

            try {
                // The listener from the previous bind is removed before a new one is added. The
                // viewAllTrackingSent flag limits the event to one send.
                scrollListener?.let { landmarkScrollView?.viewTreeObserver?.removeOnScrollChangedListener(it) }
                val listener = object : ViewTreeObserver.OnScrollChangedListener {
                    override fun onScrollChanged() {
                        // Only lists longer than five can fire the event, so the sixth-child
                        // lookup below runs only then.
                        if (!viewAllTrackingSent && landmarkCount > 5) {
                            val scrollX = landmarkScrollView?.scrollX
                            val containerWidth = landmarkScrollView?.width
                            // Walks a fixed layout shape: the scroll view's first child, that
                            // layout's third child, then its sixth child; the casts depend on this
                            // structure.
                            val parentLayout = landmarkScrollView?.getChildAt(0) as LinearLayout
                            val scrollLayout = parentLayout.getChildAt(2) as NNLinearLayout
                            val view = scrollLayout.getChildAt(5)

                            // Right edge of the visible area in content coordinates. Example: a
                            // width of 1000 and a scrollX of 300 give 1300, so a child whose left
                            // edge is at 1250 counts as reached. If either value is null the
                            // result is -1, and no child with a non-negative left edge passes.
                            val visibleDistance = if (scrollX != null && containerWidth != null) containerWidth + scrollX else -1
                            if(view.left <= visibleDistance){
                                val clickstreamModel = CsAction.ActionBuilder(
                                    "PD",
                                    "VIEW"
                                )
                                    .withSection("LANDMARK_VIEW_ALL")
                                    .withStage("FINAL")
                                    .build();

                                // create tracking model for clickstream 2
                                val cstrackingModel = TrackingModel2(clickstreamModel);
                                cstrackingModel.customTracking = (context as? PDActivity)?.pageIdentifierModel?.customData;

                                // send tracking event

                                CsTrackingUtils.sendEvent(
                                    cstrackingModel,
                                    javaClass.simpleName
                                )
                                viewAllTrackingSent = true
                            }
                        }
                    }

                }
                scrollListener = listener
                landmarkScrollView?.viewTreeObserver?.addOnScrollChangedListener(listener)
            } catch (e: Exception){

            }
        }
        else{
            // Any other model type makes this holder request its own removal at adapterPosition.
            removeItemFromAdapter(adapterPosition)
        }
    }

    /**
     * Rebuilds the landmark row from scratch. It is called only from bindViewData, after the count
     * has been checked to be at least three.
     */
    private fun setLandmarkDetails(
        tuple: List<LandmarkLayerTuple>?,
        eoi: Eoi?
    ){
        val mContainer = view.findViewById<NNLinearLayout>(R.id.landmarks_container)
        val tupleCount = tuple?.size ?: 0

        // Clearing first keeps a recycled holder from showing earlier tags next to the new ones.
        mContainer.removeAllViews()


        // Example: 8 landmarks give 5 tags and 4 give 4. tupleCount is zero when tuple is null, so
        // tuple is non-null whenever the loop body runs.
        val tagsToInflate = minOf(maxTagCount, tupleCount)
        for (i in 0 until tagsToInflate) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.landmark_scroll_tag, mContainer, false)
                .findViewById<LinearLayout>(R.id.landmark_details_tag_view)
            view.setBackgroundResource(R.drawable.blue_bg_corner_radius_8)
            val description = view.findViewById<TextView>(R.id.description)
            description.setTextColor(ContextCompat.getColor(description.context, R.color.Ng500))
            val name = tuple?.get(i)?.text;
            // A name over 15 characters keeps its first 15 and gets an ellipsis, so "Central
            // Railway Station" becomes "Central Railway...". A name of exactly 15 stays whole, and
            // a null name sets null text.
            if((name?.length ?: 0)> 15){
                description.text = "${name?.slice((0..14))}..."
            }
            else{
               description.text = name
            }

            val image = view.findViewById<ImageView>(R.id.image)
            N9GlideImageLoader(context)
                .loadWithAppContext(tuple?.get(i)?.icon, image)

            mContainer.addView(view)
        }

        // Because bindViewData returns early below three, the else branch only sees counts above
        // maxTagCount: 4 shows "View All (4)", while 8 shows "View +3 more".
        if(tupleCount in 3..maxTagCount){
            val view = LayoutInflater.from(context)
                .inflate(R.layout.pd_landmark_view_all_tag, mContainer, false)
                .findViewById<NNLinearLayout>(R.id.landmark_details_view_all_tag_view)
            view.findViewById<TextView>(R.id.description).text = "View All ($tupleCount)"
            val listByCat = getLandmarkListByCategory(tuple);
            view.setOnClickListener {
                // Each click posts a fresh LinkedHashMap copy of the grouping; if eoi is null the
                // click posts nothing.
                PDLandmarkDetailsBottomsheetEvent(LinkedHashMap(listByCat), eoi ?: return@setOnClickListener).post()
            }
            mContainer.addView(view)
        }
        else {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.pd_landmark_view_all_tag, mContainer, false)
                .findViewById<NNLinearLayout>(R.id.landmark_details_view_all_tag_view)
            view.findViewById<TextView>(R.id.description).text =
                "View +${tupleCount - maxTagCount} more"
            val listByCat = getLandmarkListByCategory(tuple);
            view.setOnClickListener {
                PDLandmarkDetailsBottomsheetEvent(LinkedHashMap(listByCat), eoi ?: return@setOnClickListener).post()
            }
            mContainer.addView(view)
        }

        val listByCat = getLandmarkListByCategory(tuple);

        mContainer.setOnClickListener {
            PDLandmarkDetailsBottomsheetEvent(LinkedHashMap(listByCat), eoi ?: return@setOnClickListener).post()
        }
    }


    /**
     * Groups landmarks by category, keeping categories in first-seen order and items in input
     * order; a null category goes under an empty-string key. Example: park A, mall B, park C give
     * park [A, C] then mall [B]. A null or empty list gives an empty map.
     */
    fun getLandmarkListByCategory(tuple: List<LandmarkLayerTuple>?): LinkedHashMap<String, MutableList<LandmarkLayerTuple>> {

        val catToItemsMap = LinkedHashMap<String, MutableList<LandmarkLayerTuple>>()

        tuple?.forEach { item ->
            if (catToItemsMap.containsKey(item.category ?: "")) {
                catToItemsMap[item.category ?: ""]?.add(item)
            } else {
                catToItemsMap[item.category ?: ""] = mutableListOf(item)
            }
        }
        return catToItemsMap;
    }
}
