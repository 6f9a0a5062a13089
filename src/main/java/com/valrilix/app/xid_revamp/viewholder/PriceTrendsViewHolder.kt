/*
 * Shows a price trends graph for a property, or an error panel in its place. bindItem may fill
 * chips and then picks a section by the preference type passed in: resale draws a line graph,
 * rental draws a bar graph, and any other value draws the first section's trends as a line graph.
 * showPriceTrendsSection chooses between showPriceTrends and showError, which switch the graph and
 * error views in opposite directions. A touchpoint row that posts a PriceTrendEvent appears only
 * when the model has a zoneId. changeRange lets callers move the graph's selected index.
 */
package com.valrilix.app.xid_revamp.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.glideintegration.N9GlideImageLoader
import com.valrilix.app.pricetrends.models.PriceTrends
import com.valrilix.app.pricetrends.views.PriceTrendsView
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.xid_revamp.event.PriceTrendEvent
import com.valrilix.app.xid_revamp.model.UiModel.UIBasicDetail
import com.valrilix.app.xid_revamp.model.UiModel.UIError
import com.valrilix.app.xid_revamp.model.UiModel.UIPriceTrendsData
import com.valrilix.app.xid_revamp.model.UiModel.UIPriceTrendsSection
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel
import com.valrilix.app.xid_revamp.xidutils.TransactType2
import com.valrilix.customview.graphview.series.GraphType

class PriceTrendsViewHolder(view: View) : XidHeaderViewHolder(view) {

    private lateinit var priceTrendsView: PriceTrendsView
    private lateinit var rootView: View
    private lateinit var errorView:View
    /**
     * Replaced on each bind; its projectId becomes the graph's contentId.
     */
    private var basicDetail:UIBasicDetail? = null

    init {
        rootView = view
        priceTrendsView = view.findViewById(R.id.xid_pricetrends_view)
        errorView = view.findViewById(R.id.xid_error)
    }




    /**
     * A missing section, or a section without trends, shows that section's error. That error is
     * null when no section matched.
     */
    private fun showPriceTrendsSection(priceTrendsSec:UIPriceTrendsSection?,type:GraphType){
       if(priceTrendsSec?.priceTrends == null)showError(priceTrendsSec?.priceTrendsError)
       else showPriceTrends(priceTrendsSec.priceTrends,type)
    }

    private fun setupTouchpoint(xidData: XidUiModel) {
        val touchpoint = priceTrendsView
            .findViewById<TextView>(R.id.tv_rlp_touchpoint_title)
        val container =
            priceTrendsView.findViewById<LinearLayout>(R.id.price_trend_rlp_touchpoint)
        container.visibility = View.VISIBLE
        // A tap posts the whole bound model under KEY_DATA, not only an id.
        container.setOnClickListener {
            PriceTrendEvent(
                mapOf("KEY_DATA" to xidData)
            ).post()
        }
    }


    private fun showError(error: UIError?) {
        priceTrendsView.hide()
        errorView.show()

      // The icon is loaded only for a non-empty icon URL. Title, message and CTA text are set even
      // when error is null, and null text leaves them empty.
      if(!error?.icon.isNullOrEmpty())  rootView.context.let {
            N9GlideImageLoader(it).loadSimple(it,  error?.icon,errorView.findViewById<ImageView>(ViewIds.iv_error_icon))
        }

        errorView.findViewById<TextView>(ViewIds.tv_error_title).text = error?.title
        val errorMsg  = errorView.findViewById<TextView>(ViewIds.tv_error_msg)
        errorMsg.text = error?.message;
        val cta = errorView.findViewById<NNTextView>(ViewIds.tv_error_cta)
        cta.text = error?.notifyCta;
        // The CTA is made visible on every showError call, so a CTA hidden by an earlier tap
        // appears again when the row is rebound.
        cta.visibility = View.VISIBLE;
        // A tap shows a toast through the application instance and hides the CTA.
        cta.setOnClickListener {
            AppUtils.showToast(
                ValriLix.getInstance(),
                R.string.notify_me_feedback_text,
                Toast.LENGTH_SHORT
            )
            errorView.findViewById<NNTextView>(ViewIds.tv_error_cta).visibility = View.GONE;
        }

    }


    private fun showPriceTrends (priceTrendsModel: PriceTrends, defSelectedGraphType:GraphType) {
        errorView.hide()
        priceTrendsView.show()
        priceTrendsView.renderGraph(priceTrendsModel,defSelectedGraphType)
    }


    override fun bindItem(
        data: XidUiModel,
        dedupId:String?,
        position: Int?,
        preferenceType: String?,
    ) {
        bind(data)
        // bindItem expects a UIPriceTrendsData; the cast throws ClassCastException for any other
        // model.
        val priceTrendsData = data as UIPriceTrendsData
        basicDetail = data.basicDetails
        // Falls back to the literal INVALID when the model has no basic details.
        val projectId = basicDetail?.projectId ?:"INVALID"

        // Chips are filled only when a preference type is known. The argument takes precedence
        // over the model's selectedPreferenceType.
        if(preferenceType!=null || priceTrendsData.selectedPreferenceType!=null)
            populateChips(priceTrendsData.priceTrendSections,preferenceType ?: priceTrendsData.selectedPreferenceType, data.selectedConfigId,projectId,data.basicDetails)
        priceTrendsView.contentId = projectId;

        // The section is chosen by the argument alone. With a null preferenceType, even when the
        // model's selectedPreferenceType is RESALE, the else branch runs and renders section 0
        // directly, without the error fallback of showPriceTrendsSection.
        if(preferenceType== TransactType2.RESALE.name)
            showPriceTrendsSection(priceTrendsData.priceTrendSections.firstOrNull {
                it.transactTypes == TransactType2.RESALE
            },GraphType.LINE_GRAPH)
        else if(preferenceType == TransactType2.RENTAL.name)
            showPriceTrendsSection(
                priceTrendsData.priceTrendSections.firstOrNull {
                it.transactTypes == TransactType2.RENTAL
            },GraphType.BAR_GRAPH)
        else
            priceTrendsView.renderGraph(priceTrendsData.priceTrendSections.getOrNull(0)?.priceTrends,GraphType.LINE_GRAPH)




        priceTrendsView.invalidate();
        // The touchpoint is shown only for rows with a zoneId and hidden otherwise.
        if(priceTrendsData.zoneId != null)
            setupTouchpoint(data)
        else
            priceTrendsView.findViewById<LinearLayout>(R.id.price_trend_rlp_touchpoint).visibility = View.GONE
    }

    /**
     * Passes the index to the graph view unchanged.
     */
    fun changeRange(index:Int)
    {
        priceTrendsView.setSelectedIndex(index)
    }
}
