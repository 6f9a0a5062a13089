/*
 * Loads a seller's time slots, keeps the user's slot choice and question answers, and submits the
 * tour booking. fetchIfMissing starts the slot request, TimeSlotMapper maps the response, and the
 * result is published in timeSlotLiveData. Each request reports running, success or message states
 * through statusLiveData. A failure sets retryAction to repeat the failed step, and a success
 * clears it. Both fetching and booking act only when eoiData is an EOIPropertyData.
 */
package com.valrilix.app.fragment.timeslot

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.valrilix.app.R
import com.valrilix.app.base.BaseViewModel2
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.datafetcher.DataFetcher
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.extensions.ListUtils
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.EOIData
import com.valrilix.app.model.EOIPropertyData
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.srp.listing.NetworkState
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.OneShotValue
import com.valrilix.app.utils.ScreenTracker

class TimeSlotViewModel(application: Application) : BaseViewModel2(application) {

    val timeSlotLiveData: MutableLiveData<OneShotValue<EOITimeSlotUIData?>?> =
        MutableLiveData<OneShotValue<EOITimeSlotUIData?>?>()

    val statusLiveData: MutableLiveData<OneShotValue<NetworkState?>?> =
        MutableLiveData<OneShotValue<NetworkState?>?>()


    val bookTourLiveData: MutableLiveData<OneShotValue<BookTourResponse?>?> =
        MutableLiveData<OneShotValue<BookTourResponse?>?>()
    /**
     * Set from outside this class; buildSlotOptions, getSlotOptions, getDefaultSelections and
     * submitBookTour all read it.
     */
    var selectedSlot: TimeSlotOption? = null
    var pageIdentifier: PageIdentifierModel? = null
    private val mapper: TimeSlotMapper = TimeSlotMapper()
    /**
     * Holds the step to repeat after the latest failed fetch or booking, and is null after a
     * success.
     */
    var retryAction: (() -> Unit)? = null
    /**
     * Maps each question label to its selected option labels joined by |, and is filled by
     * setAnswer.
     */
    private val answers = mutableMapOf<String, String>()
    var eoiData: EOIData? = null

    companion object

    /**
     * Posts the running state, then requests the appointments for the profile, buyer profile and
     * property ids, expecting an EOITimeSlotResponse.
     */
    private fun fetchTimeSlots(eoiData: EOIPropertyData) {
        // post running state
        statusLiveData.setValue(OneShotValue(NetworkState.runningState))
        DataFetcher.fetch(
            DataRequest.Builder2(
                ApiUrls.getAppointmentBySellerUrl(
                    eoiData.profileId, eoiData.buyerProfileId, eoiData.propertyID),
                object : DataFetchListener {
                    override fun onDataFetched(dataRequest: DataRequest?,
                                               baseResponse: ApiBaseResponse?) {
                        // A null response is handled like a fetch error
                        when (baseResponse) {
                            null -> onTimeSlotFetchError(null)
                            else -> {

                                // setting the data here
                                onTimeSlotsFetched(baseResponse)
                            }
                        }
                    }

                    override fun onDataFetchedError(dataRequest: DataRequest?,
                                                    error: VolleyError?) {
                        onTimeSlotFetchError(error)
                    }
                },
                EOITimeSlotResponse::class.java,
                167
            ).build()
        )
    }

