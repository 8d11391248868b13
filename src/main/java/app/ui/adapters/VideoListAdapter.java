/*
 * Binds paged video rows for a RecyclerView. The AsyncPagedListDiffer holds the current paged
 * list, so item count, items and ids are all read from it, and the owning fragment pushes new
 * lists through differ.submitList. Each bind fills in the title, channel, a relative or formatted
 * date, the view count, the duration and a Picasso thumbnail, and hides any view whose text is
 * empty. A row tap opens the video and a long press shares it. Both go through the listener, which
 * must be a YoutubeVideosFragment because it is cast to that type.
 */
package app.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.paging.AsyncPagedListDiffer;
import androidx.recyclerview.widget.DiffUtil;

import c.e.Za;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.congonews.mic.R;

import app.db.repo.AppSettings;
import app.data.entity.CategoryItem;
import app.ui.entries.YoutubeVideosFragment;
import app.util.AppUtils;
import app.util.StringUtils;

public class VideoListAdapter extends RecyclerView.Adapter {

    /**
     * Shared by every adapter instance and handed to the differ, which uses it to compare old and
     * new paged lists.
     */
    public static final DiffUtil.ItemCallback<CategoryItem> diffCallback =
            new VideoListDiffCallback();

    /**
     * Passing this adapter lets the differ send change notifications straight to it when a
     * submitted list has been diffed.
     */
    public final AsyncPagedListDiffer<CategoryItem> differ = new AsyncPagedListDiffer<>(this, diffCallback);

    public Context context;
    public VideoActionListener listener;

    /**
     * When true, the channel name is hidden on every row even if the item has one. The fragment
     * sets it from its is_channel value.
     */
    public boolean isChannel = true;

    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

        public TextView duration, title, channel, date, viewCount;
        public ImageView thumbnail, viewsIcon;
        public RelativeLayout container;

        public VideoViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            duration = view.findViewById(R.id.duration);
            title = view.findViewById(R.id.title);
            channel = view.findViewById(R.id.channel);
            date = view.findViewById(R.id.date);
            container = view.findViewById(R.id.viewContainer);
            viewsIcon = view.findViewById(R.id.views_icon);
            viewCount = view.findViewById(R.id.views);

            // The whole row view takes both the tap and the long-press context menu.
            view.setOnClickListener(this);
            view.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // The item can be null while paging has not loaded this position yet, so nothing
                // happens on such a row.
                CategoryItem video = getItem(getAdapterPosition());
                if (video != null) {
                    final String urlFormat = "https://youtu.be/%s";

                    // This cast is why the listener must be a YoutubeVideosFragment; any other
                    // implementation throws ClassCastException here.
                    YoutubeVideosFragment fragment = (YoutubeVideosFragment) listener;

                    // The saved setting decides how the video gets opened
                    int openMode = Integer.parseInt(AppSettings.getVideoOpenMode(fragment.getActivity()));
                    String selectedUrl = String.format(urlFormat, video.videoId);
                    Za.a(fragment.getActivity(), video.title, selectedUrl, "video");
                    // Integer.parseInt throws NumberFormatException if the stored mode is not a
                    // number. In that case neither Za.a nor openVideo runs.
                    AppUtils.openVideo(fragment.getActivity(), video.videoId, openMode);
                }
            }
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            if (listener != null) {
                CategoryItem video = getItem(getAdapterPosition());
                if (video != null) {

                    YoutubeVideosFragment fragment = (YoutubeVideosFragment) listener;
                    fragment.shareVideo(video);
                }
            }
        }
    }

    /**
     * Empty marker type. The adapter only stores the reference and casts it to the fragment.
     */
    public interface VideoActionListener {

    }

    public VideoListAdapter(Context context, VideoActionListener listener) {

        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {

        return differ.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        CategoryItem item = getItem(position);
        // Positions not yet loaded give -1. The fragment relies on these ids to save and restore
        // scroll position.
        return item != null ? item.id : -1;
    }

    private CategoryItem getItem(int position) {

        // May return null for a position whose data is not loaded yet. Callers here all check for
        // null.
        return differ.getItem(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int listPosition) {

        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        CategoryItem video = getItem(listPosition);

        if (video != null) {

            viewHolder.title.setText(video.title);

            // The channel is shown only when its text is non-empty and isChannel is false.
            if (!TextUtils.isEmpty(video.channel)) {
                viewHolder.channel.setVisibility(isChannel ? View.GONE : View.VISIBLE);
                viewHolder.channel.setText(video.channel);
            } else {
                viewHolder.channel.setVisibility(View.GONE);
            }
            // The raw date text is the fallback. It is replaced only by a non-empty prettier form,
            // and it stays if formatting throws.
            String date = video.date;
            try {

                long publishedAt = video.dateMillis;
                if (publishedAt != 0) {

                    // Relative to now, with second resolution. For example, a time three hours in
                    // the past yields text like "3 hours ago".
                    CharSequence prettyTime = DateUtils.getRelativeTimeSpanString(publishedAt,
                            System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);

                    if (!TextUtils.isEmpty(prettyTime))
                        date = prettyTime.toString();

                } else {
                    // No timestamp, so format the raw date text instead
                    String prettyTime = StringUtils.formatDate(date);
                    if (!TextUtils.isEmpty(prettyTime))
                        date = prettyTime;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolder.date.setText(date);
            viewHolder.viewCount.setText(video.views);
            // The views container is hidden when there is no view count, and the views icon goes
            // with it.
            if (TextUtils.isEmpty(video.views))
                viewHolder.container.setVisibility(View.GONE);
            else
                viewHolder.container.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(video.duration)) {
                viewHolder.duration.setText(video.duration);
                viewHolder.duration.setVisibility(View.VISIBLE);
            } else {
                viewHolder.duration.setVisibility(View.GONE);
            }

            try {

                // The same drawable is shown while loading and when the image load fails.
                int placeholder = AppUtils.getImagePlaceholder(context);
                RequestCreator requestCreator = Picasso.get()
                        .load(video.thumbUrl);

                requestCreator.placeholder(placeholder);
                requestCreator.error(placeholder);
                // fit() waits until the ImageView is measured and resizes to it, and centerCrop
                // fills that size and crops the overflow.
                requestCreator.fit();
                requestCreator.centerCrop();
                requestCreator.into(viewHolder.thumbnail, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            // Not-yet-loaded rows get no data cleared. Their views are only redrawn with whatever
            // they already hold until the item arrives and the row is bound again.
            viewHolder.duration.invalidate();
            viewHolder.thumbnail.invalidate();
            viewHolder.title.invalidate();
            viewHolder.channel.invalidate();
            viewHolder.date.invalidate();
            viewHolder.container.invalidate();
            viewHolder.viewsIcon.invalidate();
            viewHolder.viewCount.invalidate();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with the parent for layout params but not attached, since RecyclerView attaches
        // the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_video, parent, false);
        return new VideoViewHolder(view);
    }
}
