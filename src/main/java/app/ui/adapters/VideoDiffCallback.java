package app.ui.adapters;

import b.u.a.p;

import app.data.entity.VideoItem;

public final class VideoDiffCallback extends p.c_2<VideoItem> {
    @Override
    public boolean a(VideoItem oldItem, VideoItem newItem) {
        return oldItem.videoId.equals(newItem.videoId);
    }

    @Override
    public boolean b(VideoItem oldItem, VideoItem newItem) {
        return oldItem.videoId.equals(newItem.videoId);
    }
}
