/*
 * Connects the app's Room database to SQLite. It builds the open helper that creates, drops and
 * validates five tables, and registers those same table names with the invalidation tracker. It
 * also empties every table on request and hands out one lazily built DAO per table group.
 * RoomOpenHelper, created in createOpenHelper, drives the callbacks: a new file gets
 * createAllTables and then onCreate, while an upgrade goes through onPreMigrate, the migrations,
 * onValidateSchema and onPostMigrate, or through dropAllTables and createAllTables on a
 * destructive rebuild. The DAO getters and clearAllTables all work through the helper returned by
 * createOpenHelper.
 */
package com.valrilix.app.application;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.valrilix.app.ppf_revamp.dao.PhotoUploadDao;
import com.valrilix.app.ppf_revamp.dao.PhotoUploadDaoImpl;
import com.valrilix.app.pricetrends.feedback.GalleryFeedbackDao;
import com.valrilix.app.pricetrends.feedback.GalleryFeedbackDaoImpl;
import com.valrilix.app.pricetrends.feedback.PriceTrendsFeedbackDao;
import com.valrilix.app.pricetrends.feedback.PriceTrendsFeedbackDaoImpl;
import com.valrilix.app.shortlist.mvvm.ShortlistDao;
import com.valrilix.app.shortlist.mvvm.ShortlistDaoImpl;
import com.valrilix.app.suggestion.repository.db.RecentSuggestionDao;
import com.valrilix.app.suggestion.repository.db.RecentSuggestionDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Supplies the abstract hooks of AppRoomDatabase: the open helper, the invalidation tracker, table
 * clearing, converter and migration metadata, and the DAO accessors.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppRoomDatabase_Impl extends AppRoomDatabase {
  // Cache for the suggestion DAO. It is volatile so that the unlocked null check in
  // getSuggestionDao sees an instance published by another thread; the other four DAO fields below
  // follow the same pattern.
  private volatile RecentSuggestionDao _recentSearchLocationDao;

  private volatile ShortlistDao _shortlistDao;

  private volatile PriceTrendsFeedbackDao _priceTrendsFeedbackDao;

  private volatile GalleryFeedbackDao _galleryFeedbackDao;

  private volatile PhotoUploadDao _photoUploadDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(4) declares schema version 4. The two strings passed after the delegate are the
    // identity hash and the legacy hash that RoomOpenHelper compares with the row kept in
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL, so each insert must supply all eight values, and id alone is
        // the primary key, so a second row with the same id collides with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shortlist` (`id` TEXT NOT NULL, `is_shortlist` INTEGER NOT NULL, `sync_status` INTEGER NOT NULL, `prop_proj` INTEGER NOT NULL, `data` TEXT NOT NULL, `buy_rent_pg` TEXT NOT NULL, `res_com` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The primary key spans two columns, so one id may appear several times: id "a" with
        // suggestion_info "x" and id "a" with "y" are two rows, and only a repeat of the same pair
        // collides.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_suggestion_location` (`id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `suggestion_info` TEXT NOT NULL, PRIMARY KEY(`id`, `suggestion_info`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pricetrendsfeedback` (`id` TEXT NOT NULL, `feedback_type` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `galleryfeedback` (`id` TEXT NOT NULL, `feedback_type` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ppfPhotoUploadTable` (`id` TEXT NOT NULL, `image_model` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The master table keeps the schema's identity hash. INSERT OR REPLACE on the fixed id 42
        // keeps it to a single row, and its value must equal the identity hash passed to
        // RoomOpenHelper, or opening the file fails the identity check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '875d689408b31f7b5c30b08453733f30')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // No table declares foreign keys, so the drop order does not matter. After the drops, each
        // registered callback is told that a destructive migration happened.
        _db.execSQL("DROP TABLE IF EXISTS `shortlist`");
        _db.execSQL("DROP TABLE IF EXISTS `recent_suggestion_location`");
        _db.execSQL("DROP TABLE IF EXISTS `pricetrendsfeedback`");
        _db.execSQL("DROP TABLE IF EXISTS `galleryfeedback`");
        _db.execSQL("DROP TABLE IF EXISTS `ppfPhotoUploadTable`");
        // mCallbacks may be null when no callbacks were registered on the builder, and this check
        // skips the loop in that case.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and the tracker is set up before the user callbacks run, so any
        // query those callbacks make already goes through a tracked database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS content sync triggers before migrations run. None of the tables here is
        // declared as FTS.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of shortlist. Each Column takes a name, a type, notNull, a
        // primary key position (1 for the first key column, 0 for a column outside the key) and a
        // null default. The shape is then compared with what TableInfo.read finds in the file.
        final HashMap<String, TableInfo.Column> _columnsShortlist = new HashMap<String, TableInfo.Column>(8);
        _columnsShortlist.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortlist.put("is_shortlist", new TableInfo.Column("is_shortlist", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortlist.put("sync_status", new TableInfo.Column("sync_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortlist.put("prop_proj", new TableInfo.Column("prop_proj", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortlist.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortlist.put("buy_rent_pg", new TableInfo.Column("buy_rent_pg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortlist.put("res_com", new TableInfo.Column("res_com", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortlist.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShortlist = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShortlist = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShortlist = new TableInfo("shortlist", _columnsShortlist, _foreignKeysShortlist, _indicesShortlist);
        final TableInfo _existingShortlist = TableInfo.read(_db, "shortlist");
        // Any difference in column type, nullability or key position fails validation. The first
        // failing table returns at once with Expected and Found text, and tables after it are not
        // checked.
        if (!_infoShortlist.equals(_existingShortlist)) {
          return new RoomOpenHelper.ValidationResult(false, "shortlist(com.valrilix.app.shortlist.mvvm.Shortlist).\n"
                  + " Expected:\n" + _infoShortlist + "\n"
                  + " Found:\n" + _existingShortlist);
        }
        final HashMap<String, TableInfo.Column> _columnsRecentSuggestionLocation = new HashMap<String, TableInfo.Column>(3);
        _columnsRecentSuggestionLocation.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSuggestionLocation.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Key position 2 matches the order in PRIMARY KEY(id, suggestion_info) at table creation;
        // if the positions were swapped here, a table created by createAllTables would fail this
        // check.
        _columnsRecentSuggestionLocation.put("suggestion_info", new TableInfo.Column("suggestion_info", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentSuggestionLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentSuggestionLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentSuggestionLocation = new TableInfo("recent_suggestion_location", _columnsRecentSuggestionLocation, _foreignKeysRecentSuggestionLocation, _indicesRecentSuggestionLocation);
        final TableInfo _existingRecentSuggestionLocation = TableInfo.read(_db, "recent_suggestion_location");
        if (!_infoRecentSuggestionLocation.equals(_existingRecentSuggestionLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "recent_suggestion_location(com.valrilix.app.suggestion.repository.db.RecentSearchLocationEntity).\n"
                  + " Expected:\n" + _infoRecentSuggestionLocation + "\n"
                  + " Found:\n" + _existingRecentSuggestionLocation);
        }
        final HashMap<String, TableInfo.Column> _columnsPricetrendsfeedback = new HashMap<String, TableInfo.Column>(3);
        _columnsPricetrendsfeedback.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPricetrendsfeedback.put("feedback_type", new TableInfo.Column("feedback_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPricetrendsfeedback.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPricetrendsfeedback = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPricetrendsfeedback = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPricetrendsfeedback = new TableInfo("pricetrendsfeedback", _columnsPricetrendsfeedback, _foreignKeysPricetrendsfeedback, _indicesPricetrendsfeedback);
        final TableInfo _existingPricetrendsfeedback = TableInfo.read(_db, "pricetrendsfeedback");
        if (!_infoPricetrendsfeedback.equals(_existingPricetrendsfeedback)) {
          return new RoomOpenHelper.ValidationResult(false, "pricetrendsfeedback(com.valrilix.app.pricetrends.feedback.PriceTrendsFeedback).\n"
                  + " Expected:\n" + _infoPricetrendsfeedback + "\n"
                  + " Found:\n" + _existingPricetrendsfeedback);
        }
        final HashMap<String, TableInfo.Column> _columnsGalleryfeedback = new HashMap<String, TableInfo.Column>(3);
        _columnsGalleryfeedback.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryfeedback.put("feedback_type", new TableInfo.Column("feedback_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryfeedback.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGalleryfeedback = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGalleryfeedback = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGalleryfeedback = new TableInfo("galleryfeedback", _columnsGalleryfeedback, _foreignKeysGalleryfeedback, _indicesGalleryfeedback);
        final TableInfo _existingGalleryfeedback = TableInfo.read(_db, "galleryfeedback");
        if (!_infoGalleryfeedback.equals(_existingGalleryfeedback)) {
          return new RoomOpenHelper.ValidationResult(false, "galleryfeedback(com.valrilix.app.pricetrends.feedback.GalleryFeedback).\n"
                  + " Expected:\n" + _infoGalleryfeedback + "\n"
                  + " Found:\n" + _existingGalleryfeedback);
        }
        final HashMap<String, TableInfo.Column> _columnsPpfPhotoUploadTable = new HashMap<String, TableInfo.Column>(2);
        _columnsPpfPhotoUploadTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPpfPhotoUploadTable.put("image_model", new TableInfo.Column("image_model", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPpfPhotoUploadTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPpfPhotoUploadTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPpfPhotoUploadTable = new TableInfo("ppfPhotoUploadTable", _columnsPpfPhotoUploadTable, _foreignKeysPpfPhotoUploadTable, _indicesPpfPhotoUploadTable);
        final TableInfo _existingPpfPhotoUploadTable = TableInfo.read(_db, "ppfPhotoUploadTable");
        if (!_infoPpfPhotoUploadTable.equals(_existingPpfPhotoUploadTable)) {
          return new RoomOpenHelper.ValidationResult(false, "ppfPhotoUploadTable(com.valrilix.app.ppf_revamp.model.PhotoUploadEntity).\n"
                  + " Expected:\n" + _infoPpfPhotoUploadTable + "\n"
                  + " Found:\n" + _existingPpfPhotoUploadTable);
        }
        // Reached only when all five tables match their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "875d689408b31f7b5c30b08453733f30", "8de8e34d88ec07aca84a58d05718e2af");
    // The database file name comes from configuration.name. The factory chosen on the builder
    // creates the helper, and _openCallback handles create, upgrade and open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The shadow-table and view maps are empty because the schema has no FTS tables and no views.
    // The table names listed must match the CREATE statements, or writes to a missing table would
    // not notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "shortlist","recent_suggestion_location","pricetrendsfeedback","galleryfeedback","ppfPhotoUploadTable");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread unless the database was configured to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes run in one transaction, so if any statement throws, none of the tables is
      // emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `shortlist`");
      _db.execSQL("DELETE FROM `recent_suggestion_location`");
      _db.execSQL("DELETE FROM `pricetrendsfeedback`");
      _db.execSQL("DELETE FROM `galleryfeedback`");
      _db.execSQL("DELETE FROM `ppfPhotoUploadTable`");
      super.setTransactionSuccessful();
    } finally {
      // The checkpoint and vacuum sit in finally, so they run even when a delete failed. A FULL
      // checkpoint moves write-ahead-log pages into the main file first, and VACUUM, which cannot
      // run inside a transaction, is skipped while an outer transaction is still open.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converters its implementation declares, so RoomDatabase
    // can match them against the converters supplied on the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ShortlistDao.class, ShortlistDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RecentSuggestionDao.class, RecentSuggestionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PriceTrendsFeedbackDao.class, PriceTrendsFeedbackDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GalleryFeedbackDao.class, GalleryFeedbackDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PhotoUploadDao.class, PhotoUploadDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are required, and getAutoMigrations returns an empty list, so any
    // schema migration has to come from the builder configuration.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public RecentSuggestionDao getSuggestionDao() {
    // Double-checked locking. If two threads both see null, the first to take the lock builds
    // RecentSuggestionDaoImpl; the second then finds the field set inside the lock and returns the
    // same instance.
    if (_recentSearchLocationDao != null) {
      return _recentSearchLocationDao;
    } else {
      synchronized(this) {
        if(_recentSearchLocationDao == null) {
          _recentSearchLocationDao = new RecentSuggestionDaoImpl(this);
        }
        return _recentSearchLocationDao;
      }
    }
  }

  @Override
  public ShortlistDao getShortlistDao() {
    // Same lazy, locked creation as getSuggestionDao, giving one ShortlistDaoImpl per database.
    if (_shortlistDao != null) {
      return _shortlistDao;
    } else {
      synchronized(this) {
        if(_shortlistDao == null) {
          _shortlistDao = new ShortlistDaoImpl(this);
        }
        return _shortlistDao;
      }
    }
  }

  @Override
  public PriceTrendsFeedbackDao getPriceTrendsFeedbackDao() {
    // Same lazy, locked creation, giving one PriceTrendsFeedbackDaoImpl per database.
    if (_priceTrendsFeedbackDao != null) {
      return _priceTrendsFeedbackDao;
    } else {
      synchronized(this) {
        if(_priceTrendsFeedbackDao == null) {
          _priceTrendsFeedbackDao = new PriceTrendsFeedbackDaoImpl(this);
        }
        return _priceTrendsFeedbackDao;
      }
    }
  }

  @Override
  public GalleryFeedbackDao getGalleryFeedbackDao() {
    // Same lazy, locked creation, giving one GalleryFeedbackDaoImpl per database.
    if (_galleryFeedbackDao != null) {
      return _galleryFeedbackDao;
    } else {
      synchronized(this) {
        if(_galleryFeedbackDao == null) {
          _galleryFeedbackDao = new GalleryFeedbackDaoImpl(this);
        }
        return _galleryFeedbackDao;
      }
    }
  }

  @Override
  public PhotoUploadDao getPpfPhotoUploadDao() {
    // Same lazy, locked creation, giving one PhotoUploadDaoImpl per database.
    if (_photoUploadDao != null) {
      return _photoUploadDao;
    } else {
      synchronized(this) {
        if(_photoUploadDao == null) {
          _photoUploadDao = new PhotoUploadDaoImpl(this);
        }
        return _photoUploadDao;
      }
    }
  }
}
