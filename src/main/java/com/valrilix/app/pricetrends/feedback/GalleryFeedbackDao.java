/*
 * Room DAO for gallery feedback rows keyed by id: inserting an existing id replaces that row, and
 * findById returns null when no row matches.
 */
package com.valrilix.app.pricetrends.feedback;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface GalleryFeedbackDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(GalleryFeedback feedback);

    @Query("SELECT * FROM galleryfeedback WHERE id = :id")
    GalleryFeedback findById(String id);
}
