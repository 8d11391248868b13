/*
 * Supplies the SQL for a shared statement that sets order_num on the youtube_type row matching a
 * unique_id. The new order is bound at placeholder 1 and the unique id at 2.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class TypeOrderUpdater extends SharedSQLiteStatement {
  public TypeOrderUpdater(YoutubeTypeDao dao, RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "UPDATE youtube_type SET order_num = ? WHERE unique_id = ?";
  }
}
