/*
 * Binds a CategoryItem into an update that rewrites every column of the youtube_video row sharing
 * its id.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.CategoryItem;

public class VideoUpdateAdapter extends EntityDeletionOrUpdateAdapter<CategoryItem> {
  public VideoUpdateAdapter(VideoDao dao, RoomDatabase database) {
    super(database);
  }

  @Override
  public void bind(SupportSQLiteStatement statement, CategoryItem value) {
    statement.bindLong(1, value.id);
    statement.bindLong(2, value.typeId);
    if (value.videoId == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, value.videoId);
    }
    if (value.title == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, value.title);
    }
    if (value.channel == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, value.channel);
    }
    if (value.date == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, value.date);
    }
    statement.bindLong(7, value.dateMillis);
    if (value.duration == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, value.duration);
    }
    if (value.views == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, value.views);
    }
    if (value.thumbUrl == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, value.thumbUrl);
    }
    statement.bindLong(11, value.id);
  }

  @Override
  public String createQuery() {
    // OR ABORT makes a constraint clash fail this statement and back out its changes, rather than
    // replacing or skipping rows.
    return "UPDATE OR ABORT `youtube_video` SET `id` = ?,`type_id` = ?,`video_id` = ?,`title` = ?,`channel` = ?,`date` = ?,`date_millis` = ?,`duration` = ?,`views` = ?,`thumb_url` = ? WHERE `id` = ?";
  }
}
