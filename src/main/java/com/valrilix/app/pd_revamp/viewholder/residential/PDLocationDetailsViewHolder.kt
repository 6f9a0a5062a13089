/*
 * Fills the location header of a property page: a heading, a building and locality line, and a
 * rating badge whose color, placement and review text depend on the model. All views are looked up
 * once in the constructor. Before applying a new model, bindViewData resets what a previous bind
 * may have changed: numOfCharsLocalityName, the badge's layout params, the review text and the
 * divider. getRatingColor turns the rating string into a color resource, which tints both the
 * badge and the rating row background. Tapping the badge posts a scroll event, and tapping the
 * info icon opens a React Native screen.
 */
package com.valrilix.app.pd_revamp.viewholder.residential

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.extensions.ViewExtensions
import com.valrilix.app.pd_revamp.event.PDRatingChipEvent
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDLocationDetailsUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.reactnative.activities.ReactNativeTransparentActivity
import com.valrilix.app.utils.AppUtils2

class PDLocationDetailsViewHolder constructor(val view: View, private var mContext: Context?) : PDBaseViewHolder(view) {
    private val title1: TextView = view.findViewById(R.id.title1)
    private val title2: TextView = view.findViewById(R.id.title2)
    private val title3: TextView = view.findViewById(R.id.title3)
    private val llRating: LinearLayout = view.findViewById(R.id.ll_rating)
    private val ratingBadge: RelativeLayout = view.findViewById(R.id.rating_badge)
    private val ratingsInfoIcon: AppCompatImageView = view.findViewById(R.id.ratingsInfoIcon)
    /**
     * The rating text sits inside the chip view, which itself sits inside the badge.
     */
    private val rating = ratingBadge.findViewById<View>(ViewIds.ratingChip).findViewById<TextView>(R.id.rating)
    /**
     * The locality length used for the badge placement. It is set when a building name is
     * present and is zero otherwise.
     */
    private var numOfCharsLocalityName: Int = 0
    /**
     * Captured once at construction, so each bind can restore the badge's inflated position before
     * it may be replaced with review-count params.
     */
    private val defaultRatingBadgeParams: ViewGroup.LayoutParams? = ratingBadge.layoutParams

