package app.feed;

import b.t.q;

import app.feed.model.CategoryItem;

public class RefreshPageCallback extends q.a_2 {

    public final VideoViewModel owner;

    public final int page;

    public final String query;

    public RefreshPageCallback(VideoViewModel owner, int page, String query) {
        this.owner = owner;
        this.page = page;
        this.query = query;
    }

    @Override
    public void a(Object itemAtEnd) {
        CategoryItem categoryItem = (CategoryItem) itemAtEnd;
        VideoViewModel.appendVideos(owner, page, query, false);
    }

    @Override
    public void a() {
        VideoViewModel.reloadVideos(owner, page, query, false);
    }
}
