/*
 * Builds the models that describe bottom sheets: the companion-object factory turns domain values
 * into a title, a list of rows and a footer description for each kind of sheet. Each factory
 * method fills a list of SheetItem subclasses (checkbox, switch, text row, header, edit text,
 * group-addition row, replace-listing row) and wraps it in ListData, or returns a BaseData with no
 * rows. FooterButtonsData names a footer layout, the view ids whose clicks are reported and,
 * optionally, the text and style for each button. Per-row context travels in SheetItem.extras, and
 * per-sheet context travels in BaseData.extraData. Because extraData is a Bundle, BaseData writes
 * it into Java serialization as parcel bytes and restores it from them.
 */
package com.valrilix.app.bottomSheet

import android.os.Bundle
import android.os.Parcel
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.recyclerview.selection.Selection
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.bottomSheet.adapters.BottomSheetAdapter.ItemViewType
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.helper.ClickstreamHelper
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.constants.ListingParamKeys
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.fillterform.models.FilterFormUIData
import com.valrilix.app.fillterform.models.GroupFilterUiValue
import com.valrilix.app.homepage_v2.models.BaseCombinationUiModel
import com.valrilix.app.homepage_v2.models.PopularCityItem
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.PropertyPostingModel
import com.valrilix.app.model.Suggestions
import com.valrilix.app.model.ViewTrackingData
import com.valrilix.app.ppf_revamp.constant.FurnishConstants
import com.valrilix.app.ppf_revamp.model.User
import com.valrilix.app.ppf_revamp.model.listing.FreePosting
import com.valrilix.app.ppf_revamp.model.listing.ReplaceListingResponse
import com.valrilix.app.ppf_revamp.model.uimodels.AgreementDurationUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.DatePickerUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.EntryTimeUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FieldsToResetWithAppliableState
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFExpectedPriceUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFloorFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFPairSelectionUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.ResettingChipsUiModel
import com.valrilix.app.rei.localityzone.models.rawmodels.LocalityItem
import com.valrilix.app.rei.localityzone.models.uimodels.LocalityChooserSection
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.concurrent.TimeUnit

/**
 * Serves only as a namespace: the outer class holds no state, the sheet models are nested classes,
 * and the builders live in its companion object.
 */
@Suppress("SpellCheckingInspection")
class BottomSheetUiData {
    /**
     * Every BaseData carries one of these values. Most factory methods hard-code it, but
     * listSheet, fieldSheet and simpleButtonSheet take it from the caller. A value is not tied to
     * one builder: postingErrorSheet and subUserSheet both produce PPF_SUB_USER.
     */
    enum class SheetType {
        LOCALITY,
        SOCIETY,
        PROPERTY_TYPE,
        CITY_SEARCH_LAYER,
        TOP_DEALER,
        EOI_TIME_SLOT,
        DEALER_DETAIL,
        BASE_COMBINATION_SHEET,
        EOI_WEBINAR,
        PRICE_ESTIMATOR,
        OS_PROPERTY_TYPE,
        LOCALITY_CHOOSER,
        REGISTER,
        PPF_ZERO_FREE_LISTING,
        SELECTED_FILTER,
        LOGIN,
        CHANGE_ACCOUNT,
        PPF_GROUP_ADDITION,
        PPF_PROPERTY_ON_FLOOR,
        PPF_INDUSTRY_TYPES,
        PPF_POSSESSION_TIME,
        PPF_AREA_TYPE,
        PPF_MAINTENANCE_CHARGE_TYPE,
        PPF_AGREEMENT_DURATION,
        PPF_ENTRY_TIME,
        PPF_DROP_DOWN,
        PPF_FLOORING_TYPE,
        PPF_RENT_SERVICE_AVAILABILITY_TYPE,
        OFFICE_PREV_USED,
        PPF_BOS,
        PPF_DUPLICATE_LISTING,
        PPF_REPLACE_LISTING,
        PPF_RESET_FIELDS,
        PPF_SUB_USER,
        PPF_EDIT_CLOSE,
        PPF_EDIT_SAVED,
        PPF_CONTINUE_LAST,
        PPF_INVALID_CITY,
        VERIFIED_PROPERTIES,
        TEAL,
        QR_CODE_AWARENESS,
        CHAT_BOT_BOTTOM_SHEET,
        NOT_REGISTERED,
        PRE_LEASE_INFO,
        PPF_PRE_LEASED_TO,
        LANDMARK_DETAILS,
        INCLUDE_COWORKING,
        VOICE_SEARCH,
        WHATSAPP_OPT_IN_BENEFITS,
        DONE,
        INDUSTRY_TYPES
    }

    /**
     * Required by PageData2 as its category. No factory method in this class builds a PageData2,
     * so callers choose the source themselves.
     */
    enum class SheetSource {
        SRP_SUGGESTION,
        HP_BASE_COMBINATION,
        LOCALITY_CHOOSER,
        PLOTS_LANDS
    }