    /**
     * params carries the request body as raw JSON, and the running state is posted just before the
     * request is sent.
     */
    private fun bookTour(params: HashMap<String, String>) {
        val dataRequest = DataRequest.Builder2(
            ApiUrls.getEoiAppointmentUrl(),
            object : DataFetchListener {
                override fun onDataFetched(dataRequest: DataRequest?,
                                           baseResponse: ApiBaseResponse?) {
                    // Only a BookTourResponse whose status equals "SUCCESS", ignoring case, counts
                    // as booked. Any other response shows the generic error and sets a retry
                    // through submitBookTour, which rebuilds the request from the current state.
                    if (baseResponse != null && baseResponse is BookTourResponse && baseResponse.status.equals(
                            "SUCCESS", true)
                    ) {
                        bookTourLiveData.postValue(OneShotValue<BookTourResponse?>(
                            baseResponse as BookTourResponse?))
                        statusLiveData.setValue(OneShotValue(NetworkState.successState))
                        retryAction = null
                    } else {
                        statusLiveData.setValue(OneShotValue(NetworkState.messageState(mApplicationContext.getString(
                            R.string.error_something_went_wrong))))
                        retryAction = { submitBookTour() }
                    }
                }

                override fun onDataFetchedError(dataRequest: DataRequest?,
                                                error: VolleyError?) {
                    statusLiveData.setValue(OneShotValue(NetworkState.messageState(
                        AppUtils.getErrorMessage(error))))
                    retryAction = { submitBookTour() }
                }
            },
            BookTourResponse::class.java,
            171
        )
            .setParams(params)
            .setDataSourcePriority(3)
            .setRawPost(true)
            .build()
        statusLiveData.setValue(OneShotValue(NetworkState.runningState))
        DataFetcher.fetch(dataRequest)
    }

    /**
     * Shows the message AppUtils derives from the error, which is null when the response itself
     * was null, and sets a retry through fetchIfMissing.
     */
    private fun onTimeSlotFetchError(error: VolleyError?) {
        statusLiveData.setValue(OneShotValue(NetworkState.messageState(AppUtils.getErrorMessage(error))))
        retryAction = {
            fetchIfMissing()
        }
    }

    /**
     * Only an EOITimeSlotResponse is mapped, and any other type is ignored. The success state is
     * posted before the data itself.
     */
    private fun onTimeSlotsFetched(baseResponse: ApiBaseResponse?) {

        if (baseResponse is EOITimeSlotResponse) {
            val timeSlots: EOITimeSlotUIData = mapper.buildScreen(baseResponse)
            statusLiveData.setValue(OneShotValue(NetworkState.successState))
            retryAction = null
            timeSlotLiveData.setValue(OneShotValue(timeSlots))
        }

    }

    /**
     * Builds the short option row for one day, always ending with a placeholder entry. If the
     * selected slot has this day's dateMillis, the row is a copy of it flagged as selected plus a
     * change entry, which leaves the stored selectedSlot unflagged. Otherwise the row holds at
     * most the first two entries that takeMatching returns for availability 1, plus a view all
     * entry. A null day gives null.
     */
    private fun buildSlotOptions(timeSlot: TimeSlot?): List<TimeSlotOption>? {
        timeSlot ?: return null
        var resultOption: TimeSlotOption?
        val secondOption: TimeSlotOption?
        var lastOption: PlaceholderTimeSlot
        val selectedSlot = selectedSlot

        if (selectedSlot != null && selectedSlot.dateMillis == timeSlot.dateMillis) {
            resultOption = selectedSlot.copy()
            resultOption.selected = true
            secondOption = null
            lastOption = PlaceholderTimeSlot(mApplicationContext.getString(R.string.change))
        } else {
            timeSlot.let {
                val eight = ListUtils.takeMatching(it.timeList,
                    2) { option: TimeSlotOption -> option.availability == 1 }
                resultOption = eight.getOrNull(0)
                secondOption = eight.getOrNull(1)
            }
            lastOption = PlaceholderTimeSlot(mApplicationContext.getString(R.string.view_all))
        }

        val options = arrayListOf<TimeSlotOption>()
        resultOption?.let { options.add(it) }
        secondOption?.let { options.add(it) }
        options.add(lastOption)
        return options
    }

    /**
     * mutableMapOf keeps insertion order, so answers come out in the order their questions were
     * first answered.
     */
    private fun buildAnswerList(): List<QuestionAnswer> {
        var answerList = mutableListOf<QuestionAnswer>()
        answers.forEach { answerList.add(QuestionAnswer(it.key, it.value)) }
        return answerList
    }

