/*
 * Backs an EMI calculator screen where loan amount, interest rate and tenure sliders each report a
 * selected key. The matching selection is stored, and setEmi recomputes the installment text into
 * emiLiveData. The rate and tenure maps are fixed at construction. The loan map stays null until
 * setLoanAmountMap derives it from a price. Rate and tenure selections are also saved as int
 * preferences, so a new instance starts from the last saved values, or from the companion defaults
 * when none are saved.
 */
package com.valrilix.app.pd_revamp.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.valrilix.app.base.BaseViewModel2
import com.valrilix.app.extensions.removeChar
import com.valrilix.app.pd_revamp.Utils.PDUtils
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2

class EmiCalculatorViewModel(application: Application) : BaseViewModel2(application) {

    private val tenureMap: Map<String, String> = PDUtils.getTenureMap()
    private val interestRateMap: Map<String, String> = PDUtils.getInterestRateMap()
    /**
     * Null until setLoanAmountMap runs, so before then the loan getters return empty bounds or
     * null.
     */
    private var loanAmountMap: Map<String, String>? = null

    /**
     * Held in units of 100000, and setEmi multiplies it back, so 40 means 4,000,000.
     */
    private var selectedLoanAmount = 0
    private var selectedRate = getRateOfInterest() ?: DEFAULT_RATE_VALUE

    var emiLiveData = MutableLiveData<String>()

    private var selectedTenure = getTenure() ?: DEFAULT_TENURE_VALUE


    fun getMinMaxForLoanSlider(): Pair<String?, String?> {
        // The bounds are the first and last keys in the map's iteration order; with no map yet, or
        // an empty one, both come back as empty strings.
        if (loanAmountMap != null && (loanAmountMap as Map<String, String?>).isNotEmpty()) {
            val list = loanAmountMap?.keys?.toList()
            val first = list?.first()
            var last: String? = ""
            if (list != null) {
                last = list.last()
            }
            return Pair(first, last)

        }
        return Pair("", "")
    }

    fun onLoanChanged(loanSelected: String?) {
        loanSelected?.let {
            // The slider key is taken as the amount in 100000 units; a key that is not a whole
            // number makes toInt throw.
            selectedLoanAmount = it.toInt()
            setEmi()
        }
    }

    fun onRateChanged(rateChanged: String?) {
        rateChanged?.let {
            selectedRate = it.toInt()
            // Saved before recomputing, so getRateOfInterestText already reads the new rate.
            setRateOfInterest(selectedRate)
            setEmi()
        }
    }

    fun onTenureChanged(tenureSelected: String?) {
        tenureSelected?.let {
            selectedTenure = it.toInt()
            setTenure(selectedTenure)
            setEmi()
        }
    }

    // The slider covers 90% of the price; the preselected loan is 80%, kept in units of 100000
    fun setLoanAmountMap(lalPrice: String, max: Int? = null) {
        // A max of null, zero or below falls back to lalPrice, a rupee amount or a price text
        // such as "75 Lac".
        val maxValue = if (max != null && max > 0) {
            max
        } else AppUtils2.toBudgetValue(lalPrice).toInt()
        loanAmountMap = PDUtils.getLoanAmountMap((maxValue * 0.9f).toInt())
        // For example, a maxValue of 5,000,000 builds the slider from 4,500,000 and preselects
        // 4,000,000 / 100000 = 40.
        selectedLoanAmount = ((maxValue * 0.8f).toInt()) / 100000
        setEmi()
    }





    fun getLoanAmount(): Int {
        return selectedLoanAmount
    }

    fun getMinMaxForRateSlider(): Pair<String, String> {
        return Pair(interestRateMap.keys.toList().first(), interestRateMap.keys.toList().last())
    }

    fun getMinMaxForTenureSlider(): Pair<String, String> {
        return Pair(tenureMap.keys.toList().first(), tenureMap.keys.toList().last())
    }

    fun setEmi() {
        // The rate text for the selected key has its '%' removed before parsing, and a rate
        // missing from the map passes null to formatEmi.
        emiLiveData.value = AppUtils2.utils.formatEmi(selectedLoanAmount * 100000, selectedTenure, interestRateMap[selectedRate.toString()]?.removeChar('%')?.toFloat())
    }

    fun setRateOfInterest(rate: Int) {
        AppUtils.helper.setIntPref("EMI_CALCULATOR_RATE", rate)
    }

    fun setTenure(tenure: Int) {
        AppUtils.helper.setIntPref("EMI_CALCULATOR_TENURE", tenure)
    }

    fun getTenure(): Int? {
        return AppUtils.helper.getIntPref("EMI_CALCULATOR_TENURE", DEFAULT_TENURE_VALUE)
    }

    fun getRateOfInterest(): Int? {
        return AppUtils.helper.getIntPref("EMI_CALCULATOR_RATE", DEFAULT_RATE_VALUE)
    }


    fun getRateOfInterestText(): String? {
        // Reads the saved rate preference rather than selectedRate; a key absent from the map puts
        // "null" into the text.
        return "*Calculated at an average interest rate of ${interestRateMap[getRateOfInterest().toString()]}"
    }

    fun getUiBucketForLoanSlider(): Map<String, String>? {
        return loanAmountMap
    }


    fun getUiBucketForRateSlider(): Map<String, String> {
        return interestRateMap
    }


    fun getUiBucketForTenureSlider(): Map<String, String>? {
        return tenureMap
    }

    var disclaimerText: String? = "In case you are planning to take a home loan, EMI calculator can help you get an idea of your monthly home loan installments.You can adjust loan amount, tenure and interest rate in the EMI calculator to arrive at an EMI that fits your budget.Please contact your bank/financing institution to get the exact interest rate and EMI. This tool is built in good faith to help buyers, but we don't take legal responsibility of its accuracy."

    companion object{
        const val DEFAULT_TENURE_VALUE = 30
        const val DEFAULT_RATE_VALUE = 11
    }


}
