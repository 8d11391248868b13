/*
 * Background job that loads one page of a channel's or playlist's videos through YoutubeApi and
 * stores them as CategoryItem rows of that type. It looks up the type by unique_id and turns a
 * channel id into its uploads playlist id. It saves the returned next page token under type_id,
 * then writes the rows in one transaction. On load-more, videos already stored for the type are
 * left out.
 */
package feed.reader.app.service;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.data.dao.VideoDao;
import app.data.dao.YoutubeTypeDao;
import app.data.entity.Category;
import app.data.entity.CategoryItem;
import app.data.entity.VideoItem;
import app.db.repo.AppSettings;
import app.db.repo.EntryRepository;

import feed.reader.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

// Fetches a page of a channel's or playlist's videos into youtube_video: the first page replaces the type's
// videos (refresh), is_load_more appends the page of the type's stored page token
public class YoutubeVideoWorker extends Worker {

    public YoutubeVideoWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        // type_id keys the stored page token, while the rows use the id of the type found by
        // unique_id.
        int typeId = getInputData().getInt("type_id", 0);
        boolean isLoadMore = getInputData().getBoolean("is_load_more", false);
        try {
            EntryRepository repository = ((MyApplication) context).getRepository();
            Category type = ((YoutubeTypeDao) repository.database.typeDao())
                    .getByUniqueId(getInputData().getString("unique_id"));
            String pageToken = isLoadMore ? AppSettings.getPageToken(context, typeId) : "";
            // An unknown unique_id, or load-more past the last page (empty token), ends the job as
            // a success without any request.
            if (type == null || (isLoadMore && TextUtils.isEmpty(pageToken))) {
                return Result.success();
            }
            YoutubeApi.Page page = YoutubeApi.getPlaylistVideos(context,
                    YoutubeApi.getPlaylistId(type.uniqueId, type.isChannel == 1), pageToken);
            // Stored before the database write, so a later load-more asks for the page after this
            // one.
            AppSettings.setPageToken(context, typeId, page.nextPageToken);

            VideoDao dao = repository.database.videoDao();
            List<CategoryItem> videos = new ArrayList<>();
            for (VideoItem item : page.items) {
                // A video id already stored under this type is not added again; a refresh needs no
                // check because the type's rows are deleted first.
                if (isLoadMore && dao.countVideos(type.id, item.videoId) > 0) {
                    continue;
                }
                CategoryItem video = new CategoryItem();
                video.typeId = type.id;
                video.videoId = item.videoId;
                video.title = item.title;
                video.channel = item.channel;
                video.date = item.date;
                video.dateMillis = item.dateMillis;
                video.duration = item.duration;
                video.views = item.views;
                video.thumbUrl = item.thumbUrl;
                videos.add(video);
            }
            // Deleting the old rows and inserting the new ones commit together or not at all.
            repository.database.runInTransaction(() -> {
                if (!isLoadMore) {
                    dao.deleteVideosByType(type.id);
                }
                dao.insertVideos(videos);
            });
            return Result.success();
        } catch (Exception e) {
            e.printStackTrace();
            return Result.failure();
        }
    }
}
