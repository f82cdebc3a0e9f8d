/*
 * Creates, opens, clears and tracks the SQLite database behind AppDatabase and hands out its DAOs.
 * createOpenHelper wires a RoomOpenHelper delegate that runs CREATE_TABLES on a new file, drops
 * TABLES on a destructive migration and starts the invalidation tracker on open. TABLES also
 * drives clearAllTables and the tracker, so TABLES, CREATE_TABLES and the DAO getters have to
 * change together. Each DAO getter builds its DAO on the first call and returns that same object
 * afterwards.
 */
package ru.garratra;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.garratra.base.db.FunctionsDao;
import ru.garratra.base.db.FunctionsDao_Impl;
import ru.garratra.base.db.SearchHistoryDao;
import ru.garratra.base.db.SearchHistoryDao_Impl;
import ru.garratra.base.db.StoriesHistoryDao;
import ru.garratra.base.db.StoriesHistoryDao_Impl;
import ru.garratra.base.db.UserDao;
import ru.garratra.base.db.UserDao_Impl;
import ru.garratra.feature__tickets.db.CppkTicketDetailsDao;
import ru.garratra.feature__tickets.db.CppkTicketDetailsDao_Impl;
import ru.garratra.feature__tickets.db.CppkTicketsListDao;
import ru.garratra.feature__tickets.db.CppkTicketsListDao_Impl;
import ru.garratra.search.dao.SearchCacheDao;
import ru.garratra.search.dao.SearchCacheDao_Impl;

