/*
 * Loads a webinar's detail and submits the user's answers to its questions, publishing each result
 * through LiveData wrapped in OneShotValue. webinarData must be set before loadDetailIfNeeded or
 * submitAnswers sends any request. A successful detail fetch is mapped into a WebinarTYUIData for
 * detailState. updateAnswer stores each question's choices as one '|'-joined string, getAnswers
 * splits them back, and submitAnswers sends them with the webinar's response id. Both requests
 * report through the shared statusState, and a failed request stores a retryAction that repeats
 * it.
 */
package com.valrilix.app.fragment.webinar

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.valrilix.app.R
import com.valrilix.app.base.BaseViewModel2
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.datafetcher.DataFetcher
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.fragment.timeslot.QuestionAnswer
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.EOIWebinarData
import com.valrilix.app.srp.listing.NetworkState
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.OneShotValue

class WebinarViewModel(application: Application) : BaseViewModel2(application) {

    /**
     * Set only when a detail fetch succeeds with a WebinarDetailResponse; loadDetailIfNeeded and
     * getHelplineNumber2 both read it.
     */
    val detailState = MutableLiveData<OneShotValue<WebinarTYUIData>>()
    val submitResponse = MutableLiveData<OneShotValue<ApiBaseResponse>>()
    /**
     * Posted on every updateAnswer call; true while at least one question has a non-empty
     * selection.
     */
    val hasAnswers = MutableLiveData<OneShotValue<Boolean>>()
    /**
     * Shared by the detail and submit requests: runningState when one starts, then successState or
     * a message state.
     */
    val statusState = MutableLiveData<OneShotValue<NetworkState>>()

    var webinarData: EOIWebinarData? = null
    /**
     * Assigned only on failure, to a closure repeating the failed call; success does not clear it,
     * so it keeps the most recent failure.
     */
    var retryAction: (() -> Unit)? = null
        private set

    /**
     * Maps a question id to its chosen answers joined by '|', e.g. ["A", "B"] is stored as "A|B".
     */
    private val selectedAnswers = mutableMapOf<String, String>()

    /**
     * Returns null until a detail load has succeeded.
     */
    fun getHelplineNumber2(): String? = detailState.value?.value?.helpLineNumber
    
    /**
     * Skips the request when webinarData is unset or a detail is already loaded, so calls after a
     * successful load do nothing.
     */
    fun loadDetailIfNeeded() {
        if (webinarData != null && detailState.value?.value == null) {
            fetchWebinarDetail()
        }
    }
    
    private fun fetchWebinarDetail() {
        val webinar = webinarData
        // A missing webinar or empty id posts an error message built from a null error, makes no
        // request and leaves retryAction unchanged.
        if (webinar == null || webinar.webinarId.isEmpty()) {
            statusState.value =
                OneShotValue(NetworkState.messageState(AppUtils.getHelper().getErrorMessage(null)))
            return
        }
        statusState.value = OneShotValue(NetworkState.runningState)
        DataFetcher.fetch(
            DataRequest.Builder2(
                ApiUrls.getWebinarThankYouUrl(webinar.webinarId),
                object : DataFetchListener {
                    override fun onDataFetched(
                        request: DataRequest,
                        response: ApiBaseResponse?
                    ) {
                        // A null response takes the same error path as a failed request, with a
                        // null error.
                        if (response != null) onDetailSuccess(response) else onDetailError(null)
                    }

                    override fun onDataFetchedError(
                        request: DataRequest,
                        error: VolleyError?
                    ) {
                        onDetailError(error)
                    }
                },
                WebinarDetailResponse::class.java,
                178
            )
                .setDataSourcePriority(3)
                .setCacheable(false)
                .build()
        )
    }

    /**
     * Returns without touching statusState when webinarData is null; otherwise sends the response
     * id and every stored answer.
     */
    fun submitAnswers() {
        val webinar = webinarData ?: return
        statusState.value = OneShotValue(NetworkState.runningState)
        val submissionRequest = QAndASubmissionRequest(
            listOf(webinar.responseId),
            buildQuestionAnswers()
        )
        // The whole request is sent as JSON under RAW_POST_JSON, paired with setRawPost(true)
        // below.
        val params = hashMapOf("RAW_POST_JSON" to Gson().toJson(submissionRequest))
        DataFetcher.fetch(
            DataRequest.Builder2(
                ApiUrls.getUpdateResponseUrl(),
                object : DataFetchListener {
                    override fun onDataFetched(
                        request: DataRequest,
                        response: ApiBaseResponse?
                    ) {
                        if (response != null) onSubmitSuccess(response) else onSubmitError(null)
                    }

                    override fun onDataFetchedError(
                        request: DataRequest,
                        error: VolleyError?
                    ) {
                        onSubmitError(error)
                    }
                },
                WebinarDetailResponse::class.java,
                179
            )
                .setCacheable(false)
                .setShouldUpdateCache(false)
                .setParams(params)
                .setRawPost(true)
                .build()
        )
    }

