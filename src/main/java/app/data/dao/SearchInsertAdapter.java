/*
 * Binds a VideoItem into an insert on youtube_search that skips rows clashing on a constraint
 * instead of replacing them.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.VideoItem;

public class SearchInsertAdapter extends EntityInsertionAdapter<VideoItem> {
  public SearchInsertAdapter(YoutubeSearchDao dao, RoomDatabase database) {
    super(database);
  }

  @Override
  public void bind(SupportSQLiteStatement statement, VideoItem value) {
    if (value.videoId == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, value.videoId);
    }
    if (value.title == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, value.title);
    }
    if (value.channel == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, value.channel);
    }
    if (value.date == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, value.date);
    }
    statement.bindLong(5, value.dateMillis);
    if (value.duration == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, value.duration);
    }
    if (value.views == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, value.views);
    }
    if (value.thumbUrl == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, value.thumbUrl);
    }
  }

  @Override
  public String createQuery() {
    // With OR IGNORE, an existing clashing row stays untouched, and the new item is dropped rather
    // than merged into it.
    return "INSERT OR IGNORE INTO `youtube_search`(`video_id`,`title`,`channel`,`date`,`date_millis`,`duration`,`views`,`thumb_url`) VALUES (?,?,?,?,?,?,?,?)";
  }
}
