package app.ui.adapters;

import b.u.a.p;

import app.data.entity.VideoItem;

import java.util.Objects;

public final class VideoDiffCallback extends p.c_2<VideoItem> {
    @Override
    public boolean a(VideoItem oldItem, VideoItem newItem) {
        return oldItem.videoId.equals(newItem.videoId) && Objects.equals(oldItem.title, newItem.title)
                && Objects.equals(oldItem.views, newItem.views) && Objects.equals(oldItem.date, newItem.date);
    }

    @Override
    public boolean b(VideoItem oldItem, VideoItem newItem) {
        return oldItem.videoId.equals(newItem.videoId);
    }
}