    /**
     * The parameter shadows the field, hence this.selectedAnswers; an empty list removes the
     * question so it is left out of the submission.
     */
    fun updateAnswer(questionId: String, selectedAnswers: List<String>) {
        if (selectedAnswers.isEmpty()) {
            this.selectedAnswers.remove(questionId)
        } else {
            this.selectedAnswers[questionId] = selectedAnswers.joinToString(separator = "|")
        }
        hasAnswers.value = OneShotValue(this.selectedAnswers.isNotEmpty())
    }
    
    /**
     * Reverses updateAnswer's joining; a question with no stored answers gives an empty list.
     */
    fun getAnswers(questionId: String): ArrayList<String> {
        if (!selectedAnswers.isNullOrEmpty()) {
            val answers = selectedAnswers[questionId]
            val splitAnswers = answers?.split("|")
            if (!splitAnswers.isNullOrEmpty()) {
                return ArrayList(splitAnswers)
            }
        }
        return ArrayList()
    }

    private fun onDetailSuccess(response: ApiBaseResponse) {
        statusState.value = OneShotValue(NetworkState.successState)
        // statusState reports success even when the response is not a WebinarDetailResponse, in
        // which case detailState is left unchanged.
        if (response is WebinarDetailResponse) {
            detailState.value = OneShotValue(buildDetailUi(response))
        }
    }

    private fun onDetailError(error: VolleyError?) {
        statusState.value =
            OneShotValue(NetworkState.messageState(AppUtils.getHelper().getErrorMessage(error)))
        retryAction = { fetchWebinarDetail() }
    }

    private fun onSubmitSuccess(response: ApiBaseResponse) {
        statusState.value = OneShotValue(NetworkState.successState)
        submitResponse.value = OneShotValue(response)
    }

    private fun onSubmitError(error: VolleyError?) {
        statusState.value =
            OneShotValue(NetworkState.messageState(AppUtils.getHelper().getErrorMessage(error)))
        retryAction = { submitAnswers() }
    }

    /**
     * Speaker fields come from leadPanel. A question is kept only when both its text and its
     * option list are non-empty, so a question whose options are null is dropped.
     */
    private fun buildDetailUi(detail: WebinarDetailResponse): WebinarTYUIData {
        val data = detail.data
        val webinarDetails = WebinarTYDetails(
            data.webinarDate,
            data.webinarTime,
            data.sellerIconUrl,
            data.leadPanel.imageUrl,
            data.leadPanel.name,
            data.leadPanel.designation,
            buildTags(data.tagList)
        )

        val uiQuestions = mutableListOf<WebinarQuestionOptionsUi>()
        // Always appends "..." to questionsSectionTitle, so the heading is never null even though
        // WebinarTYUIData allows it.
        var sectionHeading = "${data.questionsSectionTitle}..."
        data.questionsAndOptions?.forEach { question ->
            val questionText = question.question
            if (!questionText.isNullOrEmpty()) {
                val options = question.options
                if (!options.isNullOrEmpty()) {
                    uiQuestions.add(
                        WebinarQuestionOptionsUi(
                            questionText,
                            options,
                            question.type,
                            question.isMultipleSelectable
                        )
                    )
                }
            }
        }
        return WebinarTYUIData(webinarDetails, sectionHeading, uiQuestions, data.helplineNumber)
    }

    /**
     * A tag equal to "webinar", ignoring case (so "WEBINAR" also matches), gets the special shape,
     * text color and video icon; any other tag gets the normal shape, Ng500 and no icon. A null
     * list gives an empty list.
     */
    private fun buildTags(tags: List<String>?): List<WebinarTag> {
        val uiTags = mutableListOf<WebinarTag>()
        tags?.forEach { tag ->
            var bgShape = R.drawable.shape_webinar_normal_tag
            var textColor = R.color.Ng500
            var leftDrawable: Int? = null
            if ("webinar".equals(tag, ignoreCase = true)) {
                bgShape = R.drawable.shape_webinar_spl_tag
                textColor = R.color.webinar_tag_text_color
                leftDrawable = R.drawable.ic_video_brown_vector
            }
            uiTags.add(WebinarTag(tag, bgShape, textColor, leftDrawable))
        }
        return uiTags
    }

    private fun buildQuestionAnswers(): List<QuestionAnswer> {
        val questionAnswerList = mutableListOf<QuestionAnswer>()
        // Builds one QuestionAnswer per stored question. mutableMapOf keeps insertion order, so a
        // question that is answered again keeps its first position.
        for ((questionId, answers) in selectedAnswers) {
            questionAnswerList.add(
                QuestionAnswer(questionId, answers)
            )
        }
        return questionAnswerList
    }
}
