package com.valrilix.app.xid_revamp.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.xid_revamp.adapter.SellerContactAdapter
import com.valrilix.app.xid_revamp.model.UiModel.UIBasicDetail
import com.valrilix.app.xid_revamp.model.UiModel.UIDealerModel
import com.valrilix.app.xid_revamp.model.UiModel.UISellerLayerData
import com.valrilix.app.xid_revamp.xidutils.XidConstants

/**
 * The project's whole seller list, opened from the project detail page's seller or dealer section:
 * the sellers of the selected configuration, each with its price and call button, or the dealers.
 * A call goes out as the rows' contact event, which the project page answers.
 */
class XidSellerContactActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xid_seller_contact)
        val sellerData = intent.getSerializableExtra(XidConstants.sellerDataKey) as? UISellerLayerData
        val dealerData = intent.getSerializableExtra(XidConstants.dealerDataKey) as? UIDealerModel
        val basicDetail = intent.getSerializableExtra(XidConstants.basicDetailKey) as? UIBasicDetail
        val sellers = sellerData?.sellerConfigurationMap?.get(intent.getStringExtra(XidConstants.selectedConfigKey))?.advertisers
        title = sellerData?.heading ?: dealerData?.heading
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<View>(R.id.tv_view_more).visibility = View.GONE
        findViewById<View>(R.id.pw_loader).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rv_seller).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = SellerContactAdapter(context, sellers, dealerData?.dealerList, dealerData?.eoiDataMap, true, true, basicDetail)
        }
    }
}
