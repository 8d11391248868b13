package app.db.repo;

import b.v.u;
import b.w.a.a.g_2;

import app.data.dao.CategoryDao;
import app.data.dao.EntryDao;
import app.data.dao.EntryStateDao;
import app.data.dao.FeedDao;
import app.data.dao.SyncDao;
import app.data.dao.TypeDao;
import app.data.model.Category;
import app.data.model.Entry;
import app.data.model.EntryCount;
import app.data.model.Feed;

import feed.reader.app.db.AppDatabase;

import java.util.List;

public class EntryRepository {

    public static EntryRepository instance;
    public final AppDatabase database;

    public EntryRepository(AppDatabase database) {
        this.database = database;
    }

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
        EntryStateDao dao = (EntryStateDao) database.entryStateDao();
        dao.database.b();
        b.w.a.d_2 program = dao.markReadQuery.a();
        program.a(1, id);
        dao.database.c();
        g_2 statement = (g_2) program;
        try {
            statement.b();
            dao.database.l();
        } finally {
            dao.database.e();
            // Hand the shared statement back
            u query = dao.markReadQuery;
            if (program == query.c_4) {
                query.a.set(false);
            }
        }
    }

    public void setUnread(int id, List<String> url) {
        EntryDao dao = (EntryDao) database.entryDao();
        dao.database.b();
        StringBuilder builder = b.v.c.c_2.a();
        builder.append("UPDATE entries SET is_unread = ");
        builder.append("?");
        builder.append(" WHERE url IN (");
        b.v.c.c_2.a(builder, url.size());
        String sql = builder.append(")").toString();
        b.w.a.d_2 program = dao.database.a(sql);
        program.a(1, id);
        int index = 2;
        for (String item : url) {
            if (item == null) {
                program.a(index);
            } else {
                program.a(index, item);
            }
            index++;
        }
        dao.database.c();
        g_2 statement = (g_2) program;
        try {
            statement.b();
            dao.database.l();
        } finally {
            dao.database.e();
        }
    }

    public void setRecentRead(int id, List<String> url) {
        EntryDao dao = (EntryDao) database.entryDao();
        dao.database.b();
        StringBuilder builder = b.v.c.c_2.a();
        builder.append("UPDATE entries SET is_recent_read = ");
        builder.append("?");
        builder.append(" WHERE url IN (");
        b.v.c.c_2.a(builder, url.size());
        String sql = builder.append(")").toString();
        b.w.a.d_2 program = dao.database.a(sql);
        program.a(1, id);
        int index = 2;
        for (String item : url) {
            if (item == null) {
                program.a(index);
            } else {
                program.a(index, item);
            }
            index++;
        }
        dao.database.c();
        g_2 statement = (g_2) program;
        try {
            statement.b();
            dao.database.l();
        } finally {
            dao.database.e();
        }
    }

    public void setBookmarked(int id, List<String> url) {
        EntryDao dao = (EntryDao) database.entryDao();
        dao.database.b();
        StringBuilder builder = b.v.c.c_2.a();
        builder.append("UPDATE entries SET is_bookmarked = ");
        builder.append("?");
        builder.append(" WHERE url IN (");
        b.v.c.c_2.a(builder, url.size());
        String sql = builder.append(")").toString();
        b.w.a.d_2 program = dao.database.a(sql);
        program.a(1, id);
        int index = 2;
        for (String item : url) {
            if (item == null) {
                program.a(index);
            } else {
                program.a(index, item);
            }
            index++;
        }
        dao.database.c();
        g_2 statement = (g_2) program;
        try {
            statement.b();
            dao.database.l();
        } finally {
            dao.database.e();
        }
    }

    public void insertFeeds(List<Feed> feeds) {
        ((FeedDao) database.feedDao()).insertFeeds(feeds);
    }


    public void insertCategories(List<Category> categories) {
        ((TypeDao) database.typeDao()).insertTypes(categories);
    }

    public void deleteAllEntries() {
        EntryDao dao = (EntryDao) database.entryDao();
        dao.database.b();
        b.w.a.f_2 acquired = dao.deleteAllQuery.a();
        dao.database.c();
        g_2 statement = (g_2) acquired;
        try {
            statement.b();
            dao.database.l();
        } catch (Throwable e) {
            dao.database.e();
            dao.deleteAllQuery.a(acquired);
            throw e;
        }
        dao.database.e();
        // Hand the shared statement back
        u query = dao.deleteAllQuery;
        if (statement == query.c_4) {
            query.a.set(false);
        }
    }

    public void deleteEntries(List<Integer> ids) {
        EntryDao dao = (EntryDao) database.entryDao();
        dao.database.b();
        StringBuilder builder = b.v.c.c_2.a();
        builder.append("DELETE FROM entries WHERE id IN (");
        b.v.c.c_2.a(builder, ids.size());
        String sql = builder.append(")").toString();
        b.w.a.d_2 program = dao.database.a(sql);
        int index = 1;
        for (Integer item : ids) {
            if (item == null) {
                program.a(index);
            } else {
                program.a(index, item.intValue());
            }
            index++;
        }
        dao.database.c();
        g_2 statement = (g_2) program;
        try {
            statement.b();
            dao.database.l();
        } finally {
            dao.database.e();
        }
    }

    public void deleteAllCategories() {
        TypeDao dao = (TypeDao) database.typeDao();
        dao.database.b();
        b.w.a.f_2 acquired = dao.deleteAllQuery.a();
        dao.database.c();
        g_2 statement = (g_2) acquired;
        try {
            statement.b();
            dao.database.l();
        } catch (Throwable e) {
            dao.database.e();
            dao.deleteAllQuery.a(acquired);
            throw e;
        }
        dao.database.e();
        u query = dao.deleteAllQuery;
        if (statement == query.c_4) {
            query.a.set(false);
        }
    }


    public void deleteAllSyncs() {
        SyncDao dao = (SyncDao) database.syncDao();
        dao.database.b();
        b.w.a.f_2 acquired = dao.deleteAllQuery.a();
        dao.database.c();
        g_2 statement = (g_2) acquired;
        try {
            statement.b();
            dao.database.l();
        } catch (Throwable e) {
            dao.database.e();
            dao.deleteAllQuery.a(acquired);
            throw e;
        }
        dao.database.e();
        u query = dao.deleteAllQuery;
        if (statement == query.c_4) {
            query.a.set(false);
        }
    }

    public void deleteAllEntryCounts() {
        CategoryDao dao = (CategoryDao) database.categoryDao();
        dao.database.b();
        b.w.a.f_2 acquired = dao.deleteAllQuery.a();
        dao.database.c();
        g_2 statement = (g_2) acquired;
        try {
            statement.b();
            dao.database.l();
        } catch (Throwable e) {
            dao.database.e();
            dao.deleteAllQuery.a(acquired);
            throw e;
        }
        dao.database.e();
        u query = dao.deleteAllQuery;
        if (statement == query.c_4) {
            query.a.set(false);
        }
    }

    public void deleteAllFeeds() {
        FeedDao dao = (FeedDao) database.feedDao();
        dao.database.b();
        b.w.a.f_2 acquired = dao.deleteAllQuery.a();
        dao.database.c();
        g_2 statement = (g_2) acquired;
        try {
            statement.b();
            dao.database.l();
        } catch (Throwable e) {
            dao.database.e();
            dao.deleteAllQuery.a(acquired);
            throw e;
        }
        dao.database.e();
        u query = dao.deleteAllQuery;
        if (statement == query.c_4) {
            query.a.set(false);
        }
    }

    public void deleteAllEntryStates() {
        EntryStateDao dao = (EntryStateDao) database.entryStateDao();
        dao.database.b();
        b.w.a.f_2 acquired = dao.clearRecentQuery.a();
        dao.database.c();
        g_2 statement = (g_2) acquired;
        try {
            statement.b();
            dao.database.l();
        } catch (Throwable e) {
            dao.database.e();
            dao.clearRecentQuery.a(acquired);
            throw e;
        }
        dao.database.e();
        u query = dao.clearRecentQuery;
        if (statement == query.c_4) {
            query.a.set(false);
        }
    }

    public List<Category> getAllCategories() {
        return ((TypeDao) database.typeDao()).getAllTypes();
    }

    public List<String> getAllEntryUrls() {
        return ((EntryDao) database.entryDao()).getReadUrls();
    }

    public List<Feed> getFeedsByCategory(int id) {
        return ((FeedDao) database.feedDao()).getFeedsByCategory(id);
    }

    public Entry getEntry(int id) {
        return ((EntryDao) database.entryDao()).getById(id);
    }

    public EntryCount getEntryCount(int id) {
        return ((CategoryDao) database.categoryDao()).getCategoryById(id);
    }

    public List<Long> insertEntries(List<Entry> entries) {
        EntryDao dao = (EntryDao) database.entryDao();
        dao.database.b();
        dao.database.c();
        List<Long> ids;
        try {
            ids = dao.insertionAdapter.b(entries);
            dao.database.l();
        } finally {
            dao.database.e();
        }
        return ids;
    }

    public List<EntryCount> getAllEntryCounts() {
        return ((CategoryDao) database.categoryDao()).getAllCategories();
    }

    public int insertEntriesCount(List<Entry> entries) {
        EntryDao dao = (EntryDao) database.entryDao();
        dao.database.b();
        dao.database.c();
        int count;
        try {
            count = dao.deletionOrUpdateAdapter.a(entries);
            dao.database.l();
        } finally {
            dao.database.e();
        }
        return count;
    }
}
