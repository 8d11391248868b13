package app.ui.adapters;

import b.u.a.p;

import app.rss.client.data.model.VideoItem;

public final class VideoDiffCallback extends p.c_2<VideoItem> {
    @Override
    public boolean a(VideoItem oldItem, VideoItem newItem) {
        return oldItem.id.equals(newItem.id);
    }

    @Override
    public boolean b(VideoItem oldItem, VideoItem newItem) {
        return oldItem.id.equals(newItem.id);
    }
}