    /**
     * Each call builds a fresh model, and no method keeps state between calls. Methods that need
     * localized text read it from the application instance or through AppUtils.getAppString at
     * call time, so the strings follow the current resources.
     */
    companion object BottomSheetFactory {
        /**
         * Turns one FreePosting into an unselected ReplaceListingItem. The preference code "S"
         * maps to "To Sell", and "L" and "R" both map to "To Rent"; any other code gives a null
         * label. The description joins the bedroom label, the type, the locality and the city. For
         * example, "2 BHK", "Flat", "Sector 5" and "Pune" give "2 BHK, Flat in Sector 5, Pune".
         * With an empty or null bedroom label the comma is dropped, giving "Flat in Sector 5,
         * Pune".
         */
        private fun buildPostingItem(
            posting: FreePosting
        ): SheetItem {
            // The application instance supplies the rupee symbol string for both price branches
            // below.
            val applicationContext = ValriLix.getInstance()
            return ReplaceListingItem(
                preferenceLabel = when (posting.preference) {
                    "S" -> "To Sell"
                    "L" -> "To Rent"
                    "R" -> "To Rent"
                    else -> null
                },
                if (posting.price.value != 0L) {
                    // A non-zero price reuses the server's formatted label, with every "Rs"
                    // replaced by the localized rupee symbol. A zero price skips the label and
                    // prints the symbol followed by 0.
                    posting.price.valueLabel.replace("Rs", applicationContext.getString(R.string.rupee_symbol))
                } else {
                    "${applicationContext.getString(R.string.rupee_symbol)} ${posting.price.value}"
                },
                "${posting.bedRoomLabel}${if (!posting.bedRoomLabel.isNullOrEmpty()) ", " else ""}${posting.propertyTypeLabel} in ${posting.location.localityName}, ${posting.location.cityName}",
                false,
                expiry = {
                    val diff = AppUtils2.parseDateMillisDefaultFormat(posting.expiryDate)
                    val daysLeft = if (diff > System.currentTimeMillis()) {
                        // toDays truncates, so 36 hours left gives "EXPIRING IN 1 DAYS" and 20
                        // hours left gives "EXPIRING IN 0 DAYS".
                        TimeUnit.MILLISECONDS.toDays(diff - System.currentTimeMillis())
                    } else {
                        // An expiry at or before now gives a null daysLeft, so the row carries no
                        // expiry text rather than a negative count.
                        null
                    }
                    daysLeft?.let { "EXPIRING IN $it DAYS" }
                }.invoke(),
                "Property ID - ${posting.propId}",
                posting.propId
            )
        }

        /**
         * Builds a confirmation sheet with no title or subtitle: buttonOne is a borderless
         * "Cancel" and buttonTwo a filled "Continue". The field to reset travels in extraData
         * under FIELD_TO_RESET, so the handler of the click can read it back. bundleOf throws at
         * runtime if the value is of a type a Bundle cannot hold.
         */
        fun resetFieldsSheet(fieldToReset: FieldsToResetWithAppliableState): BaseData {
            // The same two ids key buttonsById below, which gives each button its text and style.
            // The footer list and the map must therefore name the same ids.
            val footerClickIds = listOf(FooterClickId(R.id.buttonOne), FooterClickId(R.id.buttonTwo))
            return BaseData(
                title = null,
                subTitle = null,
                type = SheetType.PPF_RESET_FIELDS,
                footerData = FooterButtonsData(R.layout.bottom_sheet_footer_with_two_button, footerClickIds).apply {
                    buttonsById = mapOf(
                        R.id.buttonOne to ButtonData().apply {
                            text = "Cancel"
                            style = R.style.ppfAppActionButtonBorderlessStyle
                        },
                        R.id.buttonTwo to ButtonData().apply {
                            text = "Continue"
                            style = R.style.ppfAppActionButtonStyle
                        }
                    )
                }
            ).apply {
                // extraData is a mutable property rather than a constructor parameter, so it is
                // set after construction. It is carried through serialization by
                // BaseData.writeObject and readObject.
                extraData = bundleOf(
                    "FIELD_TO_RESET" to fieldToReset
                )
            }
        }

        /**
         * Has no buttonsById, so this model gives the footer buttons no text or style. Its two
         * reported clicks are cancel and buyServices.
         */
        fun bosSheet() : BaseData {
            val footerClickIds = listOf(FooterClickId(R.id.cancel), FooterClickId(R.id.buyServices))
            return BaseData(
                title = null,
                subTitle = null,
                type = SheetType.PPF_BOS,
                footerData = FooterButtonsData(R.layout.ppf_bos_bottom_sheet_footer, footerClickIds)
            ).apply {
                // Overrides BaseData's default of true.
                shouldEnableKeyListener = false
            }
        }

        /**
         * Builds one ReplaceListingItem per free posting, in response order, under a single
         * "replace listing" footer button. A null result or a null posting list yields an empty
         * row list, but the sheet, its title and its footer are still built.
         */
        fun replaceListingSheet(
            response: ReplaceListingResponse
        ): ListData {
            val applicationContext = ValriLix.getInstance()
            val footer = FooterButtonsData(R.layout.bottom_sheet_footer_with_button, listOf(FooterClickId(R.id.buttonDone))).apply {
                buttonsById = mapOf(
                    R.id.buttonDone to ButtonData().apply { text = applicationContext.getString(R.string.replace_listing) }
                )
            }
            val items = mutableListOf<SheetItem>()
            response.replaceListingResult?.freePostings?.forEach { freePosting ->
                items.add(
                    buildPostingItem(freePosting)
                )
            }

            return ListData(
                title = applicationContext.getString(R.string.replace_listing),
                subTitle = applicationContext.getString(R.string.replace_listing_subheading),
                type = SheetType.PPF_REPLACE_LISTING,
                items = items,
                footerData = footer
            ).apply {
                // These style resources replace the -1 defaults from BaseData. In this factory
                // only this method and postingErrorSheet set them.
                titleStyle = R.style.bodyExtraBoldLarge
                subtitleStyle = R.style.bodyMedium
            }
        }

        /**
         * Builds a filter-picker sheet whose title and rows depend on sheetType. Only options that
         * are GroupFilterUiValue become CheckboxItems. They keep their server id, label and
         * selected state, and they use CheckboxItem's default enabled value of false. The subtitle
         * is always null.
         */
        fun listSheet(
            footerData: FooterButtonsData?,
            sheetType: SheetType,
            filterOptions: List<FilterOption>,
            propertyType: String? = null
        ): ListData {
            val bottomSheetTitle: String
            val items = mutableListOf<SheetItem>()
            val customSubtitle: String? = null
            // Every branch assigns bottomSheetTitle exactly once, which the uninitialised val
            // declared above requires.
            when (sheetType) {
                // The list gets a "top" header first and a second header just before the option at
                // index 5. For example, 8 options give: header, options 0 to 4, "other localities"
                // header, options 5 to 7. With 5 or fewer options no second header appears.
                SheetType.LOCALITY -> {
                    bottomSheetTitle = "Search Localities"
                    //header
                    items.add(HeaderItem("top localities", ItemViewType.HEADER))
                    filterOptions.forEachIndexed { index, filterOption ->
                        if (filterOption is GroupFilterUiValue) {
                            // The index counts every entry of filterOptions, not only added rows.
                            // If the entry at index 5 is not a GroupFilterUiValue, the second
                            // header is skipped altogether.
                            if (index == 5) {
                                items.add(HeaderItem("other localities", ItemViewType.HEADER))
                            }

                            items.add(
                                CheckboxItem(
                                    filterOption.serverId,
                                    filterOption.label,
                                    ItemViewType.CHECKBOX,
                                    filterOption.isSelected
                                )
                            )
                        }
                    }
                }
                // Uses the same layout as LOCALITY, with society headers and the split before
                // index 5.
                SheetType.SOCIETY -> {
                    bottomSheetTitle = "Search Societies"
                    //header
                    items.add(HeaderItem("top societies", ItemViewType.HEADER))
                    filterOptions.forEachIndexed { index, filterOption ->
                        if (filterOption is GroupFilterUiValue) {
                            if (index == 5) {
                                items.add(HeaderItem("other societies", ItemViewType.HEADER))
                            }
                            items.add(
                                CheckboxItem(
                                    filterOption.serverId,
                                    filterOption.label,
                                    ItemViewType.CHECKBOX,
                                    filterOption.isSelected
                                )
                            )
                        }
                    }
                }
                // Uses HEADER_V2 rather than HEADER for its single header. Each checkbox carries
                // tracking data: an identifier combining the search-form and industry-type
                // sections, plus the option's server id under the listing id key.
                SheetType.INDUSTRY_TYPES -> {
                    bottomSheetTitle = ValriLix.getInstance().getString(R.string.label_industry_type)
                    items.add(HeaderItem("Choose industry type your plot/land is approved for", ItemViewType.HEADER_V2))
                    items.addAll(
                        filterOptions.mapNotNull {
                            if (it is GroupFilterUiValue) {
                                CheckboxItem(
                                    it.serverId,
                                    it.label,
                                    ItemViewType.CHECKBOX,
                                    it.isSelected,
                                    trackingData = ViewTrackingData(
                                        identifier = ClickstreamHelper.combineSections(SectionType.SEARCH_FORM, SectionType.INDUSTRY_TYPE),
                                        customData = mapOf(
                                            ListingParamKeys.getIdKey() to it.serverId
                                        )
                                    )
                                )
                            } else {
                                null
                            }
                        }
                    )
                }
                // Adds a header only for "R" or "C". Any other value, including the null default,
                // lists the checkboxes with no header.
                SheetType.PROPERTY_TYPE -> {
                    bottomSheetTitle = ValriLix.getInstance().getString(R.string.label_property_type)
                    when (propertyType) {
                        "R" -> {
                            items.add(HeaderItem("Residential", ItemViewType.HEADER))
                        }
                        "C" -> {
                            items.add(HeaderItem("Commercial", ItemViewType.HEADER))
                        }
                    }
                    // Tracking mirrors the INDUSTRY_TYPES branch, but uses the PROPERTY_TYPE
                    // section.
                    items.addAll(
                        filterOptions.mapNotNull {
                            if (it is GroupFilterUiValue) {
                                CheckboxItem(
                                    it.serverId,
                                    it.label,
                                    ItemViewType.CHECKBOX,
                                    it.isSelected,
                                    trackingData = ViewTrackingData(
                                        identifier = ClickstreamHelper.combineSections(SectionType.SEARCH_FORM, SectionType.PROPERTY_TYPE),
                                        customData = mapOf(
                                            ListingParamKeys.getIdKey() to it.serverId
                                        )
                                    )
                                )
                            } else {
                                null
                            }
                        }
                    )
                }
                else -> {
                    // Any other sheet type gets an empty title and no rows, so only the footer
                    // remains.
                    bottomSheetTitle = ""
                }
            }
            return ListData(
                bottomSheetTitle,
                customSubtitle,
                type = sheetType,
                items = items,
                footerData = footerData
            )
        }

        /**
         * Builds one enabled checkbox per chip, in the order of values. A chip is checked when its
         * serverValue is a key of propertyUsedAs. A null map gives a null Boolean to isTrue(). The
         * footer has a single add button.
         */
        fun createIndustryTypesSheet(
            selectedPropertyUsedAs: String,
            values: List<PPFChipsFieldUiModel.PPFChipUIModel>,
            propertyUsedAs: Map<String, String>?
        ): ListData {
            val items = mutableListOf<SheetItem>()
            values.forEach { usedAs ->
                items.add(
                    CheckboxItem(
                        usedAs.serverValue,
                        usedAs.label,
                        ItemViewType.CHECKBOX,
                        propertyUsedAs?.keys?.contains(usedAs.serverValue).isTrue(),
                        true
                    )
                )
            }
            return ListData(
                "Select industry type",
                "Choose industry type your plot/land is approved for",
                type = SheetType.PPF_INDUSTRY_TYPES,
                items = items,
                footerData = FooterButtonsData(
                    R.layout.bottom_sheet_add_button_footer,
                    listOf(FooterClickId(R.id.add))
                )
            )
        }

        /**
         * Offers a "Fixed Amount" row and, unless selectedValue is "HK", an "On Consumption basis"
         * row. Both rows carry selectedValue under AVAILABILITY_TYPE, so the row handler knows
         * which availability type the choice applies to. There is no footer, so the rows
         * themselves are the actions.
         */
        fun rentServiceSheet(
            selectedValue: String,
            title: String
        ): ListData {
            val items = mutableListOf<SheetItem>()
            items.add(TextDividerItem("ADDITIONAL", "Fixed Amount").apply {
                extras = mapOf(
                    "AVAILABILITY_TYPE" to selectedValue
                )
            })
            if (selectedValue != "HK") {
                items.add(TextDividerItem("CONSUMPTION_BASED", "On Consumption basis").apply {
                    extras = mapOf(
                        "AVAILABILITY_TYPE" to selectedValue
                    )
                })
            }
            return ListData(
                title,
                type = SheetType.PPF_RENT_SERVICE_AVAILABILITY_TYPE,
                items = items,
                footerData = null
            )
        }

        /**
         * Unlike the confirmation sheets, the title and subtitle are empty strings rather than
         * null. The sheet opens expanded and turns off the key listener.
         */
        fun loginSheet(): BaseData {
            return BaseData(
                title = "",
                subTitle = "",
                type = SheetType.LOGIN,
                footerData = FooterButtonsData(
                    R.layout.bottom_sheet_footer_with_button_for_login,
                    listOf(FooterClickId(R.id.buttonDone))
                ),
                shouldExpandBottomSheet = true
            ).apply {
                shouldEnableKeyListener = false
            }
        }

        /**
         * Builds one SwitchItem per option pair, where first is the key and second the label. A
         * switch is checked when selectedValues contains its key, and isOnlySelection sets its
         * enabled flag. For example, with maxCount 2 and A and B selected, A and B stay enabled
         * while C becomes disabled. A null values list gives a sheet with no switches.
         */
        fun previouslyUsedSheet(
            agreementDuration: AgreementDurationUiModel
        ): ListData {
            val items = mutableListOf<SheetItem>()
            agreementDuration.values?.forEach { option ->
                items.add(
                    SwitchItem(
                        option.first,
                        option.second,
                        ItemViewType.PPF_OFFICE_PREV_USED_VALUE,
                        agreementDuration.selectedValues?.containsKey(option.first).isTrue(),
                        isOnlySelection(
                            agreementDuration,
                            option.first
                        )
                    )
                )
            }
            // The next button carries tracking data named after the NEXT section, the same footer
            // priceEstimatorSheet uses.
            return ListData(
                title = "Previously used as",
                subTitle = agreementDuration.subHeading,
                type = SheetType.OFFICE_PREV_USED,
                items = items,
                footerData = FooterButtonsData(
                    R.layout.eoi_webinar_bottom_sheet_footer,
                    listOf(FooterClickId(
                        R.id.next,
                        trackingData = ViewTrackingData(SectionType.NEXT.sectionName)
                    ))
                )
            )
        }

        // An unselected option is disabled once the selection limit is reached
        private fun isOnlySelection(
            duration: AgreementDurationUiModel,
            key: String
        ) = !(duration.selectedValues?.containsKey(key).isNullOrFalse() &&
                duration.selectedValues?.size == duration.maxCount)

        /**
         * Each option pair becomes a text row, with first as its title and second as its subtitle.
         * Every row carries the whole PPFPairSelectionUiModel under PPF_FIELD_UI_MODEL, so a tap
         * can update that model. Null options give an empty sheet.
         */
        fun fieldSheet(
            title: String,
            values: PPFPairSelectionUiModel,
            sheetType: SheetType
        ): ListData {
            val items = mutableListOf<SheetItem>()
            values.options?.forEach { usedAs ->
                items.add(TextDividerItem(usedAs.first, usedAs.second).apply {
                    extras = mapOf(
                        "PPF_FIELD_UI_MODEL" to values
                    )
                })
            }
            return ListData(
                title = title,
                type = sheetType,
                items = items,
                footerData = null
            )
        }

        /**
         * Rows come from the price model's dependencies, with the numeric id turned into the row
         * title. Each row carries the whole PPFExpectedPriceUiModel under PPF_FIELD_UI_MODEL.
         */
        fun areaTypeSheet(
            title: String,
            it: PPFExpectedPriceUiModel
        ): ListData {
            val items = mutableListOf<SheetItem>()
            it.dependencies?.forEach { useType ->
                items.add(TextDividerItem(useType.id.toString(), useType.label).apply {
                    extras = mapOf(
                        "PPF_FIELD_UI_MODEL" to it
                    )
                })
            }
            return ListData(
                title = title,
                type = SheetType.PPF_AREA_TYPE,
                items = items,
                footerData = null
            )
        }

        /**
         * The title chooses the list: "Expected By" lists monthOptions, "Month" lists yearOptions,
         * and any other title gives a sheet with no rows. The match is exact and case-sensitive. A
         * null option label becomes an empty subtitle.
         */
        fun possessionTimeSheet(
            title: String,
            possessionTime: DatePickerUiModel,
            intent: String?
        ): ListData {
            val items = mutableListOf<SheetItem>()
            if (title == "Expected By") {
                possessionTime.monthOptions.forEach { month ->
                    items.add(TextDividerItem(month.id.toString(), month.label ?: "").apply {
                        extras = mapOf(
                            "PPF_FIELD_UI_MODEL" to possessionTime
                        )
                    })
                }
                // When intent is "3", an "Immediate" row with id "1" is inserted at index 0, ahead
                // of the months. Unlike those rows, it carries no PPF_FIELD_UI_MODEL extra.
                if (intent == "3") {
                    items.add(0, TextDividerItem("1", "Immediate"))
                }
            } else if (title == "Month") {
                possessionTime.yearOptions.forEach { year ->
                    items.add(TextDividerItem(year.id.toString(), year.label ?: "").apply {
                        extras = mapOf(
                            "PPF_FIELD_UI_MODEL" to possessionTime
                        )
                    })
                }
            }
            return ListData(
                title = title,
                type = SheetType.PPF_POSSESSION_TIME,
                items = items,
                footerData = null
            )
        }

        //sheets for office
        fun floorSheet(
            title: String,
            floorCount: Int,
            selectedFloors: Map<String, String>?,
            field: PPFFloorFieldUiModel,
            b: Boolean
        ): ListData {
            // The final flag b picks the mode. true builds multi-select checkboxes with a done
            // footer, while false builds single-select text rows ticked from selectedFloors with
            // no footer.
            val items = mutableListOf<SheetItem>()
            val customTitle: String
            val subTitle: String?
            var footerData: FooterButtonsData? = null
            // Rows are always Basement, Lower ground and Ground, then floors 1 to floorCount. For
            // example, floorCount 3 gives B, L, G, 1, 2, 3. A floorCount of 0 or below gives only
            // the first three rows.
            if (b) {
                items.add(
                    CheckboxItem(
                        "B",
                        "Basement",
                        ItemViewType.CHECKBOX,
                        selectedFloors?.keys?.contains("B").isTrue(),
                        true
                    )
                )
                items.add(
                    CheckboxItem(
                        "L",
                        "Lower ground",
                        ItemViewType.CHECKBOX,
                        selectedFloors?.keys?.contains("L").isTrue(),
                        true
                    )
                )
                items.add(
                    CheckboxItem(
                        "G",
                        "Ground",
                        ItemViewType.CHECKBOX,
                        selectedFloors?.keys?.contains("G").isTrue(),
                        true
                    )
                )
                // Only the numbered floors get the PPF_FIELD_UI_MODEL extra; the B, L and G rows
                // have none. This applies in both branches.
                for (i in 1..floorCount) {
                    items.add(
                        CheckboxItem(
                            i.toString(),
                            i.toString(),
                            ItemViewType.CHECKBOX,
                            selectedFloors?.keys?.contains(i.toString()).isTrue(),
                            true
                        ).apply {
                            extras = mapOf(
                                "PPF_FIELD_UI_MODEL" to field
                            )
                        }
                    )
                }
                customTitle = "Select floors"
                subTitle = "Choose floors your office space occupies"
                // footerData stays null in the else branch, so only the checkbox mode gets a done
                // button.
                footerData = FooterButtonsData(R.layout.bottom_sheet_done_button_footer, listOf(FooterClickId(R.id.done)))
            } else {
                items.add(TextDividerItem("B", "Basement"))
                items.add(TextDividerItem("L", "Lower ground"))
                items.add(TextDividerItem("G", "Ground"))
                for (i in 1..floorCount) {
                    items.add(TextDividerItem(i.toString(), i.toString()).apply {
                        extras = mapOf(
                            "PPF_FIELD_UI_MODEL" to field
                        )
                    })
                }
                items.forEach {
                    // Only the first key of selectedFloors is matched, so a single-floor pick is
                    // assumed here. An empty or a null map compares null and marks nothing.
                    if (it is TextDividerItem && it.title == selectedFloors?.keys?.firstOrNull()) {
                        it.endIconRes = R.drawable.ic_tick
                    }
                }
                customTitle = "Select your property floor"
                subTitle = null
            }
            return ListData(
                title = customTitle,
                subTitle = subTitle,
                type = SheetType.PPF_PROPERTY_ON_FLOOR,
                items = items,
                footerData = footerData
            )
        }

        /**
         * Lists selectedItems as text rows followed by one GroupAdditionItem, which is always
         * last. The label of the first selected chip decides what is marked. If it is one of
         * selectedItems, that row gets a tick; otherwise the label is shown in the addition row.
         * For example, items ["A","B"] with chip "C" selected tick nothing and pass "C" on. With
         * chip "A" selected, A is ticked and the addition row gets null.
         */
        internal fun groupAdditionSheet(
            pageTitle: String,
            itemTitle: String,
            itemSubtitle: String,
            selectionHint: String,
            buttonText: String,
            selectedItems: List<String>,
            customNodeUiModel: ResettingChipsUiModel
        ): ListData {
            val selectedItem = customNodeUiModel.values?.firstOrNull {
                it.isSelected
            }?.label
            val defaultSelectedItem = if (selectedItem != null) {
                if (selectedItems.contains(selectedItem)) {
                    selectedItem
                } else {
                    null
                }
            } else {
                null
            }
            // A selection that is not one of the listed items is shown in the addition item
            val customSelectedItem = if (selectedItem != null && !selectedItems.contains(selectedItem)) {
                selectedItem
            } else {
                null
            }
            val items = mutableListOf<SheetItem>()
            selectedItems.forEach { textValue ->
                items.add(TextDividerItem(
                    textValue,
                    textValue
                ).apply {
                    extras = mapOf(
                        "PPF_FIELD_UI_MODEL" to customNodeUiModel
                    )
                    if (defaultSelectedItem == textValue) {
                        endIconRes = R.drawable.ic_tick
                    }
                })
            }
            // Arguments are positional: selectionHint fills placeholder, customSelectedItem fills
            // selectedValue, and buttonText fills the hint parameter. labelRes and iconRes keep
            // their defaults.
            items.add(
                GroupAdditionItem(
                    itemTitle,
                    itemSubtitle,
                    selectionHint,
                    customSelectedItem,
                    buttonText
                ).apply {
                    extras = mapOf(
                        "PPF_FIELD_UI_MODEL" to customNodeUiModel
                    )
                }
            )
            return ListData(
                pageTitle,
                type = SheetType.PPF_GROUP_ADDITION,
                items = items,
                footerData = null
            )
        }

        /**
         * Uses a fixed list of twelve rows: a "Select" row with code "-1", then half-hour steps
         * from 19:00:00 to 23:30:00, then 00:00:00. Titles hold the HH:mm:ss code and subtitles
         * the label. The rows carry no extras and the sheet has no footer.
         */
        fun entryTimeSheet(
            title: String,
            model: EntryTimeUiModel
        ): ListData {
            val items = mutableListOf<SheetItem>().apply {
                add(TextDividerItem("-1", "Select"))
                add(TextDividerItem("19:00:00", "7 PM"))
                add(TextDividerItem("19:30:00", "7:30 PM"))
                add(TextDividerItem("20:00:00", "8 PM"))
                add(TextDividerItem("20:30:00", "8:30 PM"))
                add(TextDividerItem("21:00:00", "9 PM"))
                add(TextDividerItem("21:30:00", "9:30 PM"))
                add(TextDividerItem("22:00:00", "10 PM"))
                add(TextDividerItem("22:30:00", "10:30 PM"))
                add(TextDividerItem("23:00:00", "11 PM"))
                add(TextDividerItem("23:30:00", "11:30 PM"))
                add(TextDividerItem("00:00:00", "12 AM"))
            }
            return ListData(
                title = title,
                type = SheetType.PPF_ENTRY_TIME,
                items = items,
                footerData = null
            )
        }

        /**
         * Builds one row per entry of the rent-frequency label map, in that map's iteration order.
         * The key becomes the title and the value the subtitle.
         */
        fun maintenanceChargeSheet(
            title: String
        ): ListData {
            val items = mutableListOf<SheetItem>()
            FurnishConstants.getRentFrequencyLabels().forEach {
                items.add(
                    TextDividerItem(
                        it.key,
                        it.value
                    )
                )
            }
            return ListData(
                title,
                type = SheetType.PPF_MAINTENANCE_CHARGE_TYPE,
                items = items,
                footerData = null
            )
        }

        /**
         * Chooses low- or high-price reasons by comparing the parsed raw price with the model's
         * bounds. Reason rows are checked when their id, parsed with toInt(), is in
         * selectedIndices. A non-numeric id therefore throws NumberFormatException. An on-demand
         * edit text row, limited to 40 characters, is always appended last.
         */
        fun priceEstimatorSheet(uiModel: PPFExpectedPriceUiModel): ListData {
            val items = mutableListOf<SheetItem>()
            // The if expression both fills items and yields the title. compareValues treats null
            // as smaller than any value, so a null maxAmount never selects the low branch. For
            // example, a price of 40 against a maxAmount of 50 gives "Why the lower price" with
            // lowPricingReasons rows.
            val title = if (uiModel.priceField?.selectedValueRaw?.toLongOrNull() != null &&
                compareValues(uiModel.priceField?.selectedValueRaw?.toLong(), uiModel.maxAmount) < 0
            ) {
                uiModel.expectedPrices?.forEach {
                    if (it.type == "lowPricingReasons") {
                        items.add(
                            CheckboxItem(
                                it.id,
                                it.label,
                                ItemViewType.CHECKBOX,
                                uiModel.selectedIndices.any { i ->
                                    i == it.id.toInt()
                                },
                                true
                            )
                        )
                    }
                }
                "Why the lower price"
            } else {
                // This branch is reached when the price is missing, unparseable or not below
                // maxAmount. It adds highPricingReasons rows only if the price is above minAmount,
                // and a null minAmount counts as below it. The title is "Why the higher price"
                // even when no reason rows were added.
                if (uiModel.priceField?.selectedValueRaw?.toLongOrNull() != null &&
                    compareValues(uiModel.priceField?.selectedValueRaw?.toLong(), uiModel.minAmount) > 0
                ) {
                    uiModel.expectedPrices?.forEach {
                        if (it.type == "highPricingReasons") {
                            items.add(
                                CheckboxItem(
                                    it.id,
                                    it.label,
                                    ItemViewType.CHECKBOX,
                                    uiModel.selectedIndices.any { i ->
                                        i == it.id.toInt()
                                    },
                                    true
                                )
                            )
                        }
                    }
                }
                "Why the higher price"
            }
            // "serverId" is a literal id string, not a field value. selected = true starts this
            // row switched on.
            items.add(
                EditTextItem(
                    "serverId",
                    "+  Add other features",
                    "Add other features",
                    ItemViewType.ONDEMAND_EDITTEXT
                ).apply {
                    maxLength = 40
                    selected = true
                }
            )
            return ListData(
                title,
                "because my property has",
                type = SheetType.PRICE_ESTIMATOR,
                items = items,
                footerData = FooterButtonsData(
                    R.layout.eoi_webinar_bottom_sheet_footer,
                    listOf(FooterClickId(
                        R.id.next,
                        trackingData = ViewTrackingData(SectionType.NEXT.sectionName)
                    ))
                )
            )
        }

        /**
         * Mirrors loginSheet but sets the key listener on, which matches the BaseData default. The
         * sheet opens expanded with a single register-footer button.
         */
        internal fun registerSheet(): BaseData {
            return BaseData(
                title = "",
                subTitle = "",
                type = SheetType.REGISTER,
                footerData = FooterButtonsData(
                    R.layout.bottom_sheet_footer_with_button_for_register,
                    listOf(FooterClickId(R.id.buttonDone))
                ),
                shouldExpandBottomSheet = true
            ).apply {
                shouldEnableKeyListener = true
            }
        }

        /**
         * The sheet type defaults to REGISTER when the caller gives none. It opens expanded with
         * one buttonDone footer and the key listener off.
         */
        internal fun simpleButtonSheet(type: SheetType = SheetType.REGISTER): BaseData {
            return BaseData(
                title = "",
                subTitle = "",
                type = type,
                footerData = FooterButtonsData(
                    R.layout.bottom_sheet_footer_with_button,
                    listOf(FooterClickId(R.id.buttonDone))
                ),
                shouldExpandBottomSheet = true
            ).apply {
                shouldEnableKeyListener = false
            }
        }

        /**
         * Numbers each error from 1, using the number both as the row title and as a prefix. For
         * example, two errors give "1. <first>" and "2. <second>". A null entry, or one with a
         * null message, interpolates as "null". A null or empty list falls back to one row, "1. "
         * plus the generic posting-error string.
         */
        fun postingErrorSheet(
            errors: List<PropertyPostingModel.Error?>?
        ): ListData {
            val items = mutableListOf<SheetItem>()
            var index = 1
            if (!errors.isNullOrEmpty()) {
                errors.forEach {
                    items.add(
                        TextDividerItem(
                            index.toString(),
                            "$index. ${it?.errorMessage}"
                        )
                    )
                    index++
                }
            }
            // items can be empty here only when errors was null or empty, because every error
            // entry adds a row. index is therefore still 1 for the fallback row.
            if (items.isNullOrEmpty()) {
                items.add(
                    TextDividerItem(
                        index.toString(),
                        "$index. ${AppUtils.getAppString(R.string.post_property_error)}"
                    )
                )
            }

            // Uses the PPF_SUB_USER type that subUserSheet also uses, so a handler switching on
            // type cannot tell these two sheets apart by type alone.
            return ListData(
                AppUtils.getAppString(R.string.post_property_error_heading),
                AppUtils.getAppString(R.string.post_property_error_subheading),
                type = SheetType.PPF_SUB_USER,
                items,
                footerData = null
            ).apply {
                titleStyle = R.style.bodyExtraBoldLarge
                subtitleStyle = R.style.bodyRegularSmall
            }
        }

        /**
         * Builds one text row per user. The title is the profile id, or an empty string when it is
         * null. The subtitle is the name, a space, a newline, "Email: " and the email. A null list
         * gives a sheet with no rows.
         */
        fun subUserSheet(
            title: String,
            subUsers: List<User>?
        ): ListData {
            val items = mutableListOf<SheetItem>()
            subUsers?.forEach {
                items.add(TextDividerItem(
                    it.profileId ?: "",
                    "${it.name} ${"\nEmail: "}${it.email}"
                ))
            }

            return ListData(
                title,
                type = SheetType.PPF_SUB_USER,
                items = items,
                footerData = null
            )
        }

        /**
         * Builds the same Cancel/Continue footer as resetFieldsSheet, but with no extraData. The
         * key listener keeps its default of true.
         */
        internal fun continueLastSheet(): BaseData {
            val footerClickIds = listOf(FooterClickId(R.id.buttonOne), FooterClickId(R.id.buttonTwo))
            return BaseData(
                title = null,
                subTitle = null,
                type = SheetType.PPF_CONTINUE_LAST,
                footerData = FooterButtonsData(R.layout.bottom_sheet_footer_with_two_button, footerClickIds).apply {
                    buttonsById = mapOf(
                        R.id.buttonOne to ButtonData().apply {
                            text = "Cancel"
                            style = R.style.ppfAppActionButtonBorderlessStyle
                        },
                        R.id.buttonTwo to ButtonData().apply {
                            text = "Continue"
                            style = R.style.ppfAppActionButtonStyle
                        }
                    )
                }
            )
        }

        /**
         * Has the same structure as continueLastSheet and differs only in the PPF_EDIT_CLOSE type.
         */
        internal fun editCloseSheet(): BaseData {
            val footerClickIds = listOf(FooterClickId(R.id.buttonOne), FooterClickId(R.id.buttonTwo))
            return BaseData(
                title = null,
                subTitle = null,
                type = SheetType.PPF_EDIT_CLOSE,
                footerData = FooterButtonsData(R.layout.bottom_sheet_footer_with_two_button, footerClickIds).apply {
                    buttonsById = mapOf(
                        R.id.buttonOne to ButtonData().apply {
                            text = "Cancel"
                            style = R.style.ppfAppActionButtonBorderlessStyle
                        },
                        R.id.buttonTwo to ButtonData().apply {
                            text = "Continue"
                            style = R.style.ppfAppActionButtonStyle
                        }
                    )
                }
            )
        }

        /**
         * Uses a single "Ok" button with AppActionButtonStyle on the
         * bottom_sheet_footer_with_button1 layout.
         */
        internal fun editSavedSheet(): BaseData {val footerClickIds = listOf(FooterClickId(R.id.buttonDone))
            return BaseData(
                title = null,
                subTitle = null,
                type = SheetType.PPF_EDIT_SAVED,
                footerData = FooterButtonsData(R.layout.bottom_sheet_footer_with_button1, footerClickIds).apply {
                    buttonsById = mapOf(
                        R.id.buttonDone to ButtonData().apply {
                            text = "Ok"
                            style = R.style.AppActionButtonStyle
                        }
                    )
                }
            )
        }

        /**
         * Unlike the other two-button sheets, the second button reads "Register" and uses its own
         * bottom-sheet button style. The key listener is set explicitly on.
         */
        internal fun notRegisteredSheet(): BaseData {
            val footerClickIds = listOf(FooterClickId(R.id.buttonOne), FooterClickId(R.id.buttonTwo))
            return BaseData(
                title = null,
                subTitle = null,
                type = SheetType.NOT_REGISTERED,
                footerData = FooterButtonsData(R.layout.bottom_sheet_footer_with_two_button, footerClickIds).apply {
                    buttonsById = mapOf(
                        R.id.buttonOne to ButtonData().apply {
                            text = "Cancel"
                            style = R.style.ppfAppActionButtonBorderlessStyle
                        },
                        R.id.buttonTwo to ButtonData().apply {
                            text = "Register"
                            style = R.style.AppActionButtonBootomSheetStyle
                        }
                    )
                }
            ).apply {
                shouldEnableKeyListener = true
            }
        }
    }

