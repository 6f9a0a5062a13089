/*
 * A bottom-sheet fragment showing a top image, heading, subheading, button, caption and a list of
 * rows, each with an icon, heading and description, all supplied through create. create puts the
 * strings and a serializable copy of the rows into the arguments. onCreateView fills the fixed
 * views from those strings, and onViewCreated rebuilds the row container from the stored rows. The
 * button tags itself with type data and posts an HpClickEvent. Of the BottomSheetListener
 * callbacks, only the outside click does anything: it dismisses the sheet.
 */
package com.valrilix.app.bottomSheet.viewholders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.bottomSheet.BottomSheetBaseFragment
import com.valrilix.app.bottomSheet.BottomSheetListener
import com.valrilix.app.bottomSheet.BottomSheetUiData.BaseData
import com.valrilix.app.bottomSheet.BottomSheetUiData.SheetType
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.constants.ListingParamKeys
import com.valrilix.app.homepage_v2.default_hp.event.HpClickEvent
import com.valrilix.app.homepage_v2.models.TealItem

class TealBottomSheetFragment : BottomSheetBaseFragment(), BottomSheetListener {

    /**
     * The rows drawn; create also puts them in the arguments, which onViewCreated reads back, so a
     * fragment recreated by the system shows the same rows.
     */
    private var items: List<TealItem> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Every value below is read from the arguments that create filled; a fragment built
        // without create gets null strings and an empty list.
        val view = inflater.inflate(R.layout.teal_bottom_sheet, container, false)
        val heading = arguments?.getString(BottomSheetKeys.getHeadingKey())
        val subHeading = arguments?.getString(BottomSheetKeys.getSubHeadingKey())
        val icon = arguments?.getString(BottomSheetKeys.getIconKey())
        val buttonText = arguments?.getString(BottomSheetKeys.getButtonTextKey())
        val captionText = arguments?.getString(BottomSheetKeys.getCaptionTextKey())
        val image = view.findViewById<ImageView>(R.id.topImage)
        ValriLix.getImageLoader().loadImage(context, icon, image)
        view.findViewById<NNTextView>(R.id.button).setOnClickListener(::onButtonClick)
        view.findViewById<TextView>(R.id.llheading).text = heading
        view.findViewById<TextView>(R.id.subHeading).text = subHeading
        view.findViewById<NNTextView>(R.id.button).text = buttonText
        view.findViewById<TextView>(R.id.captionText).text = captionText
        // The root view is expected to be trackable
        view as TrackableView2
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val lLContainer = view.findViewById<LinearLayout>(R.id.llContainer)
        // Clearing the container first means it holds only the rows added below, whatever it held
        // from the layout.
        lLContainer.removeAllViews()
        (arguments?.getSerializable("ITEMS") as? List<TealItem>)?.let { items = it }

        // When the arguments carry a list, it replaces the field; an empty list leaves the
        // container empty.
        if (items.isNullOrEmpty()) {
            return
        }

        for (item in items) {
            // Each row is inflated with the container as parent, so it gets the container's layout
            // params, but it is not attached; the view with id tealListView is what gets added.
            val itemView: LinearLayout = LayoutInflater.from(view.context)
                .inflate(R.layout.teal_bottomsheet_list_item, lLContainer, false)
                .findViewById(R.id.tealListView)
            val imageView: ImageView = itemView.findViewById(R.id.image)
            val headingView: TextView = itemView.findViewById(R.id.heading)
            val descriptionView: TextView = itemView.findViewById(R.id.description)
            ValriLix.getImageLoader().loadImage(context, item.iconUrl, imageView)
            headingView.text = item.heading
            descriptionView.text = item.description
            lLContainer.addView(itemView)
        }
    }

    override fun onBackPressed(data: BaseData, from: String) {

    }

    override fun onBottomSheetHidden(data: BaseData, from: String) {

    }

    /**
     * An outside tap dismisses the sheet passed in, which need not be this fragment.
     */
    override fun onOutsideBottomSheetClick(data: BaseData, sheetFragment: BottomSheetBaseFragment) {
        sheetFragment.dismiss()
    }

    override fun onBottomSheetFooterClick(v: View, data: BaseData, sheetFragment: BottomSheetBaseFragment) {

    }

    fun setItems(items: List<TealItem>) {
        this.items = items
    }

    /**
     * The cast requires the clicked view to be a TrackableView2; the custom data is set before the
     * event is posted, so it is in place when the click is handled.
     */
    private fun onButtonClick(view: View) {
        (view as TrackableView2).setCustomData(mapOf(ListingParamKeys.getTypeKey() to "BOTTOM_SHEET"))
        HpClickEvent().post()
    }

    companion object {
        fun create(
            heading: String,
            subHeading: String,
            items: List<TealItem>,
            icon: String,
            buttonText: String,
            captionText: String,
        ): TealBottomSheetFragment {
            // The sheet data is tagged SheetType.TEAL and stored under FOOTER_DATA for the base
            // fragment.
            val data = BaseData(null, null, SheetType.TEAL, null, null, true)
            val bundle = Bundle()
            val fragment = TealBottomSheetFragment()
            bundle.putSerializable("FOOTER_DATA", data)
            bundle.putString(BottomSheetKeys.getHeadingKey(), heading)
            bundle.putString(BottomSheetKeys.getSubHeadingKey(), subHeading)
            bundle.putString(BottomSheetKeys.getIconKey(), icon)
            bundle.putString(BottomSheetKeys.getButtonTextKey(), buttonText)
            bundle.putString(BottomSheetKeys.getCaptionTextKey(), captionText)
            // The rows are copied into an ArrayList because putSerializable needs a Serializable,
            // which an ArrayList is and a plain List type is not. The copy also keeps later
            // changes to the caller's list out of the arguments.
            bundle.putSerializable("ITEMS", ArrayList(items))
            // setItems must run before the view is created, since onViewCreated reads the field
            // once (the rows in the arguments take its place there).
            fragment.setItems(items)
            fragment.arguments = bundle
            return fragment
        }
    }
}
