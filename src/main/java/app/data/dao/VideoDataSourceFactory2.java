package app.data.dao;

import app.db.repo.data.model.CategoryItem;

public class VideoDataSourceFactory2 extends b.t.j.a_2<Integer, CategoryItem> {
    public final b.v.t __query;

    public final VideoDao __dao;

    public VideoDataSourceFactory2(VideoDao dao, b.v.t query) {
        this.__dao = dao;
        this.__query = query;
    }

    @Override
    public b.t.j a() {
        return new VideoDataSource2(this, VideoDao.getDatabase(__dao), __query, false, "youtube_video",
                "youtube_type");
    }
}
