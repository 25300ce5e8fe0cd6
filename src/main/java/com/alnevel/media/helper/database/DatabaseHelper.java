/*
 * Room database that lazily builds one process-wide instance backed by the file IPTV.db and
 * exposes a DAO for each of TUser and TFavorite. daoMap stays empty until registerDaos fills it,
 * keyed by entity class.
 */
package com.alnevel.media.helper.database;

import com.alnevel.media.model.TFavorite;
import com.alnevel.media.model.TUser;
import com.alnevel.media.model.daoModel.FavoriteDao;
import com.alnevel.media.model.daoModel.UserDao;

import app.core.App;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.HashMap;
import java.util.Map;

public abstract class DatabaseHelper extends RoomDatabase {

    public static volatile DatabaseHelper instance;
    public Map<Class, Object> daoMap = new HashMap<>();

    /**
     * Synchronized so the first concurrent callers share one database instance; it needs
     * App.appContext to be set before the first call.
     */
    public static synchronized DatabaseHelper getDatabase() {
        if (instance == null) {
            RoomDatabase.Builder builder = Room.databaseBuilder(App.appContext, DatabaseHelper.class, "IPTV.db");
            // Room's check that rejects queries on the main thread is turned off, so DAO calls
            // made there do not throw.
            builder.allowMainThreadQueries();
            instance = (DatabaseHelper) builder.build();
        }

        return instance;
    }


    public abstract UserDao getUserDao();

    public abstract FavoriteDao getFavoriteDao();


    public void registerDaos() {
        // Clearing first drops any entries other than the two set below.
        daoMap.clear();
        daoMap.put(TUser.class, getUserDao());
        daoMap.put(TFavorite.class, getFavoriteDao());
    }


}
