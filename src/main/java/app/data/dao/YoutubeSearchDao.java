/*
 * Stores and pages search results in the youtube_search table. pagedSearch only wraps a select-all
 * query in a factory, and rows are read later, page by page, through the sources it creates.
 * insertResults and deleteAll each run their write inside a transaction on the shared database.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.VideoItem;

import java.util.List;

public final class YoutubeSearchDao implements SearchDaoContract {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<VideoItem> insertAdapter;

  public final SharedSQLiteStatement deleteAllAdapter;

  public YoutubeSearchDao(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new SearchInsertAdapter(this, database);
    this.deleteAllAdapter = new SearchDeleteAllAdapter(this, database);
  }

  /**
   * No database work happens here. The query runs only when the paging library creates a source
   * and loads a page.
   */
  public DataSource.Factory<Integer,VideoItem> pagedSearch() {
    final String _sql = "SELECT * FROM youtube_search";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new YoutubeSearchDataSourceFactory(this, _statement);
  }

  /**
   * All results go in one transaction, so a failure partway leaves none of them stored. Rows that
   * clash on a constraint are skipped by the insert's OR IGNORE rather than ending the batch.
   */
  public void insertResults(final List<VideoItem> results) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(results);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens. It is handed back in the finally
    // block after the transaction ends, even if the delete throws.
    final SupportSQLiteStatement _stmt = deleteAllAdapter.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllAdapter.release(_stmt);
    }
  }
}
