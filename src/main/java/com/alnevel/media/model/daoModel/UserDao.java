/*
 * Declares storage operations for TUser rows: read all, clear all, and single or batch insert,
 * delete and update, implemented by UserDao_Impl.
 */
package com.alnevel.media.model.daoModel;

import com.alnevel.media.model.TUser;

import java.util.List;

public abstract class UserDao {
    public abstract List<TUser> getAllUser();

    public abstract void DeleteAllUser();

    public abstract void insert(TUser entity);

    public abstract void insert(TUser... entity);

    public abstract void delete(TUser entity);

    public abstract void delete(TUser... entity);

    public abstract void update(TUser entity);

    public abstract void update(TUser... entity);
}
