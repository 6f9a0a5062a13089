/*
 * Bottom sheet that shows a styled heading and body text passed in through fragment arguments, and
 * reports page views and close actions for tracking. create packs every value into a Bundle under
 * string keys, which onViewCreated reads back. onViewCreated also restores the page identifier,
 * which updateSectionName mutates and passes to trackPageView. The heading view is hidden when the
 * heading is null or empty.
 */
package com.valrilix.app.bottomSheet

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StyleRes
import com.airbnb.paris.extensions.style
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.bottomSheet.BottomSheetUiData.BaseData
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.utils.AppUtils

class BasicTextBottomSheet : BottomSheetBaseFragment(), BottomSheetListener {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.basic_text_bottom_sheet, container, false)
    }

    private var pageIdentifier: PageIdentifierModel? = null

    companion object {
        /**
         * All inputs live in the arguments Bundle rather than in fields, so they are still
         * available after the fragment is recreated.
         */
        @JvmStatic
        fun create(heading: String?, text: CharSequence?, footerData: BaseData? = null,
                   @StyleRes headingStyle: Int = R.style.bold_section_header, @StyleRes textStyle: Int = R.style.secondarySmallLabel,
                   pageIdentifierModel: PageIdentifierModel? = null): BasicTextBottomSheet {
            val args = Bundle()
            args.putString("HEADING", heading)
            args.putCharSequence("TEXT", text)
            args.putInt("TEXT_STYLE", textStyle)
            args.putInt("HEADING_STYLE", headingStyle)
            args.putSerializable("FOOTER_DATA", footerData)
            args.putSerializable("keyPageIdentifierModel", pageIdentifierModel)

            return BasicTextBottomSheet().also { it.arguments = args }
        }
    }

    /**
     * Example: with sectionName "details" and name "CLOSE", the section becomes "details.CLOSE",
     * and a second CLOSE leaves it unchanged. If sectionName is null, name replaces it, even when
     * name is null. The tracking call is made whether or not pageIdentifier is set.
     */
    private fun updateSectionName(name: String?, viewType: String = "CLICK") {
        if (pageIdentifier?.sectionName != null) {
            // contains is a substring test, so a name is also skipped when it appears inside a
            // longer segment of the section name.
            if (name != null && pageIdentifier?.sectionName?.contains(name).isNullOrFalse()) {
                pageIdentifier?.let {
                    it.sectionName = "${pageIdentifier?.sectionName}.$name"
                }
            }

        } else {
            pageIdentifier?.let {
                it.sectionName = name
            }
        }

        AppUtils.helper.trackPageView(pageIdentifier, viewType, this::class.java.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            requireView().findViewById<TextView>(ViewIds.tvHeading).style(
                    it.getInt("HEADING_STYLE", R.style.bold_section_header))

            val heading = it.getString("HEADING")
            // The identifier is restored here so that the SECTION_VIEW event sent at the end of
            // this method carries it. Without arguments, it stays null.
            pageIdentifier = it.getSerializable("keyPageIdentifierModel") as PageIdentifierModel?
            requireView().findViewById<TextView>(ViewIds.tvHeading).setVisible(!heading.isNullOrEmpty())

            requireView().findViewById<TextView>(ViewIds.tvHeading).text = heading

            requireView().findViewById<TextView>(ViewIds.tvDetail).style(
                    it.getInt("TEXT_STYLE", R.style.secondarySmallLabel))
            // The body is stored and set as a CharSequence, so link spans in it reach the view,
            // and this movement method makes them clickable.
            requireView().findViewById<TextView>(ViewIds.tvDetail).movementMethod = LinkMovementMethod()
            requireView().findViewById<TextView>(ViewIds.tvDetail).text = it.getCharSequence("TEXT")
        }

        // A null name leaves an existing section name untouched, so this call only records the
        // view.
        updateSectionName(null, "SECTION_VIEW")
    }

    /**
     * Outside taps, back presses and hiding each add CLOSE once but send a CLICK event every time
     * they fire.
     */
    override fun onOutsideBottomSheetClick(data: BaseData?, fragment: BottomSheetBaseFragment?) {
        updateSectionName(SectionType.CLOSE.name)
    }

    override fun onBackPressed(data: BaseData?, tag: String?) {
        updateSectionName(SectionType.CLOSE.name)
    }

    override fun onBottomSheetHidden(data: BaseData?, tag: String?) {
        updateSectionName(SectionType.CLOSE.name)
    }

    /**
     * Footer clicks send no tracking event.
     */
    override fun onBottomSheetFooterClick(view: View?, data: BaseData?, fragment: BottomSheetBaseFragment?) {
    }
}
