/*
 * Binds one group-filter model onto either a horizontal chip group or a vertical checkbox group,
 * depending on the model's orientation flag, and keeps the unused view out of sight. The caller
 * passes the chip view, an optional checkbox view, an optional helper TextView and optional page
 * info. bind reads the GroupFilterUI and pushes the title, icons, drop-down, selection mode and
 * options into the chosen view. User input changes no state here: the chip and checkbox callbacks,
 * the info icon and the helper text each post an event (GroupEvent, FilterMoreEvent,
 * ApprovedAuthorityEvent or GroupFilterHelperTextClickEvent) for other code to handle.
 */
package com.valrilix.app.fillterform.views.viewholders

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.airbnb.lottie.LottieAnimationView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNChip
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.constants.ListingParamKeys
import com.valrilix.app.customviews.CheckBoxGroupView
import com.valrilix.app.customviews.CheckBoxGroupWithHeaderView
import com.valrilix.app.customviews.ChipAction
import com.valrilix.app.customviews.ChipGroupView
import com.valrilix.app.customviews.ChipGroupWithHeaderView
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.customviews.HeaderCustomView
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.fillterform.event.ApprovedAuthorityEvent
import com.valrilix.app.fillterform.event.FilterMoreEvent
import com.valrilix.app.fillterform.event.GroupEvent
import com.valrilix.app.fillterform.event.GroupFilterHelperTextClickEvent
import com.valrilix.app.fillterform.models.GroupFilterUI
import com.valrilix.app.fillterform.util.FilterFormHelper
import com.valrilix.app.fillterform.views.FilterFormPageInfo
import com.valrilix.app.ppf_revamp.views.helpBottomSheets.Authority
import androidx.compose.runtime.internal.StabilityInferred

/**
 * Holds no fields, so one instance can bind any number of views one after another.
 */
