/*
 * Supplies the SQL for a shared statement that empties the youtube_type table. The dao argument is
 * not stored.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class TypeDeleteAllAdapter extends SharedSQLiteStatement {
  public TypeDeleteAllAdapter(YoutubeTypeDao dao, RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM youtube_type";
  }
}
