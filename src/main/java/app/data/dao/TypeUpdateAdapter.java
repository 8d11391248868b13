/*
 * Binds a Category into an update that rewrites every column of the youtube_type row with the same
 * id.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.Category;

public class TypeUpdateAdapter extends EntityDeletionOrUpdateAdapter<Category> {
  public TypeUpdateAdapter(YoutubeTypeDao dao, RoomDatabase database) {
    super(database);
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Category value) {
    statement.bindLong(1, value.id);
    if (value.uniqueId == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, value.uniqueId);
    }
    if (value.title == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, value.title);
    }
    statement.bindLong(4, value.isChannel);
    statement.bindLong(5, value.orderNum);
    statement.bindLong(6, value.id);
  }

  @Override
  public String createQuery() {
    // OR ABORT makes a constraint clash fail this statement and undo its changes instead of
    // replacing other rows.
    return "UPDATE OR ABORT `youtube_type` SET `id` = ?,`unique_id` = ?,`title` = ?,`is_channel` = ?,`order_num` = ? WHERE `id` = ?";
  }
}
