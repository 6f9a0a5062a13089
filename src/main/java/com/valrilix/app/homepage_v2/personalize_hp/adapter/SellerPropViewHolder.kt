/*
 * Binds one seller property listing into a reusable card row of a RecyclerView. Factory.create
 * inflates the row, and bind fills in the text, progress, status tag colour, photo and extension
 * panel from a ListingTuple, then attaches the click listeners. Every click becomes a
 * SectionItemClickAlternateEvent whose map carries either the whole item or a flattened set of
 * extension fields, so the receiving screen decides what to open. Because rows are reused, bind
 * resets each view it may have changed earlier before applying the current item. Later steps can
 * also override visibility that earlier steps set.
 */
package com.valrilix.app.homepage_v2.personalize_hp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.extensions.equalsIgnoreCase
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.updateLayoutParams
import com.valrilix.app.glideintegration.N9GlideImageLoader
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.model.ListingTuple
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2

/**
 * The constructor is private, so holders are only built through Factory.create, which ties every
 * holder to the same inflated layout.
 */
class SellerPropViewHolder private constructor(
    view: View
) : RecyclerView.ViewHolder(view) {

    companion object Factory {
        fun create(parent: ViewGroup): SellerPropViewHolder {
            // Inflating with attachToRoot false lets the RecyclerView attach the row itself while
            // the parent's layout params still apply.
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.homepage_seller_prop_posting_item, parent, false)

            return SellerPropViewHolder(itemView)
        }
    }

    /**
     * Returns true only when the first key of highlightsMap is exactly "MISSING_IMAGES". A null
     * item or a null map gives a null key, and the nullable equals then yields false. Which entry
     * counts as first follows the map's iteration order.
     */
    private fun hasMissingImages(item: ListingTuple?): Boolean {
        val ctaKey = item?.ctaMap?.keys?.firstOrNull()
        val ctaValue = item?.ctaMap?.values?.firstOrNull()
        val highlightKey = item?.highlightsMap?.keys?.firstOrNull()
        val highlightValue = item?.highlightsMap?.values?.firstOrNull()
        return highlightKey.equals("MISSING_IMAGES")
    }

    /**
     * Sets or resets every field on each call, because the same holder shows different items as
     * the list scrolls.
     */
    fun bind(item: ListingTuple?) {
        (itemView as? TrackableView2)?.setCustomData(
            mapOf(
                "id" to item?.propId,
                "rank" to absoluteAdapterPosition + 1
            )
        )
        // The card and the manage button get the same tracking map. Rank is one-based, so the
        // holder at adapter position 0 reports rank 1. If the button is not trackable, the safe
        // cast leaves manageButton null and this step is skipped.
        val manageButton =
            itemView.findViewById<NNTextView>(ViewIds.manage_property_button) as? TrackableView2
        manageButton?.setCustomData(
            mapOf(
                "id" to item?.propId,
                "rank" to absoluteAdapterPosition + 1
            )

        )
        // The card width is the screen width minus twice the large dimension, one margin for each
        // side. For example, a 1080 px screen with a 16 px dimension gives a 1048 px card. This
        // step and the tracking above run before the null check, so even a null item gets them.
        itemView.findViewById<MaterialCardView>(ViewIds.listing_parent_card)
            .updateLayoutParams<ViewGroup.LayoutParams> {
                width =
                    AppUtils2.DimensionUtils.screenWidth() - itemView.context.resources.getDimensionPixelSize(
                        R.dimen.large
                    ).times(2)
            }
        // Everything below reads fields of the item, so a null item ends the bind here.
        if (item == null) return

        // The shown property number is the one-based adapter position, formatted through the
        // property_number string resource.
        itemView.findViewById<TextView>(ViewIds.tv_prop_num).text =
            itemView.resources.getString(R.string.property_number, absoluteAdapterPosition + 1)
        itemView.findViewById<TextView>(ViewIds.tv_prop_id).text = item.propId
        itemView.findViewById<TextView>(ViewIds.tv_prop_desc).text = item.propLabel
        // When a score is present, the text shows the score followed by a percent sign and the bar
        // gets the score's toInt value. A missing score clears both, so a reused row does not keep
        // an older value.
        item.propQualityScore?.let {
            itemView.findViewById<TextView>(ViewIds.tv_posting_completion_percent).text = "$it%"
            itemView.findViewById<ProgressBar>(ViewIds.progressBar).progress =
                it.toInt()
        } ?: run {
            itemView.findViewById<TextView>(ViewIds.tv_posting_completion_percent).text = ""
            itemView.findViewById<ProgressBar>(ViewIds.progressBar).progress = 0
        }
        // Every "Rs" in the price label is replaced with the escaped currency character before
        // display.
        itemView.findViewById<TextView>(ViewIds.tv_image_price).text =
            item.propPriceLabel.replace("Rs", "\u20B9")

        // A null or empty status tag leaves the label blank. The tag's colour and icon are chosen
        // further down.
        if (!item.propStatusTag.isNullOrEmpty())
            itemView.findViewById<TextView>(ViewIds.tv_image_status).text = item.propStatusTag
        else
            itemView.findViewById<TextView>(ViewIds.tv_image_status).text = ""
        // Restores the default extension panel first. Several branches below hide the
        // last-extension text or relabel the button, and a reused row would otherwise keep those
        // changes.
        itemView.findViewById<TextView>(ViewIds.last_extend_txt).visibility = View.VISIBLE
        itemView.findViewById<TextView>(ViewIds.stop_extension_button).setText(R.string.manage_extension)
        itemView.findViewById<ConstraintLayout>(ViewIds.container_extend).visibility = View.VISIBLE
        // Extension info is hidden when there are no auto actions or the property is deleted
        if (item.pastAutoAction.isNullOrEmpty() && item.futureAutoAction.isNullOrEmpty()) {
            itemView.findViewById<ConstraintLayout>(ViewIds.container_extend).visibility = View.INVISIBLE
        } else if (item.propStatus == "Deleted") {
            itemView.findViewById<ConstraintLayout>(ViewIds.container_extend).visibility = View.INVISIBLE
        } else if ((item.pastExtendRecall?.actionStatus == "FAILURE")) {//failed case
            itemView.findViewById<TextView>(ViewIds.last_extend_txt).text = "Due to insufficient credits"
            itemView.findViewById<TextView>(ViewIds.next_extend_txt).text =
                "Extension failed on  " + AppUtils.helper.formatShortDate(
                    item.pastExtendRecallActionDate
                )
            itemView.findViewById<TextView>(ViewIds.stop_extension_button).setText("Get Credits")
        } else if (item.pastAutoAction.isNullOrEmpty()) {
            // Reached when there are no past actions but some future ones. Only the next extension
            // date is shown, and the last-extension line is removed.
            itemView.findViewById<TextView>(ViewIds.next_extend_txt).text =
                "Next extension on  " + AppUtils.helper.formatShortDate(
                    item.futureExtendRecallActionDate
                )
            itemView.findViewById<TextView>(ViewIds.last_extend_txt).visibility =
                View.GONE
            // one upcoming action: extension only
        } else if (item.futureAutoAction?.size == 1 && item.pastAutoAction.isNotEmpty()) {

            // From here on, past actions exist, and the wording for the next date depends on the
            // number of future actions. For example, one past and two future actions give "Last
            // extended on" plus "Next extend & boost on".
            itemView.findViewById<TextView>(ViewIds.last_extend_txt).text =
                "Last extended on " + AppUtils.helper.formatShortDate(
                    item.pastExtendRecallActionDate
                )
            itemView.findViewById<TextView>(ViewIds.next_extend_txt).text =
                "Next extension on " + AppUtils.helper.formatShortDate(
                    item.futureExtendRecallActionDate
                )
            // two upcoming actions: extension and boost
        } else if (item.futureAutoAction?.size == 2 && item.pastAutoAction.isNotEmpty()) {
            itemView.findViewById<TextView>(ViewIds.last_extend_txt).text =
                "Last extended on " + AppUtils.helper.formatShortDate(
                    item.pastExtendRecallActionDate
                )
            itemView.findViewById<TextView>(ViewIds.next_extend_txt).text =
                "Next extend & boost on " + AppUtils.helper.formatShortDate(
                    item.futureExtendRecallActionDate
                )
        } else if (item.futureAutoAction?.isEmpty() == true && item.pastAutoAction.isNotEmpty()) {

            // With past actions but an empty future list, the last-extension date goes into
            // next_extend_txt and last_extend_txt is removed, so only one line is shown.
            itemView.findViewById<TextView>(ViewIds.next_extend_txt).text =
                "Last extended on  " + AppUtils.helper.formatShortDate(
                    item.pastExtendRecallActionDate
                )
            itemView.findViewById<TextView>(ViewIds.last_extend_txt).visibility =
                View.GONE
            // This label includes a line break and is not "Get Credits", so a click here takes the
            // stop-extension path.
            itemView.findViewById<TextView>(ViewIds.stop_extension_button).setText("Manage \nExtension")
        }

        // Picks the tag background by testing the status tag case-insensitively in this order, and
        // the first match wins. For example, "Expiring in 3 days" gives I_warning. Tags starting
        // with "Deleted" or "Expired" both map to I_error, and an unmatched tag gets invisible,
        // the same as an empty one.
        val tagColor = when {
            item.propStatusTag.isNullOrEmpty() -> R.color.invisible
            item.propStatusTag?.startsWith("Verified", true)
                .isTrue() -> R.color.I_success

            item.propStatusTag?.contains("Expiring", true).isTrue() -> R.color.I_warning
            item.propStatusTag?.contains("screening", true).isTrue() -> R.color.under_screening_tag
            item.propStatusTag?.startsWith("Deleted", true)
                .isTrue() -> R.color.I_error

            item.propStatusTag?.startsWith("Expired", true)
                .isTrue() -> R.color.I_error

            else -> R.color.invisible
        }

        // Only a tag starting with "Verified" gets the check icon. Every other case clears the
        // start drawable, so a reused row drops any earlier icon.
        if (!item.propStatusTag.isNullOrEmpty()) {
            if (item.propStatusTag?.startsWith("Verified", true).isTrue()) {
                itemView.findViewById<TextView>(ViewIds.tv_image_status)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_check_small,
                        0,
                        0,
                        0
                    )
            } else {
                itemView.findViewById<TextView>(ViewIds.tv_image_status)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
        } else {
            itemView.findViewById<TextView>(ViewIds.tv_image_status)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
        // The colour resource picked above is resolved against the row's context before being
        // applied to the tag card.
        itemView.findViewById<MaterialCardView>(ViewIds.tagCard)
            .setCardBackgroundColor(ContextCompat.getColor(itemView.context, tagColor))
        // With a photo URL, the loader shows the placeholder until the image arrives. Without one,
        // the placeholder is set directly so the previous item's photo is replaced.
        if (!item.photoUrl.isNullOrEmpty()) {
            N9GlideImageLoader(itemView.context).loadWithPlaceholder(
                itemView.context, item.photoUrl,
                itemView.findViewById<ImageView>(ViewIds.image), R.drawable.no_image_placeholder
            )
        } else {
            itemView.findViewById<ImageView>(ViewIds.image).setImageResource(R.drawable.no_image_placeholder)
        }

        // A missing-images highlight swaps the completion label, percentage and bar for the
        // warning container, which shows the first highlight value. Otherwise the completion views
        // are shown and the warning is hidden.
        if (hasMissingImages(item)) {
            itemView.findViewById<TextView>(ViewIds.tv_posting_completion).visibility = View.GONE
            itemView.findViewById<TextView>(ViewIds.tv_posting_completion_percent).visibility =
                View.GONE
            itemView.findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
            itemView.findViewById<LinearLayout>(ViewIds.warningContainer).visibility = View.VISIBLE
            itemView.findViewById<TextView>(ViewIds.warningText).text =
                item.highlightsMap?.values?.firstOrNull()
        } else {
            itemView.findViewById<TextView>(ViewIds.tv_posting_completion).visibility = View.VISIBLE
            itemView.findViewById<TextView>(ViewIds.tv_posting_completion_percent).visibility =
                View.VISIBLE
            itemView.findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(ViewIds.warningContainer).visibility = View.GONE
        }

        // Posts the whole item. The position is read when the click happens, not when the row was
        // bound.
        itemView.findViewById<NNTextView>(ViewIds.manage_property_button)
            .setOnClickListener { view ->
                SectionItemClickAlternateEvent(
                    mapOf(
                        "KEY_DATA" to item,
                        "KEY_POSITION" to this@SellerPropViewHolder.absoluteAdapterPosition
                    )
                ).post()
            }

        // The event sent depends on the button's label at click time, which the extension branches
        // above set during bind.
        itemView.findViewById<TextView>(ViewIds.stop_extension_button)
            .setOnClickListener { viewo ->
                val tvExtensionButton =
                    this@SellerPropViewHolder.itemView.findViewById<TextView>(ViewIds.stop_extension_button)

                if (tvExtensionButton.text == "Get Credits") {

                    // The credits payload carries the city and the spend and success counters. The
                    // past extension date comes from the first past action, or is "" when there is
                    // none or its date is null.
                    SectionItemClickAlternateEvent(
                        mapOf(
                            "KEY_DATA" to "GET_CREDITS",
                            "cityId" to item.cityId,
                            "KEY_BOOST_CREDIT_SPENT" to item.boostCreditSpent,
                            "KEY_RECALL_CREDIT_SPENT" to item.recallCreditSpent,
                            "KEY_RECALL_SUCCESS_COUNT" to item.recallSuccessCount,
                            "KEY_PAST_EXTEND_DATE" to
                                    if (!item.pastAutoAction.isNullOrEmpty()) item.pastAutoAction?.get(
                                        0
                                    )?.actionDate ?: "" else "",
                        )
                    ).post()


                } else {

                    // Flattens the extension data into keys, with index 0 of each action list read
                    // as the extension and index 1 as the boost. Missing values fall back to "",
                    // except KEY_FUTURE_EXTEND_QUANTITY, which becomes -1 for a null or empty
                    // future list. Past and auto boost credits are read only when their list has
                    // exactly two entries, while the future boost credit needs more than one
                    // entry.
                    SectionItemClickAlternateEvent(
                        mapOf(
                            "KEY_DATA" to "STOP_EXTENSION",
                            "KEY_PROP_ID" to item.propId,
                            "KEY_LEADS" to item.leads,
                            "KEY_PHOTO_URL" to item.photoUrl,
                            "KEY_COMPACT_LABEL" to item.compactLabel,
                            "KEY_POSTED_DATE" to item.postedBy,
                            "KEY_PAST_EXTEND_DATE" to
                                    if (!item.pastAutoAction.isNullOrEmpty()) item.pastAutoAction?.get(
                                        0
                                    )?.actionDate ?: "" else "",
                            "KEY_PAST_EXTEND_QUANTITY" to
                                    if (!item.pastAutoAction.isNullOrEmpty()) item.pastAutoAction?.get(
                                        0
                                    )?.quantity ?: "" else "",
                            "KEY_PAST_BOOST_CREDIT" to
                                    if (item.pastAutoAction?.size == 2) item.pastAutoAction?.get(
                                        1
                                    )?.credit ?: "" else "",
                            "KEY_AUTO_EXTEND_DATE" to
                                    if (!item.autoActions.isNullOrEmpty()) item.autoActions?.get(
                                        0
                                    )?.entryDate ?: "" else "",
                            "KEY_AUTO_EXTEND_QUANTITY" to
                                    if (!item.autoActions.isNullOrEmpty()) item.autoActions?.get(
                                        0
                                    )?.quantity ?: "" else "",
                            "KEY_AUTO_EXTEND_MONTHS" to
                                    if (!item.autoActions.isNullOrEmpty()) item.autoActions?.get(
                                        0
                                    )?.months ?: "" else "",
                            "KEY_AUTO_BOOST_CREDIT" to
                                    if (item.autoActions?.size == 2) item.autoActions?.get(1)?.credit ?: "" else "",

                            "KEY_FUTURE_EXTEND_DATE" to
                                    if (!item.futureAutoAction.isNullOrEmpty()) item.futureAutoAction?.get(
                                        0
                                    )?.actionDate ?: "" else "",
                            "KEY_FUTURE_EXTEND_QUANTITY" to
                                    if (!item.futureAutoAction.isNullOrEmpty()) item.futureAutoAction?.get(
                                        0
                                    )?.quantity ?: "" else -1,
                            "KEY_FUTURE_EXTEND_ACTION_DATE" to
                                    if (!item.futureAutoAction.isNullOrEmpty()) item.futureAutoAction?.get(
                                        0
                                    )?.actionDate ?: "" else "",
                            "KEY_FUTURE_BOOST_CREDIT" to
                                    if (!item.futureAutoAction.isNullOrEmpty() && (item.futureAutoAction?.size
                                            ?: 0) > 1
                                    ) item.futureAutoAction?.get(
                                        1
                                    )?.credit ?: "" else "",
                        )
                    ).post()
                }
            }

        // A row tap posts the item unless isDeletedOrExpired matches its listingStatus, so deleted
        // or expired listings ignore taps.
        itemView.setOnClickListener { v ->
            if (!this@SellerPropViewHolder.isDeletedOrExpired(item)) {
                SectionItemClickAlternateEvent(
                    mapOf("KEY_DATA" to item)
                ).post()
            }
        }

        // Runs last, so for any status the equalsIgnoreCase helper does not match to "Active" it
        // overrides the visibility set above. The completion views become INVISIBLE, keeping their
        // space, and the warning container is hidden even when images are missing.
        if (!equalsIgnoreCase(item.propStatus, "Active")) {
            itemView.findViewById<TextView>(ViewIds.tv_posting_completion_percent).visibility =
                View.INVISIBLE
            itemView.findViewById<TextView>(ViewIds.tv_posting_completion).visibility =
                View.INVISIBLE
            itemView.findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.INVISIBLE
            itemView.findViewById<LinearLayout>(ViewIds.warningContainer).visibility = View.GONE
        }
    }

    /**
     * True only when listingStatus is exactly "Deleted" or "Expired", compared case-sensitively. A
     * null item or null status gives false. This reads listingStatus, while the extension panel
     * checks propStatus.
     */
    private fun isDeletedOrExpired(item: ListingTuple?): Boolean {
        return item?.listingStatus.equals("Deleted") ||
            (item?.listingStatus?.equals("Expired") ?: false)
    }
}
