/*
 * Base holder for XID section headers: bind sets the title, subtitle, menu header and footer texts
 * and hides each one that is empty, while subclasses add their own content through bindItem.
 * Subclasses also build a row of preference chips, pick a configuration to show in configView and
 * wire clicks that post TagSelectEvent, ConfigSelectEvent or RemoveItemEvent. The one piece of
 * mutable state, selectedConfig, is written by selectConfig and read by every chip click as the
 * previous configuration id. So chip clicks report the configuration chosen by the latest
 * selectConfig call, or null if it has not run.
 */
package com.valrilix.app.xid_revamp.viewholder

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.extensions.setVisibleIf
import com.valrilix.app.extensions.show
import com.valrilix.app.utils.StringUtils
import com.valrilix.app.xid_revamp.event.ConfigSelectEvent
import com.valrilix.app.xid_revamp.event.RemoveItemEvent
import com.valrilix.app.xid_revamp.event.TagSelectEvent
import com.valrilix.app.xid_revamp.model.UiModel.UIBasicDetail
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel

abstract class XidHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val titleView = view.findViewById<TextView>(R.id.tv_title)
    @JvmField protected val subTitleView = view.findViewById<TextView>(R.id.tv_sub_title)
    protected val configView = view.findViewById<TextView>(R.id.prop_config)
    private val headerItemView = view.findViewById<TextView>(R.id.tv_header_item)
    private val footerSection = view.findViewById<NNLinearLayout>(R.id.section_footer)
    /**
     * Marked as a click event once, at construction, so bind only has to change its text and
     * visibility.
     */
    private val viewMoreView = view.findViewById<NNTextView>(R.id.tv_view_more)?.apply {
        setEventType(EventType.CLICK)
    }
    private val otherView = view.findViewById<TextView>(R.id.tv_other)
    private val dividerView = view.findViewById<View>(R.id.line_divider)
    private val tabScrollView = view.findViewById<HorizontalScrollView>(R.id.hv_property_type)
    private val chipContainer = view.findViewById<LinearLayout>(R.id.xid_header_chip_container)
    private val context = view.context
    /**
     * Holds the configuration picked by selectConfig; selectConfigId uses its own local variable
     * and leaves this field unchanged.
     */
    private var selectedConfig: XidPropertyConfigurationModel? = null

    abstract fun bindItem(uiData: XidUiModel, selectedConfigId: String?, selectedIndex: Int?, filterValue: String?)

    /**
     * Styling a chip active also resets every other chip in the container, so at most one chip
     * shows the active style after a tap.
     */
    private fun applyActiveStyle(textView: TextView) {
        textView.background = context?.getDrawable(R.drawable.shape_active_tag)
        textView.setTextAppearance(context, R.style.semibold_list_header)
        resetChipStyles(textView)
    }

    private fun applyDefaultStyle(textView: TextView) {
        textView.background = context?.getDrawable(R.drawable.shape_default_tag)
        textView.setTextAppearance(context, R.style.captionStrongLarge)
    }

    private fun resetChipStyles(selectedView: View?) {
        chipContainer?.let { container ->
            for (i in 0..container.childCount) {
                if (selectedView != chipContainer.getChildAt(i)) {
                    container.getChildAt(i)?.let { applyDefaultStyle(it as TextView) }
                }
            }
        }
    }

    /**
     * Linear search that returns the label of the first config whose id matches, or null when none
     * does.
     */
    fun <T : XidPropertyConfigurationModel> findConfigLabel(
        configList: ArrayList<T>,
        targetId: String
    ): String? {
        for (config in configList) {
            if (config.configId.equals(targetId)) {
                return config.configLabel
            }
        }
        return null
    }

    fun bind(uiData: XidUiModel) {
        titleView?.text = uiData.heading
        subTitleView?.text = uiData.subHeading
        headerItemView?.text = uiData.menuHeader
        viewMoreView?.text = uiData.footerTitle
        otherView?.text = uiData.footerSubTitle

        // Footer section, divider and view-more link all depend on footerTitle, so a header with
        // no footer title hides the whole footer even if footerSubTitle is set.
        titleView.setVisibleIf(!StringUtils.isNullOrEmpty(uiData.heading))
        subTitleView.setVisibleIf(!StringUtils.isNullOrEmpty(uiData.subHeading))
        footerSection.setVisibleIf(!StringUtils.isNullOrEmpty(uiData.footerTitle))
        dividerView.setVisibleIf(!StringUtils.isNullOrEmpty(uiData.footerTitle))
        viewMoreView.setVisibleIf(!StringUtils.isNullOrEmpty(uiData.footerTitle))
        otherView.setVisibleIf(!StringUtils.isNullOrEmpty(uiData.footerSubTitle))
        tabScrollView.setVisibleIf(uiData.isTabView())
    }

    /**
     * Returns an id, which may differ from the chip drawn as active: the first item is the
     * default; an item matching locationId is styled active and selected; once the selection is
     * the location chip, a later item matching selectedPropertyTypeId replaces it. Example: items
     * A, B, C with locationId B and property type C gives B active but returns C. With no
     * locationId match it returns A. It returns null on an empty list or on any exception.
     */
    fun <T : XidPropertyConfigurationModel> populateChips(
        preferenceList: List<T>?,
        locationId: String?,
        selectedPropertyTypeId: String?,
        widgetSectionName: String?,
        basicDetail: UIBasicDetail?
    ):String?  {
        try {

            var selectedChip : XidPropertyConfigurationModel? = null
            chipContainer?.removeAllViews()
            if (!preferenceList.isNullOrEmpty()) {
                selectedChip = preferenceList[0]
                chipContainer?.removeAllViews()
                preferenceList.forEach { item ->
                    val chipView = LayoutInflater.from(context)
                        .inflate(R.layout.inflate_property_type, chipContainer, false) as NNTextView
                    chipView.setIdentifier(SectionType.PREFERENCE_TOGGLE.sectionName)

                    if (item.configId.equals(locationId))
                    {
                        applyActiveStyle(chipView)
                        selectedChip = item
                    }
                    if(selectedChip?.configId.equals(locationId))
                    {
                        if( item.configId.equals(selectedPropertyTypeId))
                        {
                            selectedChip= item
                        }
                    }
                    chipView.text = item.configLabel
                    // A tap restyles the chips straight away but sends the previous configuration
                    // from the selectedConfig field, not the chip's own state.
                    chipView.setOnClickListener {
                        applyActiveStyle(chipView)
                        TagSelectEvent(
                            item.configId,
                            widgetSectionName,
                            selectedConfig?.configId
                        ).post()
                    }
                    chipContainer?.addView(chipView)
                }
            }
            return selectedChip?.configId
        } catch (ex: Exception) {
           return null
        }
    }

    /**
     * The first config is the default; a config matching projectId wins, and until one does, a
     * config matching selectedConfigId is taken. Example: A, B, C with projectId C and
     * selectedConfigId A first picks A and then C. An empty list skips this block and returns
     * whatever selectedConfig held from an earlier call.
     */
    fun <T : XidPropertyConfigurationModel> selectConfig( configList:ArrayList<T>?,
                                                           projectId: String?,
                                                           selectedConfigId: String?): XidPropertyConfigurationModel? {

        try {
            // A null list fails here and ends in the catch below
            if ((configList?.size as Int) > 0 && configList?.get(0) != null) {
                selectedConfig = configList[0]
                configList.forEach { config ->
                    if (config.configId.equals(projectId)) {
                        selectedConfig = config
                    }
                    // Fall back to selectedConfigId while nothing matches projectId
                    if(!selectedConfig?.configId.equals(projectId))
                    {
                        if( config.configId.equals(selectedConfigId))
                        {
                            selectedConfig= config
                        }
                    }

                }
                // The chosen label is shown in configView, which is made visible only when the
                // list has items.
                configView?.text = selectedConfig?.configLabel
                configView.show()
            }
            return selectedConfig

        }catch (e:Exception)
        {
            return null
        }

    }

    /**
     * The list must not be empty, because configList[0] throws and nothing catches it here; the
     * last config matching selectedConfigId wins, otherwise the first is used.
     */
    fun <T : XidPropertyConfigurationModel> selectConfigId(
        configList: List<T>,
        selectedConfigId: String?
    ): String? {
        var selectedConfig: XidPropertyConfigurationModel = configList[0]

        configList.forEach { config ->
            if (config.configId.equals(selectedConfigId)) {
                selectedConfig = config
            }

        }
        configView?.text= selectedConfig.configLabel
        configView.show()
        return selectedConfig.configId
    }

    fun <T : XidPropertyConfigurationModel> setOnConfigClickListener(
        configList: ArrayList<T>,
        selectedLocationId: String?,
        selectedConfigId: String?,
        widgetSectionName: SectionType?
    ) {
        // The list and ids are captured when the listener is set, so it must be set again after
        // they change.
        configView?.setOnClickListener {
            ConfigSelectEvent(
                configList,
                selectedLocationId,
                selectedConfigId, widgetSectionName
            ).post()
        }
    }

    /**
     * Handler() binds to the looper of the calling thread, and the position is the value at call
     * time, posted one second later even if the item has since moved.
     */
    fun removeItemFromAdapter(adapterPosition: Int) {
        Handler().postDelayed({
            RemoveItemEvent(adapterPosition).post()
        }, 1000)
    }

    /**
     * Gives subclasses the same view as configView.
     */
    protected val configView1: TextView
        protected get() = configView

    protected fun getTitleView(): TextView {
        return titleView
    }

    protected fun getSubTitleView(): TextView {
        return subTitleView
    }

    protected fun getFooterSection(): NNLinearLayout {
        return footerSection
    }

    protected fun getViewMoreView(): NNTextView? {
        return viewMoreView
    }

    protected fun getDividerView(): View? {
        return dividerView
    }

}