    /**
     * Pairs a footer view id with the optional tracking data for clicks on that view.
     */
    class FooterClickId(
        val viewId: Int,
        val trackingData: ViewTrackingData? = null
    ): Serializable

    /**
     * manage footer
     */
    data class FooterButtonsData(
        val footerViewId: Int?,
        val footerClickIds: List<FooterClickId>?
    ): Serializable {
        /**
         * Declared in the body rather than the primary constructor, so the data class's equals,
         * hashCode, toString and copy ignore it. copy() leaves it null.
         */
        var buttonsById: Map<Int, ButtonData>? = null
    }

    /**
     * style stays -1 until a factory method assigns a style resource; text stays null until then
     * too.
     */
    class ButtonData: Serializable {
        var text: String? = null
        var style: Int = -1
    }

    /**
     * A holder for a keyword search result: its heading fields plus the suggestion list. Every
     * field is nullable and starts null.
     */
    class SearchSuggestions : Serializable {
        var keyword: String? = null
        var title: String? = null
        var suggestions: ArrayList<Suggestions>? = null
        var subtitle: String? = null
        var type: String? = null
    }

    /**
     * The base model every sheet shares: a title, subtitle, type and footer, plus an optional
     * tracking section and an expand flag. It is open so that ListData and PageData2 can add rows
     * or a data payload.
     */
    @Keep
    open class BaseData(
        val title: String?,
        val subTitle: String?,
        val type: SheetType,
        val footerData: FooterButtonsData?,
        val sheetTrackingIdentifier: PageSection? = null,
        val shouldExpandBottomSheet: Boolean = false
    ): Serializable {
        /**
         * -1 is the unset value. In this factory only replaceListingSheet and postingErrorSheet
         * replace it with style resources.
         */
        var titleStyle = -1
        var subtitleStyle = -1
        /**
         * Defaults to true. In this factory bosSheet, loginSheet and simpleButtonSheet turn it
         * off, while registerSheet and notRegisteredSheet set it on explicitly.
         */
        var shouldEnableKeyListener: Boolean = true
        /** Not Serializable itself, so it is written as its parcelled bytes (writeObject). */
        @Transient var extraData: Bundle? = null

        /**
         * Java serialization calls this through reflection. The non-transient fields are written
         * first, followed by the bundle's marshalled parcel bytes. A null extraData is written as
         * a null marker, so readBundle gives null back. readObject must read in exactly this
         * order.
         */
        private fun writeObject(out: ObjectOutputStream) {
            out.defaultWriteObject()
            // The obtained Parcel is taken from a pool and must be recycled. marshall() returns
            // its own byte array, so recycling afterwards leaves the written bytes intact.
            val parcel = Parcel.obtain()
            parcel.writeBundle(extraData)
            out.writeObject(parcel.marshall())
            parcel.recycle()
        }

        /**
         * Reverses writeObject: it reads the default fields, then the byte array, and rebuilds
         * extraData from it.
         */
        private fun readObject(input: ObjectInputStream) {
            input.defaultReadObject()
            val bytes = input.readObject() as ByteArray
            val parcel = Parcel.obtain()
            parcel.unmarshall(bytes, 0, bytes.size)
            // unmarshall leaves the read position at the end of the data. Without this rewind,
            // readBundle would start past the bundle.
            parcel.setDataPosition(0)
            // The class loader of this class lets Parcelable values inside the bundle be resolved
            // when they are read.
            extraData = parcel.readBundle(javaClass.classLoader)
            parcel.recycle()
        }
    }

