/*
 * Room entity for table "pricetrendsfeedback": one row per feedback id, with an integer type and a
 * millisecond timestamp that defaults to creation time.
 */
package com.valrilix.app.pricetrends.feedback

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "pricetrendsfeedback")
class PriceTrendsFeedback(
    @PrimaryKey @ColumnInfo(name = "id") val feedbackId: String,

    @ColumnInfo(name = "feedback_type") val feedbackType: Int,

    @ColumnInfo(name = "timestamp") val timestamp: Long = System.currentTimeMillis()
)
