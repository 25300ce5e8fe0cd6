/*
 * Declares the favorites storage operations: list by type, fetch or delete one by type and item
 * id, clear all, and single or batch insert, delete and update, with FavoriteDao_Impl supplying
 * the SQLite-backed bodies.
 */
package com.alnevel.media.model.daoModel;

import com.alnevel.media.model.TFavorite;

import java.util.List;

public abstract class FavoriteDao {
    public abstract List<TFavorite> getAllFavoriteByType(int iType);

    public abstract TFavorite getFavoriteByTypeAndItemId(int iType, int iId);

    public abstract void DeleteFavoriteByTypeAndItemId(int iType, int iId);

    public abstract void DeleteAllFavorite();

    public abstract void insert(TFavorite entity);

    public abstract void insert(TFavorite... entity);

    public abstract void delete(TFavorite entity);

    public abstract void delete(TFavorite... entity);

    public abstract void update(TFavorite entity);

    public abstract void update(TFavorite... entity);

}
