/*
 * Concrete Room database for the TUser and TFavorite tables. createOpenHelper builds a
 * RoomOpenHelper delegate that creates, drops, validates and opens the version 1 schema, and
 * passes it as the callback to the configured SQLite open-helper factory. The invalidation tracker
 * watches the same two tables, and clearAllTables empties both in one transaction. Each DAO getter
 * builds its implementation at most once under the instance lock and caches it in a volatile
 * field, so all callers share one DAO object.
 */
package com.alnevel.media.helper.database;

import com.alnevel.media.model.daoModel.FavoriteDao;
import com.alnevel.media.model.daoModel.FavoriteDao_Impl;
import com.alnevel.media.model.daoModel.UserDao;
import com.alnevel.media.model.daoModel.UserDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * generated
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DatabaseHelper_Impl extends DatabaseHelper {
    // Written only inside the synchronized block in getUserDao; volatile so a thread taking the
    // unlocked fast path sees a fully constructed DAO.
    public volatile UserDao userDao;

    public volatile FavoriteDao favoriteDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 is the schema version; the first hash string passed after the delegate is the one
        // createAllTables writes into room_master_table, which RoomOpenHelper compares on open to
        // detect a schema mismatch.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column types and NOT NULL flags here must match the TableInfo built in
                // onValidateSchema, or validation reports a mismatch when the database is opened.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TUser` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT, `activationUsername` TEXT, `activationPassword` TEXT, `name` TEXT, `password` TEXT, `avatar` TEXT, `type` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TFavorite` (`iPkiId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `iItemId` INTEGER NOT NULL, `sTitle` TEXT, `sImage` TEXT, `sUrl` TEXT, `iType` INTEGER NOT NULL)");
                // The row with id 42 stores the identity hash, the same string handed to
                // RoomOpenHelper, so a database created here passes the hash check on later opens.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '011a86d840bd6b27f5e8e35b6502c7d1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops both tables and then notifies each registered callback in mCallbacks, in
                // list order.
                _db.execSQL("DROP TABLE IF EXISTS `TUser`");
                _db.execSQL("DROP TABLE IF EXISTS `TFavorite`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Only forwards to the registered callbacks in list order; the tables themselves are
            // made by createAllTables.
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
                // The open database is stored before internalInitInvalidationTracker runs and before
                // the callbacks in mCallbacks are notified, so they see it already set.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes Room's FTS content-sync triggers before any migration steps run.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Builds the expected shape of TUser and compares it with what TableInfo.read
                // finds in the open database; the map is sized for its eight columns.
                final HashMap<String, TableInfo.Column> _columnsTUser = new HashMap<String, TableInfo.Column>(8);
                // Arguments are name, SQL type, not-null flag, primary-key position (1 for the
                // key, 0 otherwise), default value and creation source.
                _columnsTUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsTUser.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
                _columnsTUser.put("activationUsername", new TableInfo.Column("activationUsername", "TEXT", false, 0, null, 1));
                _columnsTUser.put("activationPassword", new TableInfo.Column("activationPassword", "TEXT", false, 0, null, 1));
                _columnsTUser.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsTUser.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, 1));
                _columnsTUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
                // type is not-null to match the INTEGER NOT NULL column in createAllTables; an
                // existing table whose type column allows nulls fails the equals check below.
                _columnsTUser.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysTUser = new HashSet(0);
                final HashSet _indicesTUser = new HashSet(0);
                final TableInfo _infoTUser = new TableInfo("TUser", _columnsTUser, _foreignKeysTUser, _indicesTUser);
                final TableInfo _existingTUser = TableInfo.read(_db, "TUser");
                // Any difference in columns, foreign keys or indices fails validation, and the
                // message carries both descriptions so the mismatch can be read from the error.
                if (!_infoTUser.equals(_existingTUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "TUser(com.alnevel.media.model.TUser).\n"
                            + " Expected:\n" + _infoTUser + "\n"
                            + " Found:\n" + _existingTUser);
                }
                final HashMap<String, TableInfo.Column> _columnsTFavorite = new HashMap<String, TableInfo.Column>(6);
                _columnsTFavorite.put("iPkiId", new TableInfo.Column("iPkiId", "INTEGER", true, 1, null, 1));
                _columnsTFavorite.put("iItemId", new TableInfo.Column("iItemId", "INTEGER", true, 0, null, 1));
                _columnsTFavorite.put("sTitle", new TableInfo.Column("sTitle", "TEXT", false, 0, null, 1));
                _columnsTFavorite.put("sImage", new TableInfo.Column("sImage", "TEXT", false, 0, null, 1));
                _columnsTFavorite.put("sUrl", new TableInfo.Column("sUrl", "TEXT", false, 0, null, 1));
                _columnsTFavorite.put("iType", new TableInfo.Column("iType", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysTFavorite = new HashSet(0);
                final HashSet _indicesTFavorite = new HashSet(0);
                final TableInfo _infoTFavorite = new TableInfo("TFavorite", _columnsTFavorite, _foreignKeysTFavorite, _indicesTFavorite);
                final TableInfo _existingTFavorite = TableInfo.read(_db, "TFavorite");
                if (!_infoTFavorite.equals(_existingTFavorite)) {
                    return new RoomOpenHelper.ValidationResult(false, "TFavorite(com.alnevel.media.model.TFavorite).\n"
                            + " Expected:\n" + _infoTFavorite + "\n"
                            + " Found:\n" + _existingTFavorite);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "011a86d840bd6b27f5e8e35b6502c7d1", "3edd78d961863a69e601ca7ec87ebf03");
        // The file name comes from the configuration, and registering _openHelper as the callback
        // is what routes create, open and migrate events to the delegate above.
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqliteConfig.name(configuration.name);
        _sqliteConfig.callback(_openHelper);
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig.build());
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so both maps are empty and only the two
        // table names are tracked for change notifications.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TUser","TFavorite");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // Below Lollipop, defer_foreign_keys is not used, so foreign key enforcement is switched
        // off around the deletes and turned back on in the finally block.
        boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
        try {
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = FALSE");
            }
            super.beginTransaction();
            if (_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            _db.execSQL("DELETE FROM `TUser`");
            _db.execSQL("DELETE FROM `TFavorite`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even when a DELETE throws, and the transaction is rolled back unless
            // setTransactionSuccessful was reached.
            super.endTransaction();
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = TRUE");
            }
            // A full WAL checkpoint moves the changes into the main database file; VACUUM then
            // compacts it, but only when no outer transaction is still open, since SQLite rejects
            // VACUUM inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // Maps each DAO interface to the converter classes its implementation reports it requires.
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(FavoriteDao.class, FavoriteDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public UserDao getUserDao() {
        // Double-checked locking: the unlocked read returns the cached DAO, and the second null
        // check inside the lock keeps two racing first callers from creating two instances.
        if (userDao != null) {
            return userDao;
        } else {
            synchronized(this) {
                if(userDao == null) {
                    userDao = new UserDao_Impl(this);
                }
                return userDao;
            }
        }
    }

    @Override
    public FavoriteDao getFavoriteDao() {
        // Same double-checked pattern as getUserDao, sharing the same instance lock.
        if (favoriteDao != null) {
            return favoriteDao;
        } else {
            synchronized(this) {
                if(favoriteDao == null) {
                    favoriteDao = new FavoriteDao_Impl(this);
                }
                return favoriteDao;
            }
        }
    }
}
