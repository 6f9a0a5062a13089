/*
 * Binds one locality-zone card by picking the section whose transactType matches the model's, then
 * filling chips, an item list and footer actions according to the kind of the section's first
 * tuple. bind is the entry point: it repairs an INVALID transact type from basicDetails and hides
 * the holder when no section or selected config exists. Config tuples get chips plus locality rows
 * or project cards. Plain locality or project tuples skip the chips. One adapter serves both row
 * kinds, and taps post events instead of navigating. For rental, chips and footer filters are
 * pruned to configs that have localities for the selected BHK.
 */
package com.valrilix.app.rei.localityzone.viewholders

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.toSpanned
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.valrilix.app.R
import com.valrilix.app.ViewHolderFactory
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.customviews.ChipGroupView
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.extensions.addSpacer
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.setItemSpacing
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.extensions.show
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.model.SearchRequest
import com.valrilix.app.model.ViewTrackingData
import com.valrilix.app.rei.localityzone.LocalityZoneHelper
import com.valrilix.app.rei.localityzone.OpenTransactTypeChangerEvent
import com.valrilix.app.rei.localityzone.models.rawmodels.ConfigLocalityItem
import com.valrilix.app.rei.localityzone.models.rawmodels.ConfigProjectItem
import com.valrilix.app.rei.localityzone.models.rawmodels.ConfigType
import com.valrilix.app.rei.localityzone.models.rawmodels.Footer
import com.valrilix.app.rei.localityzone.models.rawmodels.LocalityItem
import com.valrilix.app.rei.localityzone.models.rawmodels.REIProjectItem
import com.valrilix.app.rei.localityzone.models.rawmodels.TransactType
import com.valrilix.app.rei.localityzone.models.uimodels.ItemListUIModel
import com.valrilix.app.rei.localityzone.models.uimodels.LocalityListParams
import com.valrilix.app.rei.localityzone.models.uimodels.REITransactType
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.SpacingItemDecoration2
import com.valrilix.app.utils.applyTypefaceSpan
import com.valrilix.app.viewbinder.createAdapterFromArray
import com.valrilix.app.xid_revamp.event.InfoIconClickEvent

/**
 * The adapter and spacing decoration are created once per holder and reused across binds;
 * everything else comes from the model passed to bind.
 */
