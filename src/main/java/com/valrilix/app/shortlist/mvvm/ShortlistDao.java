package com.valrilix.app.shortlist.mvvm;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Room access for the shortlist table: one row per entity id, is_shortlist 1 or 0, sync_status 1
 * once the server has the row.
 */
@Dao
public interface ShortlistDao {

    @Query("SELECT COUNT(*) FROM shortlist WHERE is_shortlist = 1")
    long countShortlisted();

    @Query("SELECT COUNT(*) FROM shortlist WHERE prop_proj = 1 AND is_shortlist = 1")
    long countProp1Shortlisted();

    /**
     * A row with the same id is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertShortlists(List<ShortlistEntity> shortlists);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertShortlist(ShortlistEntity shortlist);

    /**
     * Matched by id; returns the number of rows updated, 0 when the id is not stored yet.
     */
    @Update
    int updateShortlist(ShortlistEntity shortlist);

    @Query("DELETE FROM shortlist")
    void deleteAll();

    @Query("DELETE FROM shortlist WHERE sync_status = 1 AND is_shortlist = 0")
    void deleteSyncedNotShortlisted();

    @Query("SELECT * FROM shortlist WHERE sync_status = 0")
    List<ShortlistEntity> getUnsyncedShortlist();

    @Query("SELECT * FROM shortlist ORDER BY timestamp DESC")
    LiveData<List<ShortlistEntity>> getAllShortlistLive();

    @Query("DELETE FROM shortlist WHERE id NOT IN (:ids)")
    void deleteNotInIds(List<String> ids);

    @Query("UPDATE shortlist SET sync_status = 1, timestamp = :syncedAt WHERE id IN (:ids)")
    void updateSyncStatusByIds(List<String> ids, long syncedAt);
}
