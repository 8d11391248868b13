/*
 * Reads and writes rows of the youtube_type table as Category objects. Inserts go through the
 * insert adapter inside a transaction. Reads use pooled Room queries whose cursor and query are
 * released in finally blocks. A lookup by unique id returns null when no row matches. The update
 * and delete-all statements are built in the constructor against the same database and exposed as
 * public fields.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;

import app.data.entity.Category;

import java.util.ArrayList;
import java.util.List;

public final class YoutubeTypeDao implements TypeDaoContract {
  public final RoomDatabase database;

  /**
   * Binds Category values into an insert-or-replace that turns an id of 0 into NULL. insertTypes
   * uses it.
   */
  public final EntityInsertionAdapter<Category> insertAdapter;

  /**
   * Rewrites every column of the row whose id matches the Category's id.
   */
  public final EntityDeletionOrUpdateAdapter<Category> updateAdapter;

  /**
   * Shared statement that empties youtube_type.
   */
  public final SharedSQLiteStatement deleteAllAdapter;

  public YoutubeTypeDao(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new TypeInsertAdapter(this, database);
    this.updateAdapter = new TypeUpdateAdapter(this, database);
    // These statements are created without keeping a reference.
    new TypeOrderUpdater(this, database);
    new TypeDeleteByUniqueIdAdapter(this, database);
    this.deleteAllAdapter = new TypeDeleteAllAdapter(this, database);
  }

  /**
   * Inserts the whole list in one transaction and returns the row ids in list order, so three
   * types give an array of three ids. If any insert throws, the transaction ends without being
   * marked successful and none of the rows are kept.
   */
  public long[] insertTypes(final List<Category> types) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      long[] _result = insertAdapter.insertAndReturnIdsArray(types);
      database.setTransactionSuccessful();
      // The array is returned from inside the try, so endTransaction in the finally block still
      // runs after setTransactionSuccessful and commits the inserts.
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  public List<Category> getAllTypes() {
    // order_num sets the list order. Rows with equal order_num come back in an order the query
    // does not fix.
    final String _sql = "SELECT * FROM youtube_type ORDER BY order_num";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final int _cursorId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_id");
      final int _cursorTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIsChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "is_channel");
      final int _cursorOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "order_num");
      // The list is presized to the row count. An empty table yields an empty list, not null.
      final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Category _item;
        _item = new Category();
        _item.id = _cursor.getInt(_cursorId);
        _item.uniqueId = _cursor.getString(_cursorUniqueId);
        _item.title = _cursor.getString(_cursorTitle);
        _item.isChannel = _cursor.getInt(_cursorIsChannel);
        _item.orderNum = _cursor.getInt(_cursorOrderNum);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row whose unique_id matches, or null when none does.
   */
  public Category getTypeByUniqueId(final String uniqueId) {
    final String _sql = "SELECT * FROM youtube_type WHERE unique_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null uniqueId binds NULL. Because unique_id = NULL is never true in SQL, such a call
    // always returns null.
    if (uniqueId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uniqueId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final int _cursorId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_id");
      final int _cursorTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIsChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "is_channel");
      final int _cursorOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "order_num");
      final Category _result;
      // Only the first matching row is read, so if several rows share a unique_id, the rest are
      // ignored.
      if(_cursor.moveToFirst()) {
        _result = new Category();
        _result.id = _cursor.getInt(_cursorId);
        _result.uniqueId = _cursor.getString(_cursorUniqueId);
        _result.title = _cursor.getString(_cursorTitle);
        _result.isChannel = _cursor.getInt(_cursorIsChannel);
        _result.orderNum = _cursor.getInt(_cursorOrderNum);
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
   * Delegates to getTypeByUniqueId with the same argument, so both methods give the same result,
   * including null when nothing matches.
   */
  public Category getByUniqueId(final String uniqueId) {
    return getTypeByUniqueId(uniqueId);
  }
}