    companion object {
        fun from(parent: ViewGroup, context: Context): PDLocationDetailsViewHolder{
            return PDLocationDetailsViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.pd_location_details_layout, parent, false), context
            )
        }
    }

    /**
     * A rating of 4 or more maps to the success color, from 2 up to below 4 to the star color, and
     * below 2 to the poor color. A null or unparseable string falls back to the success color.
     * Example: "3.5" gives rating_star_color.
     */
    private fun getRatingColor(ratingString: String?): Int {
        val rating = ratingString?.toFloatOrNull();
        rating?.let {
            return when {
                rating >= 4.0f -> {
                    return R.color.rating_color_succes;
                }
                rating >= 2.0f && rating < 4.0f -> {
                    return R.color.rating_star_color
                }
                else -> {
                    return R.color.rating_color_poor
                }
            }
        }
        return R.color.rating_color_succes;
    }

    override fun bindViewData(model: PDUiModel) {
        if(model is PDLocationDetailsUiModel) {
            title1.text = model.heading
            ViewExtensions.showIf(title1, !AppUtils2.utils.isNullOrEmpty(model.heading))


            mContext?.let { nonnullContext->
                title3.setTextColor(ContextCompat.getColor(nonnullContext, R.color.Ng600));
                title3.typeface = ResourcesCompat.getFont(nonnullContext, R.font.open_sans_semibold);

                title2.setTextColor(ContextCompat.getColor(nonnullContext, R.color.Ng600))
            }

            // Reset on every bind so that a length left from an earlier model can't move this
            // badge.
            numOfCharsLocalityName = 0
            // With a building name, title2 shows the building and title3 the locality. Without
            // one, the locality moves up to title2 and title3 hides. With neither, both hide.
            if(!AppUtils2.utils.isNullOrEmpty(model.buildingName)){
                title2.text = model.buildingName
                ViewExtensions.show(title2)
                title3.text =  model.localityName
                numOfCharsLocalityName = model.localityName?.length ?: 0
                ViewExtensions.showIf(title3, !AppUtils2.utils.isNullOrEmpty(model.localityName))
            } else if(!AppUtils2.utils.isNullOrEmpty(model.localityName)){
                title2.text = model.localityName
                ViewExtensions.show(title2)
                ViewExtensions.hide(title3)
            }else{
                ViewExtensions.hide(title2)
                ViewExtensions.hide(title3)
            }

            title3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

            rating.text = model.rating;
            // The badge and its info icon show together, and only when a rating string is present.
            ViewExtensions.showIf(ratingBadge,!AppUtils2.utils.isNullOrEmpty(model.rating))
            ViewExtensions.showIf(ratingsInfoIcon,!AppUtils2.utils.isNullOrEmpty(model.rating))

            // These resets undo any review-count layout from a previous bind, so a model without
            // review text shows the plain badge.
            defaultRatingBadgeParams?.let { ratingBadge.layoutParams = it }
            ratingBadge.findViewById<AppCompatTextView>(ViewIds.review).text = ""
            ViewExtensions.hide(ratingBadge.findViewById<AppCompatImageView>(ViewIds.divider))


            mContext?.let { ctx ->
                // Set background color by rating
                val backgroundDrawable = llRating.background
                // The row background is tinted only when it is a GradientDrawable; other
                // background types keep their color.
                if (backgroundDrawable is GradientDrawable) {
                    backgroundDrawable.setColor(ContextCompat.getColorStateList(ctx, getRatingColor(model.rating)));
                }

                // Set rating chip background color
                ratingBadge.findViewById<CardView>(ViewIds.ratingChip).setCardBackgroundColor(ContextCompat.getColor(ctx, getRatingColor(model.rating)))

                model.reviewCountText?.let {
                    if (it.isNotEmpty()) {
                        //Review count code:
                        val ratingParam = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        ratingParam.addRule(RelativeLayout.BELOW, title3.id)
                        ratingParam.addRule(RelativeLayout.ALIGN_START, title3.id)
                        ratingParam.setMarginStart(0)
                        ratingParam.topMargin = ctx.resources.getDimensionPixelSize(R.dimen.ten_dp)

                        val ratingParam2 = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        ratingParam2.addRule(RelativeLayout.END_OF, title3.id)
                        ratingParam2.addRule(RelativeLayout.ALIGN_BOTTOM, title3.id)
                        ratingParam2.setMarginStart(ctx.resources.getDimensionPixelSize(R.dimen.small_even))

                        // A locality longer than 18 characters moves the badge below title3; a
                        // shorter one keeps it at title3's end. Example: a 20-character locality
                        // gives the below placement. Without a building name the count is zero, so
                        // the end placement is used.
                        if (numOfCharsLocalityName > 18) {
                            ratingBadge.layoutParams = ratingParam
                        }else{
                            ratingBadge.layoutParams = ratingParam2
                        }
                        // Example: "120 Reviews" becomes "120 Reviews By Residents"; text without
                        // "Reviews" is unchanged.
                        val modifiedReviewCountText = it.replace("Reviews", "Reviews By Residents")
                        ratingBadge.findViewById<AppCompatTextView>(ViewIds.review).text = modifiedReviewCountText
                        ratingBadge.findViewById<AppCompatTextView>(ViewIds.review).setTextColor(ContextCompat.getColor(ctx, R.color.Ng400))
                        ViewExtensions.show(ratingBadge.findViewById<AppCompatImageView>(ViewIds.divider))
                    }
                }
            }


            ratingBadge.setOnClickListener {
                // Without a scrollToComponentId the tap posts nothing.
                PDRatingChipEvent(componentId = model.scrollToComponentId ?: return@setOnClickListener).post()
            }

            ratingsInfoIcon.setOnClickListener {
                val params = Bundle()
                params.putString("key_id", "infoBSOnXID")

                // The bundle is passed as the launchOptions extra of the React Native activity.
                val reactNativeIntent = Intent(mContext, ReactNativeTransparentActivity::class.java)
                reactNativeIntent.putExtra("launchOptions", params)
                mContext?.startActivity(reactNativeIntent)

            }
        }
    }
}
