/*
 * Fills a grid with one summary cell per SummaryUiTuple and returns recycled cells when the
 * AdapterView offers them. A tuple whose type contains the AREA name and whose value matches
 * carpet or super built-up area is styled as an area cell. Its description shows the area min–max
 * converted from mPrevAreaUnitId to selectedAreaUnitId. Tapping its title posts a PDAreaInfoEvent,
 * and tapping its description posts an AreaUnitSheetEvent. conversionFactor is shared by all
 * cells, so one computed value serves every area cell until the units next differ.
 */
package com.valrilix.app.pd_revamp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.extensions.isEqual
import com.valrilix.app.pd_revamp.Utils.PdSummaryDetailType
import com.valrilix.app.pd_revamp.event.PDAreaInfoEvent
import com.valrilix.app.pd_revamp.model.UiModel.SummaryUiInfoText
import com.valrilix.app.pd_revamp.model.UiModel.SummaryUiTuple
import com.valrilix.app.xid_revamp.event.AreaUnitSheetEvent
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel
import com.valrilix.app.xid_revamp.xidutils.XidHelper

import java.util.ArrayList

class SummaryGridAdapter(private var mList: List<SummaryUiTuple>?, private var selectedAreaUnitId: Int?, private var areaUnitList: ArrayList<XidPropertyConfigurationModel>?, private var areaUnitSheetTitle: String?, private var mPrevAreaUnitId: Int) : BaseAdapter() {
    /**
     * Starts at 0.0 and only changes inside getView, so area cells bound before any conversion
     * format with 0.0.
     */
    private var conversionFactor: Double = 0.0

    override fun getCount(): Int {
        return mList?.size ?: 0
    }

    /**
     * A null list yields null, while an index past the end throws from List.get.
     */
    override fun getItem(position: Int): SummaryUiTuple? = mList?.get(position)

    /**
     * Every position reports id 0, so ids cannot tell rows apart.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * A new view is inflated only when none is recycled. Every cell is filled for its position.
     */
    override fun getView(position: Int, convertView: View?, group: ViewGroup?): View? {
        var view = convertView
        if (view == null) {
            // attachToRoot is false because the AdapterView adds the returned view itself.
            view = LayoutInflater.from(group?.context).inflate(R.layout.pd_summary_prop_details_item, group, false)
        }
            val title = view!!.findViewById<NNTextView>(R.id.title)
            val description: TextView = view.findViewById(R.id.description)
            val description_extended: TextView = view.findViewById(R.id.description_extended)
            val subTitle: TextView = view.findViewById(R.id.subTitle)
            val tuple = mList?.get(position)
            tuple?.let {
                title.text = it.title
                description.text = it.text1
                // A null text2 becomes an empty string so a recycled cell drops the previous row's
                // extended text.
                description_extended.text = if (it.text2 != null) it.text2 else ""
                subTitle.text = it.subText
                if (it.type?.contains(PdSummaryDetailType.AREA.typeName) == true &&
                        (it.value.isEqual(PdSummaryDetailType.CARPET_AREA.typeName) || it.value.isEqual(PdSummaryDetailType.SUPER_BUILTUP_AREA.typeName))) {
                    title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.info_icon, 0)
                    description.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pd_arrow_drop_down_24px, 0)
                    // The factor is recomputed when the two units differ or no unit is selected;
                    // with equal non-null ids the last stored factor is reused.
                    if (mPrevAreaUnitId != selectedAreaUnitId || selectedAreaUnitId == null) {
                        conversionFactor = XidHelper.convertAreaValue(mPrevAreaUnitId, selectedAreaUnitId)
                    }
                    // When area is null, both bounds reach formatPriceRange as the string "null"
                    // because toString runs on the nullable value.
                    description.text = XidHelper.formatPriceRange(conversionFactor, it.area?.min.toString(), it.area?.max.toString(), selectedAreaUnitId)
                    title.setOnClickListener { _ ->
                        title.setIdentifier(PageSection("AREA_DESCRIPTION"))
                        // A null value is sent as an empty areaType.
                        title.setCustomData(hashMapOf("areaType" to (it.value ?: "")))
                        val infoTupleList = arrayListOf<SummaryUiInfoText>()
                        // The info text matching the tuple's own area type is moved to the end before reversing
                        val priorityAreaTuple = it.infoText?.lastOrNull { priorityTuple -> priorityTuple.value.isEqual(it.value) }
                        it.infoText?.forEach { infoText -> if (!infoText.value.isEqual(it.value)) infoTupleList.add(infoText) }
                        priorityAreaTuple?.let { tuple -> infoTupleList.add(tuple) }
                        infoTupleList.reverse()
                        PDAreaInfoEvent(infoTupleList).post()
                    }
                    description.setOnClickListener {
                        AreaUnitSheetEvent(selectedAreaUnitId, areaUnitList, areaUnitSheetTitle, SectionType.INVALID).post()
                    }
                } else {
                    // Clearing the drawables and listeners keeps a recycled area cell's icons and
                    // clicks off ordinary rows.
                    title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    description.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    title.setOnClickListener(null)
                    description.setOnClickListener(null)
                }
            }
        return view
    }
}
