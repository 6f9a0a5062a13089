/*
 * Declares the Room data access for the recent_suggestion_location table: a newest-first read of
 * the rows for one id, a replacing batch insert, a delete by entity, and a capped insert built
 * from those three. insertWithLimit reads the stored rows for the first suggestion's id, deletes
 * the oldest ones until the incoming batch fits under the limit, then inserts the batch.
 * DefaultImpls holds that body so RecentSuggestionDaoImpl can run it inside one transaction.
 */
package com.valrilix.app.suggestion.repository.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.ranges.RangesKt;

@Dao
public interface RecentSuggestionDao {
    /**
     * Rows come back newest first, so the last index of the list is the oldest entry; the trimming
     * loop below depends on this order.
     */
    @Query("SELECT * FROM recent_suggestion_location WHERE id = :cityId ORDER BY timestamp DESC")
    List<RecentSearchLocationEntity> getSuggestions(String cityId);
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSuggestions(List<RecentSearchLocationEntity> suggestions);
    
    @Delete
    int deleteSuggestion(RecentSearchLocationEntity suggestionEntity);

    // limit is default to be 10, but can be customised accordingly as need be
    @Transaction
    Object insertWithLimit(List<RecentSearchLocationEntity> suggestions, int limit, Continuation<? super Unit> continuation);

    final class DefaultImpls {
        @Transaction
        public static Object insertWithLimit(RecentSuggestionDao dao, List<RecentSearchLocationEntity> suggestions, int limit,
                Continuation<? super Unit> continuation) {
            // An empty batch does nothing at all, not even trimming.
            if (!suggestions.isEmpty()) {
                // Only the first item's location id is read, so the whole batch is counted against
                // that one id.
                String selectedConstraint = suggestions.get(0).getLocationId();
                List<RecentSearchLocationEntity> existingSuggestions = dao.getSuggestions(selectedConstraint);

                // The batch is cut to at most limit items; a negative limit makes subList throw.
                List<RecentSearchLocationEntity> newSuggestions =
                        suggestions.subList(0, RangesKt.coerceAtMost(suggestions.size(), limit));
                // Example: limit 10, 8 stored rows and 5 incoming give availableSlots 2 and
                // toDelete 3, removing the three oldest rows. With limit 0 the batch is empty and
                // toDelete equals the stored count, so every stored row is removed.
                int availableSlots = limit - existingSuggestions.size();
                int toDelete = 0;

                if (availableSlots < newSuggestions.size()) {
                    toDelete = newSuggestions.size() - availableSlots;
                }

                if (!existingSuggestions.isEmpty() && toDelete > 0) {
                    int lastIndex = CollectionsKt.getLastIndex(existingSuggestions);
                    while (toDelete > 0) {

                        // only if the actual suggestion is deleted from the existing history, the cursor should move on to the older entry.
                        if (dao.deleteSuggestion(existingSuggestions.get(lastIndex)) > 0) {
                            lastIndex--;
                        }
                        // toDelete drops on every pass, so a delete that removes nothing is
                        // retried only while count remains; since toDelete never exceeds the
                        // stored count, lastIndex stays at or above zero.
                        toDelete--;
                    }
                }
                // Insertion comes after trimming, so the new rows are never chosen for deletion.
                dao.insertSuggestions(newSuggestions);
            }
            return Unit.INSTANCE;
        }

        // Applies the default limit of 10 when the limit argument is omitted
        public static Object insertWithLimit$default(RecentSuggestionDao dao, List suggestions, int limit,
                Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: insertWithLimit");
            }
            // Bit 2 of mask marks limit as omitted, in which case 10 is passed instead.
            return dao.insertWithLimit(suggestions, (mask & 2) != 0 ? 10 : limit, continuation);
        }
    }

}
