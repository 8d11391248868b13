/*
 * Backs the video screens. It pages the stored videos of one YouTube channel or playlist, and the
 * stored search results, out of Room through the paging library. It asks for more data by queueing
 * one-time WorkManager jobs, whose work infos the screens can observe by tag. The static
 * appendVideos and reloadVideos handle the end of a list and an empty list by starting the video
 * worker or the search worker. Each job is unique by name, so a refresh replaces a running one
 * while a video load-more keeps it. The API key and page tokens are read through AppSettings.
 */
package app.feed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.AppConfig;
import app.data.dao.YoutubeTypeDao;
import app.data.entity.Category;
import app.data.entity.CategoryItem;
import app.data.entity.VideoItem;
import app.db.repo.AppSettings;
import app.db.repo.EntryRepository;
import app.util.AppUtils;

import feed.reader.app.MyApplication;
import feed.reader.app.service.YoutubeApi;
import feed.reader.app.service.YoutubeSearchWorker;
import feed.reader.app.service.YoutubeVideoWorker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// The videos of a YouTube type (channel or playlist), paged from youtube_video and fetched by WorkManager workers
public class VideoViewModel extends AndroidViewModel {

    public final EntryRepository repository;

    public final WorkManager workManager;

    public LiveData<PagedList<CategoryItem>> videos;

    public LiveData<PagedList<VideoItem>> searchResults;

    public String uniqueId = "";

    public String query = "";

    // the first load of an empty list has been started
    public boolean isReloadStarted;

    public VideoViewModel(Application application) {
        super(application);
        repository = ((MyApplication) application).getRepository();
        workManager = WorkManager.getInstance(application);
    }

    /**
     * A page holds as many rows as one API request returns (YoutubeApi.MAX_RESULTS). The next page
     * is asked for when the list is within two rows of its end.
     */
    public static PagedList.Config pageConfig() {
        return new PagedList.Config.Builder().setPageSize(YoutubeApi.MAX_RESULTS).setPrefetchDistance(2).build();
    }

