package com.valrilix.app.ppf_revamp.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.valrilix.app.ppf_revamp.model.PhotoUploadEntity

/**
 * Room access for the posting flow's photo selections: one row per selection id, holding the
 * selected images as JSON.
 */
@Dao
interface PhotoUploadDao {

    /**
     * A row with the same id is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(photoEntity: PhotoUploadEntity)

    /** The selection stored under id, or null when there is none. */
    @Query("SELECT * FROM ppfPhotoUploadTable WHERE id = :id")
    fun getById(id: String): PhotoUploadEntity?
}
