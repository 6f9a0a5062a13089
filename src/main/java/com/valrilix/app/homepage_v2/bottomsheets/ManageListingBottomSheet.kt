/*
 * Shows a bottom sheet of management actions for one seller listing and runs the action the user
 * taps. The Factory puts the ListingTuple and position into the arguments bundle and sets the
 * SellerListing and source straight on fields. onViewCreated reads the arguments back, fills the
 * header views, builds a sorted map of options from the tuple's status and flags, draws one row
 * per option and sets the peek height. Tapping a row runs that option's action, which opens
 * another screen or sheet; every action except self-verify then dismisses this sheet.
 */
package com.valrilix.app.homepage_v2.bottomsheets

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.BuyOurServicesActivity
import com.valrilix.app.activity.ManageListingsDeleteListing
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.activity.PropertyDetailActivity
import com.valrilix.app.base.BaseFragment
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.TrackableCustomView
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.delivery.DeliveryLauncher
import com.valrilix.app.delivery.DeliveryType
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.setTextOrGone
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.homepage_v2.models.SellerListingsResponse.SellerListing
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.homepage_v2.VerifiedListingEditor
import com.valrilix.app.model.ListingTuple
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.notification.Models.NotificationPageData
import com.valrilix.app.ui.PriceOptionsFragment
import com.valrilix.app.utils.ManageOptionsNavigator
import com.valrilix.app.utils.ScreenTracker
import java.util.SortedMap

