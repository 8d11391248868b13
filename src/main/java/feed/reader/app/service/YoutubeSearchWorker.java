/*
 * Background job that fetches one YoutubeApi search page and stores it in the search table through
 * YoutubeSearchDao. The returned page token is saved before the database write, so the next
 * load-more continues after this page. The load-more running flag in settings is cleared in
 * finally on every return path, the early ones included.
 */
package feed.reader.app.service;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.data.dao.YoutubeSearchDao;
import app.db.repo.AppSettings;

import feed.reader.app.MyApplication;

// Searches YouTube videos into youtube_search: a new search (search_query) replaces the results,
// is_load_more appends the page of the stored search page token
public class YoutubeSearchWorker extends Worker {

    public YoutubeSearchWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        String query = getInputData().getString("search_query");
        boolean isLoadMore = getInputData().getBoolean("is_load_more", false);
        try {
            String pageToken = isLoadMore ? AppSettings.getSearchPageToken(context) : "";
            // Nothing to do without a query, or on load-more when the last page gave no next
            // token.
            if (TextUtils.isEmpty(query) || (isLoadMore && TextUtils.isEmpty(pageToken))) {
                return Result.success();
            }
            YoutubeApi.Page page = YoutubeApi.search(context, query, pageToken);
            AppSettings.setSearchPageToken(context, page.nextPageToken);

            YoutubeSearchDao dao = ((MyApplication) context).getDatabase().searchDao();
            // A new search deletes and inserts inside one transaction, so the old results are
            // replaced as one unit; load-more only appends.
            dao.database.runInTransaction(() -> {
                if (!isLoadMore) {
                    dao.deleteAll();
                }
                dao.insertResults(page.items);
            });
            return Result.success();
        } catch (Exception e) {
            e.printStackTrace();
            return Result.failure();
        } finally {
            AppSettings.setLoadMoreRunning(context, false);
        }
    }
}
