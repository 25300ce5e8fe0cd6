/*
 * Implements UserDao on the TUser table of a RoomDatabase, following the favorites DAO's pattern.
 * SQL texts are fixed in the constructor, with insertion, deletion and update adapters for whole
 * entities, a shared statement that clears the table, and a read that walks a cursor. Here values
 * are taken through TUser getters, and each row is rebuilt through setters, the id included. Each
 * of the eight DAO methods asserts that no suspending transaction is active before touching the
 * database, and every write runs in its own transaction.
 */
package com.alnevel.media.model.daoModel;

import android.database.Cursor;

import com.alnevel.media.model.TUser;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Same transaction rule as the favorites DAO: setTransactionSuccessful() marks success and
 * endTransaction() in finally ends the transaction, so a failed write is not committed.
 */
public final class UserDao_Impl extends UserDao {
  /**
   * The one database behind all adapters and statements here; write methods begin, mark and end
   * transactions on it.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<TUser> __insertionAdapterOfTUser;

  public final EntityDeletionOrUpdateAdapter<TUser> __deletionAdapterOfTUser;

  public final EntityDeletionOrUpdateAdapter<TUser> __updateAdapterOfTUser;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAllUser;

  public UserDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTUser = new EntityInsertionAdapter<TUser>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores a key of 0 as NULL so the database chooses the id. For example, a
        // new TUser with id 0 gets a fresh row, whereas id 4 replaces an existing row 4 through OR
        // REPLACE.
        return "INSERT OR REPLACE INTO `TUser` (`id`,`code`,`activationUsername`,`activationPassword`,`name`,`password`,`avatar`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TUser entity) {
        // Values are read through the TUser getters in column order. The six String values fall
        // back to bindNull when absent, and id and type go in as longs.
        statement.bindLong(1, entity.getId());
        if (entity.getCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCode());
        }
        if (entity.getActivationUsername() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getActivationUsername());
        }
        if (entity.getActivationPassword() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getActivationPassword());
        }
        if (entity.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getName());
        }
        if (entity.getPassword() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPassword());
        }
        if (entity.getAvatar() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getAvatar());
        }
        statement.bindLong(8, entity.getType());
      }
    };
    this.__deletionAdapterOfTUser = new EntityDeletionOrUpdateAdapter<TUser>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone, so only the key of the passed user matters.
        return "DELETE FROM `TUser` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TUser entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfTUser = new EntityDeletionOrUpdateAdapter<TUser>(__db) {
      @Override
      public String createQuery() {
        // Nine parameters: eight for SET in column order and a ninth repeating id for WHERE. OR
        // ABORT turns a constraint violation into an exception, which leaves the caller's
        // transaction uncommitted.
        return "UPDATE OR ABORT `TUser` SET `id` = ?,`code` = ?,`activationUsername` = ?,`activationPassword` = ?,`name` = ?,`password` = ?,`avatar` = ?,`type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TUser entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCode());
        }
        if (entity.getActivationUsername() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getActivationUsername());
        }
        if (entity.getActivationPassword() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getActivationPassword());
        }
        if (entity.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getName());
        }
        if (entity.getPassword() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPassword());
        }
        if (entity.getAvatar() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getAvatar());
        }
        statement.bindLong(8, entity.getType());
        // Because SET and WHERE both take getId(), the key is never changed. A user with id 3
        // rewrites row 3, or affects nothing when no such row exists.
        statement.bindLong(9, entity.getId());
      }
    };
    // Prepared once and reused; acquire() lends it out and release() hands it back after each
    // call.
    this.__preparedStmtOfDeleteAllUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Lacks a WHERE clause, so it empties the whole table.
        final String _query = "Delete FROM TUser";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TUser... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every element goes in under this one transaction, so an exception part-way commits none of
      // them.
      __insertionAdapterOfTUser.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final TUser entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTUser.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TUser... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes element by element inside the shared transaction; a user whose id has no row is
      // passed over.
      __deletionAdapterOfTUser.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TUser entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTUser.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TUser... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update for each element in turn, and an abort on any of them drops the whole
      // batch.
      __updateAdapterOfTUser.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TUser entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTUser.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void DeleteAllUser() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and given back in finally after endTransaction, so it
    // is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUser.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllUser.release(_stmt);
    }
  }

  @Override
  public List<TUser> getAllUser() {
    final String _sql = "SELECT * FROM TUser";
    // Zero bind slots, since the query has no placeholders; release() in finally returns it to the
    // pool after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column position is resolved by name once before iterating, and a column absent from
      // the result throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfActivationUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "activationUsername");
      final int _cursorIndexOfActivationPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "activationPassword");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // Presized to the row count; an empty table yields an empty list rather than null.
      final List<TUser> _result = new ArrayList<TUser>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TUser _item;
        // TUser is built with its no-argument constructor and filled through setters, one column
        // at a time.
        _item = new TUser();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        // The id is restored from the row, so a returned user can be handed straight to update or
        // delete, both of which match on id.
        _item.setId(_tmpId);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _item.setCode(_tmpCode);
        final String _tmpActivationUsername;
        if (_cursor.isNull(_cursorIndexOfActivationUsername)) {
          _tmpActivationUsername = null;
        } else {
          _tmpActivationUsername = _cursor.getString(_cursorIndexOfActivationUsername);
        }
        _item.setActivationUsername(_tmpActivationUsername);
        final String _tmpActivationPassword;
        if (_cursor.isNull(_cursorIndexOfActivationPassword)) {
          _tmpActivationPassword = null;
        } else {
          _tmpActivationPassword = _cursor.getString(_cursorIndexOfActivationPassword);
        }
        _item.setActivationPassword(_tmpActivationPassword);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        _item.setPassword(_tmpPassword);
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _item.setAvatar(_tmpAvatar);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every column maps to an int or a String.
    return Collections.emptyList();
  }
}
