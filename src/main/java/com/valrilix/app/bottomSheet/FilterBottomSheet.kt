/*
 * Shows a bottom sheet with a header, an optional subheader and a list built from sheetData, and
 * lets the user tick checkbox items up to a limit held in a shared AgreementDurationUiModel.
 * create puts the passed data into the arguments under "FOOTER_DATA" and keeps the model in a
 * companion field, so create must run before any CheckBoxClickEvent reaches onCheckBoxClick. While
 * the fragment is started it is registered on the event bus. Each checkbox event updates the
 * selected map, then walks the adapter's list to enable or disable switch items and redraws it. A
 * back press is forwarded as a BottomSheetBackPressedEvent, and the other listener callbacks do
 * nothing.
 */
package com.valrilix.app.bottomSheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ppf_revamp.model.uimodels.AgreementDurationUiModel
import com.valrilix.app.ppf_revamp.event.BottomSheetBackPressedEvent
import com.valrilix.app.bottomSheet.adapters.BottomSheetAdapter
import com.valrilix.app.bottomSheet.event.CheckBoxClickEvent
import com.valrilix.app.bottomSheet.event.EmptyEvent
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.eventbus.EventBus
import com.valrilix.app.ViewIds
import com.airbnb.paris.extensions.style
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class FilterBottomSheet : BottomSheetBaseFragment(), BottomSheetListener {

    /**
     * One adapter instance serves two paths: onViewCreated fills it, and onCheckBoxClick edits the
     * same item objects and redraws them.
     */
    private val adapter = BottomSheetAdapter()

    companion object {
        // Held in the companion, so every FilterBottomSheet shares one filter state, and the most
        // recent create call decides which model all of them edit.
        private lateinit var filterState : AgreementDurationUiModel

        fun create(data: BottomSheetUiData.BaseData, state : AgreementDurationUiModel): FilterBottomSheet {
            val args = Bundle()
            val frag = FilterBottomSheet()
            args.apply {
                putSerializable("FOOTER_DATA", data)
            }
            // The model is not put into the Bundle, so it exists only in this static field, not in
            // the fragment arguments.
            filterState = state
            frag.arguments = args
            return frag
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.custom_bottom_sheet_with_header,
            container,
            false
        )
        (view as TrackableView2).setIdentifier(sheetData?.sheetTrackingIdentifier)
        return view
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with onStop, so the @Subscribe methods below get events only
        // while the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    // Function for handling CheckBox click events
    fun onCheckBoxClick(checkboxClicked : CheckBoxClickEvent){

        // A checked box adds value mapped to subtitle, and an unchecked one removes value. A
        // repeated value overwrites its subtitle. If selectedValues is null, both calls are
        // skipped.
        if (checkboxClicked.isChecked) {
            /**
             * Add the value to the filterState map.
             */
            filterState.selectedValues?.put(checkboxClicked.value, checkboxClicked.subtitle)
        } else {
            /**
             * Remove the value from the filterState map,
             * since the checkbox has been unchecked.
             */
            filterState.selectedValues?.remove(checkboxClicked.value)
        }
        /*
            Update the recycler view to not allow user to check more than
            filterState.maxCount items.
         */
        val updateMap = filterState.selectedValues?.toMutableMap()
        /* Updating the map in the filterState by clearing old map and putting the new one */
        filterState.selectedValues?.clear()
        // The copy must be taken before clear(). Otherwise the new map would be empty. Afterwards
        // filterState points at a fresh map with the same entries, and any other holder of the old
        // map object sees it emptied.
        filterState.selectedValues = updateMap
        /*
            Start iterating the list and test & set (enabled) for each element of the type SwitchItem
          */
        val listLocal = adapter.getList()
        // With maxCount 3 and 3 values selected, each SwitchItem's enabled flag becomes its
        // checked flag, so only ticked items stay usable. At 2 selected, every SwitchItem is
        // enabled again. Both counts are read with !!, so selectedValues and maxCount must be
        // non-null whenever the list holds a SwitchItem.
        listLocal?.forEachIndexed { index, item ->
            if(item is BottomSheetUiData.SwitchItem) {
                /* Enable/Disables the SwitchItems if condition below is checked */
                if (filterState.selectedValues?.size!! >= filterState.maxCount!!)
                    (item as? BottomSheetUiData.SwitchItem)?.enabled = item.checked
                else if (filterState.selectedValues?.size!! < filterState.maxCount!!)
                    item.enabled = true
            }
        }
        // The enabled flags were changed on the item objects in place, so the whole list is
        // redrawn to show them.
        adapter.notifyDataSetChanged()
    }

    @Subscribe
    fun onRvItemClick(
        emptyEvents: EmptyEvent
    ) {
        throw NullPointerException()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.rvBottomSheet)
        val sheetData = sheetData

        // Nothing is bound when sheetData is null, and the header, subheader and list keep their
        // layout defaults.
        sheetData?.let { uiData ->
            view.findViewById<TextView>(ViewIds.header).text = uiData.title
            (view.findViewById<TextView>(ViewIds.header))
                .style(
                    if (uiData.titleStyle != -1) uiData.titleStyle else R.style.bottom_sheet_header
                )
            // A subTitle that is null or empty hides the subheader with GONE, so it takes no
            // space. Otherwise it is styled, filled in and shown. A style of -1 means "use the
            // default style", here and for the title.
            if (!uiData.subTitle.isNullOrEmpty()) {
                (view.findViewById<TextView>(ViewIds.subHeader)).style(
                    if (uiData.subtitleStyle != -1) uiData.subtitleStyle else R.style.bottom_sheet_subHeader
                )
                view.findViewById<TextView>(ViewIds.subHeader).text =
                    uiData.subTitle
                view.findViewById<TextView>(ViewIds.subHeader).visibility = View.VISIBLE
            } else
                view.findViewById<TextView>(ViewIds.subHeader).visibility = View.GONE
            recyclerView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            recyclerView.adapter = adapter
            // Data that is not ListData passes null items to the adapter. The list type is set
            // only when ListData carries a non-null type.
            adapter.setItems((uiData as? BottomSheetUiData.ListData)?.items)
            (uiData as? BottomSheetUiData.ListData)?.type?.let {
                adapter.setListType(it)
            }
        }
    }

    override fun onOutsideBottomSheetClick(
        sheetData: BottomSheetUiData.BaseData?,
        sheet: BottomSheetBaseFragment
    ) {
    }

    override fun onBottomSheetFooterClick(
        view: View?,
        sheetData: BottomSheetUiData.BaseData?,
        sheet: BottomSheetBaseFragment
    ) {
    }

    override fun onBackPressed(
        sheetData: BottomSheetUiData.BaseData?,
        sheetType: String?
    ) {
        // The back press is only announced on the bus, and this sheet does not dismiss itself
        // here.
        BottomSheetBackPressedEvent().post()
    }

    override fun onBottomSheetHidden(
        sheetData: BottomSheetUiData.BaseData?,
        sheetType: String?
    ) {
    }

}
