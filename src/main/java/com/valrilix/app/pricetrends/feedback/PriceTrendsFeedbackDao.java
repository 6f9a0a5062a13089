/*
 * Room DAO for price-trends feedback rows keyed by id: inserting an existing id overwrites that
 * row, and findById returns null when nothing matches.
 */
package com.valrilix.app.pricetrends.feedback;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface PriceTrendsFeedbackDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(PriceTrendsFeedback feedback);

    @Query("SELECT * FROM pricetrendsfeedback WHERE id = :id")
    PriceTrendsFeedback findById(String id);
}
