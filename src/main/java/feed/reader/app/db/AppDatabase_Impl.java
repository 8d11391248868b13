/*
 * Implements AppDatabase by hand for Room. It keeps the configured callbacks, builds the SQLite
 * open helper around a SchemaCallback at VERSION, registers the seven tables with the invalidation
 * tracker, and hands out DAOs that are created lazily, one of each per database. Room calls init
 * first, and that stores the callbacks before super.init creates the open helper. clearAllTables
 * empties every table in one transaction.
 */
package feed.reader.app.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.CategoryDao;
import app.data.dao.EntryDao;
import app.data.dao.FeedDao;
import app.data.dao.VideoDao;
import app.data.dao.YoutubeSearchDao;
import app.data.dao.YoutubeTypeDao;
import app.db.repo.SchemaCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    public static final int VERSION = 1;
    public static final String IDENTITY_HASH = "ed16b80253fb916ca809cb5ea2a3c11d";

    // SchemaCallback works on these as Room's generated delegate does
    public List<Callback> mCallbacks;
    public SupportSQLiteDatabase mDatabase;

    private volatile EntryDao entryDao;
    private volatile FeedDao feedDao;
    private volatile CategoryDao categoryDao;
    private volatile YoutubeTypeDao typeDao;
    private volatile VideoDao videoDao;
    private volatile YoutubeSearchDao searchDao;

    @Override
    public void init(DatabaseConfiguration configuration) {
        // Kept before super.init so that SchemaCallback can run these callbacks.
        mCallbacks = configuration.callbacks;
        super.init(configuration);
    }

    @Override
    public void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        // Sets the mDatabase field that RoomDatabase itself reads, not this class's field of the
        // same name, before the invalidation tracker is set up on the same connection.
        super.mDatabase = db;
        super.internalInitInvalidationTracker(db);
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // IDENTITY_HASH is passed as both the identity hash and the legacy hash; RoomOpenHelper
        // checks the hash stored in the database against it on open.
        SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration,
                new SchemaCallback(this, VERSION), IDENTITY_HASH, IDENTITY_HASH);
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTables = new HashMap<>(1);
        // Writes to entries_fts are reported as changes to entries, so observers of entries see
        // them.
        shadowTables.put("entries_fts", "entries");
        // The empty map means no views. The names listed are the tables that observers can watch.
        return new InvalidationTracker(this, shadowTables, new HashMap<String, Set<String>>(0),
                "feed", "category", "entries", "entries_fts", "youtube_type", "youtube_video", "youtube_search");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, because deleting every row blocks.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Deferring foreign key checks until commit lets the tables be emptied in any order,
            // e.g. feed before its entries, without a constraint failure part way.
            db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            for (String table : new String[] {"entries", "feed", "category", "entries_fts", "youtube_video",
                    "youtube_type", "youtube_search"}) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes the deletions into the main
            // file. VACUUM cannot run inside a transaction, so the check skips it while an outer
            // transaction is still open.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public EntryDao entryDao() {
        // Double-checked on this instance, so each DAO is made once and shared; the volatile field
        // lets later calls skip the lock. The other five getters follow the same pattern.
        if (entryDao == null) {
            synchronized (this) {
                if (entryDao == null) {
                    entryDao = new EntryDao(this);
                }
            }
        }
        return entryDao;
    }

    @Override
    public FeedDao feedDao() {
        if (feedDao == null) {
            synchronized (this) {
                if (feedDao == null) {
                    feedDao = new FeedDao(this);
                }
            }
        }
        return feedDao;
    }

    @Override
    public CategoryDao categoryDao() {
        if (categoryDao == null) {
            synchronized (this) {
                if (categoryDao == null) {
                    categoryDao = new CategoryDao(this);
                }
            }
        }
        return categoryDao;
    }

    @Override
    public YoutubeTypeDao typeDao() {
        if (typeDao == null) {
            synchronized (this) {
                if (typeDao == null) {
                    typeDao = new YoutubeTypeDao(this);
                }
            }
        }
        return typeDao;
    }

    @Override
    public VideoDao videoDao() {
        if (videoDao == null) {
            synchronized (this) {
                if (videoDao == null) {
                    videoDao = new VideoDao(this);
                }
            }
        }
        return videoDao;
    }

    @Override
    public YoutubeSearchDao searchDao() {
        if (searchDao == null) {
            synchronized (this) {
                if (searchDao == null) {
                    searchDao = new YoutubeSearchDao(this);
                }
            }
        }
        return searchDao;
    }
}
