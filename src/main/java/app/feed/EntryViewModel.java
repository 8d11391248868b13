/*
 * Builds paged lists of entries from the database, picking a DAO query from search text, the
 * feed-filter setting, sort order, bookmark view mode and category. loadEntries builds the list on
 * a background executor, then on the main thread swaps it in as the single source of feedItems,
 * which callers observe through getFeedItems. Marking an entry read looks up its URL and updates
 * unread and recent-read flags off the main thread. Sync requests go straight to FeedSyncWorker,
 * and search progress is read from WorkManager by tag.
 */
package app.feed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.work.WorkInfo;

import androidx.work.WorkManager;

import app.support.AppExecutors;
import app.db.repo.AppSettings;
import app.db.repo.EntryRepository;
import app.data.dao.EntryDao;
import app.data.model.Entry;

import feed.reader.app.MyApplication;
import feed.reader.app.service.FeedSyncWorker;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public class EntryViewModel extends AndroidViewModel {

    /**
     * parallelExecutor runs both paged-list creation and the read-flag updates.
     */
    public AppExecutors appExecutors = new AppExecutors();

    /**
     * The no-argument WorkManager.getInstance() needs WorkManager to be initialized before this
     * view model is created, or it throws.
     */
    public WorkManager workManager = WorkManager.getInstance();

    public EntryRepository repository;

    /**
     * Forwards values from whichever paged list entriesSource currently points to.
     */
    public final MediatorLiveData<PagedList<Entry>> feedItems;

    /**
     * Remembers the attached source so the next load can detach it; read and written only inside
     * the main-thread block.
     */
    public LiveData<PagedList<Entry>> entriesSource;


    public EntryViewModel(Application application) {
        super(application);

        // The Application must be a MyApplication, or this cast throws ClassCastException.
        repository = ((MyApplication) application).getRepository();

        feedItems = new MediatorLiveData<>();
        // Observers receive null until the first paged list is attached.
        feedItems.setValue(null);
    }

    /**
     * entries based on different feed filters
     * fetched asynchronously with paged list
     */
    public final LiveData<PagedList<Entry>> createEntriesPagedList(Context context, int viewMode, int categoryId, boolean isCategory, boolean isSearch, String query) {

        // query based on the feed filter
        DataSource.Factory<Integer, Entry> dataFactory;

        // Search wins only with non-empty text; with isSearch true but query "" or null, the
        // feed-filter branches below decide instead.
        if (isSearch && !TextUtils.isEmpty(query)) {
            // search query
            if (2 == viewMode)
                dataFactory = ((EntryDao) repository.database.entryDao()).searchBookmarkedPaged(query);
            else
                dataFactory = ((EntryDao) repository.database.entryDao()).searchPaged(query);

        } else if ("all_entries".equals(AppSettings.getFeedFilter(context))) {
            // In each branch, view mode 2 takes bookmarks and ignores the category; otherwise
            // isCategory picks categoryId. Example: viewMode 2, isCategory true, categoryId 5
            // gives getBookmarkedPagedOldestFirst, with 5 unused.
            if (AppSettings.isOldestFirst(context)) {
                // all entries, oldest first
                if (2 == viewMode)
                    dataFactory = ((EntryDao) repository.database.entryDao()).getBookmarkedPagedOldestFirst();
                else if (isCategory)
                    dataFactory = ((EntryDao) repository.database.entryDao()).getPagedByCategoryOldestFirst(categoryId);
                else
                    dataFactory = ((EntryDao) repository.database.entryDao()).getAllPagedOldestFirst();
            } else {
                // all entries, newest first
                if (2 == viewMode)
                    dataFactory = ((EntryDao) repository.database.entryDao()).getBookmarkedPaged();
                else if (isCategory)
                    dataFactory = ((EntryDao) repository.database.entryDao()).getPagedByCategory(categoryId);
                else
                    dataFactory = ((EntryDao) repository.database.entryDao()).getAllPaged();
            }
        } else {
            // Any filter value other than "all_entries" lands here; bookmark mode calls the same
            // bookmarked queries as the all-entries branch, so the filter does not change it.
            if (AppSettings.isOldestFirst(context)) {
                // unread / recent entries, oldest first
                if (2 == viewMode)
                    dataFactory = ((EntryDao) repository.database.entryDao()).getBookmarkedPagedOldestFirst();
                else if (isCategory)
                    dataFactory = ((EntryDao) repository.database.entryDao()).getUnreadOrRecentPagedByCategoryOldestFirst(categoryId);
                else
                    dataFactory = ((EntryDao) repository.database.entryDao()).getUnreadOrRecentPagedOldestFirst();
            } else {
                // unread / recent entries, newest first
                if (2 == viewMode)
                    dataFactory = ((EntryDao) repository.database.entryDao()).getBookmarkedPaged();
                else if (isCategory)
                    dataFactory = ((EntryDao) repository.database.entryDao()).getUnreadOrRecentPagedByCategory(categoryId);
                else
                    dataFactory = ((EntryDao) repository.database.entryDao()).getUnreadOrRecentPaged();
            }

        }
        // build paged list
        PagedList.Config.Builder configBuilder = new PagedList.Config.Builder();
        // Pages hold 20 entries; with the other settings left at their defaults the prefetch
        // distance is also 20 and the first load asks for 60.
        configBuilder.setPageSize(20);
        PagedList.Config config = configBuilder.build();
        if (config == null) {
            throw new IllegalArgumentException("PagedList.Config must be provided");
        }
        Executor fetchExecutor = appExecutors.parallelExecutor;
        // Page queries run on the fetch executor, and the returned LiveData starts loading only
        // once it is observed.
        return new LivePagedListBuilder<>(dataFactory, config).setFetchExecutor(fetchExecutor).build();
    }

    public LiveData<PagedList<Entry>> getFeedItems() {
        return feedItems;
    }

    public void loadEntries(Context context, int viewMode, int categoryId, boolean isCategory, boolean isSearch, String query) {
        // Query selection runs off the main thread; if it throws, the trace is printed and
        // feedItems keeps its current source.
        appExecutors.parallelExecutor.execute(() -> {
            try {
                LiveData<PagedList<Entry>> entriesPagedListLiveData = createEntriesPagedList(context, viewMode, categoryId, isCategory, isSearch, query);
                // the new list replaces the one loaded before, on the main thread as LiveData wants
                ArchTaskExecutor.getInstance().postToMainThread(() -> {
                    // Detaching the old source first stops an earlier query from overwriting
                    // feedItems after a reload.
                    if (entriesSource != null) {
                        feedItems.removeSource(entriesSource);
                    }
                    entriesSource = entriesPagedListLiveData;
                    // Each new PagedList from the source is passed straight into feedItems.
                    feedItems.addSource(entriesPagedListLiveData, feedItems::setValue);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Runs on parallelExecutor and returns at once; both flags are set through the same one-item
     * URL list.
     */
    public void refreshEntry(int entryId){
        appExecutors.parallelExecutor.execute(() -> {
            try {
                //find url by given id
                List<String> urls = Collections.singletonList(((EntryDao) repository.database.entryDao()).getUrlById(entryId));
                //set unread 0
                repository.setUnread(0, urls);
                // Runs after the unread update, so if this call throws, the unread change already
                // stands and the trace is printed.
                repository.setRecentRead(1, urls);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void markRead(int entryId) {
        // Same as refreshEntry: the update happens later on the background executor.
        refreshEntry(entryId);
    }

    public void startSync(int categoryId, boolean withNetwork) {
        // The sync methods pass their arguments unchanged to FeedSyncWorker's static methods.
        FeedSyncWorker.start(categoryId, withNetwork);
    }

    public void stopSync(int categoryId, boolean cleanup) {
        FeedSyncWorker.stop(categoryId, cleanup);
    }

    public void syncFeedWithQuery(final int feedId, final String query) {
        FeedSyncWorker.sync(feedId, query);
    }

    public LiveData<List<WorkInfo>> getSearchResults(String query){
        // Uses the raw query as the tag, so only work tagged with exactly that text shows up.
        return workManager.getWorkInfosByTagLiveData(query);
    }
}
