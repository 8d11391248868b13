/*
 * Defines the on-disk schema for feeds, categories, entries with their full-text index, and three
 * video tables, and carries out the lifecycle steps the Room open helper calls into.
 * createAllTables builds every table, index and trigger and writes the identity hash. onCreate and
 * onOpen then forward to the callbacks held by the shared database object, and onOpen also binds
 * that object to the connection. Around a migration, onPreMigrate removes the full-text sync
 * triggers and onPostMigrate restores them. validateMigration then compares each table against its
 * expected shape and throws on any difference.
 */
package app.db.repo;

import android.database.Cursor;

import androidx.room.RoomOpenHelper;
import androidx.room.util.FtsTableInfo;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import feed.reader.app.db.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class SchemaCallback extends RoomOpenHelper.Delegate {
    /**
     * The delegate keeps no state of its own: onOpen writes this object's connection field, and
     * both lifecycle hooks read its callback list.
     */
    public final AppDatabase_Impl database;

    /**
     * The version goes to the Room base delegate; the constructor does not touch the database.
     */
    public SchemaCallback(AppDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    /**
     * Drops every table createAllTables makes, using IF EXISTS so a partly built or empty database
     * raises no error. In SQLite, dropping entries also drops its triggers and indexes, while
     * room_master_table is left in place.
     */
    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `feed`");
        _db.execSQL("DROP TABLE IF EXISTS `category`");
        _db.execSQL("DROP TABLE IF EXISTS `entries`");
        _db.execSQL("DROP TABLE IF EXISTS `entries_fts`");
        _db.execSQL("DROP TABLE IF EXISTS `youtube_type`");
        _db.execSQL("DROP TABLE IF EXISTS `youtube_video`");
        _db.execSQL("DROP TABLE IF EXISTS `youtube_search`");
    }

    /**
     * Runs when the database file is new, after createAllTables; each registered callback gets the
     * same connection, in list order, and a null list is simply skipped.
     */
    @Override
    public void onCreate(SupportSQLiteDatabase _db) {
        if (database.mCallbacks != null) {
            // The size is read once before the loop, so callbacks appended during the loop are not
            // visited.
            for (int _i = 0, _size = database.mCallbacks.size(); _i < _size; _i++) {
                database.mCallbacks.get(_i).onCreate(_db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // Bound first, so the tracker setup and the callbacks below run with the database object
        // already holding this connection.
        database.mDatabase = _db;
        // SQLite leaves foreign key enforcement off on each new connection, so this must run on
        // every open. It is what makes ON DELETE CASCADE on entries and youtube_video, and the
        // category reference on feed, take effect.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Done before the callbacks, so change tracking is ready by the time any of them touches
        // the database.
        database.internalInitInvalidationTracker(_db);
        if (database.mCallbacks != null) {
            for (int _i = 0, _size = database.mCallbacks.size(); _i < _size; _i++) {
                database.mCallbacks.get(_i).onOpen(_db);
            }
        }
    }

    /**
     * Collects all trigger names first and drops them only after the try block has closed the
     * cursor over sqlite_master. Only names with the room_fts_content_sync_ prefix are removed,
     * which covers the four entries_fts sync triggers; any other trigger survives. While they are
     * gone, statements a migration runs on entries do not write into entries_fts.
     */
    @Override
    public void onPreMigrate(SupportSQLiteDatabase _db) {
        List<String> _result = new ArrayList<String>();
        try (Cursor cursor = _db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'")) {
            while (cursor.moveToNext()) {
                _result.add(cursor.getString(0));
            }
        }
        for (String name: _result) {
            if (name.startsWith("room_fts_content_sync_")) {
                _db.execSQL("DROP TRIGGER IF EXISTS " + name);
            }
        }
    }

    /**
     * Recreates the four sync triggers once a migration ends, using IF NOT EXISTS so triggers a
     * migration already made cause no error. Without this step, changes to entries after an
     * upgrade would no longer reach entries_fts, and search would miss or keep stale rows.
     */
    @Override
    public void onPostMigrate(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_entries_fts_BEFORE_UPDATE BEFORE UPDATE ON `entries` BEGIN DELETE FROM `entries_fts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_entries_fts_BEFORE_DELETE BEFORE DELETE ON `entries` BEGIN DELETE FROM `entries_fts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_entries_fts_AFTER_UPDATE AFTER UPDATE ON `entries` BEGIN INSERT INTO `entries_fts`(`docid`, `title`, `content`) VALUES (NEW.`rowid`, NEW.`title`, NEW.`content`); END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_entries_fts_AFTER_INSERT AFTER INSERT ON `entries` BEGIN INSERT INTO `entries_fts`(`docid`, `title`, `content`) VALUES (NEW.`rowid`, NEW.`title`, NEW.`content`); END");
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // The foreign key may name category before that table exists, since SQLite checks
        // references only when rows are written. With enforcement on, NO ACTION means a category
        // still used by a feed cannot be deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `feed` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_id` INTEGER NOT NULL, `title` TEXT, `feed_url` TEXT, `site_url` TEXT, `google_blog_id` TEXT, `is_json` INTEGER NOT NULL, `is_google_json` INTEGER NOT NULL, `is_wordpress_json` INTEGER NOT NULL, FOREIGN KEY(`category_id`) REFERENCES `category`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE  INDEX `index_feed_category_id` ON `feed` (`category_id`)");
        // A second feed with the same feed_url is rejected, but several feeds with a NULL URL are
        // allowed, because SQLite treats NULLs as distinct in a unique index.
        _db.execSQL("CREATE UNIQUE INDEX `index_feed_feed_url` ON `feed` (`feed_url`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT)");
        // Category titles are unique in the same way, so inserting an existing title fails.
        _db.execSQL("CREATE UNIQUE INDEX `index_category_title` ON `category` (`title`)");
        // Deleting a feed cascades to its entries; date_millis and the three flag columns are NOT
        // NULL, so every entry row must supply them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `entries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `feed_id` INTEGER NOT NULL, `title` TEXT, `author` TEXT, `date` TEXT, `date_millis` INTEGER NOT NULL, `url` TEXT, `thumb_url` TEXT, `content` TEXT, `excerpt` TEXT, `is_unread` INTEGER NOT NULL, `is_recent_read` INTEGER NOT NULL, `is_bookmarked` INTEGER NOT NULL, FOREIGN KEY(`feed_id`) REFERENCES `feed`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_entries_feed_id` ON `entries` (`feed_id`)");
        // External-content FTS4 table: it stores only the search index and reads title and content
        // back from entries, so it holds data only through the triggers below.
        _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `entries_fts` USING FTS4(`title` TEXT, `content` TEXT, content=`entries`)");
        // The four triggers mirror every change to entries, keyed by docid, which equals the
        // entries rowid and so its INTEGER PRIMARY KEY id. For example, updating entry 7 first
        // deletes docid 7 while the old text is still in entries, then reinserts docid 7 with the
        // new title and content. The removal has to come before the change, because an
        // external-content index needs the old values to remove them.
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_entries_fts_BEFORE_UPDATE BEFORE UPDATE ON `entries` BEGIN DELETE FROM `entries_fts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_entries_fts_BEFORE_DELETE BEFORE DELETE ON `entries` BEGIN DELETE FROM `entries_fts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_entries_fts_AFTER_UPDATE AFTER UPDATE ON `entries` BEGIN INSERT INTO `entries_fts`(`docid`, `title`, `content`) VALUES (NEW.`rowid`, NEW.`title`, NEW.`content`); END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_entries_fts_AFTER_INSERT AFTER INSERT ON `entries` BEGIN INSERT INTO `entries_fts`(`docid`, `title`, `content`) VALUES (NEW.`rowid`, NEW.`title`, NEW.`content`); END");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `youtube_type` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `unique_id` TEXT, `title` TEXT, `is_channel` INTEGER NOT NULL, `order_num` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX `index_youtube_type_unique_id` ON `youtube_type` (`unique_id`)");
        // Videos cascade away when their youtube_type row is deleted, once foreign keys are
        // enabled in onOpen.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `youtube_video` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type_id` INTEGER NOT NULL, `video_id` TEXT, `title` TEXT, `channel` TEXT, `date` TEXT, `date_millis` INTEGER NOT NULL, `duration` TEXT, `views` TEXT, `thumb_url` TEXT, FOREIGN KEY(`type_id`) REFERENCES `youtube_type`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_youtube_video_type_id` ON `youtube_video` (`type_id`)");
        // Keyed by the video_id text rather than a generated number, so storing the same video id
        // twice conflicts with the existing row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `youtube_search` (`video_id` TEXT NOT NULL, `title` TEXT, `channel` TEXT, `date` TEXT, `date_millis` INTEGER NOT NULL, `duration` TEXT, `views` TEXT, `thumb_url` TEXT, PRIMARY KEY(`video_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single identity row however often this runs; Room compares the
        // stored hash with the one it expects when the database opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ed16b80253fb916ca809cb5ea2a3c11d')");
    }

    /**
     * Checks the tables in creation order and throws IllegalStateException at the first mismatch,
     * with the expected and found shapes in the message; tables after that one go unchecked. Each
     * check builds the expected columns, foreign keys and indexes, reads the live table, and
     * compares the two with equals. Map and set capacities match the counts added, for example 13
     * columns for entries.
     */
    @Override
    public void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsFeed = new HashMap<String, TableInfo.Column>(9);
        // A Column holds the name, declared type, NOT NULL flag and position in the primary key,
        // where 0 means not part of it; id is the only key column, at position 1.
        _columnsFeed.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFeed.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0));
        _columnsFeed.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsFeed.put("feed_url", new TableInfo.Column("feed_url", "TEXT", false, 0));
        _columnsFeed.put("site_url", new TableInfo.Column("site_url", "TEXT", false, 0));
        _columnsFeed.put("google_blog_id", new TableInfo.Column("google_blog_id", "TEXT", false, 0));
        _columnsFeed.put("is_json", new TableInfo.Column("is_json", "INTEGER", true, 0));
        _columnsFeed.put("is_google_json", new TableInfo.Column("is_google_json", "INTEGER", true, 0));
        _columnsFeed.put("is_wordpress_json", new TableInfo.Column("is_wordpress_json", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeed = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments run referenced table, ON DELETE action, ON UPDATE action, then local and
        // referenced columns; both actions are NO ACTION, as in feed's DDL.
        _foreignKeysFeed.add(new TableInfo.ForeignKey("category", "NO ACTION", "NO ACTION", Arrays.asList("category_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesFeed = new HashSet<TableInfo.Index>(2);
        // The boolean marks uniqueness: false for category_id and true for feed_url, as
        // createAllTables declares them.
        _indicesFeed.add(new TableInfo.Index("index_feed_category_id", false, Arrays.asList("category_id")));
        _indicesFeed.add(new TableInfo.Index("index_feed_feed_url", true, Arrays.asList("feed_url")));
        final TableInfo _infoFeed = new TableInfo("feed", _columnsFeed, _foreignKeysFeed, _indicesFeed);
        // Reads the table as it exists on this connection; if the migration left it missing or
        // shaped differently, equals returns false.
        final TableInfo _existingFeed = TableInfo.read(_db, "feed");
        if (! _infoFeed.equals(_existingFeed)) {
            throw new IllegalStateException("Migration didn't properly handle feed(feed.reader.app.db.entity.FeedEntity).\n"
                    + " Expected:\n" + _infoFeed + "\n"
                    + " Found:\n" + _existingFeed);
        }
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(2);
        _columnsCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCategory.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        // An empty set is expected, so a foreign key added to category by a migration would fail
        // the check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(1);
        _indicesCategory.add(new TableInfo.Index("index_category_title", true, Arrays.asList("title")));
        final TableInfo _infoCategory = new TableInfo("category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(_db, "category");
        if (! _infoCategory.equals(_existingCategory)) {
            throw new IllegalStateException("Migration didn't properly handle category(feed.reader.app.db.entity.CategoryEntity).\n"
                    + " Expected:\n" + _infoCategory + "\n"
                    + " Found:\n" + _existingCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsEntries = new HashMap<String, TableInfo.Column>(13);
        _columnsEntries.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsEntries.put("feed_id", new TableInfo.Column("feed_id", "INTEGER", true, 0));
        _columnsEntries.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsEntries.put("author", new TableInfo.Column("author", "TEXT", false, 0));
        _columnsEntries.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsEntries.put("date_millis", new TableInfo.Column("date_millis", "INTEGER", true, 0));
        _columnsEntries.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsEntries.put("thumb_url", new TableInfo.Column("thumb_url", "TEXT", false, 0));
        _columnsEntries.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsEntries.put("excerpt", new TableInfo.Column("excerpt", "TEXT", false, 0));
        _columnsEntries.put("is_unread", new TableInfo.Column("is_unread", "INTEGER", true, 0));
        _columnsEntries.put("is_recent_read", new TableInfo.Column("is_recent_read", "INTEGER", true, 0));
        _columnsEntries.put("is_bookmarked", new TableInfo.Column("is_bookmarked", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEntries = new HashSet<TableInfo.ForeignKey>(1);
        // Here ON DELETE is CASCADE and ON UPDATE is NO ACTION, matching the entries DDL; swapping
        // the two strings would fail validation for every migrated database.
        _foreignKeysEntries.add(new TableInfo.ForeignKey("feed", "CASCADE", "NO ACTION", Arrays.asList("feed_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesEntries = new HashSet<TableInfo.Index>(1);
        _indicesEntries.add(new TableInfo.Index("index_entries_feed_id", false, Arrays.asList("feed_id")));
        final TableInfo _infoEntries = new TableInfo("entries", _columnsEntries, _foreignKeysEntries, _indicesEntries);
        final TableInfo _existingEntries = TableInfo.read(_db, "entries");
        if (! _infoEntries.equals(_existingEntries)) {
            throw new IllegalStateException("Migration didn't properly handle entries(feed.reader.app.db.entity.EntryEntity).\n"
                    + " Expected:\n" + _infoEntries + "\n"
                    + " Found:\n" + _existingEntries);
        }
        // The FTS table is checked by its column names plus the options in the create statement
        // given below, such as content=`entries`, not by column types or keys.
        final HashSet<String> _columnsEntriesFts = new HashSet<String>(2);
        _columnsEntriesFts.add("title");
        _columnsEntriesFts.add("content");
        final FtsTableInfo _infoEntriesFts = new FtsTableInfo("entries_fts", _columnsEntriesFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `entries_fts` USING FTS4(`title` TEXT, `content` TEXT, content=`entries`)");
        final FtsTableInfo _existingEntriesFts = FtsTableInfo.read(_db, "entries_fts");
        if (! _infoEntriesFts.equals(_existingEntriesFts)) {
            throw new IllegalStateException("Migration didn't properly handle entries_fts(feed.reader.app.db.entity.EntryEntityFts).\n"
                    + " Expected:\n" + _infoEntriesFts + "\n"
                    + " Found:\n" + _existingEntriesFts);
        }
        final HashMap<String, TableInfo.Column> _columnsYoutubeType = new HashMap<String, TableInfo.Column>(5);
        _columnsYoutubeType.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsYoutubeType.put("unique_id", new TableInfo.Column("unique_id", "TEXT", false, 0));
        _columnsYoutubeType.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsYoutubeType.put("is_channel", new TableInfo.Column("is_channel", "INTEGER", true, 0));
        _columnsYoutubeType.put("order_num", new TableInfo.Column("order_num", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysYoutubeType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesYoutubeType = new HashSet<TableInfo.Index>(1);
        // unique_id carries the table's only index, and it is unique.
        _indicesYoutubeType.add(new TableInfo.Index("index_youtube_type_unique_id", true, Arrays.asList("unique_id")));
        final TableInfo _infoYoutubeType = new TableInfo("youtube_type", _columnsYoutubeType, _foreignKeysYoutubeType, _indicesYoutubeType);
        final TableInfo _existingYoutubeType = TableInfo.read(_db, "youtube_type");
        if (! _infoYoutubeType.equals(_existingYoutubeType)) {
            throw new IllegalStateException("Migration didn't properly handle youtube_type(feed.reader.app.db.entity.YoutubeTypeEntity).\n"
                    + " Expected:\n" + _infoYoutubeType + "\n"
                    + " Found:\n" + _existingYoutubeType);
        }
        final HashMap<String, TableInfo.Column> _columnsYoutubeVideo = new HashMap<String, TableInfo.Column>(10);
        _columnsYoutubeVideo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsYoutubeVideo.put("type_id", new TableInfo.Column("type_id", "INTEGER", true, 0));
        _columnsYoutubeVideo.put("video_id", new TableInfo.Column("video_id", "TEXT", false, 0));
        _columnsYoutubeVideo.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsYoutubeVideo.put("channel", new TableInfo.Column("channel", "TEXT", false, 0));
        _columnsYoutubeVideo.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsYoutubeVideo.put("date_millis", new TableInfo.Column("date_millis", "INTEGER", true, 0));
        _columnsYoutubeVideo.put("duration", new TableInfo.Column("duration", "TEXT", false, 0));
        _columnsYoutubeVideo.put("views", new TableInfo.Column("views", "TEXT", false, 0));
        _columnsYoutubeVideo.put("thumb_url", new TableInfo.Column("thumb_url", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysYoutubeVideo = new HashSet<TableInfo.ForeignKey>(1);
        // Cascade on delete from youtube_type, as declared in createAllTables.
        _foreignKeysYoutubeVideo.add(new TableInfo.ForeignKey("youtube_type", "CASCADE", "NO ACTION", Arrays.asList("type_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesYoutubeVideo = new HashSet<TableInfo.Index>(1);
        _indicesYoutubeVideo.add(new TableInfo.Index("index_youtube_video_type_id", false, Arrays.asList("type_id")));
        final TableInfo _infoYoutubeVideo = new TableInfo("youtube_video", _columnsYoutubeVideo, _foreignKeysYoutubeVideo, _indicesYoutubeVideo);
        final TableInfo _existingYoutubeVideo = TableInfo.read(_db, "youtube_video");
        if (! _infoYoutubeVideo.equals(_existingYoutubeVideo)) {
            throw new IllegalStateException("Migration didn't properly handle youtube_video(feed.reader.app.db.entity.YoutubeVideoEntity).\n"
                    + " Expected:\n" + _infoYoutubeVideo + "\n"
                    + " Found:\n" + _existingYoutubeVideo);
        }
        final HashMap<String, TableInfo.Column> _columnsYoutubeSearch = new HashMap<String, TableInfo.Column>(8);
        // video_id is both NOT NULL and primary key position 1, matching PRIMARY KEY(`video_id`)
        // in the DDL.
        _columnsYoutubeSearch.put("video_id", new TableInfo.Column("video_id", "TEXT", true, 1));
        _columnsYoutubeSearch.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsYoutubeSearch.put("channel", new TableInfo.Column("channel", "TEXT", false, 0));
        _columnsYoutubeSearch.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsYoutubeSearch.put("date_millis", new TableInfo.Column("date_millis", "INTEGER", true, 0));
        _columnsYoutubeSearch.put("duration", new TableInfo.Column("duration", "TEXT", false, 0));
        _columnsYoutubeSearch.put("views", new TableInfo.Column("views", "TEXT", false, 0));
        _columnsYoutubeSearch.put("thumb_url", new TableInfo.Column("thumb_url", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysYoutubeSearch = new HashSet<TableInfo.ForeignKey>(0);
        // No indexes are expected on youtube_search; an index created by a migration would cause a
        // mismatch.
        final HashSet<TableInfo.Index> _indicesYoutubeSearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoYoutubeSearch = new TableInfo("youtube_search", _columnsYoutubeSearch, _foreignKeysYoutubeSearch, _indicesYoutubeSearch);
        final TableInfo _existingYoutubeSearch = TableInfo.read(_db, "youtube_search");
        if (! _infoYoutubeSearch.equals(_existingYoutubeSearch)) {
            throw new IllegalStateException("Migration didn't properly handle youtube_search(feed.reader.app.db.entity.YoutubeSearchEntity).\n"
                    + " Expected:\n" + _infoYoutubeSearch + "\n"
                    + " Found:\n" + _existingYoutubeSearch);
        }
    }
}
