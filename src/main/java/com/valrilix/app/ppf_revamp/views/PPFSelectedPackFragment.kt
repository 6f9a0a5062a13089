/*
 * Shows the pack the user picked so they can post a listing with it, along with optional boost
 * credits and an optional top-dealer pack. The pack and location come in as a serialized Data
 * under the "DATA" argument. onCreate uses them to ask PackSelectionViewModel for boost stats and
 * top-dealer packs, and points the activity-scoped PPFActivityViewModel at the pack. onViewCreated
 * binds the card, the chips, the credit input and the submit button. Boost and top-dealer results
 * come in as one-shot Events, so they are cached in fields and bound again whenever the view is
 * rebuilt. Every user choice is written into PPFActivityViewModel, and submitListingPricing is
 * called on it at the end.
 */
package com.valrilix.app.ppf_revamp.views

import android.graphics.Typeface
import android.os.Bundle
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionInflater
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.customviews.ChipAction
import com.valrilix.app.customviews.ChipGroupView
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.customviews.materialComponents.MaterialInputView
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.isEqualTo
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.extensions.show
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.mvp.base.BaseMvpFragment
import com.valrilix.app.ppf_revamp.adapter.ListingPackAdapter
import com.valrilix.app.ppf_revamp.model.uimodels.PPFBoostDataUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFSubscriptionPack
import com.valrilix.app.ppf_revamp.model.uimodels.TopDealerUiModel
import com.valrilix.app.ppf_revamp.viewmodel.PPFActivityViewModel
import com.valrilix.app.ppf_revamp.viewmodel.PackSelectionViewModel
import com.valrilix.app.ui.CustomInfoBarView
import com.valrilix.app.ui.ValriLixAppCompatRadioButton
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.Event
import java.io.Serializable

class PPFSelectedPackFragment : BaseMvpFragment() {

    /**
     * Arguments for this screen. It is Serializable so it can travel in the Bundle under the
     * "DATA" key, which both onCreate and onViewCreated read.
     */
    data class Data(
        val resCom: String,
        val preference: String,
        val city: String,
        val locality: String?,
        val selectedPack: PPFSubscriptionPack,
        val pageIdentifierModel: PageIdentifierModel?
    ) : Serializable

    /**
     * A chip that also carries the number of listings it stands for. The boost listener multiplies
     * the pack's maximumAmount by this number.
     */
    class ListingCountChip(
        name: String, selected: Boolean, val listingCount: Int
    ) : FilterOption(name, selected)

    private lateinit var ppfViewModel: PPFActivityViewModel
    private lateinit var packSelectionViewModel: PackSelectionViewModel

    /**
     * The adapter outlives the view. Its list is filled or emptied by the Yes/No chips in
     * bindTopDealerSection.
     */
    private val topDealerAdapter = ListingPackAdapter()

