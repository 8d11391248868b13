/*
 * Binds an EntryCount's id and title into an insert-or-replace on the category table, and writes
 * NULL when the title is missing.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.feed.model.EntryCount;

public class CategoryInsertAdapter extends EntityInsertionAdapter<EntryCount> {
	public CategoryInsertAdapter(CategoryDao dao, RoomDatabase database) {
		super(database);
	}

	@Override
	public void bind(SupportSQLiteStatement statement, EntryCount value) {
		statement.bindLong(1, value.id);
		if(value.title == null) {
			statement.bindNull(2);
		} else {
			statement.bindString(2, value.title);
		}
	}

	@Override
	public String createQuery() {
		// nullif turns a bound id of 0 into NULL, so an EntryCount with id 0 is inserted without
		// an explicit id.
		return "INSERT OR REPLACE INTO `category`(`id`,`title`) VALUES (nullif(?, 0),?)";
	}
}
