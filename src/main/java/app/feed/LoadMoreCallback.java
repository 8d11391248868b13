package app.feed;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;
import androidx.work.Data;
import androidx.paging.PagedList;
import androidx.work.OneTimeWorkRequest;

import app.db.repo.AppSettings;
import app.data.entity.VideoItem;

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
        VideoItem videoItem = (VideoItem) itemAtEnd;

        String query = owner.query;

        Context context = owner.b().getApplicationContext();

        String apiKey = AppSettings.getSearchApiKey(context);

        if (AppSettings.isLoadMoreRunning(context) || TextUtils.isEmpty(apiKey)){
            return;
        }

        AppSettings.setLoadMoreRunning(context, true);

        try {
            Map m = new HashMap();
            m.put("search_query", query);
            m.put("is_load_more", true);
            Data input = new Data.Builder().putAll(m).build();

            OneTimeWorkRequest.Builder swipeRefreshBuilder = new OneTimeWorkRequest.Builder(YoutubeSearchWorker.class);
            swipeRefreshBuilder.setInputData(input);
            swipeRefreshBuilder.addTag("tag_load_more_work");
            OneTimeWorkRequest swipeRefreshRequest = swipeRefreshBuilder.build();

            WorkManager.getInstance().beginUniqueWork("load_more_work", ExistingWorkPolicy.REPLACE, swipeRefreshRequest).enqueue();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onZeroItemsLoaded() {

    }
}
