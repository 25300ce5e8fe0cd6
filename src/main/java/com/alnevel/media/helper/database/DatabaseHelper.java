package com.alnevel.media.helper.database;

import com.alnevel.media.model.TFavorite;
import com.alnevel.media.model.TUser;
import com.alnevel.media.model.daoModel.FavoriteDao;
import com.alnevel.media.model.daoModel.UserDao;

import app.core.App;

import d.v.n0;
import d.v.o0;

import java.util.HashMap;
import java.util.Map;

public abstract class DatabaseHelper extends o0 {

    public static volatile DatabaseHelper instance;
    public Map<Class, Object> daoMap = new HashMap<>();

    /**
     * Synchronized so the first concurrent callers share one database instance; it needs
     * App.context to be set before the first call.
     */
    public static synchronized DatabaseHelper getDatabase() {
        if (instance == null) {
            o0.a builder = n0.a(App.context, DatabaseHelper.class, "IPTV.db");
            builder.a();
            instance = (DatabaseHelper) builder.b();
        }

        return instance;
    }


    public abstract UserDao getUserDao();

    public abstract FavoriteDao getFavoriteDao();


    public void registerDaos() {
        // Clearing first means repeated calls replace the entries instead of piling them up.
        daoMap.clear();
        daoMap.put(TUser.class, getUserDao());
        daoMap.put(TFavorite.class, getFavoriteDao());
    }


}
