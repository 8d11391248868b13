/*
 * When the paged list reaches its last loaded item, enqueues a unique YouTube search work request
 * for the view model's current query, marked as a load-more. A stored running flag and a non-empty
 * search API key gate the request, so no new one starts while the flag stays true. An empty
 * initial load does nothing here.
 */
package app.feed;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;
import androidx.work.Data;
import androidx.paging.PagedList;
import androidx.work.OneTimeWorkRequest;

import app.db.repo.AppSettings;

import feed.reader.app.service.YoutubeSearchWorker;

import java.util.HashMap;
import java.util.Map;

public class LoadMoreCallback extends PagedList.BoundaryCallback {

    public final VideoViewModel owner;

    public LoadMoreCallback(VideoViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onItemAtEndLoaded(Object itemAtEnd) {

        String query = owner.query;

        Context context = owner.getApplication().getApplicationContext();

        String apiKey = AppSettings.getSearchApiKey(context);

        // Returns early while a load-more is flagged running, or when the API key is null or
        // empty.
        if (AppSettings.isLoadMoreRunning(context) || TextUtils.isEmpty(apiKey)){
            return;
        }

        // The flag is set before the request is built, so repeated end-of-list callbacks during
        // this call return early.
        AppSettings.setLoadMoreRunning(context, true);

        try {
            Map values = new HashMap();
            values.put("search_query", query);
            values.put("is_load_more", true);
            // The worker receives the query text and is_load_more set to true.
            Data input = new Data.Builder().putAll(values).build();

            OneTimeWorkRequest.Builder loadMoreBuilder = new OneTimeWorkRequest.Builder(YoutubeSearchWorker.class);
            loadMoreBuilder.setInputData(input);
            loadMoreBuilder.addTag("tag_load_more_work");
            OneTimeWorkRequest loadMoreRequest = loadMoreBuilder.build();

            // REPLACE cancels any pending or running "load_more_work" and enqueues this request in
            // its place.
            WorkManager.getInstance().beginUniqueWork("load_more_work", ExistingWorkPolicy.REPLACE, loadMoreRequest).enqueue();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onZeroItemsLoaded() {

    }
}
