/*
 * Creates VideoIdOrderDataSource instances over one prepared video query, reaching the database
 * through VideoDao.getDatabase.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import app.data.entity.CategoryItem;

public class VideoIdOrderDataSourceFactory extends DataSource.Factory<Integer, CategoryItem> {
    public final RoomSQLiteQuery __query;

    public final VideoDao __dao;

    public VideoIdOrderDataSourceFactory(VideoDao dao, RoomSQLiteQuery query) {
        this.__dao = dao;
        this.__query = query;
    }

    /**
     * Each source watches youtube_video and youtube_type, matching the tables the query reads, and
     * loads pages outside a transaction.
     */
    @Override
    public DataSource create() {
        return new VideoIdOrderDataSource(this, VideoDao.getDatabase(__dao), __query, false, "youtube_video",
                "youtube_type");
    }
}
