/*
 * Reads rows of the category table into EntryCount objects, either one row by id or the whole
 * table. Both read methods follow the same steps: acquire a pooled query, bind any argument, run
 * it through DBUtil, map the id and title columns, then close the cursor and release the query in
 * a finally block. The insert and delete-all statements are built in the constructor against the
 * same database and are exposed as public fields.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;

import app.feed.model.EntryCount;

import java.util.ArrayList;
import java.util.List;

public final class CategoryDao implements CategoryDaoContract {
	public final RoomDatabase database;

	public final EntityInsertionAdapter<EntryCount> insertAdapter;

	public final SharedSQLiteStatement deleteAllAdapter;

	public CategoryDao(final RoomDatabase database) {
		this.database = database;
		this.insertAdapter = new CategoryInsertAdapter(this, database);
		this.deleteAllAdapter = new CategoryDeleteAllAdapter(this, database);
	}

	public EntryCount getCategoryById(final int id) {
		final String _sql = "SELECT * FROM category WHERE id = ?";
		// The second argument is the number of placeholders, which is one here for the id.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, _statement, false);
		try {
			final int _cursorId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
			final EntryCount _result;
			// Only the first row is read. For id 5 with no matching row, the method returns null
			// instead of throwing.
			if(_cursor.moveToFirst()) {
				_result = new EntryCount();
				_result.id = _cursor.getInt(_cursorId);
				_result.title = _cursor.getString(_cursorTitle);
			} else {
				_result = null;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	public List<EntryCount> getAllCategories() {
		final String _sql = "SELECT * FROM category";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, _statement, false);
		try {
			final int _cursorId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
			// The list is presized to the row count and filled in cursor order. An empty table
			// yields an empty list, not null.
			final List<EntryCount> _result = new ArrayList<EntryCount>(_cursor.getCount());
			while(_cursor.moveToNext()) {
				final EntryCount _item;
				_item = new EntryCount();
				_item.id = _cursor.getInt(_cursorId);
				_item.title = _cursor.getString(_cursorTitle);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}
}