@Suppress("PrivatePropertyName")
class LocalityZoneViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * A single adapter renders both LocalityItem rows and REIProjectItem cards through its two
     * delegates, so whichever list is submitted replaces the other.
     */
    private val adapter = createAdapterFromArray(
        LocalityAdapterDelegate(ExpandState.REGULAR),
        ViewHolderFactory.createProjectItemViewHolder(REIProjectItem::class),
    )
    /**
     * Kept as a field so bindProjectItems can remove and re-add this same instance on every bind.
     */
    private val decoration = SpacingItemDecoration2(8)
    /**
     * Used as start and end padding of itemRecycler in both the vertical and horizontal layouts.
     */
    private val horizontalPadding = AppUtils2.toPixels(view.context, 20)

    /**
     * Chips shown may be filtered by buildChipModels, but the tap listener, scroll target and
     * tracking all use the unfiltered items, so a tap still resolves its label against every
     * config.
     */
    private fun bindChips(
        items: List<ConfigType<*>>?,
        selectedId: String?,
        componentId: String?,
        trackingCustomObj: Map<String, Any>?,
        transactType: REITransactType,
        selectedBHK: String?,
        sectionSelectedId: String?
    ) {
        // With no configs the chip group keeps whatever it showed from an earlier bind.
        if (items.isNullOrEmpty()) return
        val options = buildChipModels(
            items,
            componentId,
            selectedId,
            transactType,
            selectedBHK,
            sectionSelectedId,
        )
        val chipGroup = itemView.findViewById<ChipGroupView>(R.id.chipGroup)
        chipGroup.setItemsWithCallback(
            groupIdName = "reiLocalities",
            newItems = options,
            LocalityChipClickListener(items, componentId)
        )
        // The scroll target is looked up from selectedId among the unfiltered items; an unknown id
        // passes an empty label.
        val labelToScroll = items.find { it.configId == selectedId }?.configTitle
        chipGroup.scrollToLabel(labelToScroll.orEmpty())
        // buildTrackingData yields one entry per config in item order, matching the chips'
        // tracking to their configs.
        chipGroup.setTrackingData(
            trackingData = buildTrackingData(
                items,
                trackingCustomObj
            ), eventType = EventType.CLICK
        )
    }

    /**
     * Each footer text is shown only when non-empty, while the divider shows whenever a footer
     * object exists, even if both texts are empty.
     */
    private fun bindFooter(footer: Footer?, trackingCustomObj: Map<String, Any>?) {
        itemView.findViewById<NNTextView>(R.id.tvFooterTitle).apply {
            setVisible(!footer?.title.isNullOrEmpty())
            text = footer?.title
            setCustomData(trackingCustomObj.orEmpty())
        }
        itemView.findViewById<NNTextView>(R.id.tvFooterSubTitle).apply {
            setVisible(!footer?.subTitle.isNullOrEmpty())
            text = footer?.subTitle
            setCustomData(trackingCustomObj.orEmpty())
        }
        itemView.findViewById<View>(R.id.divider).setVisible(footer != null)
    }

    /**
     * Both footer texts post the same params; they are captured at bind time, so each rebind
     * replaces the previous listener.
     */
    private fun setFooterClickListeners(data: LocalityListParams) {
        listOf(
            itemView.findViewById<NNTextView>(R.id.tvFooterTitle),
            itemView.findViewById(R.id.tvFooterSubTitle)
        ).forEach { it.setOnClickListener { onFooterTitleClick(data, it) } }
    }

    /**
     * Project variant: both footer texts post the given SearchRequest, which may be null.
     */
    private fun setFooterSearchClickListeners(search: SearchRequest?) {
        listOf(
            itemView.findViewById<NNTextView>(R.id.tvFooterTitle),
            itemView.findViewById(R.id.tvFooterSubTitle)
        ).forEach { it.setOnClickListener { onFooterSearchClick(search, it) } }
    }

    /**
     * Lays the recycler out vertically and stamps each item with tracking data and a divider flag
     * before submitting; the items are mutated in place.
     */
    private fun bindLocalityItems(
        items: List<LocalityItem>?,
        trackingCustomObj: Map<String, Any>?
    ) {
        // On empty input nothing is submitted, so the adapter keeps its previous list.
        if (items.isNullOrEmpty()) return
        val itemRecycler = itemView.findViewById<RecyclerView>(R.id.itemRecycler)
        itemRecycler.setPaddingRelative(
            horizontalPadding,
            0,
            horizontalPadding,
            0
        )
        itemRecycler.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
        items.forEachIndexed { index, item ->
            item.trackingCustomData = trackingCustomObj
            // Every row but the last gets a divider, e.g. three items give true, true, false.
            item.showDivider = index != items.lastIndex
        }
        adapter.submitList(items)
    }

    /**
     * Horizontal variant for project cards, with the shared spacing decoration.
     */
    private fun bindProjectItems(
        items: List<REIProjectItem>?,
        trackingCustomObj: Map<String, Any>?
    ) {
        if (items.isNullOrEmpty()) return
        val itemRecycler = itemView.findViewById<RecyclerView>(R.id.itemRecycler)
        itemRecycler.setPaddingRelative(
            horizontalPadding,
            0,
            horizontalPadding,
            0
        )
        itemRecycler.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        // Removing before adding keeps exactly one copy of the decoration, so repeated binds don't
        // stack spacing.
        itemRecycler.removeItemDecoration(decoration)
        itemRecycler.addItemDecoration(decoration)
        itemRecycler.setItemSpacing(0)
        items.forEach { it.trackingCustomData = trackingCustomObj }
        adapter.submitList(items)
    }

    /**
     * One ViewTrackingData per config, all sharing the same custom data. The page section is the
     * config's own trackingSection, else the helper's clickstream entry for its configId, else a
     * section named after the configId. Null items give an empty list.
     */
    private fun buildTrackingData(
        items: List<ConfigType<*>>?,
        trackingCustomObj: Map<String,Any>?
    ): List<ViewTrackingData> {
        return items?.map {
            val trackingSection = it.trackingSection
            val pageSection = if (trackingSection != null) {
                PageSection(trackingSection)
            } else {
                LocalityZoneHelper.getClickstreamByKey()[it.configId] ?: PageSection(it.configId)
            }
            val customData = trackingCustomObj
            ViewTrackingData(pageSection, customData)
        }.orEmpty()
    }

    // Drops the filter's tuples that have no rental localities for the selected BHK.
    private fun filterTuples(
        filter: JsonElement?,
        section: TransactType<Any>?,
        selectedBHK: String?
    ) {
        // Mutates the JSON array in place, which is why getRentalFilters deep-copies the filters
        // first; a null filter or missing "tuples" array leaves everything untouched.
        filter?.asJsonObject?.getAsJsonArray("tuples")
            ?.removeAll { item -> findLocalitiesByType(item, section, selectedBHK) == null }
    }

    /**
     * Resale returns the config's items directly; any other type goes through rentalItems. Null
     * means rentalItems is missing or has neither BHK entry. A receiver that is not a
     * ConfigLocalityItem, including null, yields an empty list, not null, so null checks by
     * callers keep such configs.
     */
    private fun ConfigType<*>?.getLocalitiesFor(
        selectedBHK: String?,
        transactType: REITransactType
    ): List<LocalityItem>? {
        if (this is ConfigLocalityItem<*>) {
            return if (transactType == REITransactType.RESALE) this.items
            else {
                val rentalItems = this.rentalItems
                // The selected BHK entry comes first and is used when present.
                // Only without it is the "0" BHK entry used.
                var item = rentalItems?.firstOrNull {
                    it.id == LocalityZoneHelper.rentalBhkKey(selectedBHK)
                }
                if (item != null) return item.localities
                item =
                    rentalItems?.firstOrNull { it.id == LocalityZoneHelper.rentalBhkKey("0") }
                item?.localities
            }
        }
        return emptyList()
    }

    private fun findLocalitiesByType(
        element: JsonElement,
        section: TransactType<Any>?,
        selectedBHK: String?
    ): List<LocalityItem>? {
        // The tuple's "type" string is matched against config ids in the section.
        val localityType = element.asJsonObject?.getAsJsonPrimitive("type")?.asString
        val selectedItem =
            (section?.tuples as? List<ConfigType<*>>)?.firstOrNull { it.configId == localityType }
        // Localities are always looked up as RENTAL here, whatever the model's transact type.
        return selectedItem?.getLocalitiesFor(selectedBHK, REITransactType.RENTAL)
    }

    /**
     * Resale returns the original filters array. Otherwise the array is deep-copied, the element
     * whose "id" equals "RENTAL" is located, and its tuples are pruned for the selected BHK,
     * leaving basicDetails.filters unchanged.
     */
    private fun ItemListUIModel.getRentalFilters(): JsonArray? {
        when (transactType) {
            REITransactType.RESALE -> {
                return basicDetails?.filters
            }

            else -> {
                // resaleData holds the RENTAL section; if none exists, findLocalitiesByType
                // returns null for every tuple and all of them are dropped.
                val resaleData = sectionData.find {
                    it.transactType == REITransactType.RENTAL.name
                }
                val filters = basicDetails?.filters?.deepCopy()
                val rentalFilter = filters?.find {
                    it?.asJsonObject?.getAsJsonPrimitive("id")?.asString ==
                            REITransactType.RENTAL.name
                }
                filterTuples(rentalFilter, resaleData, selectedBHK)
                return filters
            }
        }
    }

    /**
     * Maps configs to chips labeled by configTitle, marking the one whose configId equals the
     * selection.
     */
    private fun buildChipModels(
        items: List<ConfigType<*>>?,
        componentId: String?,
        selectedId: String?,
        transactType: REITransactType,
        selectedBHK: String?,
        sectionSelectedId: String?
    ): List<FilterOption> {
        var newItems: List<ConfigType<*>>? = items
        var newSelectedId: String? = selectedId
        // Only non-resale POPULAR_LOCALITIES chips are pruned; resale and other components show
        // every config.
        if (transactType != REITransactType.RESALE && componentId == "POPULAR_LOCALITIES") {
            // Because non-locality configs get an empty list, only locality configs whose
            // rentalItems lack both the BHK and "0" entries are removed.
            newItems = newItems?.filter {
                it.getLocalitiesFor(selectedBHK, transactType) != null
            }
            val list = newItems?.find { it.configId == newSelectedId }
            // If pruning removed the selected config, selection moves to sectionSelectedId, or to
            // an empty id when that is null.
            if(list == null) {
                newSelectedId = sectionSelectedId ?: ""
            }
        }
        return newItems?.map {
            FilterOption(
                label = it.configTitle.orEmpty(),
                isSelected = it.configId == newSelectedId
            )
        }.orEmpty()
    }

    /**
     * Caret and subtitle taps post the same event to open the transact type changer.
     */
    private fun onSelectorCaretClick(view: View) {
        OpenTransactTypeChangerEvent().post()
    }

    private fun onSubTitleClick(view: View){
        OpenTransactTypeChangerEvent().post()
    }

    /**
     * Posts the model's info text together with its componentId.
     */
    private fun onInfoIconClick(model: ItemListUIModel, view: View){
        InfoIconClickEvent(model.info, model.componentId).post()
    }

    /**
     * Wraps the locality list params under KEY_DATA in the posted event.
     */
    private fun onFooterTitleClick(data: LocalityListParams, view: View){
        SectionItemClickAlternateEvent(
            mapOf("KEY_DATA" to data)
        ).post()
    }

    /**
     * The search request, possibly null, goes under the same KEY_DATA key as the locality params.
     */
    private fun onFooterSearchClick(searchRequest: SearchRequest?, view: View) {
        SectionItemClickAlternateEvent(
            mapOf("KEY_DATA" to searchRequest)
        ).post()
    }

    fun bind(model: ItemListUIModel) {
        // Made visible first; each early return below hides it again.
        LocalityZoneHelper.showViewHolder(this)
        (itemView as? TrackableView2)?.apply {
            // Tracking is registered with an observer only on a model's first bind; clearing the
            // flag makes later rebinds of the same model use setIdentifierWithoutObserver.
            if (model.shouldSendTracking) {
                setIdentifier(model.trackingIdentifier)
                model.shouldSendTracking = false
            } else {
                setIdentifierWithoutObserver(model.trackingIdentifier)
            }
            setCustomData(model.createTrackingCustomObj())
        }

        // An INVALID type is replaced from basicDetails.selectedTransactType via enum valueOf,
        // which throws for a name that is no REITransactType constant; a missing value stays
        // INVALID.
        if (model.transactType == REITransactType.INVALID) {
            val selectedTransactType = model.basicDetails?.selectedTransactType ?: "INVALID"
            model.transactType = REITransactType.valueOf(selectedTransactType)
        }

        // Sections are matched by comparing their transactType string with the enum name, e.g.
        // RENTAL matches "RENTAL".
        val section = model.sectionData.find {
            it.transactType == model.transactType.name
        }
        if (section == null) {
            LocalityZoneHelper.hideViewHolder(this)
            return
        }

        // The shared adapter is attached before any submitList call below.
        itemView.findViewById<RecyclerView>(R.id.itemRecycler).adapter = adapter
        // Only the first tuple decides the kind; an empty or unknown list leaves all three false,
        // so no chips or items are bound, but the footer and header below still are.
        val (isConfigType, isLocalityItem, isProjectItem) = when (section.tuples?.firstOrNull()) {
            is ConfigType<*> -> Triple(true, false, false)
            is LocalityItem -> Triple(false, true, false)
            is REIProjectItem -> Triple(false, false, true)
            else -> Triple(false, false, false)
        }
        if (isConfigType) {
            // model.selectedConfigId wins over the section's default; if neither names an existing
            // config the card is hidden.
            val configType = (section.tuples as? List<ConfigType<*>>)?.find {
                it.configId == (model.selectedConfigId ?: section.selectedConfig)
            }
            if (configType == null) {
                LocalityZoneHelper.hideViewHolder(this)
                return
            }
            itemView.findViewById<ChipGroupView>(R.id.chipGroup).show()
            val selectedId = model.selectedConfigId ?: section.selectedConfig ?: ""
            // section.selectedConfig is passed as the fallback chips use when pruning drops the
            // current selection.
            bindChips(
                section.tuples as List<ConfigType<*>>?,
                selectedId,
                model.componentId,
                model.createTrackingCustomObj(),
                model.transactType,
                model.selectedBHK,
                section.selectedConfig
            )
            // Any other componentId shows chips only, with no item list or footer listener set
            // here.
            when (model.componentId) {
                "POPULAR_LOCALITIES" -> {
                    // When the chosen config has no localities, the model falls back to the
                    // section's default for later binds and for sortFilter below, while
                    // bindLocalityItems returns without submitting.
                    val items = configType.getLocalitiesFor(model.selectedBHK, model.transactType)
                    if (items.isNullOrEmpty()) {
                        model.selectedConfigId = section.selectedConfig
                    }
                    // threshold caps the rows, e.g. 12 localities with threshold 5 show the first
                    // 5.
                    bindLocalityItems(items?.take(model.threshold), model.createTrackingCustomObj())
                    // Params for the full locality list: filters are the pruned rental copy, and
                    // bedroom is sent only for RENTAL.
                    val params = LocalityListParams(
                        locationId = section.redirectionParams?.get("locationId") as String?,
                        preference = model.transactType.name,
                        sortFilter = model.selectedConfigId ?: section.selectedConfig,
                        filters = model.getRentalFilters(),
                        toolbarTitle = model.basicDetails?.localityListTitle,
                        trackingData = model.createTrackingCustomObj()?.toMutableMap()?.apply {
                            // The copied tracking map gains current_selection, then every value is
                            // converted with toString, e.g. 3 becomes "3".
                            put("current_selection", model.componentId)
                        }?.mapValues { it.value.toString() },
                        bedroom = if (model.transactType == REITransactType.RENTAL) {
                            model.selectedBHK
                        } else {
                            null
                        }
                    )
                    setFooterClickListeners(params)
                }

                "POPULAR_PROJECTS" -> {
                    // POPULAR_PROJECTS configs are cast to ConfigProjectItem to reach their
                    // project items, and the footer searches with the config's redirection params.
                    val items = (configType as ConfigProjectItem).items
                    bindProjectItems(items, model.createTrackingCustomObj())
                    val searchRequest = LocalityZoneHelper.buildSearchRequest(
                        configType.redirectionFooter?.redirectionParams
                    )
                    setFooterSearchClickListeners(searchRequest)
                }
            }
        } else if (isLocalityItem) {
            itemView.findViewById<ChipGroupView>(R.id.chipGroup).hide()
            // take runs before the cast, so threshold limits the rows whatever the element type.
            val items = section.tuples?.take(model.threshold) as? List<LocalityItem>
            bindLocalityItems(items, model.createTrackingCustomObj())
            // Unlike the chip path, sortFilter comes from the section's redirection params,
            // bedroom from trackingBHK, and currentLocationId is also set.
            val params = LocalityListParams(
                locationId = section.redirectionParams?.get("locationId") as String?,
                preference = model.transactType.name,
                sortFilter = section.redirectionParams?.get("sortFilter") as String?,
                filters = model.basicDetails?.filters,
                toolbarTitle = model.basicDetails?.localityListTitle,
                currentLocationId = model.basicDetails?.locationId,
                trackingData = model.createTrackingCustomObj()?.toMutableMap()?.apply {
                    put("current_selection", model.componentId)
                }?.mapValues { it.value.toString() },
                bedroom = if (model.transactType == REITransactType.RENTAL) {
                    model.trackingBHK
                } else {
                    null
                },
                rentalLocalityList = model.transactType == REITransactType.RENTAL
            )
            setFooterClickListeners(params)
        } else if (isProjectItem) {
            // Project sections have no footer destination, so any earlier footer listener is cleared.
            listOf(
                itemView.findViewById<NNTextView>(R.id.tvFooterTitle),
                itemView.findViewById(R.id.tvFooterSubTitle)
            ).forEach { it.setOnClickListener(null) }
            // Project sections without configs show no chips.
            itemView.findViewById<ChipGroupView>(R.id.chipGroup).hide()
            bindProjectItems(
                section.tuples as? List<REIProjectItem>,
                model.createTrackingCustomObj()
            )
        }
        // Footer, title, info icon and subtitle are bound for every section kind, including when
        // no tuple kind matched.
        bindFooter(model.footer, model.createTrackingCustomObj())
        itemView.findViewById<TextView>(R.id.tvTitle).text = model.title
        itemView.findViewById<ImageView>(R.id.infoIcon).apply {
            // The info icon is shown only for non-empty info text, but its listener is set either
            // way.
            setVisible(!model.info.isNullOrEmpty())
            setOnClickListener { onInfoIconClick(model, it) }
        }
        val semiBoldFont =
            ResourcesCompat.getFont(itemView.context, R.font.open_sans_semibold)!!
        val ng500 =
            ResourcesCompat.getColor(itemView.context.resources, R.color.Ng500, null)
        // The subtitle reads as the model's subtitle or "Showing for", a spacer, the transact
        // label appended by SubtitleSpanAction in Ng500 with the semibold font given to
        // applyTypefaceSpan, then another spacer.
        itemView.findViewById<TextView>(R.id.tvSubTitle).apply {
            text = SpannableStringBuilder().apply {
                append(model.subTitle ?: "Showing for")
                addSpacer()
                applyTypefaceSpan(
                    semiBoldFont,
                    SubtitleSpanAction(ng500, model.transactType)
                )
                addSpacer()
            }.toSpanned()
        }
        // The caret is shown on every bind that gets this far.
        itemView.findViewById<ImageView>(R.id.selectorCaret).show()
        itemView.findViewById<ImageView>(R.id.selectorCaret).setOnClickListener { onSelectorCaretClick(it) }
        itemView.findViewById<TextView>(R.id.tvSubTitle).setOnClickListener { onSubTitleClick(it) }
    }
}
