/*
 * Binds the EMI calculator card: heading, subheading, icon and an EMI line built by filling
 * placeholders in the model's actionText. The interest-rate index and loan tenure are kept in the
 * preferences EMI_CALCULATOR_RATE and EMI_CALCULATOR_TENURE. The first bind that finds a
 * preference unset stores the model's default, and later binds read the stored value instead. A
 * tap anywhere on the tuple posts a PDEMICalculatorEvent with MAX_PRICE and defaultPrice.
 */
package com.valrilix.app.pd_revamp.viewholder.residential

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.extensions.removeSuffix
import com.valrilix.app.glideintegration.N9GlideImageLoader
import com.valrilix.app.pd_revamp.Utils.PDUtils
import com.valrilix.app.pd_revamp.event.PDEMICalculatorEvent
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDEmiCalculatorUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2

class PDEmiCalculatorViewHolder(val view: View, private val mContext: Context) : PDBaseViewHolder(view) {
    private val iconView : NNImageView = view.findViewById(R.id.icon)
    private val heading : NNTextView = view.findViewById(R.id.heading)
    private val title : NNTextView = view.findViewById(R.id.title)
    private val emiText : NNTextView = view.findViewById(R.id.emiText)
    private val emiAction : NNLinearLayout = view.findViewById(R.id.ll_emi_action)
    private val emiTuple : NNLinearLayout = view.findViewById(R.id.ll_emi_tuple)

    companion object{
        fun from(parent: ViewGroup, context: Context) : PDEmiCalculatorViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.pd_emi_calculator_layout, parent, false)
            return PDEmiCalculatorViewHolder(view, context)
        }
    }

    /**
     * Models of other types are ignored and the views keep their previous content.
     */
    override fun bindViewData(model: PDUiModel) {
        if(model is PDEmiCalculatorUiModel){

            heading.text = model.heading
            title.text = model.subHeading
            // When MAX_PRICE is null or empty, the EMI text is set to an empty string, even if
            // defaultPrice is present.
            val maxPrice: String? = model.basicDetails?.tupleData?.MAX_PRICE


            var emiChange: String? = ""
            if(!AppUtils2.isNullOrEmpty(maxPrice)) {
                val interestRatesMap =
                    PDUtils.getInterestRateMap()
                // The getPrefInt default of -1 marks an unset preference. Only in that case, and
                // only when the model has defaultPercent, is the index computed from it and
                // stored. Otherwise the stored value is read, falling back to 11.
                val rateIndexInMap =
                    if (model.defaultPercent != null) {
                        if (-1 ==
                            AppUtils.helper.getPrefInt(
                                "EMI_CALCULATOR_RATE",
                                -1
                            )
                        ) {
                            val index = PDUtils.getRateIndexInMap(model.defaultPercent!!)
                            AppUtils.helper.setPrefIntDefault(
                                "EMI_CALCULATOR_RATE",
                                index
                            )
                            index
                        } else {
                            AppUtils.helper.getPrefInt(
                                "EMI_CALCULATOR_RATE", 11
                            )
                        }
                    } else {
                        AppUtils.helper.getPrefInt(
                            "EMI_CALCULATOR_RATE", 11
                        )
                    }
                // Same pattern as the rate: an unset preference takes defaultYear and stores it,
                // and otherwise the stored value is used, with 30 when nothing is stored.
                val loanTenure =
                    if (model.defaultYear != null) {
                        if (-1 == AppUtils.helper.getPrefInt(
                                "EMI_CALCULATOR_TENURE",
                                -1
                            )
                        ) {
                            AppUtils.helper.setPrefIntDefault(
                                "EMI_CALCULATOR_TENURE",
                                model.defaultYear!!
                            )
                            model.defaultYear!!
                        } else AppUtils.helper.getPrefInt(
                            "EMI_CALCULATOR_TENURE", 30
                        )
                    } else AppUtils.helper.getPrefInt(
                        "EMI_CALCULATOR_TENURE", 30
                    )
                // The loan amount is 80% of the price, rounded down to a multiple of 100000
                val emiResult = model.actionText?.replace(
                    "\${amount}",
                    AppUtils2.formatEmi(
                        ((if (model.defaultPrice != null
                                && model.defaultPrice!! > 0
                            ) model.defaultPrice!! else maxPrice!!.toInt()) * 0.8f).toInt() / 100000 * 100000,
                        loanTenure, interestRatesMap[rateIndexInMap.toString()]
                            ?.removeSuffix('%')?.toFloat()
                    ) ?: "0",
                    ignoreCase = true
                )?.replace("\${defaultYear}", loanTenure.toString(), ignoreCase = true)
                // A missing entry for the index leaves formatEmi with a null rate and shows "8"
                // for ${defaultPercent}. A null formatEmi result shows "0" for ${amount}. The
                // placeholders are matched regardless of case.
                emiChange = emiResult?.replace(
                    "\${defaultPercent}",
                    interestRatesMap[rateIndexInMap.toString()]?.removeSuffix('%') ?: "8",
                    ignoreCase = true
                )
            }
            emiText.text = emiChange
            // The listener ignores the computed EMI; the event carries only the raw MAX_PRICE
            // string and defaultPrice.
            N9GlideImageLoader(mContext).loadWithAppContext(model.icon, iconView)
            emiTuple.setOnClickListener {
                PDEMICalculatorEvent(
                    "EMI Calculator",
                    model.basicDetails?.tupleData?.MAX_PRICE,
                    loanAmount = model.defaultPrice
                ).post()
            }
        }
    }


}
