package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import app.data.entity.CategoryItem;

public class VideoDataSourceFactory2 extends DataSource.Factory<Integer, CategoryItem> {
    public final RoomSQLiteQuery __query;

    public final VideoDao __dao;

    public VideoDataSourceFactory2(VideoDao dao, RoomSQLiteQuery query) {
        this.__dao = dao;
        this.__query = query;
    }

    @Override
    public DataSource create() {
        return new VideoDataSource2(this, VideoDao.getDatabase(__dao), __query, false, "youtube_video",
                "youtube_type");
    }
}
