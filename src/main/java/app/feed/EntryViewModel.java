package app.feed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import b.C.r;
import b.b.a.a.c_2;
import b.o.a_2;
import b.o.t;
import b.t.m;
import b.t.q;

import app.support.AppExecutors;
import app.db.repo.AppSettings;
import app.db.repo.EntryRepository;
import app.data.dao.EntryDao;
import app.feed.model.Entry;

import feed.reader.app.MyApplication;
import feed.reader.app.service.FeedSyncWorker;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public class EntryViewModel extends a_2 {

    public AppExecutors appExecutors = new AppExecutors();

    public r workManager = r.a();

    public EntryRepository repository;

    public final t<q<Entry>> feedItems;

    public EntryViewModel(Application application) {
        super(application);

        repository = ((MyApplication) application).getRepository();

        feedItems = new t<>();
        feedItems.b(null);
    }

    /**
     * entries based on different feed filters
     * fetched asynchronously with paged list
     */
    public final LiveData<q<Entry>> createEntriesPagedList(Context context, int category, int feedId, boolean feed, boolean search, String query) {

        // query based on the feed filter
        b.t.j.a_2<Integer, Entry> dataFactory;

        if (search && !TextUtils.isEmpty(query)) {
            // search query
            if (2 == category)
                dataFactory = ((EntryDao) repository.database.entryDao()).searchBookmarkedPaged(query);
            else
                dataFactory = ((EntryDao) repository.database.entryDao()).searchPaged(query);

        } else if ("all_entries".equals(AppSettings.getFeedFilter(context))) {
            if (AppSettings.isOldestFirst(context)) {
                // all entries, oldest first
                if (2 == category)
                    dataFactory = ((EntryDao) repository.database.entryDao()).getBookmarkedPagedOldestFirst();
                else if (feed)
                    dataFactory = ((EntryDao) repository.database.entryDao()).getPagedByCategoryOldestFirst(feedId);
                else
                    dataFactory = ((EntryDao) repository.database.entryDao()).getAllPagedOldestFirst();
            } else {
                // all entries, newest first
                if (2 == category)
                    dataFactory = ((EntryDao) repository.database.entryDao()).getBookmarkedPaged();
                else if (feed)
                    dataFactory = ((EntryDao) repository.database.entryDao()).getPagedByCategory(feedId);
                else
                    dataFactory = ((EntryDao) repository.database.entryDao()).getAllPaged();
            }
        } else {
            if (AppSettings.isOldestFirst(context)) {
                // unread / recent entries, oldest first
                if (feed)
                    dataFactory = ((EntryDao) repository.database.entryDao()).getUnreadOrRecentPagedByCategoryOldestFirst(feedId);
                else
                    dataFactory = ((EntryDao) repository.database.entryDao()).getUnreadOrRecentPagedOldestFirst();
            } else {
                // unread / recent entries, newest first
                if (feed)
                    dataFactory = ((EntryDao) repository.database.entryDao()).getUnreadOrRecentPagedByCategory(feedId);
                else
                    dataFactory = ((EntryDao) repository.database.entryDao()).getUnreadOrRecentPaged();
            }

        }
        // build paged list
        q.c_2.a_2 configBuilder = new q.c_2.a_2();
        configBuilder.a(20);
        q.c_2 config = configBuilder.a();
        Executor defaultFetchExecutor = c_2.c;
        if (config == null) {
            throw new IllegalArgumentException("PagedList.Config must be provided");
        }
        Executor fetchExecutor = appExecutors.parallelExecutor;
        Executor notifyExecutor = c_2.c();
        return new m(fetchExecutor, null, dataFactory, config, notifyExecutor, fetchExecutor, null).b();
    }

    public LiveData<q<Entry>> getFeedItems() {
        return feedItems;
    }

    public void loadEntries(Context context, int filter, int feedId, boolean feed, boolean search, String query) {
        appExecutors.parallelExecutor.execute(() -> {
            try {
                LiveData<q<Entry>> entriesPagedListLiveData = createEntriesPagedList(context, filter, feedId, feed, search, query);
                feedItems.a(entriesPagedListLiveData, feedItems::a);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void refreshEntry(int entryId){
        appExecutors.parallelExecutor.execute(() -> {
            try {
                //find url by given id
                List<String> urls = Collections.singletonList(((EntryDao) repository.database.entryDao()).getUrlById(entryId));
                //set unread 0
                repository.setUnread(0, urls);
                repository.setRecentRead(1, urls);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void startSync(int categoryId, boolean withNetwork) {
        FeedSyncWorker.start(categoryId, withNetwork);
    }

    public void stopSync(int source, boolean cleanup) {
        FeedSyncWorker.stop(source, cleanup);
    }

    public void syncFeedWithQuery(final int feedId, final String query) {
        FeedSyncWorker.sync(feedId, query);
    }

    public LiveData<List<b.C.q>> getSearchResults(String query){
        return workManager.a(query);
    }
}
