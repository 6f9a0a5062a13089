/*
 * Groups four raw string values used to configure a rating nudge.
 */
package com.valrilix.app.model

data class AppRatingNudgeConfigModel (
        val dealer_response_value: String,
        val eoi_response_value: String,
        val daily_activity_value: String,
        val remind_me_later_value: String
)