    /**
     * Requires selectedSlot to be set when eoiData is an EOIPropertyData, and does nothing for any
     * other eoiData. The slot times are formatted as yyyy-MM-dd HH:mm:ss and sent with the ids,
     * the answers and the fixed "PD" value, serialized by Gson under the RAW_POST_JSON key.
     */
    fun submitBookTour() {

        // Submit after filling time slots
        val eoiData = eoiData
        if (eoiData is EOIPropertyData) {

            val scrTracker = ScreenTracker.utils
            val startDate = scrTracker.formatDate(this.selectedSlot!!.startMillis,
                "yyyy-MM-dd HH:mm:ss")
            val endDate = scrTracker.formatDate(this.selectedSlot!!.endMillis,
                "yyyy-MM-dd HH:mm:ss")

            if (!startDate.isNullOrEmpty() && !endDate.isNullOrEmpty()) {
                val bookTourRequest =
                    BookTourRequest(eoiData.profileId,
                        eoiData.buyerProfileId,
                        eoiData.responseId,
                        eoiData.propertyID,
                        startDate,
                        endDate,
                        "PD",
                        buildAnswerList())


                bookTour(hashMapOf("RAW_POST_JSON" to Gson().toJson(bookTourRequest)))
            } else {
                // Reached when either formatted time is null or empty, in which case no request is
                // sent.
                statusLiveData.postValue(OneShotValue(NetworkState.messageState(mApplicationContext.getString(
                    R.string.error_something_went_wrong))))
            }
        }

    }


    /**
     * Stores the labels of the selected options joined by |, so selecting A and C gives "A|C";
     * with nothing selected, the question's answer is removed.
     */
    fun setAnswer(question: String, options: List<FilterOption>) {
        val selectedOption = options.filter { it.isSelected }
        selectedOption.map { it.label }.let { optionList ->
            if (optionList.isEmpty()) answers.remove(question) else answers.put(question,
                optionList.joinToString(separator = "|"))
        }
    }

    /**
     * If no slots are selected by the user, this function will return the default text
     */
    fun getDefaultSelections(): Map<String, List<String>> {
        // Keyed by TIME_SLOT_SECTION; the map is empty once any slot is chosen.
        return when (selectedSlot == null) {
            true -> mapOf("TIME_SLOT_SECTION" to listOf(mApplicationContext.getString(R.string.select_any_time_slot)))
            false -> mapOf()
        }
    }

    fun fetchIfMissing() {
        val eoiData = eoiData
        if (eoiData is EOIPropertyData) {
            // Fetches only while no mapped screen data is held, so a call after a successful load
            // does not refetch.
            if (null == timeSlotLiveData.value?.getValue()) eoiData.let { fetchTimeSlots(it) }
        }
    }

    /**
     * Picks the first day when nothing is selected, otherwise the day matching the selected slot's
     * dateMillis; when no day matches, the options are null.
     */
    fun getSlotOptions(): List<TimeSlotOption>? {
        val currentSlot: TimeSlotOption? = this.selectedSlot
        val timeSlots = timeSlotLiveData.value?.getValue()?.dateAndTimeSection?.timeSlots
        val slot = when (currentSlot == null) {
            true -> timeSlots?.get(0)
            false -> timeSlots?.find { it.dateMillis == currentSlot.dateMillis }
        }
        return getSlotOptionsFor(slot)
    }

    /**
     * Returns null for an index outside the loaded days or when no data has been loaded.
     */
    fun getSlotDayAt(index: Int) =
        timeSlotLiveData.value?.getValue()?.dateAndTimeSection?.timeSlots?.getOrNull(index)

    fun getSlotOptionsFor(timeSlot: TimeSlot?): List<TimeSlotOption>? =
        buildSlotOptions(timeSlot)

}
