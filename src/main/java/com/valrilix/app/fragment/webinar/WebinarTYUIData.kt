/*
 * Groups the webinar details, optional question heading, questions and helpline number into one
 * screen state.
 */
package com.valrilix.app.fragment.webinar

data class WebinarTYUIData(
    val webinarDetails: WebinarTYDetails,
    val questionSectionHeading: String?,
    val questionAndOptions: List<WebinarQuestionOptionsUi>,
    val helpLineNumber: String
)
