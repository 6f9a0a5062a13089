/*
 * Request body for submitting answers: a list of response ids plus QuestionAnswer entries taken
 * from the timeslot package.
 */
package com.valrilix.app.fragment.webinar

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valrilix.app.fragment.timeslot.QuestionAnswer

@Keep
data class QAndASubmissionRequest (
    @SerializedName("responseId") val responseId: List<String>,
    @SerializedName("questionAnswer") val questionAndAnswer: List<QuestionAnswer>
        )
