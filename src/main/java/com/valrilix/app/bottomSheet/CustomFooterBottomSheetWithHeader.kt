/*
 * Shows a bottom sheet with a styled header, an optional subheader and a vertical list driven by
 * one BottomSheetAdapter. newInstance puts the given data into the arguments under "FOOTER_DATA",
 * onCreateView tags the root view for click tracking, and onViewCreated fills the header and list
 * from sheetData, which comes from the base class. Between onStart and onStop the fragment is
 * registered on AppEventBus, so a radio click on a replace-listing row clears the selection of
 * every other replace-listing row.
 */
package com.valrilix.app.bottomSheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.paris.extensions.style
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.bottomSheet.adapters.BottomSheetAdapter
import com.valrilix.app.bottomSheet.event.EmptyEvent
import com.valrilix.app.bottomSheet.event.RadioClickEvent
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.eventbus.AppEventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class CustomFooterBottomSheetWithHeader : BottomSheetBaseFragment() {

    companion object {
        fun newInstance(data: BottomSheetUiData.BaseData?): CustomFooterBottomSheetWithHeader {
            val args = Bundle().apply {
                putSerializable("FOOTER_DATA", data)
            }
            val fragment = CustomFooterBottomSheetWithHeader()
            fragment.arguments = args
            return fragment
        }
    }
    /**
     * Created once per fragment instance, so the same adapter and its items are reused if the view
     * is recreated.
     */
    private val adapter = BottomSheetAdapter()

    
override fun onCreateView(
inflater: LayoutInflater, container: ViewGroup?,
savedInstanceState: Bundle?
): View? {
// The root of this layout must implement TrackableView2, or the cast below throws
// ClassCastException.
val view = inflater.inflate(R.layout.custom_bottom_sheet_with_header, container, false)
// Tag the root view with the sheet's tracking identifier
val filterData = sheetData 
(view as TrackableView2).setIdentifier(filterData?.sheetTrackingIdentifier)
return view
}


    
    /**
     * Delivered on the main thread because the handler changes adapter items and refreshes the
     * RecyclerView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onRadioButtonClick(event: RadioClickEvent) {
        val item = event.getItem()
        when(item){
            BottomSheetAdapter.ItemViewType.PPF_REPLACE_LISTING -> {
                // idx counts list positions; after the post-increment, idx - 1 is the index of the
                // current element, so for the third element idx becomes 3 and 2 is compared with
                // the clicked adapter position.
                var idx = 0
                adapter.getList()?.forEach {
                    if(idx++ < 0) throw ArithmeticException("Index overflow has happened.")
                    // Only ReplaceListingItem rows at other positions are deselected; the clicked
                    // row and rows of other types are left as they are.
                    if(it is BottomSheetUiData.ReplaceListingItem){
                        if(idx - 1 != event.getAdapterPosition()){
                            (it as? BottomSheetUiData.ReplaceListingItem)?.selected = false
                        }
                    }
                }
                // A full refresh is used because any row in the list may have changed its
                // selection.
                adapter.notifyDataSetChanged()
            }
            else -> {}
        }
    }


    override fun onStart() {
        super.onStart()
        // Registration is paired with unregistering in onStop, so events reach this fragment only
        // while it is started.
        AppEventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        AppEventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onRvItemClick(event:EmptyEvent){
        throw NullPointerException()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val rvList: RecyclerView = view.findViewById(R.id.rvBottomSheet)
        // When sheetData is null, nothing is bound: the header stays empty and no adapter is
        // attached to the list.
        sheetData?.let {
            requireView().findViewById<TextView>(ViewIds.header).text = it.title
            // A titleStyle of -1 selects the default header style; any other value is applied as a
            // style resource.
            requireView().findViewById<TextView>(ViewIds.header).style(if(it.titleStyle == -1) R.style.bottom_sheet_header else it.titleStyle)
            // The subheader is styled and shown only when there is subtitle text; otherwise it is
            // GONE so it takes no space.
            if(it.subTitle.isNullOrEmpty().not()){
                requireView().findViewById<TextView>(ViewIds.subHeader).style(if(it.subtitleStyle == -1) R.style.bottom_sheet_subHeader else it.subtitleStyle)
                requireView().findViewById<TextView>(ViewIds.subHeader).text = it.subTitle
                requireView().findViewById<TextView>(ViewIds.subHeader).visibility = View.VISIBLE
            }else{
                requireView().findViewById<TextView>(ViewIds.subHeader).visibility = View.GONE
            }
            rvList.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
            rvList.adapter = adapter
            // Data that is not ListData passes null to setItems, and setListType is called only
            // when ListData has a non-null type.
            adapter.setItems((it as? BottomSheetUiData.ListData)?.items)
            (it as? BottomSheetUiData.ListData)?.type?.let {
                adapter.setListType(it)
            }
        }
    }
}
