/*
 * Shows a soft app-upgrade prompt that lists reasons to update, and starts an in-app update when
 * the user taps it. newInstance packs the title, rows and caller class name into the arguments,
 * and onViewCreated reads them back. It then builds the rows, fills both headers, records when the
 * sheet was shown and sends a section-view tracking event. With three or more rows, only two plain
 * rows and a third row ending in a "more" link are shown, and the link rebuilds the full list and
 * swaps the collapsed group for the expanded one. The update and remind-later taps each send a
 * click event and dismiss the sheet. The update tap also creates an InAppUpdateHandler with this
 * fragment as the listener, so a finished download reaches onStateUpdate.
 */
package com.valrilix.app.bottomSheet

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.text.buildSpannedString

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.base.BaseFragment
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.eventbus.EventBus
import com.valrilix.app.extensions.capitalizeFirstLetter
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.fillterform.event.SnackBarEvent
import com.valrilix.app.inAppUpdate.InAppUpdateHandler
import com.valrilix.app.srp.listing.SrpHelper
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.applyTypefaceSpan

class SoftUpgradeBottomSheet : BaseFragment(), InstallStateUpdatedListener {
    /**
     * Row texts from "ROWS". When the argument is missing the list stays empty and no rows are
     * added.
     */
    private var rows = emptyList<String>()
    /**
     * Stays empty when "TITLE" is missing, and then the layout's header text is left unchanged.
     */
    private var title: String = ""
    /**
     * Shown by the "more" link once the full row list has been rebuilt.
     */
    private var expandedGroup: Group? = null
    /**
     * Hidden by the "more" link.
     */
    private var collapsedGroup: Group? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.soft_upgrade_bottomsheet, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            rows = it.getStringArrayList("ROWS") ?: emptyList()
            title = it.getString("TITLE") ?: ""
        }

        val rowContainer = view.findViewById<NNLinearLayout>(R.id.softUpgradeRowContainer)
        collapsedGroup = view.findViewById(R.id.collapsedBottomSheetView)
        expandedGroup = view.findViewById(R.id.expandedBottomSheetView)

        // Three or more rows start collapsed behind a "more" link
        if (rows.size < 3) populateCollapsedRows(rowContainer)
        else addExpandableRows(rowContainer)

        // Both header views get the same title. With an empty title neither is touched.
        if (title.isNotEmpty()) {
            view.findViewById<TextView>(R.id.softUpgradeTextHeader).text = title
            view.findViewById<TextView>(R.id.softUpgradeTextHeader2).text = title
        }

        setupShimmerClick(view.findViewById(R.id.shimmerLayout))
        setupRemindLaterButton(view.findViewById(R.id.softUpgradeRemindMeLaterButton))

        // Saved every time the view is created, including recreation, under
        // "LAST_UPGRADE_SHOWN_TIME" in app-wide storage.
        val currentTime = System.currentTimeMillis()
        AppUtils.saveLong(ValriLix.getInstance(), "LAST_UPGRADE_SHOWN_TIME", currentTime)

        // Section-view event. The two click handlers below build the same model and differ only in
        // action and section.
        val builder = CsAction.ActionBuilder("HP", "SECTION_VIEW")
            .withSection("SOFT_UPGRADE_LAYER")
        // The fragment's simple class name is passed as the second argument of sendEvent.
        val exceptClassNames = SoftUpgradeBottomSheet::class.java.simpleName
        val trackingModel2 = TrackingModel2(builder.build())
        // The caller's class name is attached as custom tracking only when it is present and
        // non-empty. For example, newInstance(title, rows, "") sends the event with no custom map.
        arguments?.let { args ->
            args.getString("CLASS_NAME")?.takeIf { it.isNotEmpty() }?.let {
                val map = hashMapOf<String, Any>("CLASS_NAME" to it)
                trackingModel2.setCustomTracking(map)
            }
        }
        CsTrackingUtils.sendEvent(trackingModel2,exceptClassNames)

    }

    private fun setupShimmerClick(shimmerView: ShimmerFrameLayout) {
        shimmerView.setOnClickListener{
            onUpdateClick(it)
        }
    }

    private fun onUpdateClick(view: View) {

        val builder = CsAction.ActionBuilder("HP", "CLICK")
            .withSection("SOFT_UPGRADE_LAYER.UPDATE")
        val exceptClassNames = SoftUpgradeBottomSheet::class.java.simpleName
        val trackingModel2 = TrackingModel2(builder.build())
        arguments?.let { args ->
            args.getString("CLASS_NAME")?.takeIf { it.isNotEmpty() }?.let {
                val map = hashMapOf<String, Any>("CLASS_NAME" to it)
                trackingModel2.setCustomTracking(map)
            }
        }
        CsTrackingUtils.sendEvent(trackingModel2,exceptClassNames)

        // Dismisses first. Allowing state loss lets the dismiss go ahead even after the host's
        // state has been saved.
        dismissAllowingStateLoss()
        // Without a context no handler is created and no update starts. Passing this fragment as
        // the listener routes install progress to onStateUpdate.
        context?.let { context ->
            AppLog.logDebug("Funnel:::","initiate")
           InAppUpdateHandler(
               context = context,
               updateListener = this
            )
        }
    }

    /**
     * Every status is logged, but only the downloaded status shows the snackbar and sets the flag.
     */
    override fun onStateUpdate(state: InstallState) {
        AppLog.logDebug("Funnel:::onStateUpdate", state.installStatus().toString())
        // 11: update downloaded
        if(state.installStatus() == 11){
            AppLog.logDebug("Funnel:::DOWNLOADED", state.installStatus().toString())
            showAppInstallSnackBar()
            // Persists the downloaded state in app-wide storage so it is kept after this sheet is
            // gone.
            AppUtils.saveBoolean(ValriLix.getInstance(), "APP_UPDATE_DOWNLOADED", true)
        }
    }

    private fun showAppInstallSnackBar() {
        AppLog.logDebug("Funnel:::showAppInstallSnackBar","showAppInstallSnackBar")
        // Posts on the default EventBus; showing the snackbar is left to subscribers of
        // SnackBarEvent.
        EventBus.getDefault().post(SnackBarEvent(true))
    }

    private fun setupRemindLaterButton(button: TextView) {
        button.setOnClickListener { onNoThanksClick(it) }
    }

    /**
     * Sends a "NO_THANKS" click event and dismisses without starting any update.
     */
    private fun onNoThanksClick(view: View) {

        val builder = CsAction.ActionBuilder("HP", "CLICK")
            .withSection("SOFT_UPGRADE_LAYER.NO_THANKS")
        val exceptClassNames = SoftUpgradeBottomSheet::class.java.simpleName
        val trackingModel2 = TrackingModel2(builder.build())
        arguments?.let { args ->
            args.getString("CLASS_NAME")?.takeIf { it.isNotEmpty() }?.let {
                val map = hashMapOf<String, Any>("CLASS_NAME" to it)
                trackingModel2.setCustomTracking(map)
            }
        }
        CsTrackingUtils.sendEvent(trackingModel2,exceptClassNames)

        dismissAllowingStateLoss()
    }
    /**
     * Appends one row per entry and then sets the peek height. It runs directly when there are
     * fewer than three rows, and from the "more" link after the container is cleared, so every row
     * is rebuilt there.
     */
    private fun populateCollapsedRows(rowContainer: NNLinearLayout) {
        context?.let { ctx ->
            rows.forEach { rowText ->
                rowContainer.addView(createRowView(ctx, rowText))
            }
        }

        // Set the peek height of the bottom sheet
        val dialog = dialog as BottomSheetDialog
        // Looks up the Material bottom sheet container so its behavior can take the peek height
        // from AppUtils2. The cast above requires the dialog to be a BottomSheetDialog.
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.peekHeight = AppUtils2.getPeekHeight()
        }
    }


    /**
     * Requires at least three rows, which the caller's size check guarantees. Rows 0 and 1 become
     * normal rows, and row 2 is followed by a bold "more" link.
     */
    private fun addExpandableRows(rowContainer: NNLinearLayout) {
        // The link's click handler: it replaces the partial list with every row and switches from
        // the collapsed group to the expanded group.
        val span = object : ClickableSpan() {
            override fun onClick(widget: View) {
                rowContainer.removeAllViews()
                populateCollapsedRows(rowContainer)
                collapsedGroup.hide()
                expandedGroup.show()
            }
        }

        context?.let { ctx ->
            val txtSize = resources.getDimensionPixelSize(R.dimen.txt_normal)

            val fontNormal = ResourcesCompat.getFont(ctx,R.font.open_sans_regular)
            val fontBold = ResourcesCompat.getFont(ctx, R.font.open_sans_semibold)
            val textColor = ContextCompat.getColor(ctx, R.color.Ng500)

            rowContainer.addView(createRowView(ctx, rows[0]))
            rowContainer.addView(createRowView(ctx, rows[1]))
            val value = buildSpannedString {
                applyTypefaceSpan(fontNormal ?: Typeface.DEFAULT) {
                    val colorSpan = ForegroundColorSpan(textColor)
                    // Both start offsets are taken before the append, so the size and color spans
                    // cover exactly the appended row text.
                    val startforgroundSpan = this.length
                    val absoluteSizeSpan = AbsoluteSizeSpan(txtSize, false)
                    val start = this.length
                    this.append(rows[2])
                    this.capitalizeFirstLetter()
                    this.setSpan(absoluteSizeSpan, start, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    this.setSpan(colorSpan, startforgroundSpan, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                // "more" gets the bold typeface, the same color and the click span, but no size
                // span.
                applyTypefaceSpan(fontBold ?: Typeface.DEFAULT) {
                    val colorSpan = ForegroundColorSpan(textColor)
                    val startforgroundSpan = this.length
                    val start = this.length
                    this.append("more")
                    this.setSpan(span, start, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    this.setSpan(colorSpan, startforgroundSpan, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }

            }
            // Unlike createRowView, no top or bottom offsets are passed, so this row uses the
            // helper's defaults.
            val rowView = SrpHelper.buildIconText(ctx,value,
                SrpHelper.getCheckIcon(ctx))
            rowContainer.addView(rowView)

        }
    }

    companion object {
        /**
         * Rows are copied into an ArrayList so they can be read back with getStringArrayList under
         * "ROWS".
         */
        fun newInstance(title: String, rows: List<String>, className: String) =
            SoftUpgradeBottomSheet().apply {
                arguments = bundleOf(
                    "TITLE" to title,
                    "ROWS" to ArrayList(rows),
                    "CLASS_NAME" to className
                )
            }
    }

    /**
     * Builds one row: the check icon plus the text in the regular font, normal text size and Ng500
     * color, with an extra_small gap above and below.
     */
    private fun createRowView(ctx: Context, rowText: CharSequence): View {
        val iconDrawable = SrpHelper.getCheckIcon(ctx)

        val txtSize = resources.getDimensionPixelSize(R.dimen.txt_normal)
        val gap = resources.getDimensionPixelSize(R.dimen.extra_small)
        val font = ResourcesCompat.getFont(ctx,R.font.open_sans_regular)
        val textColor = ContextCompat.getColor(ctx, R.color.Ng500)
        val value = buildSpannedString {
            applyTypefaceSpan(font ?: Typeface.DEFAULT) {
                val colorSpan = ForegroundColorSpan(textColor)
                val startforgroundSpan = this.length
                val absoluteSizeSpan = AbsoluteSizeSpan(txtSize, false)
                val start = this.length
                this.append(rowText)
                this.setSpan(absoluteSizeSpan, start, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                this.setSpan(colorSpan, startforgroundSpan, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        return SrpHelper.buildIconText(
            ctx,
            value,
            iconDrawable,
            topOffset = gap,
            bottomOffset = gap
        )
    }

}
