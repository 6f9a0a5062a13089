/*
 * Defines the Room row for a recently searched location, keyed by id together with the suggestion
 * info string, and the table and column names other code refers to.
 */
package com.valrilix.app.suggestion.repository.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import java.util.concurrent.TimeUnit

/**
 * Composite key: one id with two different suggestion info strings gives two rows; the default
 * timestamp converts current milliseconds to nanoseconds, so 1,000 ms becomes 1,000,000,000.
 */
@Entity(tableName = RecentSearchLocationEntity.TABLE_NAME, primaryKeys = [RecentSearchLocationEntity.COLUMN_ID, RecentSearchLocationEntity.COLUMN_RECENT_SERVICE_INFO])
class RecentSearchLocationEntity(
    @ColumnInfo(name = COLUMN_ID) val locationId: String,
    @ColumnInfo(name= COLUMN_TIMESTAMP) val timestamp : Long = TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis()),
    @ColumnInfo(name= COLUMN_RECENT_SERVICE_INFO) val suggestionInfo: String
){
    companion object {
        const val TABLE_NAME = "recent_suggestion_location"
        const val COLUMN_ID = "id"
        const val COLUMN_TIMESTAMP = "timestamp"
        const val COLUMN_RECENT_SERVICE_INFO = "suggestion_info"
    }
}
