/*
 * Seeds a newly created database with one set of default feeds and categories, chosen from the
 * bundled default_feeds.json asset. The work runs on the serial executor rather than in the
 * creation callback itself. The set whose id matches the saved defaults id is used, falling back
 * to the first set. Any failure, including an empty defaults array, is printed and leaves the
 * database without seed rows and not marked as created.
 */
package app.db.repo;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.support.AppExecutors;
import app.util.AppUtils;

import feed.reader.app.db.AppDatabase;
import app.data.entity.Category;
import app.data.model.Feed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final public class DefaultFeedsCallback extends RoomDatabase.Callback {
    public final Context context;
    final public AppExecutors appExecutors;

    public DefaultFeedsCallback(AppExecutors appExecutors, Context context) {
        this.appExecutors = appExecutors;
        this.context = context;
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // The whole seeding runs as one queued task on the serial executor, so onCreate returns at
        // once and nothing is inserted on the calling thread.
        appExecutors.serialExecutor.execute(() -> {
            try {
                final AppDatabase database = AppDatabase.getInstance(context, appExecutors);
                String jsonString = AppUtils.readAssetFile(context, "default_feeds.json");

                JSONObject obj = new JSONObject(jsonString);
                JSONArray defaults = obj.getJSONArray("defaults");

                List<String> ids = new ArrayList<>();
                for (int i = 0; i < defaults.length(); i++) {
                    JSONObject prevObj = defaults.getJSONObject(i);
                    String key = prevObj.getString("id");
                    ids.add(key);
                }

                String currentId = AppSettings.getDefaultsId(context);
                // Chooses the index of the set to load: with ids ["a", "b"], a saved id of "b"
                // gives 1, and an unknown saved id keeps 0.
                int i = 0;
                if (ids.contains(currentId)) {
                    i = ids.indexOf(currentId);
                }

                JSONObject currentObj = defaults.getJSONObject(i);

                final List<Feed> feeds = AppSettings.parseFeeds(database, currentObj);
                final List<Category> categories = AppSettings.parseCategories(currentObj);

                // Feeds and categories go in within one transaction, so a failure leaves neither
                // half written.
                database.runInTransaction(() -> AppDatabase.insertDefaults(database, feeds, categories));

                // Marked as created only after the inserts succeed; an exception above skips this
                // line.
                database.setDatabaseCreated();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }
}
