package com.kw.tqlanyard.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.kw.tqlanyard.db.model.CustomizeDesignModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed implementation of CustomizeDesignDao. Every write runs in its own transaction, and
 * every read returns LiveData that re-runs its query whenever the customizedesignmodel table
 * changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomizeDesignDao_Impl implements CustomizeDesignDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CustomizeDesignModel> __insertionAdapterOfCustomizeDesignModel;

  private final EntityDeletionOrUpdateAdapter<CustomizeDesignModel> __deletionAdapterOfCustomizeDesignModel;

  private final EntityDeletionOrUpdateAdapter<CustomizeDesignModel> __updateAdapterOfCustomizeDesignModel;

  public CustomizeDesignDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomizeDesignModel = new EntityInsertionAdapter<CustomizeDesignModel>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound as NULL through nullif, so SQLite assigns a fresh rowid; any other
        // id that already exists replaces that whole row. The column order here fixes the bind
        // indexes used below.
        return "INSERT OR REPLACE INTO `CustomizeDesignModel` (`id`,`flickerTipType`,`isCustomize`,"
                + "`speed`,`flickerType`,`isFlicker`,`imageId`,`name`,`isSelect`) VALUES (nullif(?, 0)"
                + ",?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomizeDesignModel value) {
        // Indexes 1 to 9 must follow the column list in the query above; reordering either side
        // silently stores values in the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFlickerTipType());
        final int _tmp;
        // Booleans are stored as 1 or 0; readers treat any nonzero value as true.
        _tmp = value.isCustomize() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getSpeed());
        stmt.bindLong(5, value.getFlickerType());
        final int _tmp_1;
        _tmp_1 = value.isFlicker() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        stmt.bindLong(7, value.getImageId());
        // A null name is bound as SQL NULL rather than passed to bindString.
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        final int _tmp_2;
        _tmp_2 = value.isSelect() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
      }
    };
    this.__deletionAdapterOfCustomizeDesignModel = new EntityDeletionOrUpdateAdapter<CustomizeDesignModel>(__db) {
      @Override
      public String createQuery() {
        // Only the id identifies the row to remove; every other field of the passed model is
        // ignored, and an id with no matching row deletes nothing.
        return "DELETE FROM `CustomizeDesignModel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomizeDesignModel value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfCustomizeDesignModel = new EntityDeletionOrUpdateAdapter<CustomizeDesignModel>(__db) {
      @Override
      public String createQuery() {
        // If the new values break a table constraint, the statement aborts and the surrounding
        // transaction is rolled back. An id with no matching row updates nothing and raises no
        // error.
        return "UPDATE OR ABORT `CustomizeDesignModel` SET `id` = ?,`flickerTipType` = ?,`isCustomize` = ?,`speed` = ?,`flickerType` = ?,`isFlicker` = ?,`imageId` = ?,`name` = ?,`isSelect` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomizeDesignModel value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFlickerTipType());
        final int _tmp;
        _tmp = value.isCustomize() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getSpeed());
        stmt.bindLong(5, value.getFlickerType());
        final int _tmp_1;
        _tmp_1 = value.isFlicker() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        stmt.bindLong(7, value.getImageId());
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        final int _tmp_2;
        _tmp_2 = value.isSelect() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        // Parameter 10 is the WHERE id, bound from the same getter as parameter 1, so an update
        // never moves a row to a different id.
        stmt.bindLong(10, value.getId());
      }
    };
  }

  @Override
  public void addModel(final CustomizeDesignModel model) {
    // Refuses to run a blocking write from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCustomizeDesignModel.insert(model);
      // Marking success must come after the write: if the insert throws, this line is skipped and
      // endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CustomizeDesignModel customizeDesignModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCustomizeDesignModel.handle(customizeDesignModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CustomizeDesignModel customizeDesignModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCustomizeDesignModel.handle(customizeDesignModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list is applied in one transaction, so either every update commits or, if one
  // throws, none does. An empty list commits nothing.
  @Override
  public void update(final List<CustomizeDesignModel> customizeDesignModelList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCustomizeDesignModel.handleMultiple(customizeDesignModelList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<CustomizeDesignModel>> all() {
    // This query is identical to the one in getCustomizeDesign.
    final String _sql = "SELECT * FROM customizedesignmodel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name is lowercase here, but SQLite matches table names without regard to case, so
    // writes through the adapters above still trigger a re-query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"customizedesignmodel"}, false, new Callable<List<CustomizeDesignModel>>() {
      @Override
      public List<CustomizeDesignModel> call() throws Exception {
        // Column indexes are looked up once per run rather than per row. getColumnIndexOrThrow
        // fails fast if the table lacks a column the model expects.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFlickerTipType = CursorUtil.getColumnIndexOrThrow(_cursor, "flickerTipType");
          final int _cursorIndexOfIsCustomize = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustomize");
          final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
          final int _cursorIndexOfFlickerType = CursorUtil.getColumnIndexOrThrow(_cursor, "flickerType");
          final int _cursorIndexOfIsFlicker = CursorUtil.getColumnIndexOrThrow(_cursor, "isFlicker");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
          // Sized to the row count to avoid regrowing. An empty table yields an empty list, not
          // null.
          final List<CustomizeDesignModel> _result = new ArrayList<CustomizeDesignModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final int _tmpFlickerTipType;
            _tmpFlickerTipType = _cursor.getInt(_cursorIndexOfFlickerTipType);
            final boolean _tmpIsCustomize;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCustomize);
            _tmpIsCustomize = _tmp != 0;
            final int _tmpSpeed;
            _tmpSpeed = _cursor.getInt(_cursorIndexOfSpeed);
            final int _tmpFlickerType;
            _tmpFlickerType = _cursor.getInt(_cursorIndexOfFlickerType);
            final boolean _tmpIsFlicker;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsFlicker);
            _tmpIsFlicker = _tmp_1 != 0;
            final int _tmpImageId;
            _tmpImageId = _cursor.getInt(_cursorIndexOfImageId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpIsSelect;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelect);
            _tmpIsSelect = _tmp_2 != 0;
            final CustomizeDesignModel _item;
            // The constructor takes no id, so the id is set afterwards from its own column.
            _item = new CustomizeDesignModel(_tmpFlickerTipType,_tmpIsCustomize,_tmpSpeed,_tmpFlickerType,_tmpIsFlicker,_tmpImageId,_tmpName,_tmpIsSelect);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement must outlive every re-run of this query, so it goes back to the
        // pool only when the callable itself is collected.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<CustomizeDesignModel> getByTipType(final int tipType) {
    // Several rows may share a tip type; only the first is returned. Without ORDER BY, which row
    // comes first is not defined.
    final String _sql = "SELECT * FROM customizedesignmodel WHERE flickerTipType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tipType);
    return __db.getInvalidationTracker().createLiveData(new String[]{"customizedesignmodel"}, false, new Callable<CustomizeDesignModel>() {
      @Override
      public CustomizeDesignModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFlickerTipType = CursorUtil.getColumnIndexOrThrow(_cursor, "flickerTipType");
          final int _cursorIndexOfIsCustomize = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustomize");
          final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
          final int _cursorIndexOfFlickerType = CursorUtil.getColumnIndexOrThrow(_cursor, "flickerType");
          final int _cursorIndexOfIsFlicker = CursorUtil.getColumnIndexOrThrow(_cursor, "isFlicker");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
          final CustomizeDesignModel _result;
          // With no matching row, the LiveData emits null rather than throwing.
          if(_cursor.moveToFirst()) {
            final int _tmpFlickerTipType;
            _tmpFlickerTipType = _cursor.getInt(_cursorIndexOfFlickerTipType);
            final boolean _tmpIsCustomize;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCustomize);
            _tmpIsCustomize = _tmp != 0;
            final int _tmpSpeed;
            _tmpSpeed = _cursor.getInt(_cursorIndexOfSpeed);
            final int _tmpFlickerType;
            _tmpFlickerType = _cursor.getInt(_cursorIndexOfFlickerType);
            final boolean _tmpIsFlicker;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsFlicker);
            _tmpIsFlicker = _tmp_1 != 0;
            final int _tmpImageId;
            _tmpImageId = _cursor.getInt(_cursorIndexOfImageId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpIsSelect;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelect);
            _tmpIsSelect = _tmp_2 != 0;
            _result = new CustomizeDesignModel(_tmpFlickerTipType,_tmpIsCustomize,_tmpSpeed,_tmpFlickerType,_tmpIsFlicker,_tmpImageId,_tmpName,_tmpIsSelect);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<CustomizeDesignModel> getByData(final int type, final int speed,
      final boolean isFlicker) {
    // isflicker matches the isFlicker column because SQLite column names are case-insensitive.
    final String _sql = "SELECT * FROM customizedesignmodel WHERE flickerType = ? and speed = ? and isflicker=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    _statement.bindLong(_argIndex, speed);
    _argIndex = 3;
    final int _tmp;
    // The flag is bound as 1 or 0 so it compares equal to the stored form. Stored values other
    // than 0 and 1 would not match either way.
    _tmp = isFlicker ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return __db.getInvalidationTracker().createLiveData(new String[]{"customizedesignmodel"}, false, new Callable<CustomizeDesignModel>() {
      @Override
      public CustomizeDesignModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFlickerTipType = CursorUtil.getColumnIndexOrThrow(_cursor, "flickerTipType");
          final int _cursorIndexOfIsCustomize = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustomize");
          final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
          final int _cursorIndexOfFlickerType = CursorUtil.getColumnIndexOrThrow(_cursor, "flickerType");
          final int _cursorIndexOfIsFlicker = CursorUtil.getColumnIndexOrThrow(_cursor, "isFlicker");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
          final CustomizeDesignModel _result;
          // Only the first match is used. When no row has this type, speed and flicker
          // combination, null is emitted.
          if(_cursor.moveToFirst()) {
            final int _tmpFlickerTipType;
            _tmpFlickerTipType = _cursor.getInt(_cursorIndexOfFlickerTipType);
            final boolean _tmpIsCustomize;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCustomize);
            _tmpIsCustomize = _tmp_1 != 0;
            final int _tmpSpeed;
            _tmpSpeed = _cursor.getInt(_cursorIndexOfSpeed);
            final int _tmpFlickerType;
            _tmpFlickerType = _cursor.getInt(_cursorIndexOfFlickerType);
            final boolean _tmpIsFlicker;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFlicker);
            _tmpIsFlicker = _tmp_2 != 0;
            final int _tmpImageId;
            _tmpImageId = _cursor.getInt(_cursorIndexOfImageId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpIsSelect;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsSelect);
            _tmpIsSelect = _tmp_3 != 0;
            _result = new CustomizeDesignModel(_tmpFlickerTipType,_tmpIsCustomize,_tmpSpeed,_tmpFlickerType,_tmpIsFlicker,_tmpImageId,_tmpName,_tmpIsSelect);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<CustomizeDesignModel>> getCustomizeDesign() {
    final String _sql = "SELECT * FROM customizedesignmodel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"customizedesignmodel"}, false, new Callable<List<CustomizeDesignModel>>() {
      @Override
      public List<CustomizeDesignModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFlickerTipType = CursorUtil.getColumnIndexOrThrow(_cursor, "flickerTipType");
          final int _cursorIndexOfIsCustomize = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustomize");
          final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
          final int _cursorIndexOfFlickerType = CursorUtil.getColumnIndexOrThrow(_cursor, "flickerType");
          final int _cursorIndexOfIsFlicker = CursorUtil.getColumnIndexOrThrow(_cursor, "isFlicker");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
          final List<CustomizeDesignModel> _result = new ArrayList<CustomizeDesignModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final int _tmpFlickerTipType;
            _tmpFlickerTipType = _cursor.getInt(_cursorIndexOfFlickerTipType);
            final boolean _tmpIsCustomize;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCustomize);
            _tmpIsCustomize = _tmp != 0;
            final int _tmpSpeed;
            _tmpSpeed = _cursor.getInt(_cursorIndexOfSpeed);
            final int _tmpFlickerType;
            _tmpFlickerType = _cursor.getInt(_cursorIndexOfFlickerType);
            final boolean _tmpIsFlicker;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsFlicker);
            _tmpIsFlicker = _tmp_1 != 0;
            final int _tmpImageId;
            _tmpImageId = _cursor.getInt(_cursorIndexOfImageId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpIsSelect;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelect);
            _tmpIsSelect = _tmp_2 != 0;
            final CustomizeDesignModel _item;
            _item = new CustomizeDesignModel(_tmpFlickerTipType,_tmpIsCustomize,_tmpSpeed,_tmpFlickerType,_tmpIsFlicker,_tmpImageId,_tmpName,_tmpIsSelect);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Every field is a primitive, boolean or String, so no type converters are required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
