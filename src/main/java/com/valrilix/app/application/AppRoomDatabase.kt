/*
 * Defines a Room database with five entity tables, exposes one DAO getter per table, and hands out
 * a single lazily built instance for the whole process. getDatabase uses double-checked locking on
 * the companion with a volatile field, so threads racing on first use end up sharing one database.
 * buildDatabase registers the three migrations, letting a file created at version 1, 2 or 3 be
 * upgraded step by step to version 4 when opened. Each migration only creates the table that its
 * version introduced.
 */
package com.valrilix.app.application

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.valrilix.app.pricetrends.feedback.GalleryFeedback
import com.valrilix.app.pricetrends.feedback.GalleryFeedbackDao
import com.valrilix.app.pricetrends.feedback.PriceTrendsFeedback
import com.valrilix.app.pricetrends.feedback.PriceTrendsFeedbackDao
import com.valrilix.app.ppf_revamp.dao.PhotoUploadDao
import com.valrilix.app.ppf_revamp.model.PhotoUploadEntity
import com.valrilix.app.shortlist.mvvm.ShortlistDao
import com.valrilix.app.shortlist.mvvm.ShortlistEntity
import com.valrilix.app.suggestion.repository.db.RecentSearchLocationEntity
import com.valrilix.app.suggestion.repository.db.RecentSuggestionDao

/**
 * The version must equal the end version of the last registered migration, so raising it means
 * adding a Migration from 4 and listing it in getMigrations.
 */
@Database(
    entities = [
        ShortlistEntity::class,
        RecentSearchLocationEntity::class,
        PriceTrendsFeedback::class,
        GalleryFeedback::class,
        PhotoUploadEntity::class
    ], version = 4, exportSchema = false
)
abstract class AppRoomDatabase : RoomDatabase() {
    abstract fun getPriceTrendsFeedbackDao(): PriceTrendsFeedbackDao
    abstract fun getGalleryFeedbackDao(): GalleryFeedbackDao
    abstract fun getPpfPhotoUploadDao(): PhotoUploadDao
    abstract fun getSuggestionDao(): RecentSuggestionDao
    abstract fun getShortlistDao(): ShortlistDao

    companion object {
        /**
         * Volatile makes a write done inside the lock visible to the unlocked first null check in
         * getDatabase.
         */
        @Volatile
        private var INSTANCE: AppRoomDatabase? = null

        private fun buildDatabase(context: Context): AppRoomDatabase {
            // The application context is used so the singleton never keeps an Activity alive.
            return Room.databaseBuilder(
                context.applicationContext,
                AppRoomDatabase::class.java,
                "app_room_database"
            ).addMigrations(*getMigrations()).build()
        }

        /**
         * Room chains these by their start and end versions; for example, a version 2 file runs
         * Migration2To3 and then Migration3To4.
         */
        private fun getMigrations(): Array<Migration> {
            return arrayOf<Migration>(
                Migration1To2(),
                Migration2To3(),
                Migration3To4()
            )
        }

        internal class Migration1To2 : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // These column names, types and keys must match the entity Room expects, because
                // Room validates the schema after migrating and fails on a mismatch.
                database.execSQL(
                    """
            CREATE TABLE IF NOT EXISTS `pricetrendsfeedback`(
            `id` TEXT NOT NULL,
            `feedback_type` INTEGER NOT NULL,
            `timestamp` INTEGER NOT NULL, 
            PRIMARY KEY(`id`))
"""
                )

                // The composite key allows the same id to appear once for each distinct
                // suggestion_info value.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS recent_suggestion_location (id TEXT NOT NULL, " +
                            "timestamp INTEGER NOT NULL, suggestion_info TEXT NOT NULL, PRIMARY KEY(id, suggestion_info))"
                )
            }
        }

        internal class Migration2To3 : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    """
            CREATE TABLE IF NOT EXISTS `galleryfeedback`(
            `id` TEXT NOT NULL,
            `feedback_type` INTEGER NOT NULL,
            `timestamp` INTEGER NOT NULL, 
            PRIMARY KEY(`id`))
"""
                )
            }
        }

        internal class Migration3To4 : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    """
            CREATE TABLE IF NOT EXISTS `ppfPhotoUploadTable`(
            `id` TEXT NOT NULL,
            `image_model` TEXT NOT NULL, 
            PRIMARY KEY(`id`))
"""
                )
            }
        }


        fun getDatabase(context: Context): AppRoomDatabase {
            // The second check inside the lock returns the instance built by whichever thread held
            // the lock first, instead of building another.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
        }
    }
}