    /**
     * The last boost and top-dealer results. They are kept because getContentIfNotHandled hands
     * each Event out only once, so a rebuilt view could not get them back from the LiveData.
     */
    private var boostInfo: PPFBoostDataUiModel? = null
    private var topDealerInfo: TopDealerUiModel? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ppf_selected_pack, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Holds the shared-element move transition back until onViewCreated has bound the pack
        // card and calls startPostponedEnterTransition.
        postponeEnterTransition()
        sharedElementEnterTransition =
            TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)
        packSelectionViewModel =
            ViewModelProvider(this)[PackSelectionViewModel::class.java]
        // The observers are tied to the fragment, not the view, so they also run while the view is
        // being rebuilt. The cached fields cover that gap.
        packSelectionViewModel.boostInfoLiveData.observe(
            this,
            Observer<Event<PPFBoostDataUiModel>> { event ->
                event.getContentIfNotHandled()?.let { boostInfo = it; bindBoostInfo(it) }
            })
        packSelectionViewModel.topDealerLiveData.observe(
            this,
            Observer<Event<TopDealerUiModel>> { event ->
                event.getContentIfNotHandled()?.let { topDealerInfo = it; bindTopDealerSection(it) }
            })
        // ppfViewModel is assigned only inside this block. onViewCreated, its listeners and
        // trackSectionView all read it, so the fragment needs a Data under "DATA" and an attached
        // activity before its view is created.
        arguments?.run {
            val data = getSerializable("DATA") as? Data
            data?.run {
                // Drops the "_LOCALITY" marker before the locality goes to the view model. For
                // example, "Andheri_LOCALITY" becomes "Andheri". onViewCreated strips it the same
                // way.
                val cleanLocality = locality?.replace("_LOCALITY", "")
                packSelectionViewModel.loadSelection(selectedPack, city, cleanLocality, resCom, preference)
                packSelectionViewModel.loadTopDealers(
                    propertyTimeStamp = selectedPack.timestamp,
                    city = city,
                    locality = cleanLocality,
                    resCom = resCom
                )
                activity?.let {
                    ppfViewModel = ViewModelProvider(it)[PPFActivityViewModel::class.java]
                    ppfViewModel.userProfile = selectedPack
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs first and reads ppfViewModel.pageIdentifier, which relies on onCreate having set
        // ppfViewModel.
        trackSectionView()
        val pageHeading = ValriLix.getAppContext().getString(R.string.ppf_pack_selection_page_heading)
        val pageSubHeading = ValriLix.getAppContext().getString(R.string.ppf_pack_selection_page_subheading)
        view.findViewById<View>(ViewIds.headingSubheading).findViewById<TextView>(R.id.heading).text = pageHeading
        view.findViewById<View>(ViewIds.headingSubheading).findViewById<TextView>(R.id.subheading).text = pageSubHeading
        // Rebinds results that arrived before this view existed, for example when coming back from
        // the back stack.
        boostInfo?.let { bindBoostInfo(it) }
        topDealerInfo?.let { bindTopDealerSection(it) }

        arguments?.run {
            val data = getSerializable("DATA") as? Data
            // Sets the transition name before the postponed transition starts, so the card can be
            // matched as the shared element.
            view.findViewById<ConstraintLayout>(ViewIds.listingPackRootView)?.transitionName = "listing_transition"
            bindListingInfo(data)
            startPostponedEnterTransition()

            view.findViewById<RecyclerView>(ViewIds.rvTopDealerPacks).adapter = topDealerAdapter
            view.findViewById<RecyclerView>(ViewIds.rvTopDealerPacks).layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.VERTICAL, false
            )
            // The clicked position indexes the adapter's current list. If the "No" chip has left
            // that list empty, no row is shown to click.
            topDealerAdapter.setClickListener { _, position ->
                data?.pageIdentifierModel?.run {
                    packSelectionViewModel.trackEvent(
                        pageName,
                        "TOP_DEALER_SELECTION", "CLICK",
                        customData
                    )
                }
                ppfViewModel.setSelectedProperty(topDealerAdapter.list?.get(position))
            }
            // Clears any count left from an earlier visit. It stays null until a listing chip sets
            // it.
            ppfViewModel.maxPhotoCount = null

            val cleanLocality = data?.locality?.replace("_LOCALITY", "")
            view.findViewById<ConstraintLayout>(ViewIds.boostSection).setVisible(
                packSelectionViewModel.isBoostAvailable(
                    cleanLocality,
                    data?.selectedPack
                ).isTrue()
            )

            // Each label matches the count the chip carries: 1, 3 or 5.
            val chipList = arrayListOf<FilterOption>(
                ListingCountChip("1 Listing", false, 1),
                ListingCountChip("3 Listing", false, 3),
                ListingCountChip("5 Listing", false, 5)
            )
            view.findViewById<ChipGroupView>(ViewIds.listingToBoostChipGroup).setCustomChipLayout(R.layout.ppf_chip)
            view.findViewById<ChipGroupView>(ViewIds.listingToBoostChipGroup).setToggleFont(true)
            view.findViewById<ChipGroupView>(ViewIds.listingToBoostChipGroup).setChips(
                "", chipList,
                object : ChipGroupView.ChipSelectionListener {
                    override fun onChipSelectionChanged(
                        view: View, position: Int, options: List<FilterOption>,
                        action: ChipAction,
                        isSelected: Boolean,
                        groupId: String?,
                        deepLinkPosition: Int
                    ) {
                        // With no pack, baseAmount falls back to 0.0, so the suggested credit is
                        // 0.
                        val baseAmount = data?.selectedPack?.maximumAmount ?: 0.0
                        // Returns early when no chip is selected, for example after deselection,
                        // so the input and photo count stay as they were.
                        val count = (options?.firstOrNull { it.isSelected } as? ListingCountChip)?.listingCount ?: return
                        val totalAmount = baseAmount * count
                        // The suggested credit is capped at the smaller of 5000 and the pack's
                        // minimumAmount. For example, maximumAmount 400 with 3 listings gives
                        // 1200. With a minimumAmount of 2000 the cap is 2000, so the input shows
                        // "1200.0".
                        val maxAmount = 5000.0.coerceAtMost(data?.selectedPack?.minimumAmount!!)
                        // Setting the text fires setOnTextChanged below, which is what actually
                        // stores creditAmount. The 1200.0 from the example becomes "1200" and then
                        // 1200.0.
                        requireView().findViewById<MaterialInputView>(ViewIds.boostCredits)
                            .setText(totalAmount.coerceAtMost(maxAmount).toString())
                        ppfViewModel.maxPhotoCount = count
                        data!!.pageIdentifierModel?.run {
                            packSelectionViewModel.trackEvent(
                                pageName,
                                "BOOST_SELECTION", "CLICK",
                                hashMapOf<String, Any?>("boostValue" to count.toString()).apply {
                                    putAll(customData)
                                }
                            )
                        }
                    }
                }
            )
            view.findViewById<MaterialInputView>(ViewIds.boostCredits).inputType = InputType.TYPE_CLASS_NUMBER
            view.findViewById<MaterialInputView>(ViewIds.boostCredits).setOnTextChanged {
                view.findViewById<MaterialInputView>(ViewIds.boostCredits).setErrorState(false)
                // Only the whole part before any decimal point is used, so "1200.0" and "1200.75"
                // both give 1200.0. Text that does not parse records -1.0, which the submit check
                // treats as no amount entered.
                val unitPrice = it?.toString()?.substringBefore(".")
                if (!unitPrice.isNullOrEmpty()) {
                    ppfViewModel.creditAmount = unitPrice.toDoubleOrNull() ?: -1.0
                } else {
                    // Clearing the field also clears the chip selection, so the chips never show a
                    // count the input no longer matches. creditAmount keeps its last value here.
                    chipList.forEach { it.isSelected = false }
                    view.findViewById<ChipGroupView>(ViewIds.listingToBoostChipGroup).notifyDataChanged()
                }
            }
            view.findViewById<AppCompatButton>(ViewIds.postPropertyButton).setOnClickListener {
                // Min and max range validation of Boost credit only when there is a valid input
                if ((chipList.any { it.isSelected } || ppfViewModel.creditAmount != -1.0)) {
                    if (ppfViewModel.creditAmount < 100.0) {
                        view.findViewById<MaterialInputView>(ViewIds.boostCredits)
                            .setErrorMessage("Minimum credit value should be 100")
                        view.findViewById<MaterialInputView>(ViewIds.boostCredits).setErrorState(true)
                        return@setOnClickListener
                    } else if (ppfViewModel.creditAmount > 5000.0) {
                        view.findViewById<MaterialInputView>(ViewIds.boostCredits)
                            .setErrorMessage("You can apply upto 5000 credits only")
                        view.findViewById<MaterialInputView>(ViewIds.boostCredits).setErrorState(true)
                        return@setOnClickListener
                    }
                }

                data?.pageIdentifierModel?.run {
                    packSelectionViewModel.trackEvent(
                        pageName,
                        "SUBSCRIPTION_SUBMIT", "CLICK",
                        customData
                    )
                }

                // Reached only after the range check passes or is skipped. The tracking event is
                // sent before the submit call.
                ppfViewModel.submitListingPricing()
            }
        }
    }

    /**
     * Binds the chosen pack's card and shows it as selected. The radio button is checked but
     * cannot be clicked, and the border, divider and shadow use the P500 color. A null Data leaves
     * the text fields empty.
     */
    private fun bindListingInfo(data: Data?) {
        val packData = data?.selectedPack
        requireView().findViewById<AppCompatTextView>(ViewIds.listingTitle).text =
            packData?.listingHeading
        requireView().findViewById<AppCompatTextView>(ViewIds.tvListingConfig).text = packData?.applicableInLabel
        requireView().findViewById<AppCompatTextView>(ViewIds.tvExpiryDate).text = packData?.expiresOn
        requireView().findViewById<AppCompatTextView>(ViewIds.tvCredits).text = packData?.totalCreditsLabel

        val colorSelected = R.color.P500
        val colorUnselected = R.color.app_rb_deselect_color
        requireView().findViewById<ValriLixAppCompatRadioButton>(ViewIds.radioButton).run {
                setButtonTintColors(colorSelected, colorUnselected)
                isChecked = true
                isClickable=false
        }
        requireView().findViewById<ConstraintLayout>(ViewIds.listingPackRootView).run {
            background = ContextCompat.getDrawable(context,
                R.drawable.shape_rectangle_corners_radius_4_stroke_p500)
            findViewById<View>(R.id.divider)?.setBackgroundColor(
                ContextCompat.getColor(context, R.color.P500))
            elevation = 10f
           // The colored shadow is applied only when AppUtils.isEnabled() returns true. Otherwise
           // only the elevation is set.
           if( AppUtils.isEnabled()) {
           outlineSpotShadowColor = ContextCompat.getColor(context, R.color.P500)
               outlineAmbientShadowColor= ContextCompat.getColor(context, R.color.P500)
            } //For elevation of selected card only
        }

        // Going back to pick another pack pops this fragment, which returns to the previous
        // screen.
        requireView().findViewById<NNTextView>(ViewIds.chooseOtherPack).setOnClickListener {
                    findNavController().popBackStack()
        }

        // Handle warning view according to pack selected
        val packName = packData?.listingHeading
        // The premium warning is shown only if all four conditions hold: an upload is pending, the
        // stored class is not "O", the pack heading does not contain "premium" in any case, and
        // the user is not an individual. In every other case the warning is hidden.
        if (ppfViewModel.isUploadPending && !ValriLix.getStoredClass().isEqualTo("O")) {
            if (!packName?.contains("premium", true).isTrue()) {
                if (!ppfViewModel.isIndividual.isTrue())
                    showPremiumWarning()
                else
                    requireView().findViewById<CustomInfoBarView>(ViewIds.warningView).hide()
            } else {
                requireView().findViewById<CustomInfoBarView>(ViewIds.warningView).hide()
            }
        } else {
            requireView().findViewById<CustomInfoBarView>(ViewIds.warningView).hide()
        }
        // Handle warning for individual profile
        if (ppfViewModel.isIndividual && packData?.details?.firstOrNull()?.toString() != "I") {
            requireView().findViewById<ConstraintLayout>(ViewIds.warning_container).show()
        } else {
            requireView().findViewById<ConstraintLayout>(ViewIds.warning_container).hide()
        }

    }

    /**
     * Reveals the boost stats group, which is only shown once boost data has come in, and fills in
     * its counts and labels.
     */
    private fun bindBoostInfo(boostUiData: PPFBoostDataUiModel) {
        requireView().findViewById<Group>(ViewIds.boostInfoGroup).show()
        requireView().findViewById<AppCompatTextView>(ViewIds.activeListingCount).text =
            boostUiData.activeListings.toString()
        requireView().findViewById<AppCompatTextView>(ViewIds.avgBoostValueCount).text =
            boostUiData.avgBoostValue.toString()
        requireView().findViewById<AppCompatTextView>(ViewIds.advBoostedCount).text = boostUiData.advBoostedLabel
        requireView().findViewById<AppCompatTextView>(ViewIds.boostDataSubHeading).text = boostUiData.subHeading
    }

    /**
     * Shows the top-dealer section and builds new Yes/No chips every time it is bound.
     */
    private fun bindTopDealerSection(topDealerUiData: TopDealerUiModel) {
        requireView().findViewById<LinearLayout>(ViewIds.topDealerSection).show()
        val chipList = arrayListOf<FilterOption>(
            FilterOption("Yes", false),
            FilterOption("No", false)
        )
        requireView().findViewById<ChipGroupView>(ViewIds.topDealerChipGroup).setToggleFont(true)
        requireView().findViewById<ChipGroupView>(ViewIds.topDealerChipGroup).setCustomChipLayout(R.layout.ppf_chip)
        requireView().findViewById<ChipGroupView>(ViewIds.topDealerChipGroup).setChips(
            "", chipList,
            object : ChipGroupView.ChipSelectionListener {
                override fun onChipSelectionChanged(
                    view: View, position: Int, options: List<FilterOption>,
                    action: ChipAction,
                    isSelected: Boolean,
                    groupId: String?,
                    deepLinkPosition: Int
                ) {
                    // Only selecting "Yes" at position 0 fills the list. Any other change,
                    // including deselecting "Yes", empties it.
                    if (position == 0 && isSelected) {
                        topDealerAdapter.list = topDealerUiData.topDealerPacks
                    } else {
                        topDealerAdapter.list = listOf()
                    }
                }
            }
        )
    }

    private fun showPremiumWarning() {
        val warningView = requireView().findViewById<CustomInfoBarView>(ViewIds.warningView)
        warningView.show()
        val builder = SpannableStringBuilder()
        val boldSpan = StyleSpan(Typeface.BOLD)
        // The builder is empty at this point, so start is 0. The bold span covers just the opening
        // phrase, and the text appended after it stays regular.
        var start = builder.length
        builder.append("Top 4 Unique features")
        builder.setSpan(boldSpan, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.append(" will only appear on the ad if you post it with Premium Pack.")
        warningView.setHeaderText(SpannedString(builder),false)
        // The sub-header is set to empty text, so only the header text is shown.
        warningView.setSubHeaderText("")
    }

    /**
     * Sends one SECTION_VIEW event for the SUBSCRIPTION section, using the page name and custom
     * data from the activity view model.
     */
    private fun trackSectionView() {
        val action = CsAction.ActionBuilder(
            ppfViewModel.pageIdentifier.pageName, "SECTION_VIEW"
        ).withSection("SUBSCRIPTION").build()
        ppfViewModel.sendCsTracking(
            TrackingModel2(action).apply {
                customTracking = ppfViewModel.pageIdentifier.customData
            }
        )
    }

}
