/*
 * Supplies the SQL for a shared statement that deletes the youtube_video rows of one type. The
 * caller must bind the type id at placeholder 1.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class VideoDeleteByTypeAdapter extends SharedSQLiteStatement {
  public VideoDeleteByTypeAdapter(VideoDao dao, RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM youtube_video WHERE type_id = ?";
  }
}
