/*
 * Turns an EOITimeSlotResponse into the data the time slot screen shows, with buildScreen as the
 * entry point. It adds the heading, builds the date section from seller and buyer info through
 * buildTimeSlotSection and buildDays, and converts the questions through buildQuestions. Seller
 * info decides which days and slots exist, while buyer info, matched first by date and then by
 * start time, can only mark a free slot as unavailable. Dates are parsed and formatted through
 * ScreenTracker.utils.
 */
package com.valrilix.app.fragment.timeslot

import android.content.Context
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.utils.ScreenTracker

class TimeSlotMapper {

    private var context: Context = ValriLix.getInstance()

    private fun buildTimeSlotSection(
        sellerInfo: List<SellerInfoItem?>?,
        buyerInfo: List<BuyerInfoItem?>?
    ) = DateAndTimeSection(
        heading = context.getString(R.string.select_date_and_time),
        timeSlots = buildDays(sellerInfo, buyerInfo)
    )

    /**
     * Returns null only for a null list. A question is dropped when it is null, its id or label is
     * null or empty, or no non-empty option remains, and every option that survives starts
     * unselected. A question is multi-selectable unless its type is exactly "singleSelect", so a
     * null type or a differently cased one also gives multi-select.
     */
    private fun buildQuestions(questions: List<QuestionsItem?>?): List<QuestionWithOptions>? {
        questions ?: return null
        return buildList {
            for (item in questions) {
                if (item != null) {
                    val id: String? = item.id
                    if (!id.isNullOrEmpty()) {
                        val label: String? = item.label
                        if (!label.isNullOrEmpty()) {
                            val options: List<String?>? = item.options
                            if (!options.isNullOrEmpty()) {
                                val questionOptions = buildList {
                                    options.forEach { option ->
                                        if (!option.isNullOrEmpty()) {
                                            add(FilterOption(option, false))
                                        }
                                    }
                                }
                                if (questionOptions.isNotEmpty()) {
                                    add(QuestionWithOptions(label,
                                        questionOptions,
                                        item.type != "singleSelect"))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one day per seller date, marking each slot as free (1), disliked by the buyer (2)
     * or not available (3).
     */
    private fun buildDays(
        sellerInfo: List<SellerInfoItem?>?,
        buyerInfo: List<BuyerInfoItem?>?
    ): List<TimeSlot> {
        val scrTracker = ScreenTracker.utils
        return buildList {
            // Buyer slots keyed by date; if two buyer entries share a date, toMap keeps the last
            // one.
            val likeSlotsAggByDate: Map<String?, List<SlotsItem?>?>? =
                buyerInfo?.map { Pair(it?.date, it?.slots) }?.toMap()

            sellerInfo?.let { s ->
                for (seller in s) {
                    seller?.let {
                        // Maps start time to the buyer's isAvailable flag for this seller date, or
                        // is null when the buyer has no entry for that date.
                        val likeSlotByStartTimes: Map<String?, Boolean?>? =
                            likeSlotsAggByDate?.get(it.date)?.map {
                                Pair(
                                    it?.startTime,
                                    it?.isAvailable
                                )
                            }?.toMap()
                        val sellerSlots = seller.slots
                        // The total counts every entry of the list, null ones included, while sold
                        // only counts non-null slots that end up as 2 or 3.
                        val openForSchedulingSize = sellerSlots?.size
                        // Days whose slot list is null or empty produce no TimeSlot at all.
                        if (!sellerSlots.isNullOrEmpty()) {
                            // sold is incremented inside the timeList builder for each slot marked
                            // 2 or 3 and is then subtracted from the total. Example: 5 seller
                            // slots with one closed and one rejected by the buyer give
                            // availableSlots 3, "3 slots available" and the unselected background;
                            // if all 5 were closed or rejected, the count is 0 and the not
                            // available background is used.
                            var sold = 0
                            // timeList is built first so that sold is counted before the totals
                            add(TimeSlot(timeList = buildList {
                                    sellerSlots.forEach { slot ->
                                        slot?.let {
                                            val startTime = it.startTime
                                            val endTime = it.endTime
                                            var availability: Int? = 1
                                            // A closed seller slot takes precedence: it becomes 3
                                            // and the buyer data is not consulted.
                                            if (it.isAvailable.isNullOrFalse()) {
                                                availability = 3
                                                sold++
                                            } else {
                                                if (!likeSlotByStartTimes.isNullOrEmpty()) {
                                                    // A start time missing from the buyer map, or mapped
                                                    // to null, defaults to true, so only an explicit
                                                    // false from the buyer turns a free slot into 2.
                                                    val buyerCanLikeSlot =
                                                        likeSlotByStartTimes.get(startTime)
                                                            ?: true
                                                    if (!buyerCanLikeSlot) {
                                                        availability = 2
                                                        sold++
                                                    }
                                                }
                                            }
                                            // Each option carries its seller day in dateMillis,
                                            // which the view model compares against
                                            // TimeSlot.dateMillis to find the day a selected slot
                                            // belongs to.
                                            val startDateMs =
                                                scrTracker.parseDateMillisDefaultFormat(startTime)
                                            val endDateMs =
                                                scrTracker.parseDateMillisDefaultFormat(endTime)
                                            val date =
                                                scrTracker.parseDateMillisDefaultFormat(seller.date)
                                            add(TimeSlotOption(startLabel = scrTracker.formatTime(
                                                startDateMs, true) ?: "",
                                                endLabel = scrTracker.formatTime(endDateMs,
                                                    true)
                                                    ?: "",
                                                startMillis = startDateMs,
                                                endMillis = endDateMs,
                                                dateMillis = date,
                                                availability = availability))
                                        }
                                    }
                                },
                                dayAndDateDisplay = scrTracker.formatDate(
                                scrTracker.parseDateMillisDefaultFormat(seller.date),
                                "EEE, dd MMM"),
                                availableSlots = openForSchedulingSize?.minus(sold) ?: 0,
                                availableSlotDisplay =
                                "${openForSchedulingSize?.minus(sold)} slots available",
                                dateMillis = scrTracker.parseDateMillisDefaultFormat(seller.date),
                                background = if ((openForSchedulingSize?.minus(sold)
                                        ?: 0) > 0
                                )
                                    R.drawable.unselected_time_slot_shape
                                else R.drawable.not_available_time_slot_shape))
                        }
                    }
                }
            }
        }
    }

    /**
     * Assembles the whole screen; questionsWithOptions is null when the response has no questions
     * list.
     */
    fun buildScreen(
        eoiTimeSlot: EOITimeSlotResponse): EOITimeSlotUIData = EOITimeSlotUIData(
        heading = context.getString(R.string.time_slot_screen_heading),
        dateAndTimeSection = buildTimeSlotSection(eoiTimeSlot.sellerInfo,
            eoiTimeSlot.buyerInfo),
        questionsWithOptions = buildQuestions(eoiTimeSlot.questions)
    )


}