    // Adds the YouTube types of the app's current defaults that are not stored yet
    public void refreshYoutubeTypes() {
        // Runs on the serial executor so these reads and inserts are queued behind other serial
        // work. Any JSON or database failure, including an empty defaults array, is printed and
        // leaves the stored types as they were.
        final Context context = getApplication();
        ((MyApplication) getApplication()).appExecutors.serialExecutor.execute(() -> {
            try {
                // The remote config value wins, and an empty value falls back to the bundled asset
                // file.
                String json = AppConfig.getDefaultFeedsJson();
                if (TextUtils.isEmpty(json)) {
                    json = AppUtils.readAssetFile(context, "default_feeds.json");
                }
                JSONArray defaults = new JSONObject(json).getJSONArray("defaults");
                // The first defaults set is the fallback, and a later set whose id equals the
                // saved defaults id replaces it; with duplicate ids the last match wins. Example:
                // ids [a, b, c] with saved id b pick the second set, while saved id z keeps a.
                JSONObject current = defaults.getJSONObject(0);
                for (int i = 0; i < defaults.length(); i++) {
                    if (defaults.getJSONObject(i).getString("id").equals(AppSettings.getDefaultsId(context))) {
                        current = defaults.getJSONObject(i);
                    }
                }
                YoutubeTypeDao dao = (YoutubeTypeDao) repository.database.typeDao();
                List<Category> missing = new ArrayList<>();
                // Only types whose uniqueId is not stored yet are collected, so rows already
                // present are left untouched. When every type exists, an empty list is inserted.
                for (Category type : AppSettings.parseCategories(current)) {
                    if (dao.getByUniqueId(type.uniqueId) == null) {
                        missing.add(type);
                    }
                }
                dao.insertTypes(missing);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Builds the paged list once per view model. Later calls, even for a different type, return
     * early and keep the first type's list and uniqueId.
     */
    public void init(int typeId, String uniqueId, boolean isChannel) {
        if (videos != null) {
            return;
        }
        this.uniqueId = uniqueId;
        // The boundary callback is given the type and its unique id, so it can start that type's
        // worker when the list is empty or runs out.
        videos = new LivePagedListBuilder<>(repository.database.videoDao().getVideosByTypeSortedByDate(typeId),
                pageConfig()).setBoundaryCallback(new RefreshPageCallback(this, typeId, uniqueId)).build();
    }

    public LiveData<PagedList<CategoryItem>> getVideos() {
        return videos;
    }

    // Fetches the first page of the type's videos again, replacing the stored ones
    public void refresh(int typeId) {
        // Uses the uniqueId saved by init, so init should already have run for the same type.
        startVideoWork(typeId, uniqueId, false);
    }

    /**
     * Both lookups work the same way. The caller passes the tag built in startVideoWork, which is
     * the prefix plus the type id.
     */
    public LiveData<List<WorkInfo>> getRefreshWorkInfos(String tag) {
        return workManager.getWorkInfosByTagLiveData(tag);
    }

    public LiveData<List<WorkInfo>> getLoadMoreWorkInfos(String tag) {
        return workManager.getWorkInfosByTagLiveData(tag);
    }

    // The end of the list was reached: the next page, if there is one
    public static void appendVideos(VideoViewModel owner, int typeId, String uniqueId, boolean isSearch) {
        // In search mode the uniqueId argument carries the search query.
        if (isSearch) {
            owner.startSearchWork(uniqueId, true);
        } else {
            owner.startVideoWork(typeId, uniqueId, true);
        }
    }

    // The list is empty: its first load
    public static void reloadVideos(VideoViewModel owner, int typeId, String uniqueId, boolean isSearch) {
        // Prevents the first load from starting twice for this view model. The flag is not cleared
        // anywhere in this class, so once it is set, every later empty-list call is ignored.
        if (owner.isReloadStarted) {
            return;
        }
        owner.isReloadStarted = true;
        if (isSearch) {
            owner.startSearchWork(uniqueId, false);
        } else {
            owner.startVideoWork(typeId, uniqueId, false);
        }
    }

    public void startVideoWork(int typeId, String uniqueId, boolean isLoadMore) {
        Context context = getApplication();
        // Nothing is queued without a search API key. A load-more is also skipped when no page
        // token is saved for the type, meaning there is no next page.
        if (TextUtils.isEmpty(AppSettings.getSearchApiKey(context))
                || (isLoadMore && TextUtils.isEmpty(AppSettings.getPageToken(context, typeId)))) {
            return;
        }
        // Tags and unique work names are per type. Example: a refresh of type 7 uses the tag
        // tag_type_video_refresh_work7.
        String tag = (isLoadMore ? "tag_type_load_more_work" : "tag_type_video_refresh_work") + typeId;
        Data input = new Data.Builder()
                .putInt("type_id", typeId)
                .putString("unique_id", uniqueId)
                .putBoolean("is_load_more", isLoadMore)
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(YoutubeVideoWorker.class)
                .setInputData(input)
                .addTag(tag)
                .build();
        // REPLACE cancels an unfinished refresh of the same type and starts this one. KEEP leaves
        // an unfinished load-more running and drops the new request, so scrolling cannot queue
        // duplicate page fetches.
        workManager.enqueueUniqueWork(tag, isLoadMore ? ExistingWorkPolicy.KEEP : ExistingWorkPolicy.REPLACE,
                request);
    }

    // The results of the last search (youtube_search); the end of the list loads the next page
    public LiveData<PagedList<VideoItem>> getSearchResults() {
        // Built lazily on the first call and then reused, so every observer shares one paged list
        // of the search table.
        if (searchResults == null) {
            searchResults = new LivePagedListBuilder<>(repository.database.searchDao().pagedSearch(), pageConfig())
                    .setBoundaryCallback(new LoadMoreCallback(this)).build();
        }
        return searchResults;
    }

    public void search(String query) {
        this.query = query;
        // Resets the stored load-more-running flag before the new search is queued.
        AppSettings.setLoadMoreRunning(getApplication(), false);
        startSearchWork(query, false);
    }

    public LiveData<List<WorkInfo>> getSearchWorkInfos() {
        return workManager.getWorkInfosByTagLiveData("tag_search_work");
    }

    // A new search replaces youtube_search with the first page of results, is_load_more appends the next page
    public void startSearchWork(String query, boolean isLoadMore) {
        Context context = getApplication();
        // An empty query or a missing API key queues nothing. The worker receives the query
        // argument, not the query field.
        if (TextUtils.isEmpty(AppSettings.getSearchApiKey(context)) || TextUtils.isEmpty(query)) {
            return;
        }
        Data input = new Data.Builder()
                .putString("search_query", query)
                .putBoolean("is_load_more", isLoadMore)
                .build();
        // Searches and load-mores each use one fixed unique name, both with REPLACE. A new search
        // cancels an unfinished search, and a new load-more cancels the one in flight.
        String tag = isLoadMore ? "tag_load_more_work" : "tag_search_work";
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(YoutubeSearchWorker.class)
                .setInputData(input)
                .addTag(tag)
                .build();
        workManager.enqueueUniqueWork(isLoadMore ? "load_more_work" : "search_work", ExistingWorkPolicy.REPLACE,
                request);
    }
}
