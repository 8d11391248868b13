/*
 * Supplies the SQL for a shared statement that empties the youtube_video table. The dao argument
 * is not stored.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class VideoDeleteAllAdapter extends SharedSQLiteStatement {
  public VideoDeleteAllAdapter(VideoDao dao, RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM youtube_video";
  }
}
