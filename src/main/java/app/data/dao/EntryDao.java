package app.data.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import app.data.model.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the entries table. Each blocking read acquires a pooled RoomSQLiteQuery, binds
 * its arguments from index 1, and releases it in finally. Paged reads hand the statement to a
 * DataSource.Factory instead. Most list queries keep one row per url and sort by date_millis, then
 * id.
 */
public final class EntryDao implements EntryDaoContract {
	public final RoomDatabase database;
	public final EntityInsertionAdapter insertionAdapter;
	public final EntityDeletionOrUpdateAdapter updateAdapter;
	public final SharedSQLiteStatement clearRecentReadStatement;
	public final SharedSQLiteStatement markReadQuery;

	/**
	 * The adapters and shared statements are built once per DAO and reuse their compiled SQL on
	 * every call.
	 */
	public EntryDao(RoomDatabase database) {
		this.database = database;
		this.insertionAdapter = new EntryInsertionAdapter(this, database);
		this.updateAdapter = new EntryUpdateAdapter(this, database);
		this.clearRecentReadStatement = new ClearRecentReadStatement(this, database);
		this.markReadQuery = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				// Reading an entry clears is_unread and sets is_recent_read in the same statement.
				// It therefore still matches the "is_unread = 1 OR is_recent_read = 1" lists until
				// is_recent_read goes back to 0.
				return "UPDATE entries SET is_unread = 0, is_recent_read = 1 WHERE id = ?";
			}
		};
	}

	@Override
	public int[] getIdsByCategory(int id) {
		// GROUP BY url keeps one row per url even when several feeds carry the same link. id is
		// not aggregated, so the id reported for a group comes from whichever row SQLite picks.
		// Ties on date_millis fall back to ascending id, so the order does not change between
		// calls.
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT id FROM entries WHERE feed_id IN (SELECT id FROM feed WHERE category_id = ?) GROUP BY url ORDER BY date_millis DESC, id",
			1
		);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		// The query runs blocking on the calling thread. Room's check throws if a suspending
		// transaction is open.
		database.assertNotSuspendingTransaction();
		Cursor _cursor = DBUtil.query(database, _statement, false);
		try {
			// The row count is fixed before the loop, so the array is exactly as long as the
			// number of rows read.
			int[] _result = new int[_cursor.getCount()];
			int _index = 0;
			while (_cursor.moveToNext()) {
				final int _item;
				_item = _cursor.getInt(0);
				_result[_index] = _item;
				_index++;
			}
			return _result;
		} finally {
			// The cursor is closed before the statement goes back to Room's shared pool. After
			// release the statement must not be used again.
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public int[] getIdsByCategoryOldestFirst(int id) {
		// This is the exact reverse of getIdsByCategory: dates ascend, and on equal date_millis
		// the higher id comes first. For two entries at the same time with ids 4 and 7, newest
		// first gives 4, 7 and this gives 7, 4.
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT id FROM entries WHERE feed_id IN (SELECT id FROM feed WHERE category_id = ?) GROUP BY url ORDER BY date_millis, id DESC",
			1
		);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		database.assertNotSuspendingTransaction();
		Cursor _cursor = DBUtil.query(database, _statement, false);
		try {
			int[] _result = new int[_cursor.getCount()];
			int _index = 0;
			while (_cursor.moveToNext()) {
				final int _item;
				_item = _cursor.getInt(0);
				_result[_index] = _item;
				_index++;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public int[] getAllIds() {
		// Uses the same filter, grouping and order as getAllPaged, so the id at position n is the
		// entry at position n in that list. Change both queries together.
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT id FROM entries GROUP BY url ORDER BY date_millis DESC, id",
			0
		);
		database.assertNotSuspendingTransaction();
		Cursor _cursor = DBUtil.query(database, _statement, false);
		try {
			int[] _result = new int[_cursor.getCount()];
			int _index = 0;
			while (_cursor.moveToNext()) {
				final int _item;
				_item = _cursor.getInt(0);
				_result[_index] = _item;
				_index++;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public int[] getAllIdsOldestFirst() {
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT id FROM entries GROUP BY url ORDER BY date_millis, id DESC",
			0
		);
		database.assertNotSuspendingTransaction();
		Cursor _cursor = DBUtil.query(database, _statement, false);
		try {
			int[] _result = new int[_cursor.getCount()];
			int _index = 0;
			while (_cursor.moveToNext()) {
				final int _item;
				_item = _cursor.getInt(0);
				_result[_index] = _item;
				_index++;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * Kept in step with getUnreadOrRecentPaged, so the positions in both line up.
	 */
	@Override
	public int[] getUnreadOrRecentIds() {
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT id FROM entries WHERE is_unread = 1 OR is_recent_read = 1 GROUP BY url ORDER BY date_millis DESC, id",
			0
		);
		database.assertNotSuspendingTransaction();
		Cursor _cursor = DBUtil.query(database, _statement, false);
		try {
			int[] _result = new int[_cursor.getCount()];
			int _index = 0;
			while (_cursor.moveToNext()) {
				final int _item;
				_item = _cursor.getInt(0);
				_result[_index] = _item;
				_index++;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * The statement is handed to the factory and not released here, so the factory owns it from
	 * now on. Only the list columns are selected, so author and content stay unset on these
	 * entries.
	 */
	@Override
	public DataSource.Factory<Integer, Entry> getPagedByCategory(int id) {
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries WHERE feed_id IN (SELECT id FROM feed WHERE category_id = ?) GROUP BY url ORDER BY date_millis DESC, id",
			1
		);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		return new CategoryEntriesDataSourceFactory(this, _statement);
	}

	@Override
	public DataSource.Factory<Integer, Entry> getBookmarkedPaged() {
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries WHERE is_bookmarked = 1 GROUP BY url ORDER BY date_millis DESC, id",
			0
		);
		return new BookmarkedDataSourceFactory(this, _statement);
	}

	@Override
	public DataSource.Factory<Integer, Entry> getBookmarkedPagedOldestFirst() {
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries WHERE is_bookmarked = 1 GROUP BY url ORDER BY date_millis, id DESC",
			0
		);
		return new BookmarkedOldestFirstDataSourceFactory(this, _statement);
	}

	@Override
	public DataSource.Factory<Integer, Entry> getAllPaged() {
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries GROUP BY url ORDER BY date_millis DESC, id",
			0
		);
		return new AllEntriesDataSourceFactory(this, _statement);
	}

	@Override
	public DataSource.Factory<Integer, Entry> getAllPagedOldestFirst() {
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries GROUP BY url ORDER BY date_millis, id DESC",
			0
		);
		return new AllEntriesOldestFirstDataSourceFactory(this, _statement);
	}

	/**
	 * Not grouped, so a url bookmarked under two feeds appears twice.
	 */
	@Override
	public List<String> getBookmarkedUrls() {
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT url FROM entries WHERE is_bookmarked = 1",
			0
		);
		database.assertNotSuspendingTransaction();
		Cursor _cursor = DBUtil.query(database, _statement, false);
		try {
			List<String> _result = new ArrayList<String>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final String _item;
				_item = _cursor.getString(0);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * Same rows and order as getAllIds, but boxed. A NULL id would come back as a null element.
	 */
	@Override
	public List<Integer> getAllIdList() {
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT id FROM entries GROUP BY url ORDER BY date_millis DESC, id",
			0
		);
		database.assertNotSuspendingTransaction();
		Cursor _cursor = DBUtil.query(database, _statement, false);
		try {
			List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final Integer _item;
				if (_cursor.isNull(0)) {
					_item = null;
				} else {
					_item = _cursor.getInt(0);
				}
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * Includes every entry with is_unread = 0, among them those still flagged is_recent_read. Not
	 * grouped, so urls can repeat.
	 */
	@Override
	public List<String> getReadUrls() {
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT url FROM entries WHERE is_unread = 0",
			0
		);
		database.assertNotSuspendingTransaction();
		Cursor _cursor = DBUtil.query(database, _statement, false);
		try {
			List<String> _result = new ArrayList<String>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final String _item;
				_item = _cursor.getString(0);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * SUM over no rows yields NULL, and getInt on a NULL column gives 0, so an empty table reports
	 * 0. The aggregate always returns one row, so the else branch is only a guard. The sum is a
	 * count only while is_unread holds 0 or 1: flags 1, 0, 1 give 2. It is not grouped by url, so
	 * it can exceed the length of the unread lists when urls repeat.
	 */
	@Override
	public int getUnreadCount() {
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT SUM(is_unread) FROM entries",
			0
		);
		database.assertNotSuspendingTransaction();
		Cursor _cursor = DBUtil.query(database, _statement, false);
		try {
			int _result;
			if (_cursor.moveToFirst()) {
				_result = _cursor.getInt(0);
			} else {
				_result = 0;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public DataSource.Factory<Integer, Entry> getUnreadOrRecentPaged() {
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries WHERE is_unread = 1 OR is_recent_read = 1 GROUP BY url ORDER BY date_millis DESC, id",
			0
		);
		return new UnreadOrRecentDataSourceFactory(this, _statement);
	}

	@Override
	public DataSource.Factory<Integer, Entry> getUnreadOrRecentPagedOldestFirst() {
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries WHERE is_unread = 1 OR is_recent_read = 1 GROUP BY url ORDER BY date_millis, id DESC",
			0
		);
		return new UnreadOrRecentOldestFirstDataSourceFactory(this, _statement);
	}

	@Override
	public DataSource.Factory<Integer, Entry> getPagedByCategoryOldestFirst(int id) {
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries WHERE feed_id IN (SELECT id FROM feed WHERE category_id = ?) GROUP BY url ORDER BY date_millis, id DESC",
			1
		);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		return new CategoryEntriesOldestFirstDataSourceFactory(this, _statement);
	}

	/**
	 * Returns null when no entry has this id.
	 */
	@Override
	public Entry getById(int id) {
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT * FROM entries WHERE id = ?",
			1
		);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		database.assertNotSuspendingTransaction();
		Cursor _cursor = DBUtil.query(database, _statement, false);
		try {
			// SELECT * is read by column name, not position. A column missing from the table
			// throws here rather than filling the wrong fields.
			final int _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _columnIndexOfFeedId = CursorUtil.getColumnIndexOrThrow(_cursor, "feed_id");
			final int _columnIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
			final int _columnIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
			final int _columnIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
			final int _columnIndexOfDateMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "date_millis");
			final int _columnIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
			final int _columnIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
			final int _columnIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
			final int _columnIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(_cursor, "excerpt");
			final int _columnIndexOfIsUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "is_unread");
			final int _columnIndexOfIsRecentRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_recent_read");
			final int _columnIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
			final Entry _result;
			if (_cursor.moveToFirst()) {
				_result = new Entry();
				final int _tmpId;
				_tmpId = _cursor.getInt(_columnIndexOfId);
				_result.id = _tmpId;
				final int _tmpFeedId;
				_tmpFeedId = _cursor.getInt(_columnIndexOfFeedId);
				_result.feedId = _tmpFeedId;
				final String _tmpTitle;
				_tmpTitle = _cursor.getString(_columnIndexOfTitle);
				_result.title = _tmpTitle;
				final String _tmpAuthor;
				_tmpAuthor = _cursor.getString(_columnIndexOfAuthor);
				_result.author = _tmpAuthor;
				final String _tmpDate;
				_tmpDate = _cursor.getString(_columnIndexOfDate);
				_result.date = _tmpDate;
				final long _tmpDateMillis;
				_tmpDateMillis = _cursor.getLong(_columnIndexOfDateMillis);
				_result.dateMillis = _tmpDateMillis;
				final String _tmpUrl;
				_tmpUrl = _cursor.getString(_columnIndexOfUrl);
				_result.url = _tmpUrl;
				final String _tmpThumbUrl;
				_tmpThumbUrl = _cursor.getString(_columnIndexOfThumbUrl);
				_result.thumbUrl = _tmpThumbUrl;
				final String _tmpContent;
				_tmpContent = _cursor.getString(_columnIndexOfContent);
				_result.content = _tmpContent;
				final String _tmpExcerpt;
				_tmpExcerpt = _cursor.getString(_columnIndexOfExcerpt);
				_result.excerpt = _tmpExcerpt;
				final int _tmpIsUnread;
				_tmpIsUnread = _cursor.getInt(_columnIndexOfIsUnread);
				_result.isUnread = _tmpIsUnread;
				final int _tmpIsRecentRead;
				_tmpIsRecentRead = _cursor.getInt(_columnIndexOfIsRecentRead);
				_result.isRecentRead = _tmpIsRecentRead;
				final int _tmpIsBookmarked;
				_tmpIsBookmarked = _cursor.getInt(_columnIndexOfIsBookmarked);
				_result.isBookmarked = _tmpIsBookmarked;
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
	 * The brackets make the OR bind before the AND with the category test. Without them, entries
	 * flagged is_recent_read from every category would match.
	 */
	@Override
	public DataSource.Factory<Integer, Entry> getUnreadOrRecentPagedByCategory(int id) {
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries WHERE (is_unread = 1 OR is_recent_read = 1) AND feed_id IN (SELECT id FROM feed WHERE category_id = ?) GROUP BY url ORDER BY date_millis DESC, id",
			1
		);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		return new CategoryUnreadOrRecentDataSourceFactory(this, _statement);
	}

	@Override
	public DataSource.Factory<Integer, Entry> getUnreadOrRecentPagedByCategoryOldestFirst(int id) {
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries WHERE (is_unread = 1 OR is_recent_read = 1) AND feed_id IN (SELECT id FROM feed WHERE category_id = ?) GROUP BY url ORDER BY date_millis, id DESC",
			1
		);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		return new CategoryUnreadOrRecentOldestFirstDataSourceFactory(this, _statement);
	}

	/**
	 * Kept in step with getUnreadOrRecentPagedOldestFirst.
	 */
	@Override
	public int[] getUnreadOrRecentIdsOldestFirst() {
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT id FROM entries WHERE is_unread = 1 OR is_recent_read = 1 GROUP BY url ORDER BY date_millis, id DESC",
			0
		);
		database.assertNotSuspendingTransaction();
		Cursor _cursor = DBUtil.query(database, _statement, false);
		try {
			int[] _result = new int[_cursor.getCount()];
			int _index = 0;
			while (_cursor.moveToNext()) {
				final int _item;
				_item = _cursor.getInt(0);
				_result[_index] = _item;
				_index++;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * query is an FTS MATCH expression, not plain text, so FTS operators and quoting apply to it.
	 * Entries are found through entries_fts rows whose docid equals entries.id.
	 */
	@Override
	public DataSource.Factory<Integer, Entry> searchPaged(String query) {
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT entries.id, entries.feed_id, entries.title, entries.date, entries.date_millis, entries.url, entries.thumb_url, entries.excerpt, entries.is_unread, entries.is_recent_read, entries.is_bookmarked FROM entries JOIN entries_fts ON (entries.id = entries_fts.docid) WHERE entries_fts MATCH ? GROUP BY entries.url ORDER BY entries.date_millis DESC, entries.id",
			1
		);
		int _argIndex = 1;
		if (query == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, query);
		}
		return new SearchEntryDataSourceFactory(this, _statement);
	}

	/**
	 * Returns 0 when no entry has the url, which cannot be told apart from a feed id of 0. There
	 * is no ORDER BY, so when several feeds carry the url the feed returned is whichever row
	 * SQLite yields first. A null url matches nothing, since url = NULL is never true.
	 */
	@Override
	public int getFeedIdByUrl(String url) {
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT feed_id FROM entries WHERE url = ?",
			1
		);
		int _argIndex = 1;
		if (url == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, url);
		}
		database.assertNotSuspendingTransaction();
		Cursor _cursor = DBUtil.query(database, _statement, false);
		try {
			int _result;
			if (_cursor.moveToFirst()) {
				_result = _cursor.getInt(0);
			} else {
				_result = 0;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * Same brackets as the paged query. This keeps the filter, grouping and order in step with
	 * getUnreadOrRecentPagedByCategory, so position n here is position n there.
	 */
	@Override
	public int[] getUnreadOrRecentIdsByCategory(int id) {
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT id FROM entries WHERE (is_unread = 1 OR is_recent_read = 1) AND feed_id IN (SELECT id FROM feed WHERE category_id = ?) GROUP BY url ORDER BY date_millis DESC, id",
			1
		);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		database.assertNotSuspendingTransaction();
		Cursor _cursor = DBUtil.query(database, _statement, false);
		try {
			int[] _result = new int[_cursor.getCount()];
			int _index = 0;
			while (_cursor.moveToNext()) {
				final int _item;
				_item = _cursor.getInt(0);
				_result[_index] = _item;
				_index++;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public int[] getUnreadOrRecentIdsByCategoryOldestFirst(int id) {
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT id FROM entries WHERE (is_unread = 1 OR is_recent_read = 1) AND feed_id IN (SELECT id FROM feed WHERE category_id = ?) GROUP BY url ORDER BY date_millis, id DESC",
			1
		);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		database.assertNotSuspendingTransaction();
		Cursor _cursor = DBUtil.query(database, _statement, false);
		try {
			int[] _result = new int[_cursor.getCount()];
			int _index = 0;
			while (_cursor.moveToNext()) {
				final int _item;
				_item = _cursor.getInt(0);
				_result[_index] = _item;
				_index++;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * Gives 0 for a category with no feeds or no unread entries. Like getUnreadCount, it adds up
	 * every row rather than one per url.
	 */
	@Override
	public int getUnreadCountByCategory(int id) {
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT SUM(is_unread) FROM entries WHERE feed_id IN (SELECT id FROM feed WHERE category_id = ?)",
			1
		);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		database.assertNotSuspendingTransaction();
		Cursor _cursor = DBUtil.query(database, _statement, false);
		try {
			int _result;
			if (_cursor.moveToFirst()) {
				_result = _cursor.getInt(0);
			} else {
				_result = 0;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * Kept in step with getBookmarkedPaged, so the positions in both line up.
	 */
	@Override
	public int[] getBookmarkedIds() {
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT id FROM entries WHERE is_bookmarked = 1 GROUP BY url ORDER BY date_millis DESC, id",
			0
		);
		database.assertNotSuspendingTransaction();
		Cursor _cursor = DBUtil.query(database, _statement, false);
		try {
			int[] _result = new int[_cursor.getCount()];
			int _index = 0;
			while (_cursor.moveToNext()) {
				final int _item;
				_item = _cursor.getInt(0);
				_result[_index] = _item;
				_index++;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * Kept in step with getBookmarkedPagedOldestFirst.
	 */
	@Override
	public int[] getBookmarkedIdsOldestFirst() {
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT id FROM entries WHERE is_bookmarked = 1 GROUP BY url ORDER BY date_millis, id DESC",
			0
		);
		database.assertNotSuspendingTransaction();
		Cursor _cursor = DBUtil.query(database, _statement, false);
		try {
			int[] _result = new int[_cursor.getCount()];
			int _index = 0;
			while (_cursor.moveToNext()) {
				final int _item;
				_item = _cursor.getInt(0);
				_result[_index] = _item;
				_index++;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * Same search as searchPaged, narrowed to bookmarked entries after the match.
	 */
	@Override
	public DataSource.Factory<Integer, Entry> searchBookmarkedPaged(String query) {
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT entries.id, entries.feed_id, entries.title, entries.date, entries.date_millis, entries.url, entries.thumb_url, entries.excerpt, entries.is_unread, entries.is_recent_read, entries.is_bookmarked FROM entries JOIN entries_fts ON (entries.id = entries_fts.docid) WHERE entries_fts MATCH ? AND (entries.is_bookmarked = 1) GROUP BY entries.url ORDER BY entries.date_millis DESC, entries.id",
			1
		);
		int _argIndex = 1;
		if (query == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, query);
		}
		return new SearchBookmarkedDataSourceFactory(this, _statement);
	}

	/**
	 * Returns null when no entry has this id.
	 */
	@Override
	public String getUrlById(int id) {
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT url FROM entries WHERE id = ?",
			1
		);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		database.assertNotSuspendingTransaction();
		Cursor _cursor = DBUtil.query(database, _statement, false);
		try {
			final String _result;
			if (_cursor.moveToFirst()) {
				_result = _cursor.getString(0);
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
	 * Returns up to limit entries of the category, one per url, newest first. author, content and
	 * excerpt are not selected, so those fields keep whatever Entry starts with.
	 */
	@Override
	public List<Entry> getByCategoryExcludingUrl(int categoryId, String excludeUrl,
	                                             int limit) {
		// With a single bound value, url NOT IN (?) acts as url <> ?. A null excludeUrl makes the
		// test NULL for every row, so the list comes back empty. LIMIT applies after grouping: 0
		// gives an empty list, and SQLite reads a negative limit as no limit.
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT id, feed_id, title, date, date_millis, url, thumb_url, is_unread, is_recent_read, is_bookmarked FROM entries WHERE feed_id IN (SELECT id FROM feed WHERE category_id = ?) AND url NOT IN (?) GROUP BY url ORDER BY date_millis DESC, id LIMIT ?",
			3
		);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, categoryId);
		_argIndex = 2;
		if (excludeUrl == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, excludeUrl);
		}
		_argIndex = 3;
		_statement.bindLong(_argIndex, limit);
		database.assertNotSuspendingTransaction();
		Cursor _cursor = DBUtil.query(database, _statement, false);
		try {
			final int _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _columnIndexOfFeedId = CursorUtil.getColumnIndexOrThrow(_cursor, "feed_id");
			final int _columnIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
			final int _columnIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
			final int _columnIndexOfDateMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "date_millis");
			final int _columnIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
			final int _columnIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
			final int _columnIndexOfIsUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "is_unread");
			final int _columnIndexOfIsRecentRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_recent_read");
			final int _columnIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
			final List<Entry> _result = new ArrayList<Entry>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final Entry _item;
				_item = new Entry();
				final int _tmpId;
				_tmpId = _cursor.getInt(_columnIndexOfId);
				_item.id = _tmpId;
				final int _tmpFeedId;
				_tmpFeedId = _cursor.getInt(_columnIndexOfFeedId);
				_item.feedId = _tmpFeedId;
				final String _tmpTitle;
				_tmpTitle = _cursor.getString(_columnIndexOfTitle);
				_item.title = _tmpTitle;
				final String _tmpDate;
				_tmpDate = _cursor.getString(_columnIndexOfDate);
				_item.date = _tmpDate;
				final long _tmpDateMillis;
				_tmpDateMillis = _cursor.getLong(_columnIndexOfDateMillis);
				_item.dateMillis = _tmpDateMillis;
				final String _tmpUrl;
				_tmpUrl = _cursor.getString(_columnIndexOfUrl);
				_item.url = _tmpUrl;
				final String _tmpThumbUrl;
				_tmpThumbUrl = _cursor.getString(_columnIndexOfThumbUrl);
				_item.thumbUrl = _tmpThumbUrl;
				final int _tmpIsUnread;
				_tmpIsUnread = _cursor.getInt(_columnIndexOfIsUnread);
				_item.isUnread = _tmpIsUnread;
				final int _tmpIsRecentRead;
				_tmpIsRecentRead = _cursor.getInt(_columnIndexOfIsRecentRead);
				_item.isRecentRead = _tmpIsRecentRead;
				final int _tmpIsBookmarked;
				_tmpIsBookmarked = _cursor.getInt(_columnIndexOfIsBookmarked);
				_item.isBookmarked = _tmpIsBookmarked;
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * Returns 0 when that feed has no entry with the url. A null url also gives 0.
	 */
	@Override
	public int countByFeedAndUrl(int feedId, String url) {
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT COUNT(*) FROM entries WHERE feed_id = ? AND url = ?",
			2
		);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, feedId);
		_argIndex = 2;
		if (url == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, url);
		}
		database.assertNotSuspendingTransaction();
		Cursor _cursor = DBUtil.query(database, _statement, false);
		try {
			int _result;
			if (_cursor.moveToFirst()) {
				_result = _cursor.getInt(0);
			} else {
				_result = 0;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * Same filter, grouping and order as searchBookmarkedPaged, so the ids line up with that list.
	 */
	@Override
	public int[] searchBookmarkedIds(String query) {
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT entries.id FROM entries JOIN entries_fts ON (entries.id = entries_fts.docid) WHERE entries_fts MATCH ? AND (entries.is_bookmarked = 1) GROUP BY entries.url ORDER BY entries.date_millis DESC, entries.id ",
			1
		);
		int _argIndex = 1;
		if (query == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, query);
		}
		database.assertNotSuspendingTransaction();
		Cursor _cursor = DBUtil.query(database, _statement, false);
		try {
			int[] _result = new int[_cursor.getCount()];
			int _index = 0;
			while (_cursor.moveToNext()) {
				final int _item;
				_item = _cursor.getInt(0);
				_result[_index] = _item;
				_index++;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * Same filter, grouping and order as searchPaged, so the ids line up with that list.
	 */
	@Override
	public int[] searchIds(String query) {
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT entries.id FROM entries JOIN entries_fts ON (entries.id = entries_fts.docid) WHERE entries_fts MATCH ? GROUP BY entries.url ORDER BY entries.date_millis DESC, entries.id",
			1
		);
		int _argIndex = 1;
		if (query == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, query);
		}
		database.assertNotSuspendingTransaction();
		Cursor _cursor = DBUtil.query(database, _statement, false);
		try {
			int[] _result = new int[_cursor.getCount()];
			int _index = 0;
			while (_cursor.moveToNext()) {
				final int _item;
				_item = _cursor.getInt(0);
				_result[_index] = _item;
				_index++;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * Returns 0 when nothing matches, the same value getFeedIdByUrl uses. LIMIT 1 stops at the
	 * first matching row.
	 */
	@Override
	public int getIdByUrl(String url) {
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT id FROM entries WHERE url = ? LIMIT 1",
			1
		);
		int _argIndex = 1;
		if (url == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, url);
		}
		database.assertNotSuspendingTransaction();
		Cursor _cursor = DBUtil.query(database, _statement, false);
		try {
			int _result;
			if (_cursor.moveToFirst()) {
				_result = _cursor.getInt(0);
			} else {
				_result = 0;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * Builds one placeholder per list element. An empty list gives IN (), which SQLite accepts and
	 * which matches nothing. SQLite caps the bound parameters per statement, so a very long list
	 * fails to prepare. Rows are grouped by url and ordered by date, not by the order of ids, so
	 * the result can be shorter than the list and in a different order.
	 */
	@Override
	public List<Entry> getByIds(List<Long> ids) {
		StringBuilder _stringBuilder = StringUtil.newStringBuilder();
		_stringBuilder.append("SELECT * FROM entries WHERE id IN (");
		final int _inputSize = ids.size();
		StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
		_stringBuilder.append(") GROUP BY url ORDER BY date_millis DESC, id");
		final String _sql = _stringBuilder.toString();
		final int _argCount = 0 + _inputSize;
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
		int _argIndex = 1;
		for (Long _item : ids) {
			// A null element binds NULL, and id IN (NULL) matches no row.
			if (_item == null) {
				_statement.bindNull(_argIndex);
			} else {
				_statement.bindLong(_argIndex, _item);
			}
			_argIndex++;
		}
		database.assertNotSuspendingTransaction();
		Cursor _cursor = DBUtil.query(database, _statement, false);
		try {
			final int _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _columnIndexOfFeedId = CursorUtil.getColumnIndexOrThrow(_cursor, "feed_id");
			final int _columnIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
			final int _columnIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
			final int _columnIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
			final int _columnIndexOfDateMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "date_millis");
			final int _columnIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
			final int _columnIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
			final int _columnIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
			final int _columnIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(_cursor, "excerpt");
			final int _columnIndexOfIsUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "is_unread");
			final int _columnIndexOfIsRecentRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_recent_read");
			final int _columnIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
			final List<Entry> _result = new ArrayList<Entry>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final Entry _item_1;
				_item_1 = new Entry();
				final int _tmpId;
				_tmpId = _cursor.getInt(_columnIndexOfId);
				_item_1.id = _tmpId;
				final int _tmpFeedId;
				_tmpFeedId = _cursor.getInt(_columnIndexOfFeedId);
				_item_1.feedId = _tmpFeedId;
				final String _tmpTitle;
				_tmpTitle = _cursor.getString(_columnIndexOfTitle);
				_item_1.title = _tmpTitle;
				final String _tmpAuthor;
				_tmpAuthor = _cursor.getString(_columnIndexOfAuthor);
				_item_1.author = _tmpAuthor;
				final String _tmpDate;
				_tmpDate = _cursor.getString(_columnIndexOfDate);
				_item_1.date = _tmpDate;
				final long _tmpDateMillis;
				_tmpDateMillis = _cursor.getLong(_columnIndexOfDateMillis);
				_item_1.dateMillis = _tmpDateMillis;
				final String _tmpUrl;
				_tmpUrl = _cursor.getString(_columnIndexOfUrl);
				_item_1.url = _tmpUrl;
				final String _tmpThumbUrl;
				_tmpThumbUrl = _cursor.getString(_columnIndexOfThumbUrl);
				_item_1.thumbUrl = _tmpThumbUrl;
				final String _tmpContent;
				_tmpContent = _cursor.getString(_columnIndexOfContent);
				_item_1.content = _tmpContent;
				final String _tmpExcerpt;
				_tmpExcerpt = _cursor.getString(_columnIndexOfExcerpt);
				_item_1.excerpt = _tmpExcerpt;
				final int _tmpIsUnread;
				_tmpIsUnread = _cursor.getInt(_columnIndexOfIsUnread);
				_item_1.isUnread = _tmpIsUnread;
				final int _tmpIsRecentRead;
				_tmpIsRecentRead = _cursor.getInt(_columnIndexOfIsRecentRead);
				_item_1.isRecentRead = _tmpIsRecentRead;
				final int _tmpIsBookmarked;
				_tmpIsBookmarked = _cursor.getInt(_columnIndexOfIsBookmarked);
				_item_1.isBookmarked = _tmpIsBookmarked;
				_result.add(_item_1);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * Counts entries that match all three values. A null title never compares equal, so it gives
	 * 0. The arguments bind in the order they appear in the SQL: 1, 2, 3.
	 */
	@Override
	public int countByFeedTitleDate(int feedId, String title, long dateMillis) {
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT COUNT(*) FROM entries WHERE feed_id = ? AND title = ? AND date_millis = ?",
			3
		);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, feedId);
		_argIndex = 2;
		if (title == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, title);
		}
		_argIndex = 3;
		_statement.bindLong(_argIndex, dateMillis);
		database.assertNotSuspendingTransaction();
		Cursor _cursor = DBUtil.query(database, _statement, false);
		try {
			int _result;
			if (_cursor.moveToFirst()) {
				_result = _cursor.getInt(0);
			} else {
				_result = 0;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * Returns null when the feed has no entry with the url. LIMIT 1 keeps the result to one row
	 * even if duplicates are stored.
	 */
	@Override
	public Entry getByFeedAndUrl(int feedId, String url) {
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT * FROM entries WHERE feed_id = ? AND url = ? LIMIT 1",
			2
		);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, feedId);
		_argIndex = 2;
		if (url == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, url);
		}
		database.assertNotSuspendingTransaction();
		Cursor _cursor = DBUtil.query(database, _statement, false);
		try {
			final int _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _columnIndexOfFeedId = CursorUtil.getColumnIndexOrThrow(_cursor, "feed_id");
			final int _columnIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
			final int _columnIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
			final int _columnIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
			final int _columnIndexOfDateMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "date_millis");
			final int _columnIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
			final int _columnIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
			final int _columnIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
			final int _columnIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(_cursor, "excerpt");
			final int _columnIndexOfIsUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "is_unread");
			final int _columnIndexOfIsRecentRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_recent_read");
			final int _columnIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
			final Entry _result;
			if (_cursor.moveToFirst()) {
				_result = new Entry();
				final int _tmpId;
				_tmpId = _cursor.getInt(_columnIndexOfId);
				_result.id = _tmpId;
				final int _tmpFeedId;
				_tmpFeedId = _cursor.getInt(_columnIndexOfFeedId);
				_result.feedId = _tmpFeedId;
				final String _tmpTitle;
				_tmpTitle = _cursor.getString(_columnIndexOfTitle);
				_result.title = _tmpTitle;
				final String _tmpAuthor;
				_tmpAuthor = _cursor.getString(_columnIndexOfAuthor);
				_result.author = _tmpAuthor;
				final String _tmpDate;
				_tmpDate = _cursor.getString(_columnIndexOfDate);
				_result.date = _tmpDate;
				final long _tmpDateMillis;
				_tmpDateMillis = _cursor.getLong(_columnIndexOfDateMillis);
				_result.dateMillis = _tmpDateMillis;
				final String _tmpUrl;
				_tmpUrl = _cursor.getString(_columnIndexOfUrl);
				_result.url = _tmpUrl;
				final String _tmpThumbUrl;
				_tmpThumbUrl = _cursor.getString(_columnIndexOfThumbUrl);
				_result.thumbUrl = _tmpThumbUrl;
				final String _tmpContent;
				_tmpContent = _cursor.getString(_columnIndexOfContent);
				_result.content = _tmpContent;
				final String _tmpExcerpt;
				_tmpExcerpt = _cursor.getString(_columnIndexOfExcerpt);
				_result.excerpt = _tmpExcerpt;
				final int _tmpIsUnread;
				_tmpIsUnread = _cursor.getInt(_columnIndexOfIsUnread);
				_result.isUnread = _tmpIsUnread;
				final int _tmpIsRecentRead;
				_tmpIsRecentRead = _cursor.getInt(_columnIndexOfIsRecentRead);
				_result.isRecentRead = _tmpIsRecentRead;
				final int _tmpIsBookmarked;
				_tmpIsBookmarked = _cursor.getInt(_columnIndexOfIsBookmarked);
				_result.isBookmarked = _tmpIsBookmarked;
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
	 * Returns the first stored entry with the url across all feeds, or null.
	 */
	@Override
	public Entry getByUrl(String url) {
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT * FROM entries WHERE url = ? LIMIT 1",
			1
		);
		int _argIndex = 1;
		if (url == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, url);
		}
		database.assertNotSuspendingTransaction();
		Cursor _cursor = DBUtil.query(database, _statement, false);
		try {
			final int _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _columnIndexOfFeedId = CursorUtil.getColumnIndexOrThrow(_cursor, "feed_id");
			final int _columnIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
			final int _columnIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
			final int _columnIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
			final int _columnIndexOfDateMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "date_millis");
			final int _columnIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
			final int _columnIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
			final int _columnIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
			final int _columnIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(_cursor, "excerpt");
			final int _columnIndexOfIsUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "is_unread");
			final int _columnIndexOfIsRecentRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_recent_read");
			final int _columnIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
			final Entry _result;
			if (_cursor.moveToFirst()) {
				_result = new Entry();
				final int _tmpId;
				_tmpId = _cursor.getInt(_columnIndexOfId);
				_result.id = _tmpId;
				final int _tmpFeedId;
				_tmpFeedId = _cursor.getInt(_columnIndexOfFeedId);
				_result.feedId = _tmpFeedId;
				final String _tmpTitle;
				_tmpTitle = _cursor.getString(_columnIndexOfTitle);
				_result.title = _tmpTitle;
				final String _tmpAuthor;
				_tmpAuthor = _cursor.getString(_columnIndexOfAuthor);
				_result.author = _tmpAuthor;
				final String _tmpDate;
				_tmpDate = _cursor.getString(_columnIndexOfDate);
				_result.date = _tmpDate;
				final long _tmpDateMillis;
				_tmpDateMillis = _cursor.getLong(_columnIndexOfDateMillis);
				_result.dateMillis = _tmpDateMillis;
				final String _tmpUrl;
				_tmpUrl = _cursor.getString(_columnIndexOfUrl);
				_result.url = _tmpUrl;
				final String _tmpThumbUrl;
				_tmpThumbUrl = _cursor.getString(_columnIndexOfThumbUrl);
				_result.thumbUrl = _tmpThumbUrl;
				final String _tmpContent;
				_tmpContent = _cursor.getString(_columnIndexOfContent);
				_result.content = _tmpContent;
				final String _tmpExcerpt;
				_tmpExcerpt = _cursor.getString(_columnIndexOfExcerpt);
				_result.excerpt = _tmpExcerpt;
				final int _tmpIsUnread;
				_tmpIsUnread = _cursor.getInt(_columnIndexOfIsUnread);
				_result.isUnread = _tmpIsUnread;
				final int _tmpIsRecentRead;
				_tmpIsRecentRead = _cursor.getInt(_columnIndexOfIsRecentRead);
				_result.isRecentRead = _tmpIsRecentRead;
				final int _tmpIsBookmarked;
				_tmpIsBookmarked = _cursor.getInt(_columnIndexOfIsBookmarked);
				_result.isBookmarked = _tmpIsBookmarked;
			} else {
				_result = null;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}
}