    /**
     * Adds the row list that list-style sheets show. customTitle and customSubTitle are not set
     * anywhere in this factory, so they stay null unless a caller assigns them.
     */
    class ListData(
        title: String?,
        subTitle: String? = null,
        type: SheetType,
        val items: List<SheetItem>,
        footerData: FooterButtonsData?,
        sheetTrackingIdentifier: PageSection? = null,
        shouldExpandBottomSheet: Boolean = false
    ): BaseData(
        title,
        subTitle,
        type,
        footerData,
        sheetTrackingIdentifier,
        shouldExpandBottomSheet
    ) {
        var customTitle: String? = null
        var customSubTitle: String? = null
    }

    /**
     * Carries an untyped data payload in place of rows, with a required source category and an
     * optional page identifier.
     */
    class PageData2(
        title: String?,
        subTitle: String? = null,
        type: SheetType,
        val data: Any?,
        footerData: FooterButtonsData?,
        val category: SheetSource,
        sheetTrackingIdentifier: PageSection? = null,
        var pageIdentifier: PageIdentifierModel? = null,
        shouldExpandBottomSheet: Boolean = false
    ): BaseData(
        title,
        subTitle,
        type,
        footerData,
        sheetTrackingIdentifier,
        shouldExpandBottomSheet
    )

