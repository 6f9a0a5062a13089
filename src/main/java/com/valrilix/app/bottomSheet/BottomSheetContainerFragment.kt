package com.valrilix.app.bottomSheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.valrilix.app.homepage_v2.BaseCombinationFragment
import com.valrilix.app.rei.localityzone.views.LocalityChooserFragment

/**
 * A bottom sheet that hosts the page its data names: the sheet data (a PageData2) travels in the
 * arguments under "FOOTER_DATA", so the base class adds its footer, and the content fragment is
 * picked by the sheet type and given the data's content. The base combination sheet hosts
 * BaseCombinationFragment, the locality chooser LocalityChooserFragment.
 */
class BottomSheetContainerFragment : BottomSheetBaseFragment() {

    private var containerId = View.NO_ID

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (containerId == View.NO_ID) containerId = savedInstanceState?.getInt(KEY_CONTAINER_ID, View.NO_ID) ?: View.NO_ID
        if (containerId == View.NO_ID) containerId = View.generateViewId()
        return FrameLayout(inflater.context).apply {
            id = containerId
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a re-creation the child fragment manager restores the content itself.
        if (savedInstanceState != null) return
        val pageData = arguments?.getSerializable("FOOTER_DATA") as? BottomSheetUiData.PageData2 ?: return
        val content = when (pageData.type) {
            BottomSheetUiData.SheetType.BASE_COMBINATION_SHEET -> BaseCombinationFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("fragment_data", pageData.data as? BottomSheetUiData.CitySuggestionData)
                    putSerializable("KEY_PAGE_IDENTIFIER_MODEL", pageData.pageIdentifier)
                    putSerializable("card_type", pageData.category)
                }
            }
            BottomSheetUiData.SheetType.LOCALITY_CHOOSER -> LocalityChooserFragment.newInstance(
                pageData.data as? BottomSheetUiData.LocalityData, pageData.pageIdentifier
            )
            else -> null
        } ?: return
        childFragmentManager.beginTransaction()
            .replace(view.id, content)
            .commit()
    }

    companion object {
        private const val KEY_CONTAINER_ID = "container_id"

        fun newInstance(data: BottomSheetUiData.PageData2?): BottomSheetContainerFragment {
            return BottomSheetContainerFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("FOOTER_DATA", data)
                }
            }
        }
    }
}
