/*
 * Binds a Category into an insert-or-replace on youtube_type, with one placeholder for each of its
 * five columns.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.Category;

public class TypeInsertAdapter extends EntityInsertionAdapter<Category> {
  public TypeInsertAdapter(YoutubeTypeDao dao, RoomDatabase database) {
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
  }

  @Override
  public String createQuery() {
    // nullif stores an id of 0 as NULL, so a new Category with id 0 is inserted without an
    // explicit id. OR REPLACE overwrites a row that clashes on a constraint instead of failing.
    return "INSERT OR REPLACE INTO `youtube_type`(`id`,`unique_id`,`title`,`is_channel`,`order_num`) VALUES (nullif(?, 0),?,?,?,?)";
  }
}