    /**
     * The base of every row. adapterType selects the row's view type and is null only for
     * DetailItem here. extras is a free-form map used to pass the owning field model or context to
     * the row's handler.
     */
    open class SheetItem(
        val adapterType: ItemViewType?
    ): Serializable {
        var extras: Map<String, Any>? = null
    }

    class HeaderItem(
        val label: String,
        adapterType: ItemViewType
    ): SheetItem(adapterType)

    /**
     * maxLength stays -1 unless set; priceEstimatorSheet sets it to 40.
     */
    class EditTextItem(
        val serverId: String,
        val addButtonLabel: String,
        val label: String,
        adapterType: ItemViewType
    ): SheetItem(adapterType) {
        var selected = false
        var maxLength = -1
    }

    /**
     * enabled defaults to false. listSheet relies on that default, while the PPF builders pass
     * true. checked is mutable so the row's state can change after the sheet is built.
     */
    class CheckboxItem(
        val serverId: String,
        val label: String,
        adapterType: ItemViewType = ItemViewType.CHECKBOX,
        var checked: Boolean,
        val enabled: Boolean = false,
        val trackingData: ViewTrackingData? = null
    ): SheetItem(adapterType)

    /**
     * Both checked and enabled are mutable. previouslyUsedSheet computes enabled from the
     * selection limit when it builds each switch.
     */
    class SwitchItem(
        val serverId: String,
        val label: String,
        adapterType: ItemViewType,
        var checked: Boolean,
        var enabled: Boolean
    ): SheetItem(adapterType)

