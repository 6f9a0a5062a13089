package com.valrilix.app.shortlist.mvvm

import android.content.Context
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.application.AppRoomDatabase
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.utils.AppHelper
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.ScreenTracker

class ShortlistManager private constructor() {

    /**
     * Invalid requests are dropped, so the result can be shorter than the input or empty.
     */
    private fun toEntities(requests: List<ShortlistRequest>): List<ShortlistEntity> {
        val entities = mutableListOf<ShortlistEntity>()
        for (request in requests) {
            val entity = toEntity(request)
            if (entity != null) entities.add(entity)
        }
        return entities
    }

    /**
     * Maps a shortlist request to its database entity.
     *
     * @return the entity, or null if the request is not valid
     */
    private fun toEntity(request: ShortlistRequest): ShortlistEntity? {
        // task 1: shortlist, task 2: remove from shortlist
        val shortList = when (request.task) {
            // Any task other than 1 or 2 marks the request invalid through -1.
            1 -> 1
            2 -> 0
            else -> -1
        }
        // entity type 1: property, 2: project, 3: locality
        val propProj = when (request.entityType) {
            1 -> 1
            2 -> 2
            3 -> 3
            else -> -1
        }
        // Items from the server start as synced (1); local changes start as 0 until sent.
        val syncStatus = if (request.isFromRemote) 1 else 0
        val model = when (request.entityType) {
            1 -> request.propertiesModel
            2 -> request.projectModel
            3 -> request.localityModel
            else -> null
        }

        // Properties and projects take res/com from their model; localities fall back to the
        // request's value, or empty.
        val resCom = if (model is PropertiesModel) model.propResCom else if (model is ProjectModel) model.projRescom else request.resCom ?: ""
        // Projects are always stored with mode "S"; localities get an empty string.
        val buyRentPg = if (model is PropertiesModel) model.property_mode else if (model is ProjectModel) "S" else ""
        val id = when (request.entityType) {
            1 -> request.getID()
            // Project ids go through AppUtils.toProjectId, so they are stored differently from the
            // raw request id.
            2 -> AppUtils.toProjectId(request.getID())
            3 -> request.getID()
            else -> null
        }
        // Checked after model, resCom and buyRentPg are built, so those lines run even for invalid
        // requests.
        if (shortList == -1 || propProj == -1 || id == null) {
            ScreenTracker.logError("Some property is not valid in shortlist request. $request Task failed!!!")
            return null
        }
        // Stores the whole model as JSON; a missing model stores an empty string.
        val data = model?.let { Gson().toJson(it) } ?: ""
        // The timestamp is left to its default, the time this entity is built.
        return ShortlistEntity(id, shortList, syncStatus, propProj, data, buyRentPg, resCom)
    }

    val syncTimestamp: Long
        /**
         * Get last updated timestamp
         *
         * @return long timestamp of the synced data
         */
        get() = if (!ValriLix.isUserLoggedIn && AppUtils.isLocalOnly) 0 else AppHelper.getLongSetting(ValriLix.getInstance(), "SHORTLIST_SYNC_TIMESTAMP")

    /**
     * Save the properties/locality/projects list to db.
     *
     * @param requests The shortlist items list.
     */
    fun saveShortlists(requests: List<ShortlistRequest>) {
        val entities = toEntities(requests)
        // Skips the database call when every request was invalid.
        if (entities.isNotEmpty()) {
            shortlistDao.insertShortlists(entities)
        }
    }

    /**
     * Insert shortlist item in database.
     *
     * @param request the shortlist entity.
     * @return the newly created record id, or -1 if the request is not valid
     */
    fun insertShortlist(request: ShortlistRequest): Long {
        val entity = toEntity(request)
        // Invalid requests never reach the database and return -1.
        return entity?.let { shortlistDao.insertShortlist(it) } ?: -1L
    }

    /**
     * Updates a shortlist item.
     *
     * @param request the shortlist entity.
     * @return number of rows updated with given update params, or -1 if the request is not valid
     */
    fun updateShortlist(request: ShortlistRequest): Int {
        val entity = toEntity(request)
        // -1 marks an invalid request, separate from 0 rows updated.
        return entity?.let { shortlistDao.updateShortlist(it) } ?: -1
    }

    /**
     * Clear all the shortlist data.
     */
    fun clearShortlists() {
        shortlistDao.deleteAll()
    }

    /**
     * Remove synced items that are no longer shortlisted.
     */
    fun refreshShortlists() {
        // Only synced rows that are no longer shortlisted go; unsynced removals stay until sent.
        shortlistDao.deleteSyncedNotShortlisted()
    }

    val shortlists: List<ShortlistEntity>?
        /**
         * Fetch all the shortlisted item.
         *
         * @return shortlisted items list
         */
        get() = shortlistDao.unsyncedShortlist

    /**
     * Fetch all the locally saved shortlisted item
     * @return live list of shortlist entities
     */
    val shortlistsLiveData: LiveData<List<ShortlistEntity?>?>?
        get() = shortlistDao.getAllShortlistLive()

    /**
     * Returns the count of property (type 1) records saved in shortlist.
     *
     * @return Long
     */
    fun getCount(): Long = shortlistDao.countProp1Shortlisted()

    /**
     * Remove the shortlisted items whose ids are not in the given list.
     *
     * @param ids The ids of items to keep.
     */
    fun removeShortlists(ids: List<String>) {
        // An empty list keeps no ids.
        shortlistDao.deleteNotInIds(ids)
    }

    /**
     * Marks the given items as synced.
     *
     * @param allIds The ids of items to be marked as synced.
     */
    fun markSynced(allIds: List<String>) {
        // The current time goes with the ids as the sync time.
        shortlistDao.updateSyncStatusByIds(allIds, System.currentTimeMillis())
    }

    companion object {
        @Volatile
        private var instance: ShortlistManager? = null
        /**
         * Set only by getInstance; using the DAO before that throws.
         */
        private lateinit var shortlistDao: ShortlistDao

        /**
         * Initialize the class instance with application context.
         *
         * @param context The context object
         * @return The class instance.
         */
        fun getInstance(context: Context): ShortlistManager {
            // The lock stops two threads from both creating an instance and opening the database
            // twice.
            return synchronized(this) {
                // Later calls return the first instance and ignore the context passed.
                instance ?: ShortlistManager()
                    .also {
                        val roomDatabase = AppRoomDatabase.getDatabase(context)
                        shortlistDao = roomDatabase.getShortlistDao()
                        instance = it
                    }
            }
        }
    }
}
