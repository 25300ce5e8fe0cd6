package com.alnevel.media.model.daoModel;

import android.database.Cursor;

import com.alnevel.media.model.TFavorite;

import d.v.b0;
import d.v.c0;
import d.v.o0;
import d.v.r0;
import d.v.u0;
import d.v.x0.b;
import d.v.x0.c;
import d.x.a.f_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every write runs inside its own transaction and is committed only when w() is reached; an
 * exception skips w(), so g() ends the transaction without committing.
 */
public final class FavoriteDao_Impl extends FavoriteDao {
  public final o0 __db;

  public final c0<TFavorite> __insertionAdapterOfTFavorite;

  public final b0<TFavorite> __deletionAdapterOfTFavorite;

  public final b0<TFavorite> __updateAdapterOfTFavorite;

  public final u0 __preparedStmtOfDeleteFavoriteByTypeAndItemId;

  public final u0 __preparedStmtOfDeleteAllFavorite;

  public FavoriteDao_Impl(final o0 __db) {
    this.__db = __db;
    this.__insertionAdapterOfTFavorite = new c0<TFavorite>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a primary key of 0 into NULL so SQLite assigns a new row id; any
        // nonzero iPkiId replaces the existing row with that key.
        return "INSERT OR REPLACE INTO `TFavorite` (`iPkiId`,`iItemId`,`sTitle`,`sImage`,`sUrl`,`iType`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(f_2 statement, TFavorite entity) {
        // Bind indexes must follow the column order in the INSERT text above; reordering either
        // side stores values in the wrong columns.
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
    this.__deletionAdapterOfTFavorite = new b0<TFavorite>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches only the primary key, so an entity whose iPkiId is still 0 deletes
        // nothing.
        return "DELETE FROM `TFavorite` WHERE `iPkiId` = ?";
      }

      @Override
      public void bind(f_2 statement, TFavorite entity) {
        statement.bindLong(1, entity.iPkiId);
      }
    };
    this.__updateAdapterOfTFavorite = new b0<TFavorite>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause uses the same iPkiId bound at index 7, so the key itself never changes;
        // a constraint violation aborts the statement.
        return "UPDATE OR ABORT `TFavorite` SET `iPkiId` = ?,`iItemId` = ?,`sTitle` = ?,`sImage` = ?,`sUrl` = ?,`iType` = ? WHERE `iPkiId` = ?";
      }

      @Override
      public void bind(f_2 statement, TFavorite entity) {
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
        // Index 7 feeds the WHERE clause and must be the current primary key of the row to update.
        statement.bindLong(7, entity.iPkiId);
      }
    };
    this.__preparedStmtOfDeleteFavoriteByTypeAndItemId = new u0(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM TFavorite where iType=? and iItemId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllFavorite = new u0(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete FROM TFavorite";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TFavorite... entity) {
    // b() is called before the transaction starts and before any statement is touched.
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfTFavorite.insert(entity);
      __db.w();
    } finally {
      __db.g();
    }
  }

  @Override
  public void insert(final TFavorite entity) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfTFavorite.insert(entity);
      __db.w();
    } finally {
      __db.g();
    }
  }

  @Override
  public void delete(final TFavorite... entity) {
    __db.b();
    __db.c();
    try {
      // All entities are deleted in one transaction; if one fails, none of the deletions are
      // committed.
      __deletionAdapterOfTFavorite.handleMultiple(entity);
      __db.w();
    } finally {
      __db.g();
    }
  }

  @Override
  public void delete(final TFavorite entity) {
    __db.b();
    __db.c();
    try {
      __deletionAdapterOfTFavorite.handle(entity);
      __db.w();
    } finally {
      __db.g();
    }
  }

  @Override
  public void update(final TFavorite... entity) {
    __db.b();
    __db.c();
    try {
      __updateAdapterOfTFavorite.handleMultiple(entity);
      __db.w();
    } finally {
      __db.g();
    }
  }

  @Override
  public void update(final TFavorite entity) {
    __db.b();
    __db.c();
    try {
      __updateAdapterOfTFavorite.handle(entity);
      __db.w();
    } finally {
      __db.g();
    }
  }

  @Override
  public void DeleteFavoriteByTypeAndItemId(final int iType, final int iId) {
    __db.b();
    // The statement is acquired once and must be released in finally, even if execution throws, or
    // later calls cannot reuse it.
    final f_2 _stmt = __preparedStmtOfDeleteFavoriteByTypeAndItemId.acquire();
    int _argIndex = 1;
    // Index 1 is iType and index 2 is iItemId, matching the order of the placeholders in the
    // query.
    _stmt.bindLong(_argIndex, iType);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, iId);
    __db.c();
    try {
      _stmt.executeUpdateDelete();
      __db.w();
    } finally {
      __db.g();
      __preparedStmtOfDeleteFavoriteByTypeAndItemId.release(_stmt);
    }
  }

  @Override
  public void DeleteAllFavorite() {
    __db.b();
    final f_2 _stmt = __preparedStmtOfDeleteAllFavorite.acquire();
    __db.c();
    try {
      _stmt.executeUpdateDelete();
      __db.w();
    } finally {
      __db.g();
      __preparedStmtOfDeleteAllFavorite.release(_stmt);
    }
  }

  /**
   * Returns an empty list, never null, when no favorite has the given type.
   */
  @Override
  public List<TFavorite> getAllFavoriteByType(final int iType) {
    final String _sql = "SELECT * FROM TFavorite where iType=?";
    final r0 _statement = r0.h(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, iType);
    __db.b();
    final Cursor _cursor = c.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIPkiId = b.e(_cursor, "iPkiId");
      final int _cursorIndexOfIItemId = b.e(_cursor, "iItemId");
      final int _cursorIndexOfSTitle = b.e(_cursor, "sTitle");
      final int _cursorIndexOfSImage = b.e(_cursor, "sImage");
      final int _cursorIndexOfSUrl = b.e(_cursor, "sUrl");
      final int _cursorIndexOfIType = b.e(_cursor, "iType");
      // The list is sized up front from the cursor row count, e.g. 12 matching rows allocate
      // capacity 12.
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
        // The constructor does not take the primary key, so iPkiId is set afterwards; dropping
        // that step leaves it 0 and later delete or update calls match no row.
        _item = new TFavorite(_tmpIItemId,_tmpSTitle,_tmpSImage,_tmpSUrl,_tmpIType);
        final int _tmpIPkiId;
        _tmpIPkiId = _cursor.getInt(_cursorIndexOfIPkiId);
        _item.iPkiId = _tmpIPkiId;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // p() is called after the cursor closes so the query statement is released only after all
      // rows have been read.
      _statement.p();
    }
  }

  /**
   * Returns null when no row matches; if several match, only the first row from the cursor is
   * returned.
   */
  @Override
  public TFavorite getFavoriteByTypeAndItemId(final int iType, final int iId) {
    final String _sql = "SELECT * FROM TFavorite where iType=? and iItemId=?";
    final r0 _statement = r0.h(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, iType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, iId);
    __db.b();
    final Cursor _cursor = c.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIPkiId = b.e(_cursor, "iPkiId");
      final int _cursorIndexOfIItemId = b.e(_cursor, "iItemId");
      final int _cursorIndexOfSTitle = b.e(_cursor, "sTitle");
      final int _cursorIndexOfSImage = b.e(_cursor, "sImage");
      final int _cursorIndexOfSUrl = b.e(_cursor, "sUrl");
      final int _cursorIndexOfIType = b.e(_cursor, "iType");
      final TFavorite _result;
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
      _statement.p();
    }
  }

  /**
   * No type converters are needed because every column is a plain integer or text.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