    /**
     * Wraps a whole filter form as one row, together with its currently selected value.
     */
    class FilterFormItem(
        adapterType: ItemViewType,
        val filterForm: FilterFormUIData,
        val selectedValue: String?
    ): SheetItem(adapterType)

    /**
     * The city being shown is passed in the constructor. The heading, popular cities, base
     * combinations and count are filled in afterwards.
     */
    class CitySuggestionData(
        var cityId: String?,
        var cityName: String?,
        var selectedCity: PopularCityItem?
    ): Serializable {
        var heading: String? = null
        var popularCities: List<PopularCityItem>? = null
        var combinations: List<BaseCombinationUiModel>? = null
        var count: Int? = null
    }

    /**
     * Maps each chooser section to its localities, with a total count. heading, subHeading and
     * selection are set after construction.
     */
    class LocalityData(
        val sections: Map<LocalityChooserSection, List<LocalityItem>>,
        val count: Int
    ) : Serializable {
        var heading: String? = null
        var subHeading: String? = null
        var selection: Selection<String>? = null
    }

    /**
     * Passes a null adapterType to SheetItem. Every field starts empty, false or 0.
     */
    class DetailItem protected constructor() : SheetItem(null) {
        var title: String? = null
        var subtitle: String? = null
        var value: String? = null
        var count = 0
        var checked = false
        var hint: String? = null
    }

