/*
 * Shows a bottom sheet asking whether the user is open to coworking suggestions, with a title and
 * subtitle picked from the current search. newInstance stores the sheet's setup data in the
 * arguments. onViewCreated reads the activity-scoped FilterFormViewModel to pick the texts, and
 * the BottomSheetListener callbacks take no action.
 */
package com.valrilix.app.bottomSheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.extensions.removeChar
import com.valrilix.app.fillterform.FilterFormViewModel

class CoworkingSuggestionSheet : BottomSheetBaseFragment(), BottomSheetListener {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.coworking_srp_bottomsheet, container, false)
    }

    companion object {
        /**
         * Stores the footer data, wrapped in a BaseData of type INCLUDE_COWORKING, under
         * FOOTER_DATA in the arguments, which outlive a recreation of the fragment.
         */
        fun newInstance(footerData: BottomSheetUiData.FooterButtonsData): CoworkingSuggestionSheet {
            val args = Bundle()
            args.putSerializable(
                "FOOTER_DATA", BottomSheetUiData.BaseData(
                    null, null, BottomSheetUiData.SheetType.INCLUDE_COWORKING, footerData, null, true
                )
            )
            val fragment = CoworkingSuggestionSheet()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vm = ViewModelProvider(requireActivity()).get(FilterFormViewModel::class.java)
        // This uses the name of the first suggestion; with none the city is left out.
        val cityName =vm.getSuggestions()?.firstOrNull()?.name
        view.findViewById<TextView>(ViewIds.tvSubtitle).text ="Most users are looking for coworking${cityName?.let { " in $it" } ?: ""} to avoid the hassle of managing office in the current times.\n\n" +
                "Are you open to coworking suggestions?"

        val demand = vm.buildSearchRequest()?.seat?.toInt()
        var maxArea  = vm.buildSearchRequest()?.maxArea
        // A value such as "1000+" is passed through removeChar before parsing; an empty value
        // gives a null area.
        if(maxArea?.lastOrNull()=='+')
            maxArea =  maxArea.removeChar('+')
        val area = maxArea?.let { if(it.isNotEmpty()) it.toInt() else null }
        // budget is read from minArea. An empty string counts as 0, while a missing request or
        // field leaves it null, which skips the first rule.
        val budget = vm.buildSearchRequest()?.minArea?.let { if(it.isNotEmpty()) it.toInt() else 0 }
        var titleText =  "Client meetings on your mind? Get the perfect office : Explore coworking!"
        // The first matching rule wins. Example: a seat of 50, maxArea "1000+" and minArea "" give
        // demand 50, area 1000 and budget 0, so the first two rules fail and the third passes,
        // falling to the else title of the when.
        if(budget!=null && demand !=null && (budget >= 5000 || demand > 200)) {
            titleText =  "Manage smaller teams without operating another office: Explore coworking"
        } else if(demand!=null && demand> 100){
            titleText =  "Focus on your business. Leave everything else on coworking spaces. Explore Options"
        } else if((area ?: 300) >= 300 && (demand ?: 5) >= 5) {
            when {
                 demand!=null && demand > 5 && demand < 20 ->{
                    titleText = "Focus on building your business. Leave the rest. Explore co-working spaces"
                }
                // Since the outer test needs a demand of at least 5, this case is reached only
                // when demand is exactly 5.
                demand!=null && demand > 1 && demand < 20 ->{
                    titleText = "Avoid the hassle of managing the office. Choose Co-working!"
                }
                else -> {
                    titleText =  "Explore coworking! Avoid the hassle of managing office space"
                }
            }
        }
        view.findViewById<TextView>(ViewIds.tvTitle).text =titleText
    }
    override fun onBottomSheetHidden(data: BottomSheetUiData.BaseData, tag: String) {

    }

    override fun onBackPressed(data: BottomSheetUiData.BaseData, tag: String) {

    }

    override fun onOutsideBottomSheetClick(
        data: BottomSheetUiData.BaseData, baseSheet: BottomSheetBaseFragment
    ) {

    }

    override fun onBottomSheetFooterClick(
        view: View, data: BottomSheetUiData.BaseData, baseSheet: BottomSheetBaseFragment
    ) {

    }
}
