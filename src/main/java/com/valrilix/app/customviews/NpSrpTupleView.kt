/*
 * Fills one project row from a ProjectModel: bindProject writes the tag, name, RERA tag, address,
 * possession, image, price, per-sq.ft. price, summary, shortlist icon and deal strip into a layout
 * inflated in init. Every child view is reached through findCachedView, which remembers each view
 * found by id in viewCache. setPropTagFlags only stores two flags, which bindProject reads while
 * filtering the tag, so it must be called before binding to take effect. The call, shortlist, seen
 * and deal views are exposed read-only so callers can attach their own listeners.
 */
package com.valrilix.app.customviews

import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.extensions.gone
import com.valrilix.app.extensions.invisible
import com.valrilix.app.extensions.visible
import com.valrilix.app.extensions.visibleIf
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.SeenTagManager

@StabilityInferred(parameters = 0)
class NpSrpTupleView constructor(
    context: android.content.Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Only views that were found are stored, so an id missing from the layout is searched again on
     * every call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    var projectModel: ProjectModel? = null
        private set
    /**
     * Both flags are passed to SeenTagManager.filterTag on every bind and start as true.
     */
    private var propTagFlagOne = true
    private var propTagFlagTwo = true
    var callView: android.widget.ImageView? = null
        private set
    var shortlistButton: android.widget.ImageView? = null
        private set
    var seenView: android.widget.TextView? = null
        private set
    var topDealSection: View? = null
        private set

    /**
     * The layout is attached to this FrameLayout, so its children can be found with findViewById
     * on this view.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.np_srp_tuple_view, this, true)

        // The casts are to nullable types, so a missing id leaves the property null instead of
        // throwing.
        callView = findCachedView(ViewIds.npCall) as android.widget.ImageView?
        shortlistButton = findCachedView(ViewIds.npsrp_bookmark) as android.widget.ImageView?
        seenView = findCachedView(ViewIds.seentextview) as android.widget.TextView?
        topDealSection = findCachedView(ViewIds.deal_label)
    }

    fun setPropTagFlags(flagOne: Boolean, flagTwo: Boolean) {
        propTagFlagOne = flagOne
        propTagFlagTwo = flagTwo
    }

    /**
     * The model is stored even when null, but a null model returns before any view is touched, so
     * the previous content stays on screen. Name, address and possession are only written when
     * present, so a reused view keeps the old project's text for those fields.
     */
    fun bindProject(projectModel: ProjectModel?) {
        this.projectModel = projectModel
        val model = projectModel ?: return

        // The tag on the model is overwritten on each bind with the result of filtering through
        // the two flags.
        model.setPropTag(
            SeenTagManager.filterTag(
                SeenTagManager.getProjectTag(model.projId, model.projRescom),
                propTagFlagOne,
                propTagFlagTwo
            )
        )

        seenView.visibleIf(model.propTag != null)
        model.propTag?.let {
            SeenTagManager.setTagLabel(it, seenView, false)
        }

        // Blank names are skipped; the trim removes every character up to and including the space,
        // which covers control characters.
        model.projName?.takeIf { it.isNotBlank() }?.let {
            (findCachedView(ViewIds.npTupleProjectName) as android.widget.TextView).text = it.trim { ch -> ch <= ' ' }
        }

        // The RERA tag shows only when status is non-empty and showFlag is not "false" in any
        // case; a null showFlag still shows it, so status "Registered" with no flag is displayed.
        model.reraInfo?.let { reraTagModel ->
            if (!reraTagModel.status.isNullOrEmpty() && !"false".equals(reraTagModel.showFlag, true)) {
                findCachedView(ViewIds.ReraTag).visible()
                (findCachedView(ViewIds.ReraTag) as android.widget.TextView).text = reraTagModel.status
            } else {
                findCachedView(ViewIds.ReraTag).gone()
            }
        } ?: findCachedView(ViewIds.ReraTag).gone()

        if (model.projLC != null) {
            (findCachedView(ViewIds.npTupleProjectAddress) as android.widget.TextView).text = model.projLC
        }

        if (!model.projPosdate.isNullOrEmpty()) {
            (findCachedView(ViewIds.npTuplePossession) as android.widget.TextView).text = model.projPosdate
        }

        // Exceptions from the loader are swallowed here, so a failed load leaves the view's
        // earlier state.
        if (!model.projImage.isNullOrEmpty()) {
            try {
                ValriLix.imageLoader.loadWithPlaceholderAndError(
                    context,
                    model.projImage,
                    findCachedView(ViewIds.npTupleImage) as android.widget.ImageView,
                    R.drawable.place_holder,
                    R.drawable.no_image_placeholder_svg,
                    true
                )
                (findCachedView(ViewIds.npTupleImage) as android.widget.ImageView).scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
            } catch (ignored: Exception) {
            }
        } else {
            (findCachedView(ViewIds.npTupleImage) as android.widget.ImageView).setBackgroundColor(
                ContextCompat.getColor(context, R.color.no_image_placeholder_background_color)
            )
            // The loader is still called with the null or empty image value, only with a different
            // placeholder, on top of the fallback background color.
            ValriLix.imageLoader.loadWithPlaceholderAndError(
                context,
                model.projImage,
                findCachedView(ViewIds.npTupleImage) as android.widget.ImageView,
                R.drawable.srp_placeholder,
                R.drawable.no_image_placeholder_svg,
                true
            )
            (findCachedView(ViewIds.npTupleImage) as android.widget.ImageView).scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
        }

        // Worked cases: both counts "0" gives an empty price and then "Price Not Available"; "45 L
        // to 1.2 Cr" gives "₹ 45 L - 1.2 Cr"; "upto 80 L" gives "upto ₹ 80L"; "Price on Request"
        // is shown unchanged.
        val priceDispParsed = model.priceDisp
        var price = ""
        // In this branch price stays empty, so the per-sq.ft. check below depends only on
        // isBspShow.
        if (AppUtils2.utils.isNullOrEmpty(model.getNPCount()) && AppUtils2.utils.isNullOrEmpty(model.resaleCount)) {
            (findCachedView(ViewIds.project_price) as android.widget.TextView).text = "Price Not Available"
        } else {
            if ("0".equals(model.getNPCount(), true) && "0".equals(model.resaleCount, true)) {
                price = ""
            } else {
                val isPriceUpTo = priceDispParsed?.contains("upto")
                val isPriceOnRequest = priceDispParsed?.contains("Price on Request")
                // Rupee prefix only for plain prices; "upto" prices get it after the "upto " label
                price = if (isPriceOnRequest.isNullOrFalse() && isPriceUpTo.isNullOrFalse()) {
                    context.getString(R.string.rupee_symbol) + " "
                } else {
                    ""
                }
                price = if (isPriceOnRequest.isNullOrFalse() && !isPriceUpTo.isNullOrFalse()) {
                    var upToPrice = priceDispParsed?.replace("upto".toRegex(), "")
                    // Every space is removed from the amount, so "80 L" becomes "80L".
                    upToPrice = upToPrice?.replace(" ".toRegex(), "")
                    price + "upto " + context.getString(R.string.rupee_symbol) + " " + upToPrice
                } else {
                    priceDispParsed?.let { price + it } ?: ""
                }
                // Runs after the prefix is added, so every range written with " to " is shown with
                // a dash.
                price = price.replace(" to ", " - ")
            }

            if (AppUtils2.utils.isNullOrEmpty(price)) {
                price = "Price Not Available"
            }
            (findCachedView(ViewIds.project_price) as android.widget.TextView).text = price
        }

        // invisible rather than gone, so the per-sq.ft. line keeps its space in the row; the text
        // checks ignore case.
        if (model.isBspShow.isNullOrBlank() ||
            price.lowercase().contains("Price Not Available".lowercase()) ||
            price.lowercase().contains("Price on Request".lowercase())
        ) {
            findCachedView(ViewIds.sqft_onwards).invisible()
        } else {
            if ("true".equals(model.isBspShow, true)) {
                try {
                    // Parsing goes through Float and truncates, so "5432.7" shows "₹5432/Sq.Ft.".
                    // A value of 0 or less leaves the text empty but visible. A non-numeric value
                    // throws and hides the view, so its old text is not shown.
                    val priceSqftInt = model.priceSqft.toFloat().toInt()
                    var priceSqft = ""
                    if (priceSqftInt > 0) {
                        priceSqft = context.getString(R.string.rupee_symbol) + priceSqftInt + "/Sq.Ft."
                        // The check uses the raw priceDisp, before " to " was replaced, so
                        // priceSqft "5432.7" with "45 L to 1.2 Cr" shows "₹5432/Sq.Ft. Onwards".
                        if (priceDispParsed != null && priceDispParsed.contains(" to ")) {
                            priceSqft += " Onwards"
                        }
                    }
                    findCachedView(ViewIds.sqft_onwards).visible()
                    (findCachedView(ViewIds.sqft_onwards) as android.widget.TextView).text = priceSqft
                } catch (e: Exception) {
                    findCachedView(ViewIds.sqft_onwards).invisible()
                }
            } else {
                findCachedView(ViewIds.sqft_onwards).invisible()
            }
        }

        (findCachedView(ViewIds.project_summary) as android.widget.TextView).text = model.getPropTypeStr()

        // The status map is keyed by AppUtils.Analytics.getShortlistKey(projId); a project missing
        // from the map reads as null and gets the inactive icon.
        if (ValriLix.dataFactory.getShortlistManager().getShortlistStatusMap().get(AppUtils.Analytics.getShortlistKey(model.projId)).isNullOrFalse()) {
            (findCachedView(ViewIds.npsrp_bookmark) as android.widget.ImageView).setImageResource(R.drawable.ic_shortlist_inactive)
        } else {
            (findCachedView(ViewIds.npsrp_bookmark) as android.widget.ImageView).setImageResource(R.drawable.ic_shortlist_active)
        }

        val dealList = model.topDealInfoModel
        if (dealList != null && dealList.isNotEmpty()) {
            // With three deals the row shows the first deal's name and " + 2 " followed by the
            // deal_label_text string.
            if (dealList.size > 1) {
                val dealName = dealList[0].name
                val date = " + " + (dealList.size - 1) + " " + context.getString(R.string.deal_label_text)
                (findCachedView(ViewIds.deal_name) as android.widget.TextView).text = dealName
                (findCachedView(ViewIds.deal_expiry_date) as android.widget.TextView).text = date
            } else {
                val dealName = dealList[0].name
                // A single deal shows its own end date after the valid-till string instead of a
                // count.
                var date = " | " + context.getString(R.string.deal_valid_till)
                date += " " + dealList[0].endDate
                (findCachedView(ViewIds.deal_name) as android.widget.TextView).text = dealName
                (findCachedView(ViewIds.deal_expiry_date) as android.widget.TextView).text = date
            }
            findCachedView(ViewIds.deal_label).visible()
        } else {
            // gone removes the deal strip's space entirely when the list is null or empty.
            findCachedView(ViewIds.deal_label).gone()
        }
    }

    /**
     * The layout must contain every id that bindProject casts to a non-null type, because a null
     * result there throws.
     */
    private fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }
}
