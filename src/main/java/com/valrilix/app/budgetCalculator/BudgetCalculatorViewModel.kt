/*
 * Turns the user's chosen buy budget, rent budget, loan tenure, interest rate and down payment
 * into an estimated affordable price range, snapped to the BUDGET_BUY buckets of the search form
 * config. The init coroutine parses that config and prepares trimmed buy and rent bucket maps, and
 * the slider getters read from these maps. Each change handler stores the new value and calls
 * recalculateEmi. recalculateEmi fills selectedRange, maps it onto bucket keys with
 * findBucketKeysForRange and posts the formatted range to budgetLiveData. buildSearchParams reuses
 * selectedRange to turn the same bucket bounds into server ids for a search.
 */
package com.valrilix.app.budgetCalculator

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.valrilix.app.R
import com.valrilix.app.base.BaseViewModel2
import com.valrilix.app.fillterform.models.FiltersAndForms
import com.valrilix.app.fillterform.models.RangeBucketValue
import com.valrilix.app.fillterform.models.RangeFilterValue
import com.valrilix.app.model.SearchParamsModel
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class BudgetCalculatorViewModel(application: Application) : BaseViewModel2(application) {

    /**
     * Starting inputs for the estimate; findDefaultBuyKey and findDefaultRentKey look up buckets
     * with these same raw values.
     */
    private var selectedBuyBudget: Int = 2000000
    private var selectedRentBudget: Int = 20000
    private var tenureYears: Int = 20

    private var interestRate: Float = 8.5f
    private var downPaymentPercent: Float = 10f

    /**
     * Set only by recalculateEmi; findBucketKeysForRange dereferences it with !!, so it must be
     * filled before that search runs.
     */
    private var selectedRange: Pair<Int, Int>? = null
    private var disclaimerText: String = "This is only an estimated value, actual eligibility depends on loan provider and terms of loan etc"



    private var buyRange: RangeFilterValue?=null
    private var rentRange: RangeFilterValue?=null
    private var filtersAndForms: FiltersAndForms?=null
    /**
     * Created at the end of the init coroutine, so it stays null when config parsing throws,
     * unless setBudgetLiveData supplies one.
     */
    private var budgetLiveData: MutableLiveData<String>?=null
    init {
        // Runs asynchronously, so the range getters return empty results or null until this block
        // finishes.
        viewModelScope.launch {
            try {
                // The search form config the splash stored, else the config's defaults
                val json = AppUtils.getStoredString(mApplicationContext, "SEARCH_FORM_UI_JSON")
                    ?: AppUtils2.utils.getConfigValues()["search_form_ui_json"] as String?
                filtersAndForms = Gson().fromJson(json, com.valrilix.app.fillterform.models.FiltersAndForms::class.java)

                // The buckets are swapped for a new mutable map before trimming, so
                // removeOverLimitBuckets does not remove entries from the map in filtersAndForms.
                buyRange = filtersAndForms?.filters?.get("BUDGET_BUY")?.rangeValues?.copy()
                buyRange?.buckets = buyRange?.buckets?.toMutableMap()?.also {
                    removeOverLimitBuckets(it)
                }

                // Drops the first and last rent buckets and renumbers the rest from 1
                val fullRentRange = filtersAndForms?.filters?.get("BUDGET_RENT")?.rangeValues
                // apply works on the parsed object itself, so the trimmed and renumbered rent
                // buckets also replace those inside filtersAndForms. For example, six buckets
                // become four, keyed "1" to "4".
                rentRange = fullRentRange?.apply {
                    buckets = buckets?.toMutableMap()?.let { original ->
                        LinkedHashMap<String, RangeBucketValue>().apply {
                            var i = 1
                            // Removal happens on the mutable copy, and iteration keeps insertion
                            // order, so this drops the lowest and the highest configured buckets.
                            original.entries.remove(original.entries.first())
                            original.entries.remove(original.entries.last())
                            original.entries.map {
                                this[(i++).toString()] = it.value
                            }
                        }
                    }
                }

                budgetLiveData = MutableLiveData<String>()

            }catch (e : Exception){
                e.printStackTrace()
            }

        }



    }

    /**
     * Uses the iterator's remove so entries can be dropped while the map is being walked; buckets
     * whose rawValue exceeds 500,000,000 are discarded.
     */
    private fun removeOverLimitBuckets(buckets: MutableMap<String, RangeBucketValue>) {
        val iterator = buckets.entries.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().value.rawValue > 500000000) iterator.remove()
        }
    }

    // Maps the computed budget range onto bucket keys; without an exact match the minimum
    // falls back to the lower neighbouring bucket and the maximum to the upper one
    private fun findBucketKeysForRange(ranges : List<Pair<String, Int>>): Pair<String?,String?> {
        // Falls back to the first and last keys of the untrimmed BUDGET_BUY map when a search
        // leaves a bound unset. ranges is expected to be sorted ascending by raw value, in bucket
        // order.
        val defaultBoundKeys= filtersAndForms?.filters?.get("BUDGET_BUY")?.rangeValues?.let { Pair(it.buckets?.entries?.first()?.key, it.buckets?.entries?.last()?.key)
        }

        var minKey=defaultBoundKeys?.first
        var maxKey=defaultBoundKeys?.second
        var start=0
        var end=ranges.size-1
        while (start<=end){
            val mid=(start+end)/2
            if(selectedRange!!.first<ranges[mid].second){
                end=mid-1
            }
            else if(selectedRange!!.first>ranges[mid].second){
                start=mid+1
            }
            else{
                minKey=ranges[mid].first
                break
            }
        }

        // A miss leaves start one past end. With raw values [10,20,30] and a minimum of 24,
        // start=2 and end=1. 30-24 is positive and 20-24 is negative, so the test fails and minKey
        // takes the key of 20. A minimum of 5 gives end=-1, so minKey takes the key of 10; a
        // minimum of 35 gives start=3, so minKey takes the key of 30.
        if(start==end+1){
            if(start<ranges.size && (end<0 || ranges[start].second - selectedRange!!.first < ranges[end].second - selectedRange!!.first)){
                minKey=ranges[start].first
            }
            else if(end>=0){
                minKey=ranges[end].first
            }
        }

        start=0
        end=ranges.size-1
        while (start<=end){
            val mid=(start+end)/2
            if(selectedRange!!.second<ranges[mid].second){
                end=mid-1
            }
            else if(selectedRange!!.second>ranges[mid].second){
                start=mid+1
            }
            else{
                maxKey=ranges[mid].first
                break
            }
        }

        if(start==end+1){
            // For the upper bound the comparison is reversed, so a miss usually settles on the
            // lower neighbour (ranges[end]); the upper one wins only when its difference is
            // smaller, which this test never selects since ranges[start] > ranges[end], unless
            // there is no lower neighbour.
            if(start<ranges.size && (end<0 || ranges[start].second - selectedRange!!.second > ranges[end].second - selectedRange!!.second)){
                maxKey=ranges[start].first
            }
            else if(end>=0){
                maxKey=ranges[end].first
            }
        }


        return Pair(minKey,maxKey)
    }

    /**
     * Returns the first bucket whose raw value equals the starting buy budget, or null when no
     * bucket has it.
     */
    fun findDefaultBuyKey(): String? {
        buyRange?.buckets?.forEach {
            if (it.value.rawValue == 2000000) return it.key
        }
        return null
    }

    fun findDefaultRentKey(): String? {
        rentRange?.buckets?.forEach {
            if (it.value.rawValue == 20000) return it.key
        }
        return null
    }

    /**
     * Matches on the label text, so a change in the tenure label wording makes this return null.
     */
    fun findTwentyYearsKey(): String? {
        getTenureLabels().forEach {
            if (it.value == "20 years") return it.key
        }
        return null
    }


    fun getBuyBucketLabels(): Map<String, String?> {
        return buyRange?.buckets?.map {
            Pair(it.key, it.value.label)
        }?.toMap() ?: mapOf()
    }

    fun getRentBucketLabels(): Map<String, String?> {
        // Renumbers from 1 in iteration order; because init already keyed the rent buckets from 1,
        // these keys match the ones onRentBudgetChanged looks up.
        var i=1
        return rentRange?.buckets?.map {
            Pair((i++).toString(), it.value.label)
        }?.toMap() ?: mapOf()
    }

    fun onBuyBudgetChanged(valueKey: String?) {
        valueKey?:return
        // An unknown key resets the buy budget to 2,000,000 rather than keeping the previous
        // value.
        selectedBuyBudget = buyRange?.buckets?.get(valueKey)?.rawValue ?: 2000000
        recalculateEmi()
    }

    fun onRentBudgetChanged(valueKey: String?) {
        valueKey?:return
        selectedRentBudget = rentRange?.buckets?.get(valueKey)?.rawValue ?: 20000
        recalculateEmi()
    }

    fun setDisclaimerText(disclaimerText: String?) {
        // Null or empty input keeps the current disclaimer.
        if(!disclaimerText.isNullOrEmpty()){
            this.disclaimerText= disclaimerText
        }
    }

    fun onTenureChanged(key: String?) {
        // The slider's keys run one below the years they show (see tenureLabels); null leaves the tenure unchanged.
        tenureYears = key?.toInt()?.plus(1) ?: return
        recalculateEmi()
    }

    fun getBudgetLiveData(): MutableLiveData<String>? {
        return budgetLiveData
    }

    fun getSavingsLabel(): String{
        return mApplicationContext.getString(R.string.savings_for_buy)
    }

    fun getEmiLabel(): String{
        return mApplicationContext.getString(R.string.emi_to_afford)
    }

    fun getBuyBudgetKeyRange(): Pair<String?,String?>{
        return Pair(buyRange?.buckets?.entries?.first()?.key, buyRange?.buckets?.entries?.last()?.key)
    }

    fun getRentBudgetKeyRange(): Pair<String?,String?>{
        return Pair(rentRange?.buckets?.entries?.first()?.key, rentRange?.buckets?.entries?.last()?.key)
    }
    fun getLoanTenureLabel(): String{
        return mApplicationContext.getString(R.string.loan_tenure)
    }

    fun setDownPaymentPercent(downPaymentPercent: Float) {
        this.downPaymentPercent = downPaymentPercent
    }


    fun setBudgetLiveData(budgetLiveData: MutableLiveData<String>?) {
        this.budgetLiveData = budgetLiveData
    }

    fun setInterestRate(interestRate: Float) {
        this.interestRate = interestRate
    }

    fun getDisclaimerText(): String {
        return disclaimerText
    }

    fun getMinMaxForTenureSlider(): Pair<String, String> {
        return Pair(getTenureLabels().entries.first().key, getTenureLabels().entries.last().key)
    }

    fun getRateOfInterestText(): String {
        // With the default rate this gives "...rate  of 8.5%"; the rate shown is whatever
        // setInterestRate last stored.
        return "*Calculated at an average interest rate  of $interestRate%"
    }

    fun getUiBucketForTenureSlider(): Map<String, String> {
        return getTenureLabels()
    }

    suspend fun buildSearchParams(): SearchParamsModel? {
        // Runs on the Default dispatcher in its own scope and waits for the result. It returns
        // null when the config has no BUDGET_BUY buckets.
        return CoroutineScope(SupervisorJob() + Dispatchers.Default).async {
            var budgetRanges = filtersAndForms?.filters?.get("BUDGET_BUY")?.rangeValues?.buckets?.map {
                Pair(it.key, it.value.rawValue)
            } ?: return@async null
             var fittedRanges= findBucketKeysForRange(budgetRanges)
             SearchParamsModel().apply {
                 // Holds the serverId of the minimum bucket first and the maximum bucket second;
                 // either entry is null when its key has no bucket.
                 budget=ArrayList<String?>().apply {
                     add(filtersAndForms?.filters?.get("BUDGET_BUY")?.rangeValues?.buckets?.get(fittedRanges.first)?.serverId)
                     add(filtersAndForms?.filters?.get("BUDGET_BUY")?.rangeValues?.buckets?.get(fittedRanges.second)?.serverId)
                 }
                 // The params the search request takes over
                 createServerSearchParamsMap()
             }


        }.await()
    }

    private  fun recalculateEmi() {
        viewModelScope.launch{
            // Leaves the displayed value unchanged when the config has no BUDGET_BUY buckets.
            var budgetRanges = filtersAndForms?.filters?.get("BUDGET_BUY")?.rangeValues?.buckets?.map {
                Pair(it.key, it.value.rawValue)
            }?:return@launch

            val budget = selectedBuyBudget
            val rent = selectedRentBudget
            val rate = interestRate
            val years = tenureYears
            // Down payment is a share of the buy budget; 2,000,000 at 10% gives 200,000.0.
            val downPayment = selectedBuyBudget*downPaymentPercent/100

            // The pair budgetRange returns becomes the range that findBucketKeysForRange snaps to
            // bucket keys.
            selectedRange = budgetRange(
                buyBudget = budget,
                rentBudget = rent,
                rateOfInterest = rate,
                tenure = years,
                variable = downPayment
            )
            var fitedBoundKeys = findBucketKeysForRange(budgetRanges)
            // The keys come from this same BUDGET_BUY map, or fall back to its first and last
            // keys, so these lookups resolve to bucket raw values.
            val fitRange= Pair(filtersAndForms!!.filters!!.get("BUDGET_BUY")!!.rangeValues!!.buckets!!.get(fitedBoundKeys.first)!!.rawValue,
                                 filtersAndForms!!.filters!!.get("BUDGET_BUY")!!.rangeValues!!.buckets!!.get(fitedBoundKeys.second)!!.rawValue)



            // The value posted is the rupee symbol followed by the formatted range; observers of
            // budgetLiveData get it on the main thread through viewModelScope.
            budgetLiveData?.value = "${mApplicationContext.getString(R.string.rupee_symbol)} ${AppUtils2.utils.formatBudgetRange(fitRange)}"
        }

    }
    companion object
}