class ManageListingBottomSheet : BaseFragment(),
    PriceOptionsFragment.BuyServicesListener {

    /**
     * Read from the arguments in onViewCreated; it stays null when the arguments lack a
     * ListingTuple, and every helper then falls back to its null-safe default.
     */
    private var listingTuple: ListingTuple? = null
    /**
     * Zero-based index of the listing; the header shows it plus one.
     */
    private var listingPosition: Int = 0

    /**
     * Replaced on each buildOptions call; renderOptions draws the values in the map's key order,
     * which is OptionType.position.
     */
    private var options: SortedMap<OptionType, OptionItem> = sortedMapOf()
    /**
     * Set only by the Factory and not stored in the arguments; the upgrade, extend, boost,
     * reactivate and preview actions serialise it to JSON.
     */
    private var listing: SellerListing? = null
    private var source: String = ""

    /**
     * position sets the order of the rows on screen, not the order in which buildOptions inserts
     * them.
     */
    enum class OptionType(val position: Int) {
        PREVIEW(0),
        UPLOAD(1),
        EDIT(2),
        DE_ACTIVATE(3),
        RE_ACTIVATE(4),
        VIEW_RESPONSES(5),
        UPGRADE(6),
        EXTEND(7),
        BOOST(8),
        SELF_VERIFICATION(9)
    }

    /**
     * One row of the sheet: a heading, a subheading that may be null, the click handler and the
     * tracking section given to the row view.
     */
    inner class OptionItem(
        val title: String, val subtitle: String?, val action: () -> Unit,val section: PageSection
    )

    companion object Factory {
        /**
         * listingData and source bypass the Bundle and go straight onto the new instance's fields.
         */
        fun newInstance(
            data: ListingTuple?,
            position: Int,
            listingData: SellerListing?,
            source: String
        ) =
            ManageListingBottomSheet().apply {
                val args = Bundle().apply {
                    putSerializable(
                        "LISTINGS_DATA",
                        data
                    )
                    putInt("LISTING_POSITION", position)
                }
                arguments = args
                this.listing = listingData
                this.source = source
            }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.manage_property_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The safe cast gives null if the key is missing or holds another type.
        listingTuple = arguments?.getSerializable("LISTINGS_DATA") as? ListingTuple
        // getInt returns 0 for a missing key, so -1 is used only when there are no arguments at
        // all.
        listingPosition = arguments?.getInt("LISTING_POSITION") ?: -1

        bindListingDetails()
        buildOptions()
        renderOptions()
        setMaxPeekHeight()
    }

    private fun bindListingDetails() {

        // Position 0 is shown as 1 through the property_number format string.
        requireView().findViewById<TextView>(ViewIds.manage_listing_property_number)
            .setText(resources.getString(R.string.property_number, listingPosition + 1))
        requireView().findViewById<TextView>(ViewIds.tv_prop_id)
            .setText(listingTuple?.propId)
        requireView().findViewById<TextView>(ViewIds.manage_listing_subtitle)
            .setText(listingTuple?.propLabel)
        requireView().findViewById<TextView>(ViewIds.timeline_text)
            .setText(listingTuple?.propStatusTag)
        requireView().findViewById<TextView>(ViewIds.tvPriceTag).setText(
            listingTuple?.propPriceLabel
        )

        // A null tuple or a null or empty URL shows the placeholder drawable without a load.
        if (listingTuple?.photoUrl.isNullOrEmpty()) {
            requireView().findViewById<ImageView>(
                ViewIds.ivPropImage
            ).setImageResource(R.drawable.no_image_placeholder)
        } else {
            ValriLix.getImageLoader().loadWithPlaceholder(
                ValriLix.getInstance(), listingTuple?.photoUrl, requireView().findViewById(
                    ViewIds.ivPropImage
                ), R.drawable.no_image_placeholder
            )
        }
    }

    /**
     * Case-sensitive exact match, so a status of "deleted" still counts as active.
     */
    private fun isListingInactive(): Boolean {
        val status = listingTuple?.listingStatus
        return status == "Deleted" || status == "Expired"
    }

    /**
     * Looks only at the first key the map returns; a null tuple or empty map makes the nullable
     * equals compare null with the text and return false.
     */
    private fun hasMissingImages(listing: ListingTuple?): Boolean {
        return listing?.highlightsMap?.keys?.firstOrNull().equals("MISSING_IMAGES")
    }

    private fun isFreeOrPlainListing(): Boolean {
        // A null tuple or null listing type counts as free or plain, which offers Upgrade and
        // hides Boost.
        val type = listingTuple?.listingType ?: return true
        return type.startsWith("Free") || type.startsWith("Plain")
    }

    private fun isNbEnabled(): Boolean {
        // Case-insensitive; a null tuple or null flag gives false, so NB counts as disabled.
        return listingTuple?.getEnableNB().equals("Y", true)
    }

    /**
     * Only an explicit "N" in any case hides Boost; a null flag leaves it shown.
     */
    private fun isBoostDisabled(): Boolean {
        return listingTuple?.boostListing.equals("N", true)
    }

    /**
     * Same rule as Boost: only an explicit "N" hides Extend.
     */
    private fun isExtendDisabled(): Boolean {
        return listingTuple?.extendListing.equals("N", true)
    }

    /**
     * Runs when the dialog is shown, because only then is the design_bottom_sheet container in the
     * dialog's view tree; if it is missing, the default peek height stays.
     */
    private fun setMaxPeekHeight() {
        dialog?.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) ?: return@setOnShowListener
            BottomSheetBehavior
                .from(bottomSheet)
                .setPeekHeight(ScreenTracker.peekHeight)
        }
    }

    /**
     * Adds options first, then prunes them with the flag checks, so a removal always wins over the
     * add before it. Example: a paid, active listing with boost and extend set to "Y", NB set to
     * "Y" and a non-owner user gives Preview, Edit, De-activate, Extend and Boost.
     */
    private fun buildOptions() {
        val map = mutableMapOf<OptionType, OptionItem>()

        // Deleted or expired listings get only Re-activate, and none of the pruning below runs for
        // them.
        if (isListingInactive()) {
            map[OptionType.RE_ACTIVATE] = OptionItem(
                title = "Re-activate",
                subtitle = null,
                action = ::actionForReactivation,
                section = SectionType.RECALL.sectionName
            )

        } else {
            map[OptionType.PREVIEW] = OptionItem(
                title = "Preview",
                subtitle = null,
                action = ::actionForPreview,
                section = SectionType.PREVIEW.sectionName

            )

            map[OptionType.EDIT] = OptionItem(title = "Add/ Edit Details",
                subtitle = "(" + listingTuple?.propQualityScore + "% Posting Completion)",
                action = ::actionForEdit,
                section = SectionType.EDIT.sectionName

            )
            // De-activate is always present for active listings; its title depends on the sale
            // mode.
            map[OptionType.DE_ACTIVATE] = buildDeactivateOption()

            // Upload Photo reuses the edit action; only its title and tracking section differ.
            if (hasMissingImages(listingTuple)) {
                map[OptionType.UPLOAD] = OptionItem(
                    title = "Upload Photo",
                    subtitle = null,
                    action = ::actionForEdit,
                    section = SectionType.UPLOAD_PHOTO.sectionName
                )
            }

            // Upgrade and Extend are exclusive here: free or plain listings get Upgrade, every
            // other type gets Extend with the days left until expiry.
            if (isFreeOrPlainListing()) {
                map[OptionType.UPGRADE] = OptionItem(
                    title = "Upgrade",
                    subtitle = null,
                    action = ::actionForUpgrade,
                    section = SectionType.UPGRADE.sectionName
                )

            } else {
                map[OptionType.EXTEND] = OptionItem(
                    title = "Extend",
                    subtitle = "(" + HomePageUtils.daysUntilDate(listingTuple?.propExpiryDate) + " days remaining)",
                    action = ::actionForExtend,
                    section = SectionType.EXTEND.sectionName
                )
            }

            map[OptionType.BOOST] = OptionItem(
                title = "Boost the listing",
                subtitle = null,
                action = ::actionForBoost,
                section = SectionType.BOOST.sectionName

            )


            // Compared with true, so a null tuple or null flag leaves Self-verify out.
            if (listingTuple?.isEligibleForSelfVerification == true) {
                map[OptionType.SELF_VERIFICATION] = OptionItem(
                    title = "Self-verify",
                    subtitle = null,
                    action = ::actionForSelfVerify,
                    section = SectionType.START_SELF_VERIFICATION.sectionName
                )
            }

            if (isBoostDisabled()) map.remove(OptionType.BOOST)
            if (isExtendDisabled()) map.remove(OptionType.EXTEND)

            if (!isNbEnabled()) {
                if (isFreeOrPlainListing()) map.remove(OptionType.EXTEND)
                else map.remove(OptionType.UPGRADE)
            }

            // The non-short-circuit or evaluates both checks; either one hides Boost, even if the
            // boost flag allows it.
            if (isFreeOrPlainListing() or HomePageUtils.isOwnerUser()) {
                map.remove(OptionType.BOOST)
            }

            // Case-insensitive match; for listings under screening every paid or promotional
            // option is dropped, leaving Preview, Edit, De-activate, Upload and Self-verify if
            // present.
            val isUnderscreening = listingTuple?.listingStatus?.equals("Underscreening", true)
            if (isTrue(isUnderscreening)) {
                map.remove(OptionType.BOOST)
                map.remove(OptionType.EXTEND)
                map.remove(OptionType.UPGRADE)
                map.remove(OptionType.VIEW_RESPONSES)
            }
        }

        // Orders keys by position, so EXTEND (7) inserted before BOOST (8) and after EDIT (2) is
        // drawn between them whatever the insert order.
        this.options = map.toSortedMap(Comparator { a, b ->
            a.position.compareTo(b.position)
        })
    }


    private fun renderOptions(){
        // Clears earlier rows so that drawing again does not duplicate them.
        requireView().findViewById<LinearLayout>(ViewIds.manage_listing_options_container).removeAllViews()

        // Each row is inflated with attachToRoot false so it gets the container's layout params,
        // then added by hand below.
        options.values.forEach { option->
            val view =
                LayoutInflater.from(activity).inflate(R.layout.manage_listing_options_item,requireView().findViewById(ViewIds.manage_listing_options_container),false)
            (view as? TrackableCustomView)?.setIdentifier(option.section)
            //warning icon
            if(option.title.equals("Upload Photo")){
                // The warning icon is shown by matching the title text, so renaming the Upload
                // Photo title would hide it.
                view.findViewById<ImageView>(ViewIds.warningIcon).visibility=View.VISIBLE
            }
            view.findViewById<TextView>(ViewIds.item_heading).text=option.title
            // A null subtitle goes to setTextOrGone, for options that set none.
            view.findViewById<TextView>(ViewIds.item_subheading).setTextOrGone(option.subtitle)
            // The lambda calls the bound function reference held by the option.
            view.setOnClickListener{ option.action() }
            requireView().findViewById<LinearLayout>(ViewIds.manage_listing_options_container).addView(view)
        }

    }

    private fun actionForEdit() {
        // Dismisses after starting the editor, the same order as the other navigation actions.
        VerifiedListingEditor(activity, listingTuple?.propId).startEdit(listingTuple)
        dismiss()
    }

    private fun buildDeactivateOption(): OptionItem {
        // A null tuple makes the comparison false and gives the De-activate variant; both variants
        // run the same deactivation action.
        val isSale = listingTuple?.propMode == "S"
        return if (isTrue(isSale)) {
            OptionItem(
                title = "Delete",
                subtitle = null,
                action = ::actionForDeactivation,
                section = SectionType.DEACTIVATE.sectionName
            )
        } else {
            OptionItem(
                title = "De-activate",
                subtitle = "(can be re-activated later)",
                action = ::actionForDeactivation,
                section = SectionType.DEACTIVATE.sectionName

            )
        }
    }

    private fun actionForSelfVerify() {
        try {
            // If the host is not a BaseActivity, nothing happens and the sheet stays open.
            val fragmentManager = (requireActivity() as? BaseActivity)?.supportFragmentManager ?: return
            listingTuple?.also { listing ->
                if (ValriLix.getStoredClass() == "O") {
                    DeliveryLauncher.launch(requireActivity(), DeliveryType.SELF_VERIFICATION,
                        bundleOf("Prop_Id" to listing.propId))
                } else {
                    ChooseVerificationMethodBottomSheet.newInstance(
                        listing,
                        listingPosition
                    ).show(fragmentManager, "ChooseVerificationMethodBottomSheet")
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun actionForUpgrade() {
        // With no SellerListing nothing opens, but the sheet is still dismissed; a null JSON
        // result is passed as an empty string.
        listing?.let {
            val list = toJsonString(it)
            ManageOptionsNavigator.openManageListing(
                requireActivity(), list ?: "", "Upgrade", source
            )
        }
        dismiss()
    }

    private fun actionForExtend() {
        // Same flow as Upgrade, with the "Extend" mode string.
        listing?.let {
            val list = toJsonString(it)
            ManageOptionsNavigator.openManageListing(
                requireActivity(), list ?: "", "Extend", source
            )
        }
        dismiss()
    }

    private fun actionForBoost() {
        // Same flow as Upgrade, with the "Boost" mode string.
        listing?.let {
            val list = toJsonString(it)
            ManageOptionsNavigator.openManageListing(
                requireActivity(), list ?: "", "Boost", source
            )
        }
        dismiss()
    }

    private fun actionForPreview() {
        // Each list extra wraps this single listing, and initialItem "0" points at it.
        val i = Intent(activity, PropertyDetailActivity::class.java).apply {
            putExtra("CS_TRACKING_REFERRER", "MANAGE_LISTING")
            putExtra("COMING_FROM", "MANAGE_LISTING")

            putExtra("initialItem", "0")
            putStringArrayListExtra("mPostingData", arrayListOf(listingTuple?.propId))
            putStringArrayListExtra("AssignedTo", arrayListOf(listingTuple?.propAssignedTo))
            putStringArrayListExtra("EDITABLE", arrayListOf(listingTuple?.propEdit))
            putStringArrayListExtra(
                "EDITABLE_ERROR_MESSAGE", arrayListOf(listingTuple?.editErrMsg)
            )
            putStringArrayListExtra(
                "ATTACHED_TO_CAMPAIGN", arrayListOf(listingTuple?.propCampaign)
            )
            putStringArrayListExtra("Res_Com", arrayListOf(listingTuple?.resCom))
            putIntegerArrayListExtra(
                "BOOST_TYPE_LIST", arrayListOf(listingTuple?.boostType)
            )
            // Only a photo-insufficiency rejection marks the listing not verified and sends the
            // rejection texts.
            if (listingTuple?.screeningRejectionReason == "PHOTO_INSUFFICIENCY") {
                putExtra("PROPERTY_VERIFIED_STATUS", "not_verified")

                putExtra("SELF_VERIFICATION_FAILED_DATA", NotificationPageData().apply {
                    propId = listingTuple?.propId
                    screeningRejectionReason = listingTuple?.screeningRejectionReason
                    screeningRejectionTitle = resources.getString(
                        R.string.repeat_self_verification_title
                    )
                    // The leading space is added before the subtitle text from resources.
                    screeningRejectionSubtitle = " " + resources.getString(
                        R.string.recommended_with_clear_photos
                    )
                    screeningRejectionCta = resources.getString(R.string.self_verify_now)
                })
            }

            listing?.let {
                putExtra("sellerListingResponse", toJsonString(it))
            }
        }
        // Started from the activity, so request code 64 returns to the activity's result handler,
        // not to this sheet.
        activity?.startActivityForResult(i, 64)

        dismiss()
    }

    /**
     * Sends the listing position so the delete screen's result can be tied to the row, using the
     * same request code 64 as preview.
     */
    private fun actionForDeactivation() {
        val deleteIntent =
            Intent(mActivity, ManageListingsDeleteListing::class.java)
        deleteIntent.putExtra("KEY_COMING_FROM_NOTIFICATION", false)
        deleteIntent.putExtra("Prop_Id", listingTuple?.propId)
        deleteIntent.putExtra("ListingType", listingTuple?.listingCategory)
        deleteIntent.putExtra("prop_pref_", listingTuple?.propMode)
        deleteIntent.putExtra("ListingPosition", listingPosition)
        // CLEAR_TOP brings an existing instance of the delete screen to the front if one is
        // already in the task, instead of stacking another.
        deleteIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        activity?.startActivityForResult(
            deleteIntent,
            64
        )
        // The transition is set right after the start so it applies to this launch.
        ScreenTracker.overrideTransition(activity, "next")
        dismiss()
    }

    /**
     * Called through the BuyServicesListener interface from PriceOptionsFragment; it opens the
     * buy-services screen and leaves the sheet open.
     */
    override fun openBuyServices() {
        BuyOurServicesActivity.startBuyOurServices(activity)
    }

    private fun actionForReactivation() {
        // Same flow as Upgrade, with the "Reactivate" mode string; it is the only action shown for
        // deleted or expired listings.
        listing?.let {
            val list = toJsonString(it)
            ManageOptionsNavigator.openManageListing(
                requireActivity(), list ?: "", "Reactivate", source
            )
        }
        dismiss()
    }
}
