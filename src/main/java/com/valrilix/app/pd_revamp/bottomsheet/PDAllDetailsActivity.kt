package com.valrilix.app.pd_revamp.bottomsheet

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDPropertyDetailsUIModel
import com.valrilix.app.pd_revamp.viewholder.residential.PDPropertyDetailsViewHolder
import com.valrilix.app.xid_revamp.event.EoiEvent
import com.valrilix.app.xid_revamp.model.UiModel.EoiData

/**
 * All the details of a property: the page's property details section ("FRAGMENT_DATA") with every
 * row, under "TITLE", and the contact button of "EOI_DATA".
 */
class PDAllDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pd_all_details_layout)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = intent.getStringExtra("TITLE")

        val item = intent.getSerializableExtra("FRAGMENT_DATA") as? PDPropertyDetailsUIModel ?: return
        // The page's section with every row within its limit, so the holder shows them all and no "view all"
        val all = PDPropertyDetailsUIModel(item.componentId, item.heading, item.subHeading, item.menuHeader,
            item.bottomSheetTitle, item.tuples.size.toString(), item.actionText, item.tuples, item.areaUnitList, item.areaUnitSheetTitle, item.eoi)
        all.sourceAreaUnitId = item.sourceAreaUnitId
        all.areaUnitId = item.areaUnitId
        val container = findViewById<ViewGroup>(R.id.details_container)
        val holder = PDPropertyDetailsViewHolder.from(container, this)
        holder.bindViewData(all)
        container.addView(holder.view)

        val eoi = intent.getSerializableExtra("EOI_DATA") as? EoiData
        val eoiButton = findViewById<NNTextView>(R.id.tv_btn)
        eoiButton.text = eoi?.eoiTitle
        eoiButton.setOnClickListener {
            EoiEvent(eoi, PdSectionName.RES_PROPERTY_DETAILS.sectionName, "").post()
        }
    }
}