    /**
     * Built by buildPostingItem with selected false. selected and expiry are mutable, so a row's
     * state can change after the sheet is built.
     */
    class ReplaceListingItem(
        val preferenceLabel: String?,
        val price: String,
        val description: String,
        var selected: Boolean,
        var expiry: String?,
        val propertyIdLabel: String,
        val propertyId: String
    ) : SheetItem(
        ItemViewType.PPF_REPLACE_LISTING
    )

    /**
     * The factory stores the code in title and the label in subtitle. -1 means no icon was set.
     * endIconRes is mutable so that floorSheet and groupAdditionSheet can add a tick after
     * construction.
     */
    class TextDividerItem(
        val title: String,
        val subtitle: String,
        @DrawableRes val startIconRes: Int = -1,
        @DrawableRes var endIconRes: Int = -1
    ): SheetItem(ItemViewType.TEXT_WITH_DIVIDER)

    /**
     * The last row of groupAdditionSheet. labelRes and iconRes default to the add string and the
     * plus icon, and selectedValue and hint default to null.
     */
    class GroupAdditionItem(
        val title: String,
        val subtitle: String,
        val placeholder: String,
        val selectedValue: String? = null,
        val hint: String? = null,
        @StringRes val labelRes: Int = R.string.add,
        @DrawableRes val iconRes: Int = R.drawable.ic_plus_p500_vector
    ): SheetItem(ItemViewType.PPF_GROUP_ADDITION_VALUE)
}