/**
 * Room's implementation of AppDatabase: the schema of version 33 and one lazily made DAO per table.
 * Room.databaseBuilder finds it by the name AppDatabase_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Names of all seven tables, one for each CREATE_TABLES statement. dropAllTables, clearAllTables
  // and the invalidation tracker all iterate this array, so a table missing here would survive a
  // destructive migration and a clear and send no change notifications. No statement declares a
  // foreign key, so the order here does not affect dropping or deleting.
  private static final String[] TABLES = {"Functions", "User", "SearchHistory", "StoriesHistory",
      "CppkTicketCacheDTO", "CppkTicketDetailsCacheDTO", "SearchCache"};

  // Changing a statement here changes the schema: the version and the identity hash go up with it.
  private static final String[] CREATE_TABLES = {
      "CREATE TABLE IF NOT EXISTS `Functions` (`immuneCertVerification` INTEGER, `topUpTroikaThroughSberOnline` INTEGER, `urentRentIsAvailable` INTEGER, `facePayIsAvailable` INTEGER, `enabledLocales` TEXT NOT NULL, `ocpi_chargeStations_enabled` INTEGER, `achievements_enabled` INTEGER, `velobike_enableSubscriptionPurchase` INTEGER, `velobike_enableDebtRepayment` INTEGER, `velobike_showNear` INTEGER, `velobike_winterTime` INTEGER, `velobike_showOnMap` INTEGER, `velobike_enabledPaymentMethods` TEXT, `scooter_showNear` INTEGER, `scooter_winterTime` INTEGER, `scooter_showOnMap` INTEGER, `scooter_urent_enabledPaymentMethods` TEXT, `scooter_urent_winterTime` INTEGER, `scooter_urent_isBannerVisible` INTEGER, `microtransit_enabledPaymentMethods` TEXT, `parking_enabledPaymentMethods` TEXT, `parking_enabled` INTEGER, `parking_paymentEnabled` INTEGER, `taxi_enabledPaymentMethods` TEXT, `traffic_blocking_enabled` INTEGER, `traffic_congestion_enabled` INTEGER, `auth_enabledMethods` TEXT, `virtual_troika_enabled` INTEGER, `water_showOnMap` INTEGER, `water_winterTime` INTEGER, `water_isBannerVisible` INTEGER, `water_routeListEnabled` INTEGER, `faq_enabled` INTEGER, `carsharing_enabled` INTEGER, `chatBot_enabled` INTEGER, `facePay_baseUrl` TEXT, `support_enabled` INTEGER)",
      "CREATE TABLE IF NOT EXISTS `User` (`id` TEXT NOT NULL, `token` TEXT, `refreshToken` TEXT, `accessToken` TEXT, `name` TEXT, `firstName` TEXT, `lastName` TEXT, `avatar` TEXT, `userId` TEXT, `phone` TEXT, `isGuest` INTEGER, `email` TEXT, `notificationEmail` TEXT, `phone_verified` INTEGER, `troikaValid` INTEGER, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `SearchHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `owner_id` TEXT NOT NULL, `objectId` TEXT NOT NULL, `type` TEXT NOT NULL, `query` TEXT NOT NULL, `lat` REAL, `lon` REAL)",
      "CREATE TABLE IF NOT EXISTS `StoriesHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `story_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `type` TEXT NOT NULL, `description` TEXT NOT NULL, `descriptionHeader` TEXT NOT NULL, `imageId` TEXT NOT NULL, `previewImageId` TEXT NOT NULL, `buttonText` TEXT, `url` TEXT)",
      "CREATE TABLE IF NOT EXISTS `CppkTicketCacheDTO` (`ticketId` TEXT NOT NULL, `activeTo` INTEGER NOT NULL, `fromStationName` TEXT NOT NULL, `toStationName` TEXT NOT NULL, `type` TEXT NOT NULL, `isExpired` INTEGER NOT NULL, PRIMARY KEY(`ticketId`))",
      "CREATE TABLE IF NOT EXISTS `CppkTicketDetailsCacheDTO` (`ticketId` TEXT NOT NULL, `qrDataBackup` TEXT, `activatedAt` INTEGER, `activeTo` INTEGER NOT NULL, `blankPdfLink` TEXT, `confirmedAt` INTEGER NOT NULL, `farePlan` TEXT NOT NULL, `fromStationName` TEXT NOT NULL, `provider` TEXT NOT NULL, `receiptLink` TEXT, `status_alias` TEXT NOT NULL, `status_label` TEXT NOT NULL, `ticketBody` TEXT NOT NULL, `ticketNumber` TEXT NOT NULL, `ticketType` TEXT NOT NULL, `toStationName` TEXT NOT NULL, `type` TEXT NOT NULL, `barcodeLink` TEXT, `fromStationInfo_id` TEXT NOT NULL, `fromStationInfo_name` TEXT NOT NULL, `fromStationInfo_lat` REAL NOT NULL, `fromStationInfo_lon` REAL NOT NULL, `toStationInfo_id` TEXT NOT NULL, `toStationInfo_name` TEXT NOT NULL, `toStationInfo_lat` REAL NOT NULL, `toStationInfo_lon` REAL NOT NULL, `activationAvailable` INTEGER, `activationUnavailableMessage` TEXT, PRIMARY KEY(`ticketId`))",
      "CREATE TABLE IF NOT EXISTS `SearchCache` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `icon` TEXT, `description` TEXT, `distance` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))"
  };

  // Written into room_master_table when the tables are created and passed to RoomOpenHelper as
  // both the current and the legacy hash. On open, RoomOpenHelper compares it with the stored
  // value, and a mismatch at the same version stops the open with an error.
  private static final String IDENTITY_HASH = "a7c3f0e21b5d4c6e8f9a0b1c2d3e4f51";

  // Each DAO field is volatile so that the unlocked first check in its getter sees a DAO only
  // after its constructor has finished; null means not made yet.
  private volatile FunctionsDao _functionsDao;

  private volatile UserDao _userDao;

  private volatile SearchHistoryDao _searchHistoryDao;

  private volatile StoriesHistoryDao _storiesHistoryDao;

  private volatile CppkTicketsListDao _cppkTicketsListDao;

  private volatile CppkTicketDetailsDao _cppkTicketDetailsDao;

  private volatile SearchCacheDao _searchCacheDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 33 is the schema version. On a new file RoomOpenHelper calls createAllTables. On an older
    // version it runs the migrations from the configuration, and when none covers the step and
    // destructive fallback is allowed, it calls dropAllTables and then createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(33) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // IF NOT EXISTS lets this run over tables that already exist without error; such a table
        // keeps its existing columns.
        for (String sql : CREATE_TABLES) {
          db.execSQL(sql);
        }
        // The master table holds a single row under a fixed id; INSERT OR REPLACE overwrites it,
        // so recreating the tables still leaves exactly one stored hash.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // IF EXISTS keeps a table that is already gone from failing the drop.
        for (String table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
        // mCallbacks is read once into a local and is null when no callback was registered;
        // onCreate and onOpen repeat this pattern.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          // Callbacks hear of the destructive migration only after every table has been dropped.
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs after createAllTables, only when the file is first created, so callbacks see the
        // full schema.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker starts and before the callbacks run, so both work
        // against the opened database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Before any migration runs, full-text-search sync triggers made by Room are dropped; this
        // schema declares no FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The file name comes from the builder configuration; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory builds the helper without opening it; the file opens and these callbacks run on
    // the first getWritableDatabase or getReadableDatabase call.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views are declared, so both maps are empty and the tracker watches
    // exactly the TABLES names.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All deletes share one transaction. If any of them fails, endTransaction in finally rolls
    // back the rest, because setTransactionSuccessful was never reached.
    try {
      super.beginTransaction();
      for (String table : TABLES) {
        // DELETE empties a table but keeps the table and its AUTOINCREMENT counter, so new
        // SearchHistory and StoriesHistory rows continue after the highest id ever used.
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint writes the write-ahead log into the main file, and VACUUM then shrinks
      // the file. VACUUM cannot run inside a transaction, so it is skipped when the caller already
      // holds one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs; when the database
    // is initialised, Room checks that each listed converter was supplied to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FunctionsDao.class, FunctionsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SearchHistoryDao.class, SearchHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StoriesHistoryDao.class, StoriesHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CppkTicketsListDao.class, CppkTicketsListDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CppkTicketDetailsDao.class, CppkTicketDetailsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SearchCacheDao.class, SearchCacheDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations: the spec set here and the migration list below are both empty, so only
    // migrations added to the builder apply.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public FunctionsDao functionsDao() {
    // Fast path without the lock once the DAO exists.
    if (_functionsDao != null) {
      return _functionsDao;
    }
    // The second null check, made under the lock on this, makes two threads racing on the first
    // call build only one instance; every getter below follows this pattern.
    synchronized (this) {
      if (_functionsDao == null) {
        _functionsDao = new FunctionsDao_Impl(this);
      }
      return _functionsDao;
    }
  }

  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    }
    synchronized (this) {
      if (_userDao == null) {
        _userDao = new UserDao_Impl(this);
      }
      return _userDao;
    }
  }

  @Override
  public SearchHistoryDao searchHistoryDao() {
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    }
    synchronized (this) {
      if (_searchHistoryDao == null) {
        _searchHistoryDao = new SearchHistoryDao_Impl(this);
      }
      return _searchHistoryDao;
    }
  }

  @Override
  public StoriesHistoryDao storiesHistoryDao() {
    if (_storiesHistoryDao != null) {
      return _storiesHistoryDao;
    }
    synchronized (this) {
      if (_storiesHistoryDao == null) {
        _storiesHistoryDao = new StoriesHistoryDao_Impl(this);
      }
      return _storiesHistoryDao;
    }
  }

  @Override
  public CppkTicketsListDao cppkTicketsListDao() {
    if (_cppkTicketsListDao != null) {
      return _cppkTicketsListDao;
    }
    synchronized (this) {
      if (_cppkTicketsListDao == null) {
        _cppkTicketsListDao = new CppkTicketsListDao_Impl(this);
      }
      return _cppkTicketsListDao;
    }
  }

  @Override
  public CppkTicketDetailsDao cppkTicketDetailsDao() {
    if (_cppkTicketDetailsDao != null) {
      return _cppkTicketDetailsDao;
    }
    synchronized (this) {
      if (_cppkTicketDetailsDao == null) {
        _cppkTicketDetailsDao = new CppkTicketDetailsDao_Impl(this);
      }
      return _cppkTicketDetailsDao;
    }
  }

  @Override
  public SearchCacheDao searchCacheDao() {
    if (_searchCacheDao != null) {
      return _searchCacheDao;
    }
    synchronized (this) {
      if (_searchCacheDao == null) {
        // As with the other DAOs, this one is bound to this database instance and is not replaced
        // while the instance lives.
        _searchCacheDao = new SearchCacheDao_Impl(this);
      }
      return _searchCacheDao;
    }
  }
}
