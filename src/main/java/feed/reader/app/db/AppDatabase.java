/*
 * Declares the Room database's DAOs and keeps one instance per process. getInstance builds it
 * lazily with double-checked locking on the application context and attaches DefaultFeedsCallback
 * with the executors. isDatabaseCreated is a LiveData flag that setDatabaseCreated posts, so
 * observers learn when the database is ready. insertDefaults writes one language's feeds and
 * YouTube types through the concrete DAOs.
 */
package feed.reader.app.db;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.data.dao.CategoryDaoContract;
import app.data.dao.EntryDaoContract;
import app.data.dao.FeedDao;
import app.data.dao.FeedDaoContract;
import app.data.dao.TypeDaoContract;
import app.data.dao.VideoDao;
import app.data.dao.YoutubeSearchDao;
import app.data.dao.YoutubeTypeDao;
import app.data.entity.Category;
import app.db.repo.DefaultFeedsCallback;
import app.support.AppExecutors;

import java.util.List;

public abstract class AppDatabase extends RoomDatabase {
    public static final String DATABASE_NAME = "feed-reader-db";

    /**
     * volatile lets the double-checked locking in getInstance see a fully built instance.
     */
    public static volatile AppDatabase instance;

    public final MutableLiveData<Boolean> isDatabaseCreated = new MutableLiveData<>();

    public abstract EntryDaoContract entryDao();

    public abstract FeedDaoContract feedDao();

    public abstract CategoryDaoContract categoryDao();

    public abstract TypeDaoContract typeDao();

    public abstract VideoDao videoDao();

    public abstract YoutubeSearchDao searchDao();

    public static AppDatabase getInstance(Context context, AppExecutors executors) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // Using the application context keeps the singleton from holding on to an
                    // Activity.
                    Context appContext = context.getApplicationContext();
                    instance = Room.databaseBuilder(appContext, AppDatabase.class, DATABASE_NAME)
                            .addCallback(new DefaultFeedsCallback(executors, appContext))
                            .build();
                }
            }
        }
        return instance;
    }

    // The defaults of one language: its feeds and its YouTube types (parseFeeds has stored its categories)
    public static void insertDefaults(AppDatabase database, List<app.data.model.Feed> feeds, List<Category> types) {
        ((FeedDao) database.feedDao()).insertFeeds(feeds);
        ((YoutubeTypeDao) database.typeDao()).insertTypes(types);
    }

    public void setDatabaseCreated() {
        // postValue, not setValue, so this may be called from a background thread.
        isDatabaseCreated.postValue(true);
    }
}
