/*
 * Lists seller contacts from either advertisers or dealers. A non-empty advertiser list takes
 * precedence, and dealers are used only when there are no advertisers. The same precedence decides
 * both the row count and what each row binds, and when both lists are null or empty the list shows
 * nothing. setMaxCount can cap the visible rows, and all rows share one layout and one set of
 * contact, tracking and EOI settings.
 */
package com.valrilix.app.xid_revamp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.pd_revamp.model.GovtCharges
import com.valrilix.app.xid_revamp.model.UiModel.AdvertiserModel
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.model.UiModel.UIBasicDetail
import com.valrilix.app.xid_revamp.model.UiModel.XidDealerData
import com.valrilix.app.xid_revamp.viewholder.SellerViewHolder
import java.util.HashMap

class SellerContactAdapter(
    context: Context,
    private val advertisers: List<AdvertiserModel>?,
    private val dealers: List<XidDealerData>?,
    private val eoiData: HashMap<String, EoiData>?,
    private val mShowContact: Boolean = false,
    private val trackable: Boolean,
    private val mBasicDetail: UIBasicDetail? = null,
    private val clickHelper: SectionType = SectionType.CALL,
    private val govtCharges: GovtCharges? = null,
    private val prefix: String = ""
) : RecyclerView.Adapter<SellerViewHolder>() {

    /**
     * The default cap equals the chosen list's size, so nothing is hidden until setMaxCount lowers
     * it. When neither list has items, the cap is Int.MAX_VALUE.
     */
    private var maxCount = if (advertisers?.isNotEmpty() == true) {
        advertisers.size
    } else if (dealers?.isNotEmpty() == true) {
        dealers.size
    } else {
        Int.MAX_VALUE
    }

    override fun onBindViewHolder(holder: SellerViewHolder, position: Int) {
        if (advertisers?.isNotEmpty() == true) {
            // Advertiser rows pass null for the dealer, and dealer rows pass null for the
            // advertiser, so the holder sees only one source per row.
            holder.bind(advertisers[position], mBasicDetail, null, govtCharges, prefix)
        } else if (dealers?.isNotEmpty() == true) {
            holder.bind(null, mBasicDetail, dealers[position], govtCharges, prefix)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SellerViewHolder {
        var sellerViewHolder: SellerViewHolder
        val inflater = (LayoutInflater.from(parent.context))
        // A null eoiData map is replaced by a fresh empty HashMap, so the holder always receives a
        // map.
        sellerViewHolder =
            SellerViewHolder(
                inflater.inflate(R.layout.seller_contact_item_layout, parent, false), mShowContact, trackable,
                clickHelper, eoiDataMap = eoiData ?: HashMap()
            )
        return sellerViewHolder
    }

    override fun getItemCount() : Int {
        return if (advertisers?.isNotEmpty() == true) {
            // With 8 advertisers and setMaxCount(3), the count is 3. A cap above the size, such as
            // 20, still gives 8.
            advertisers.size.coerceAtMost(maxCount)
        } else if (dealers?.isNotEmpty() == true) {
            dealers.size.coerceAtMost(maxCount)
        } else {
            0
        }
    }

    /**
     * No notify call is made here, so the adapter must be refreshed before the new cap changes
     * what is shown.
     */
    fun setMaxCount(maxCount: Int) {
        this.maxCount = maxCount
    }
}