@StabilityInferred(parameters = 0)
class ChipGroupFilterBinder {
    /**
     * Only the chip view is required; the checkbox view, helper text and page info may be null,
     * and each null skips or hides its part.
     */
    fun bind(
        ui: GroupFilterUI,
        view: ChipGroupWithHeaderView,
        multiOrientationView: CheckBoxGroupWithHeaderView?,
        lookingForPropertyTypeView: TextView? = null,
        filterFormPageInfo: FilterFormPageInfo? = null
    ) {
        // INVESTMENT_OPTIONS calls the header's own hideAnimation, while every other filter hides
        // the Lottie view found under the header directly.
        if (ui.filterName == "INVESTMENT_OPTIONS") {
            view.findViewById<HeaderCustomView>(ViewIds.headerView).hideAnimation()

        } else {
            view.findViewById<HeaderCustomView>(ViewIds.headerView)
                .findViewById<LottieAnimationView>(ViewIds.animation_view).hide()
        }

        ui.run {
            //sub header
            if (subTitle.isNullOrEmpty().not())
                view.setSubHeader(ui.subTitle)

            // The same infoIcon value is used both as the condition and as the argument passed to
            // setInfoIcon.
            if (ui.infoIcon) {
                view.setInfoIcon(infoIcon)
                view.setInfoIconClickListener {
                    // For APPROVED_BY_AUTHORITY the click sends a bundle under "list" holding one
                    // Authority (label, description) per visible option, in option order, and
                    // hidden options are skipped. Any other filter posts the event with a null
                    // bundle. groupFilterValues must be non-null when the icon is tapped, since
                    // the !! throws otherwise.
                    if (ui.filterName == "APPROVED_BY_AUTHORITY") {
                        val listData: ArrayList<Authority> = arrayListOf()
                        ui.groupFilterValues!!.forEach {
                            if (it.isVisible) {
                                listData.add(Authority(it.label, it.description))
                            }
                        }
                        val bundleData: Bundle = bundleOf("list" to listData)
                        ApprovedAuthorityEvent(filterName, bundleData).post()
                    } else ApprovedAuthorityEvent(filterName, null).post()
                }
            }


            if (!ui.uiProperties.isVerticalOrientation) {
                // Only the first option whose serverId matches one of the three values gets the
                // tag. It is written onto the option object in the model itself, so it stays there
                // for later binds of the same model.
                if (filterName == "PROPERTY_TYPES" || filterName == "COMMERCIAL_CATEGORY") {
                    // Marks the first matching option with the "new" tag
                    ui.groupFilterValues?.firstOrNull {
                        it.serverId == "3" || it.serverId == "PL" || it.serverId == "9,16,20"
                    }?.also {
                        it.rightIcon =
                            ContextCompat.getDrawable(view.context, R.drawable.ic_pink_new_tag)
                        it.showRightIconWhenUnselectedOrSelected = true
                    }
                }
                // The chip view is made visible here but may be hidden again below by
                // shouldShowFilter; the checkbox view is always gone in this branch.
                view.visibility = View.VISIBLE
                multiOrientationView?.visibility = View.GONE
                view.setHeaderText(title)
                if (ui.showWarning) {
                    view.setHeaderDrawables(
                        endDrawable = R.drawable.ic_exclamation_info_vector
                    )
                } else {
                    view.setHeaderDrawables()
                }
                uiProperties.run {
                    view.setMaxLines(maxLines)
                    view.setChipReselectable(canChipReselectable)
                    view.setMultiSelected(isMultipleSelectable)
                    if (isMultipleSelectable) view.setChipIcons(
                        R.drawable.ic_check_p500_vector,// checked icon resource id
                        R.drawable.ic_add_ng500_vector // unchecked icon resource id
                    )
                    else view.setChipIcons(-1, -1)
                }
                // An expandable filter always starts with its drop-down expanded, since
                // initialCollapseState is false.
                if (isExpandable)
                    view.setDropDown(
                        list = dropDownData,
                        initialCollapseState = false
                    )
                else view.hideDropDown()
                if (shouldShowFilter.not()) {
                    view.visibility = View.GONE
                } else {
                    view.visibility = View.VISIBLE

                    // A null option list leaves both chips and tracking untouched. Tracking data
                    // is mapped one entry per option in list order, so the i-th tracking entry
                    // lines up with the i-th chip.
                    this.groupFilterValues?.let { list ->
                        view.setChipsTrackingData(
                            viewTrackingData = list.map { it.chipTrackingData },
                            eventType = EventType.CLICK
                        )
                        view.setChipData(
                            name = filterName,
                            rawData = list,
                            listener = object : ChipGroupView.ChipSelectionListener {
                                override fun onChipSelectionChanged(
                                    clickedView: View,
                                    position: Int,
                                    items: List<FilterOption>,
                                    action: ChipAction,
                                    isChecked: Boolean,
                                    name: String?,
                                    index: Int
                                ) {
                                    // Only NNChip views get the value, and what is stored is the
                                    // opposite of isChecked, written before any event is posted.
                                    if (clickedView is NNChip)
                                        clickedView.customData.put(ListingParamKeys.getSelectedKey(), !isChecked)
                                    // CHIP posts GroupEvent and MORE posts FilterMoreEvent with
                                    // the current items and the chip view; any other action posts
                                    // nothing.
                                    if (action == ChipAction.CHIP)
                                        GroupEvent(filterName).post()
                                    else if (action == ChipAction.MORE) {
                                        FilterMoreEvent(
                                            filterName,
                                            items,
                                            view
                                        ).post()
                                    }
                                }
                            }
                        )
                    }
                }
                if (miscHeading.isNullOrEmpty().not())
                    view.setMiscHeading(ui.miscHeading)

            } else {
                // The chip view is hidden first, so a vertical filter with a null
                // multiOrientationView shows nothing at all.
                view.visibility = View.GONE
                multiOrientationView?.run {
                    show()
                    setHeaderText(ui.title)
                    setMaxLines(uiProperties.maxLines)
                    if (ui.isExpandable)
                        setDropDownSection(ui.dropDownData, false)
                    else
                        hideDropDownSection()
                    if (!ui.shouldShowFilter)
                        visibility = View.GONE
                    else {
                        visibility = View.VISIBLE
                        setCheckBoxes(
                            ui.filterName,
                            ui.groupFilterValues,
                            object : CheckBoxGroupView.Listener {
                                override fun onItemChecked(
                                    items: List<FilterOption>,
                                    position: Int,
                                    checked: Boolean
                                ) {
                                    GroupEvent(ui.filterName).post()
                                }

                                override fun onMoreClicked(
                                    name: String?,
                                    items: List<FilterOption>
                                ) {
                                    // this@run is the checkbox view (the receiver of run), not the
                                    // listener object that a plain this would refer to here.
                                    FilterMoreEvent(ui.filterName, items, this@run).post()
                                }

                            }
                        )
                    }

                }
            }

            // The helper text shows only when the source is not a flat filter and the filter is
            // PROPERTY_TYPES with resCom "R", COMMERCIAL_CATEGORY or INVESTMENT_OPTIONS. Every
            // other path hides it, including null page info.
            filterFormPageInfo?.let {
                if (!FilterFormHelper.isFlatFilter(it.source)) {
                    if ((filterName == "PROPERTY_TYPES" && it.resCom == "R") || filterName == "COMMERCIAL_CATEGORY" ||
                        filterName == "INVESTMENT_OPTIONS"
                    ) {
                        lookingForPropertyTypeView?.show()
                        // resCom "C" shows the residential prompt and any other value shows the
                        // commercial one. For example, PROPERTY_TYPES with resCom "R" passes the
                        // check above and shows the commercial prompt.
                        lookingForPropertyTypeView?.text = if (it.resCom == "C")
                            lookingForPropertyTypeView?.context?.getString(R.string.label_looking_for_residential_prop)
                        else
                            lookingForPropertyTypeView?.context?.getString(R.string.label_looking_for_commercial_prop)

                        lookingForPropertyTypeView?.setOnClickListener { view ->
                            postLookingForEvent(
                                ui,
                                lookingForPropertyTypeView,
                                view
                            )
                        }

                    } else lookingForPropertyTypeView?.hide()
                } else lookingForPropertyTypeView?.hide()
            } ?: lookingForPropertyTypeView?.hide()
        }

    }

    /**
     * Reached only from the helper text's click listener set in bind; the event carries the filter
     * name and the helper TextView.
     */
    private fun postLookingForEvent(
        ui: GroupFilterUI,
        lookingForPropertyTypeView: TextView,
        view: View
    ) {
        GroupFilterHelperTextClickEvent(ui.filterName, lookingForPropertyTypeView).post()
    }
}
