/*
 * A shared entry point over AppDatabase's DAOs that runs writes and a few reads. Every write
 * follows the same pattern: acquire or compile a statement, bind it, execute it between
 * beginTransaction and endTransaction, and mark success only when execution returns, so a throw
 * rolls back. The flag and delete helpers build an IN list with one placeholder per item. DAO
 * getters are cast to concrete classes to reach their public database handles and shared
 * statements.
 */
package app.db.repo;

import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.CategoryDao;
import app.data.dao.EntryDao;
import app.data.dao.FeedDao;
import app.data.dao.VideoDao;
import app.data.dao.YoutubeTypeDao;
import app.data.entity.Category;
import app.data.model.Entry;
import app.data.model.Feed;
import app.feed.model.EntryCount;

import feed.reader.app.db.AppDatabase;

import java.util.List;

public class EntryRepository {

    /**
     * Set lazily by getInstance and public, so any code can read or replace it.
     */
    public static EntryRepository instance;
    public final AppDatabase database;

    public EntryRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Only the database from the first successful call is kept. Later calls return the same
     * instance, whatever database they pass.
     */
    public static EntryRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (EntryRepository.class) {
                if (instance == null) {
                    instance = new EntryRepository(database);
                }
            }
        }
        return instance;
    }

    public void markEntryRead(int id) {
        EntryDao dao = (EntryDao) database.entryDao();
        dao.database.assertNotSuspendingTransaction();
        // Takes EntryDao's shared statement for this id. It goes back in finally after the
        // transaction ends, even if the update throws.
        SupportSQLiteStatement program = dao.markReadQuery.acquire();
        program.bindLong(1, id);
        dao.database.beginTransaction();
        try {
            program.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
            // Hand the shared statement back
            dao.markReadQuery.release(program);
        }
    }

    /**
     * Sets is_unread to value for every entry whose url is in urls. For example, three urls give
     * "UPDATE entries SET is_unread = ? WHERE url IN (?,?,?)", with value at position 1 and the
     * urls at 2 to 4.
     */
    public void setUnread(int value, List<String> urls) {
        EntryDao dao = (EntryDao) database.entryDao();
        dao.database.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("UPDATE entries SET is_unread = ");
        builder.append("?");
        builder.append(" WHERE url IN (");
        StringUtil.appendPlaceholders(builder, urls.size());
        String sql = builder.append(")").toString();
        // Compiled fresh on each call because the placeholder count changes with the list size.
        SupportSQLiteStatement program = dao.database.compileStatement(sql);
        program.bindLong(1, value);
        // Starts at 2 because placeholder 1 already holds value.
        int index = 2;
        for (String item : urls) {
            // A null url binds NULL, which an IN comparison never matches.
            if (item == null) {
                program.bindNull(index);
            } else {
                program.bindString(index, item);
            }
            index++;
        }
        // Binding happens before the transaction begins. Only the update runs inside it, and a
        // throw skips setTransactionSuccessful, so the change rolls back.
        dao.database.beginTransaction();
        try {
            program.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
    }

    /**
     * Same shape as setUnread, applied to is_recent_read. For example, two urls give IN (?,?),
     * with value at position 1 and the urls at 2 and 3.
     */
    public void setRecentRead(int value, List<String> urls) {
        EntryDao dao = (EntryDao) database.entryDao();
        dao.database.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("UPDATE entries SET is_recent_read = ");
        builder.append("?");
        builder.append(" WHERE url IN (");
        StringUtil.appendPlaceholders(builder, urls.size());
        String sql = builder.append(")").toString();
        SupportSQLiteStatement program = dao.database.compileStatement(sql);
        program.bindLong(1, value);
        int index = 2;
        for (String item : urls) {
            if (item == null) {
                program.bindNull(index);
            } else {
                program.bindString(index, item);
            }
            index++;
        }
        dao.database.beginTransaction();
        try {
            program.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
    }

    /**
     * Same shape as setUnread, applied to is_bookmarked. Each url gets its own placeholder after
     * the value.
     */
    public void setBookmarked(int value, List<String> urls) {
        EntryDao dao = (EntryDao) database.entryDao();
        dao.database.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("UPDATE entries SET is_bookmarked = ");
        builder.append("?");
        builder.append(" WHERE url IN (");
        StringUtil.appendPlaceholders(builder, urls.size());
        String sql = builder.append(")").toString();
        SupportSQLiteStatement program = dao.database.compileStatement(sql);
        program.bindLong(1, value);
        int index = 2;
        for (String item : urls) {
            if (item == null) {
                program.bindNull(index);
            } else {
                program.bindString(index, item);
            }
            index++;
        }
        dao.database.beginTransaction();
        try {
            program.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
    }

    /**
     * FeedDao inserts the whole list in one transaction.
     */
    public void insertFeeds(List<Feed> feeds) {
        ((FeedDao) database.feedDao()).insertFeeds(feeds);
    }


    /**
     * Categories are written through the type DAO's insertTypes.
     */
    public void insertCategories(List<Category> categories) {
        ((YoutubeTypeDao) database.typeDao()).insertTypes(categories);
    }

    /**
     * Runs EntryDao's shared clearRecentReadStatement once inside a transaction.
     */
    public void clearRecentRead() {
        EntryDao dao = (EntryDao) database.entryDao();
        dao.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquired = dao.clearRecentReadStatement.acquire();
        dao.database.beginTransaction();
        try {
            acquired.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            dao.database.endTransaction();
            dao.clearRecentReadStatement.release(acquired);
            throw e;
        }
        dao.database.endTransaction();
        // Hand the shared statement back
        dao.clearRecentReadStatement.release(acquired);
    }

    /**
     * Deletes the entries whose ids are listed. For example, [4, 9] gives "DELETE FROM entries
     * WHERE id IN (?,?)". Binding starts at 1 because no other value comes first.
     */
    public void deleteEntries(List<Integer> ids) {
        EntryDao dao = (EntryDao) database.entryDao();
        dao.database.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM entries WHERE id IN (");
        StringUtil.appendPlaceholders(builder, ids.size());
        String sql = builder.append(")").toString();
        SupportSQLiteStatement program = dao.database.compileStatement(sql);
        int index = 1;
        for (Integer item : ids) {
            // A null id binds NULL and matches no row.
            if (item == null) {
                program.bindNull(index);
            } else {
                program.bindLong(index, item.intValue());
            }
            index++;
        }
        dao.database.beginTransaction();
        try {
            program.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
    }

    /**
     * Runs the type DAO's shared deleteAllAdapter with the same end-and-release pattern on both
     * the error and normal paths.
     */
    public void deleteAllCategories() {
        YoutubeTypeDao dao = (YoutubeTypeDao) database.typeDao();
        dao.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquired = dao.deleteAllAdapter.acquire();
        dao.database.beginTransaction();
        try {
            acquired.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            dao.database.endTransaction();
            dao.deleteAllAdapter.release(acquired);
            throw e;
        }
        dao.database.endTransaction();
        dao.deleteAllAdapter.release(acquired);
    }


    /**
     * VideoDao exposes its database as __db. The transaction and release steps match the other
     * delete-all methods.
     */
    public void deleteAllVideos() {
        VideoDao dao = database.videoDao();
        dao.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquired = dao.deleteAllStatement.acquire();
        dao.__db.beginTransaction();
        try {
            acquired.executeUpdateDelete();
            dao.__db.setTransactionSuccessful();
        } catch (Throwable e) {
            dao.__db.endTransaction();
            dao.deleteAllStatement.release(acquired);
            throw e;
        }
        dao.__db.endTransaction();
        dao.deleteAllStatement.release(acquired);
    }

    /**
     * Runs CategoryDao's shared deleteAllAdapter. A failure rolls back and releases the statement
     * before rethrowing.
     */
    public void deleteAllEntryCounts() {
        CategoryDao dao = (CategoryDao) database.categoryDao();
        dao.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquired = dao.deleteAllAdapter.acquire();
        dao.database.beginTransaction();
        try {
            acquired.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            dao.database.endTransaction();
            dao.deleteAllAdapter.release(acquired);
            throw e;
        }
        dao.database.endTransaction();
        dao.deleteAllAdapter.release(acquired);
    }

    /**
     * Executes FeedDeleteAllQuery, which is DELETE FROM feed, in one transaction. The shared
     * statement is released on both paths.
     */
    public void deleteAllFeeds() {
        FeedDao dao = (FeedDao) database.feedDao();
        dao.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquired = dao.deleteAllQuery.acquire();
        dao.database.beginTransaction();
        try {
            acquired.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            dao.database.endTransaction();
            dao.deleteAllQuery.release(acquired);
            throw e;
        }
        dao.database.endTransaction();
        dao.deleteAllQuery.release(acquired);
    }

    /**
     * Runs the same clearRecentReadStatement as clearRecentRead, so both methods have the same
     * effect on the database.
     */
    public void deleteAllEntryStates() {
        EntryDao dao = (EntryDao) database.entryDao();
        dao.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquired = dao.clearRecentReadStatement.acquire();
        dao.database.beginTransaction();
        try {
            acquired.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            dao.database.endTransaction();
            dao.clearRecentReadStatement.release(acquired);
            throw e;
        }
        dao.database.endTransaction();
        dao.clearRecentReadStatement.release(acquired);
    }

    /**
     * Reads from the type DAO's getAllTypes, not from CategoryDao.
     */
    public List<Category> getAllCategories() {
        return ((YoutubeTypeDao) database.typeDao()).getAllTypes();
    }

    // The YouTube channels and playlists, in their order
    public List<Category> getYoutubeTypes() {
        // Returns exactly what getAllCategories returns; no extra ordering or filtering is applied
        // here.
        return getAllCategories();
    }

    public List<String> getReadEntryUrls() {
        return ((EntryDao) database.entryDao()).getReadUrls();
    }

    public List<Feed> getFeedsByCategory(int id) {
        return ((FeedDao) database.feedDao()).getFeedsByCategory(id);
    }

    public Entry getEntry(int id) {
        return ((EntryDao) database.entryDao()).getById(id);
    }

    /**
     * Takes CategoryDao's getCategoryById result, typed as EntryCount.
     */
    public EntryCount getEntryCount(int id) {
        return ((CategoryDao) database.categoryDao()).getCategoryById(id);
    }

    /**
     * Inserts the whole list in one transaction and returns the row ids from
     * insertAndReturnIdsList in input order. If the insert throws, the batch rolls back and the
     * exception propagates.
     */
    public List<Long> insertEntries(List<Entry> entries) {
        EntryDao dao = (EntryDao) database.entryDao();
        dao.database.assertNotSuspendingTransaction();
        dao.database.beginTransaction();
        // Declared outside the try so it can be returned after finally. It is always assigned,
        // because the try either sets it or throws.
        List<Long> ids;
        try {
            ids = dao.insertionAdapter.insertAndReturnIdsList(entries);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
        return ids;
    }

    public List<EntryCount> getAllEntryCounts() {
        return ((CategoryDao) database.categoryDao()).getAllCategories();
    }

    /**
     * Updates all entries in one transaction and returns the total rows changed as summed by
     * handleMultiple. For example, three entries where one matches no row return 2.
     */
    public int updateEntries(List<Entry> entries) {
        EntryDao dao = (EntryDao) database.entryDao();
        dao.database.assertNotSuspendingTransaction();
        dao.database.beginTransaction();
        int count;
        try {
            count = dao.updateAdapter.handleMultiple(entries);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
        return count;
    }
}
