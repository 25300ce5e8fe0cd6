/*
 * Implements FavoriteDao against the TFavorite table of a RoomDatabase, with every SQL text fixed
 * once in the constructor and reused on each call. Whole-entity writes go through insertion,
 * deletion and update adapters that bind a TFavorite's fields to statement parameters. The two
 * delete-by-query methods borrow a shared statement, run it inside a transaction and hand it back.
 * The two reads acquire a query, walk its cursor and rebuild TFavorite objects column by column.
 * Each of the ten DAO methods asserts that no suspending transaction is active before it touches
 * the database.
 */
package com.alnevel.media.model.daoModel;

import android.database.Cursor;

import com.alnevel.media.model.TFavorite;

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
 * Every write runs inside its own transaction and is committed only when
 * setTransactionSuccessful() is reached; an exception skips setTransactionSuccessful(), so
 * endTransaction() ends the transaction without committing.
 */
public final class FavoriteDao_Impl extends FavoriteDao {
  /**
   * Shared by every adapter and statement below; the write methods also use it to begin, mark and
   * end their transactions.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<TFavorite> __insertionAdapterOfTFavorite;

  public final EntityDeletionOrUpdateAdapter<TFavorite> __deletionAdapterOfTFavorite;

  public final EntityDeletionOrUpdateAdapter<TFavorite> __updateAdapterOfTFavorite;

  public final SharedSQLiteStatement __preparedStmtOfDeleteFavoriteByTypeAndItemId;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAllFavorite;

  public FavoriteDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTFavorite = new EntityInsertionAdapter<TFavorite>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a key of 0 into NULL so the database picks a new key. For example, an
        // unsaved TFavorite with iPkiId 0 gets a fresh row, while one with iPkiId 7 overwrites row
        // 7 through OR REPLACE instead of failing.
        return "INSERT OR REPLACE INTO `TFavorite` (`iPkiId`,`iItemId`,`sTitle`,`sImage`,`sUrl`,`iType`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TFavorite entity) {
        // Parameters follow the column list order. Each String is bound as NULL when absent,
        // because bindString does not accept null, and the int fields are bound as longs.
        statement.bindLong(1, entity.iPkiId);
        statement.bindLong(2, entity.iItemId);
        if (entity.sTitle == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.sTitle);
        }
        if (entity.sImage == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.sImage);
        }
        if (entity.sUrl == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.sUrl);
        }
        statement.bindLong(6, entity.iType);
      }
    };
    this.__deletionAdapterOfTFavorite = new EntityDeletionOrUpdateAdapter<TFavorite>(__db) {
      @Override
      public String createQuery() {
        // Only iPkiId is matched, so the other fields of the passed entity play no part and an
        // entity whose key has no row deletes nothing.
        return "DELETE FROM `TFavorite` WHERE `iPkiId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TFavorite entity) {
        statement.bindLong(1, entity.iPkiId);
      }
    };
    this.__updateAdapterOfTFavorite = new EntityDeletionOrUpdateAdapter<TFavorite>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, which skips setTransactionSuccessful() in
        // the caller; the seventh parameter repeats the key for the WHERE clause.
        return "UPDATE OR ABORT `TFavorite` SET `iPkiId` = ?,`iItemId` = ?,`sTitle` = ?,`sImage` = ?,`sUrl` = ?,`iType` = ? WHERE `iPkiId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TFavorite entity) {
        statement.bindLong(1, entity.iPkiId);
        statement.bindLong(2, entity.iItemId);
        if (entity.sTitle == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.sTitle);
        }
        if (entity.sImage == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.sImage);
        }
        if (entity.sUrl == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.sUrl);
        }
        statement.bindLong(6, entity.iType);
        // Binding the same iPkiId to both SET and WHERE means an update never moves a row to
        // another key. For example, iPkiId 5 rewrites row 5, or changes nothing if row 5 is
        // absent.
        statement.bindLong(7, entity.iPkiId);
      }
    };
    // Compiled once, lent out per call by acquire() and handed back by release(); the caller binds
    // fresh arguments each time.
    this.__preparedStmtOfDeleteFavoriteByTypeAndItemId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM TFavorite where iType=? and iItemId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of the table is removed.
        final String _query = "Delete FROM TFavorite";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TFavorite... entity) {
    // assertNotSuspendingTransaction() is called before the transaction starts and before any
    // statement is touched.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All array elements are inserted in this one transaction, so a failure part-way through
      // commits none of them.
      __insertionAdapterOfTFavorite.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final TFavorite entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTFavorite.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TFavorite... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per element inside the same transaction; elements with
      // no matching row are skipped by the WHERE, not rejected.
      __deletionAdapterOfTFavorite.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TFavorite entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTFavorite.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TFavorite... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is updated in turn, and an OR ABORT failure on any element leaves the whole
      // batch uncommitted.
      __updateAdapterOfTFavorite.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TFavorite entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTFavorite.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void DeleteFavoriteByTypeAndItemId(final int iType, final int iId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts. Argument 1 is iType and
    // argument 2 the item id, matching the placeholder order, so DeleteFavoriteByTypeAndItemId(2,
    // 15) removes every row with iType 2 and iItemId 15.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFavoriteByTypeAndItemId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, iType);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, iId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release sits in finally after endTransaction so the shared statement is handed back even
      // when the delete throws.
      __preparedStmtOfDeleteFavoriteByTypeAndItemId.release(_stmt);
    }
  }

  @Override
  public void DeleteAllFavorite() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFavorite.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllFavorite.release(_stmt);
    }
  }

  @Override
  public List<TFavorite> getAllFavoriteByType(final int iType) {
    final String _sql = "SELECT * FROM TFavorite where iType=?";
    // The second argument reserves one bind slot for the single placeholder; the query object
    // comes from a pool and goes back through release() in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, iType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and a missing column throws
      // instead of returning -1.
      final int _cursorIndexOfIPkiId = CursorUtil.getColumnIndexOrThrow(_cursor, "iPkiId");
      final int _cursorIndexOfIItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "iItemId");
      final int _cursorIndexOfSTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sTitle");
      final int _cursorIndexOfSImage = CursorUtil.getColumnIndexOrThrow(_cursor, "sImage");
      final int _cursorIndexOfSUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sUrl");
      final int _cursorIndexOfIType = CursorUtil.getColumnIndexOrThrow(_cursor, "iType");
      // Sized to the row count; a type with no rows gives an empty list, never null.
      final List<TFavorite> _result = new ArrayList<TFavorite>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TFavorite _item;
        final int _tmpIItemId;
        _tmpIItemId = _cursor.getInt(_cursorIndexOfIItemId);
        final String _tmpSTitle;
        if (_cursor.isNull(_cursorIndexOfSTitle)) {
          _tmpSTitle = null;
        } else {
          _tmpSTitle = _cursor.getString(_cursorIndexOfSTitle);
        }
        final String _tmpSImage;
        if (_cursor.isNull(_cursorIndexOfSImage)) {
          _tmpSImage = null;
        } else {
          _tmpSImage = _cursor.getString(_cursorIndexOfSImage);
        }
        final String _tmpSUrl;
        if (_cursor.isNull(_cursorIndexOfSUrl)) {
          _tmpSUrl = null;
        } else {
          _tmpSUrl = _cursor.getString(_cursorIndexOfSUrl);
        }
        final int _tmpIType;
        _tmpIType = _cursor.getInt(_cursorIndexOfIType);
        // The constructor takes every column except the key, so iPkiId is copied onto the object
        // afterwards. Leaving that out would return favorites keyed 0, which delete and update
        // would not match.
        _item = new TFavorite(_tmpIItemId,_tmpSTitle,_tmpSImage,_tmpSUrl,_tmpIType);
        final int _tmpIPkiId;
        _tmpIPkiId = _cursor.getInt(_cursorIndexOfIPkiId);
        _item.iPkiId = _tmpIPkiId;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // release() is called after the cursor closes so the query statement is released only after
      // all rows have been read.
      _statement.release();
    }
  }

  @Override
  public TFavorite getFavoriteByTypeAndItemId(final int iType, final int iId) {
    final String _sql = "SELECT * FROM TFavorite where iType=? and iItemId=?";
    // Two bind slots for iType and iItemId, in placeholder order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, iType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, iId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIPkiId = CursorUtil.getColumnIndexOrThrow(_cursor, "iPkiId");
      final int _cursorIndexOfIItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "iItemId");
      final int _cursorIndexOfSTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sTitle");
      final int _cursorIndexOfSImage = CursorUtil.getColumnIndexOrThrow(_cursor, "sImage");
      final int _cursorIndexOfSUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sUrl");
      final int _cursorIndexOfIType = CursorUtil.getColumnIndexOrThrow(_cursor, "iType");
      final TFavorite _result;
      // Only the first row is read. When several rows share the same iType and iItemId the rest
      // are ignored, and when none match the method returns null.
      if(_cursor.moveToFirst()) {
        final TFavorite _item;
        final int _tmpIItemId;
        _tmpIItemId = _cursor.getInt(_cursorIndexOfIItemId);
        final String _tmpSTitle;
        if (_cursor.isNull(_cursorIndexOfSTitle)) {
          _tmpSTitle = null;
        } else {
          _tmpSTitle = _cursor.getString(_cursorIndexOfSTitle);
        }
        final String _tmpSImage;
        if (_cursor.isNull(_cursorIndexOfSImage)) {
          _tmpSImage = null;
        } else {
          _tmpSImage = _cursor.getString(_cursorIndexOfSImage);
        }
        final String _tmpSUrl;
        if (_cursor.isNull(_cursorIndexOfSUrl)) {
          _tmpSUrl = null;
        } else {
          _tmpSUrl = _cursor.getString(_cursorIndexOfSUrl);
        }
        final int _tmpIType;
        _tmpIType = _cursor.getInt(_cursorIndexOfIType);
        _item = new TFavorite(_tmpIItemId,_tmpSTitle,_tmpSImage,_tmpSUrl,_tmpIType);
        final int _tmpIPkiId;
        _tmpIPkiId = _cursor.getInt(_cursorIndexOfIPkiId);
        _item.iPkiId = _tmpIPkiId;
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every mapped column is a plain int or String that needs no type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
