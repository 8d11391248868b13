/*
 * Tells the differ that two video items are the same video when their videoId matches, and
 * unchanged when title, views and date also match.
 */
package app.ui.adapters;

import androidx.recyclerview.widget.DiffUtil;

import app.data.entity.VideoItem;

import java.util.Objects;

public final class VideoDiffCallback extends DiffUtil.ItemCallback<VideoItem> {
    @Override
    public boolean areContentsTheSame(VideoItem oldItem, VideoItem newItem) {
        // Objects.equals lets title, views and date be null, but videoId is dereferenced on the
        // old item, so it must not be null.
        return oldItem.videoId.equals(newItem.videoId) && Objects.equals(oldItem.title, newItem.title)
                && Objects.equals(oldItem.views, newItem.views) && Objects.equals(oldItem.date, newItem.date);
    }

    @Override
    public boolean areItemsTheSame(VideoItem oldItem, VideoItem newItem) {
        return oldItem.videoId.equals(newItem.videoId);
    }
}
