/*
 * Shows a non-cancelable sheet that lists the given space types in a RecyclerView and offers one
 * continue button; the button label and the title follow the "intent_data" argument. The button
 * starts disabled at half alpha and stays that way until enableEditButton is called. Its click
 * posts "PPF_OFFICE_SPACE" when intent data is present and always dismisses the sheet. The peek
 * height is applied when the dialog shows, using the value from AppUtils2.utils.getPeekHeight().
 */
package com.valrilix.app.ppf.BottomSheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.base.BaseFragment
import com.valrilix.app.eventbus.EventBus
import com.valrilix.app.eventbus.OfficeSpaceEvent
import com.valrilix.app.model.SpaceTypes
import com.valrilix.app.ppf.BottomSheets.adapters.SpaceTypeAdapter
import com.valrilix.app.utils.AppUtils2

/**
 * The space types come in through the constructor rather than the arguments bundle; a fragment
 * recreated by the system (through the no-argument constructor) has none, and closes.
 */
class PpfSpaceTypeBottomSheet constructor(private val spaceTypes: List<SpaceTypes>? = null): BaseFragment() {

    companion object{
        fun newInstance(bundle: Bundle?, spaceTypes: List<SpaceTypes>): PpfSpaceTypeBottomSheet {
            val bottomSheet = PpfSpaceTypeBottomSheet(spaceTypes)
            bottomSheet.arguments=bundle
            bottomSheet.isCancelable=false
            return bottomSheet
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This is set before inflating. The listener acts only once the dialog is shown, when its
        // bottom sheet view can be found; with no dialog, nothing is set.
        setMaxPeekHeight()
        return inflater.inflate(R.layout.ppf_prop_type_space_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Recreated by the system, the sheet has no space types to list; its host shows a fresh
        // sheet once its office space lookup answers again, so this one closes.
        if (spaceTypes == null) return dismissAllowingStateLoss()
        initData()
    }

    /**
     * Posts whenever intentData is non-null, counting any value and not just the four matched in
     * initData. The sheet closes either way.
     */
    private fun onOfficeSpaceClicked(intentData : String?,view:View) {
        if (intentData != null){
            EventBus.getInstance().post(OfficeSpaceEvent("PPF_OFFICE_SPACE"))
        }
        dismiss()
    }

    private fun initData(){
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.rv_prop_type_space)
        recyclerView.layoutManager=LinearLayoutManager(context)
        // orEmpty only satisfies the nullable type, because onViewCreated returns before initData
        // when the list is null.
        recyclerView.adapter=SpaceTypeAdapter(spaceTypes.orEmpty())

        val button=requireView().findViewById<Button>(ViewIds.edit_prop_button)
        // Half alpha together with isEnabled false marks the button inactive. enableEditButton
        // restores alpha 1.0 and enables it.
        button.alpha=0.5f
        button.isEnabled=false

        val intentData=arguments?.getString("intent_data")
        if(context!=null && intentData!=null){
            // An intentData value outside these four leaves the layout's own button text and title
            // in place, though the click still posts.
            when(intentData){
                "PPF_EXTEND_BLOCK"->{
                    button.text = context?.getString(R.string.continue_extend_prop)
                    requireView().findViewById<TextView>(ViewIds.title).text = context?.getString(R.string.continue_extend_prop)
                }
                "PPF_BOOST_BLOCK"->{
                    button.text = context?.getString(R.string.continue_boost_prop)
                    requireView().findViewById<TextView>(ViewIds.title).text = context?.getString(R.string.continue_boost_prop)
                }
                "PPF_RECALL_BLOCK"->{
                    button.text = context?.getString(R.string.continue_recall_prop)
                    requireView().findViewById<TextView>(ViewIds.title).text = context?.getString(R.string.continue_recall_prop)
                }
                "PPF_EDIT_BLOCK"->{
                    button.text = context?.getString(R.string.continue_edit_prop)
                    requireView().findViewById<TextView>(ViewIds.title).text = context?.getString(R.string.continue_edit_prop)
                }
            }
        }
        button.setOnClickListener {
            onOfficeSpaceClicked(intentData,it)
        }
    }

    fun enableEditButton(){
        // requireView throws if this is called before the view exists or after it is destroyed, so
        // callers must time it within the view's lifetime.
        requireView().findViewById<Button>(ViewIds.edit_prop_button).let {
            it.isEnabled=true
            it.alpha = 1.0f
        }
    }

    private fun setMaxPeekHeight() {
        dialog?.setOnShowListener { (it as BottomSheetDialog).applyPeekHeight() }
    }

    private fun BottomSheetDialog.applyPeekHeight() {
        // design_bottom_sheet is the material library's sheet container id. If it is not found,
        // the peek height stays unchanged.
        findViewById<View>(R.id.design_bottom_sheet)?.let {
            BottomSheetBehavior.from(it).peekHeight = AppUtils2.utils.getPeekHeight()
        }
    }
}
