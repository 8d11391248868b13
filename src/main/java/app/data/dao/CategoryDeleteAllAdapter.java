/*
 * Supplies the SQL for a shared statement that deletes every row of the category table. The dao
 * argument is not stored.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class CategoryDeleteAllAdapter extends SharedSQLiteStatement {
	public CategoryDeleteAllAdapter(CategoryDao dao, RoomDatabase database) {
		super(database);
	}

	@Override
	public String createQuery() {
		return "DELETE FROM category";
	}
}
