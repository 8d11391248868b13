/*
 * Supplies the SQL for a shared statement that deletes youtube_type rows by unique_id. The caller
 * binds the id at placeholder 1, and a bound NULL matches no row.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class TypeDeleteByUniqueIdAdapter extends SharedSQLiteStatement {
  public TypeDeleteByUniqueIdAdapter(YoutubeTypeDao dao, RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM youtube_type WHERE unique_id = ?";
  }
}
