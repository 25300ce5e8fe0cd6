package com.alnevel.media.helper.database;

import com.alnevel.media.model.daoModel.FavoriteDao;
import com.alnevel.media.model.daoModel.FavoriteDao_Impl;
import com.alnevel.media.model.daoModel.UserDao;
import com.alnevel.media.model.daoModel.UserDao_Impl;

import d.v.g0;
import d.v.o0;
import d.v.q0;
import d.v.x0.f_2;
import d.v.z;
import d.x.a.c;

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
    public volatile UserDao userDao;

    public volatile FavoriteDao favoriteDao;

    @Override
    public c f(z configuration) {
        // The version passed here is 1; the create, drop, open and validate callbacks below all
        // work against this single schema.
        final q0 _openHelper = new q0(configuration, new q0.a(1) {
            @Override
            public void a(d.x.a.b _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TUser` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT, `activationUsername` TEXT, `activationPassword` TEXT, `name` TEXT, `password` TEXT, `avatar` TEXT, `type` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TFavorite` (`iPkiId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `iItemId` INTEGER NOT NULL, `sTitle` TEXT, `sImage` TEXT, `sUrl` TEXT, `iType` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The identity hash written here must match the first hash passed to the open
                // helper, otherwise the stored schema is treated as different.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '011a86d840bd6b27f5e8e35b6502c7d1')");
            }

            @Override
            public void b(d.x.a.b _db) {
                // Drops both tables and then notifies each registered callback in g, in list
                // order.
                _db.execSQL("DROP TABLE IF EXISTS `TUser`");
                _db.execSQL("DROP TABLE IF EXISTS `TFavorite`");
                if (g != null) {
                    for (int _i = 0, _size = g.size(); _i < _size; _i++) {
                        g.get(_i).b(_db);
                    }
                }
            }

            @Override
            public void c(d.x.a.b _db) {
                if (g != null) {
                    for (int _i = 0, _size = g.size(); _i < _size; _i++) {
                        g.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void d(d.x.a.b _db) {
                // The open database is stored before p runs and before the callbacks in g are
                // notified, so they see it already set.
                a_4 = _db;
                p(_db);
                if (g != null) {
                    for (int _i = 0, _size = g.size(); _i < _size; _i++) {
                        g.get(_i).c(_db);
                    }
                }
            }

            @Override
            public void e(d.x.a.b _db) {
            }

            @Override
            public void f(d.x.a.b _db) {
                d.v.x0.c.a(_db);
            }

            // Rebuilds the expected column layout of each table and compares it with the one on
            // disk; the first mismatch returns false with both layouts in the message.
            @Override
            public q0.b g(d.x.a.b _db) {
                final HashMap<String, f_2.a> _columnsTUser = new HashMap<String, f_2.a>(8);
                // For id the fourth argument is 1 while the other columns pass 0, matching the
                // primary key in the create statement.
                _columnsTUser.put("id", new f_2.a("id", "INTEGER", true, 1, null, 1));
                _columnsTUser.put("code", new f_2.a("code", "TEXT", false, 0, null, 1));
                _columnsTUser.put("activationUsername", new f_2.a("activationUsername", "TEXT", false, 0, null, 1));
                _columnsTUser.put("activationPassword", new f_2.a("activationPassword", "TEXT", false, 0, null, 1));
                _columnsTUser.put("name", new f_2.a("name", "TEXT", false, 0, null, 1));
                _columnsTUser.put("password", new f_2.a("password", "TEXT", false, 0, null, 1));
                _columnsTUser.put("avatar", new f_2.a("avatar", "TEXT", false, 0, null, 1));
                _columnsTUser.put("type", new f_2.a("type", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysTUser = new HashSet(0);
                final HashSet _indicesTUser = new HashSet(0);
                final f_2 _infoTUser = new f_2("TUser", _columnsTUser, _foreignKeysTUser, _indicesTUser);
                final f_2 _existingTUser = f_2.a(_db, "TUser");
                if (!_infoTUser.equals(_existingTUser)) {
                    // TFavorite is only checked after TUser matches, so a failure reports just the
                    // first table that differs.
                    return new q0.b(false, "TUser(com.alnevel.media.model.TUser).\n"
                            + " Expected:\n" + _infoTUser + "\n"
                            + " Found:\n" + _existingTUser);
                }
                final HashMap<String, f_2.a> _columnsTFavorite = new HashMap<String, f_2.a>(6);
                _columnsTFavorite.put("iPkiId", new f_2.a("iPkiId", "INTEGER", true, 1, null, 1));
                _columnsTFavorite.put("iItemId", new f_2.a("iItemId", "INTEGER", true, 0, null, 1));
                _columnsTFavorite.put("sTitle", new f_2.a("sTitle", "TEXT", false, 0, null, 1));
                _columnsTFavorite.put("sImage", new f_2.a("sImage", "TEXT", false, 0, null, 1));
                _columnsTFavorite.put("sUrl", new f_2.a("sUrl", "TEXT", false, 0, null, 1));
                _columnsTFavorite.put("iType", new f_2.a("iType", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysTFavorite = new HashSet(0);
                final HashSet _indicesTFavorite = new HashSet(0);
                final f_2 _infoTFavorite = new f_2("TFavorite", _columnsTFavorite, _foreignKeysTFavorite, _indicesTFavorite);
                final f_2 _existingTFavorite = f_2.a(_db, "TFavorite");
                if (!_infoTFavorite.equals(_existingTFavorite)) {
                    return new q0.b(false, "TFavorite(com.alnevel.media.model.TFavorite).\n"
                            + " Expected:\n" + _infoTFavorite + "\n"
                            + " Found:\n" + _existingTFavorite);
                }
                return new q0.b(true, null);
            }
        }, "011a86d840bd6b27f5e8e35b6502c7d1", "3edd78d961863a69e601ca7ec87ebf03");
        // The builder takes the context, name and open helper from the configuration, and the
        // configuration factory then creates the helper.
        final c.b.a _sqliteConfig = c.b.a(configuration.b);
        _sqliteConfig.c(configuration.c);
        _sqliteConfig.b(_openHelper);
        final c _helper = configuration.a.a(_sqliteConfig.a());
        return _helper;
    }

    @Override
    public g0 e() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Lists both tables by name; there are no shadow tables or views.
        return new g0(this, _shadowTablesMap, _viewTables, "TUser","TFavorite");
    }

    public Map<Class<?>, List<Class<?>>> k() {
        // Each DAO maps to the converter classes its implementation declares it needs.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(FavoriteDao.class, FavoriteDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public UserDao getUserDao() {
        // Double-checked lazy creation: the volatile field lets later calls skip the lock, and the
        // second check under the lock keeps two threads from each creating a DAO.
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
        // Same double-checked pattern as getUserDao, so each instance has exactly one FavoriteDao.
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
