/*
 * Binds a paged list of video items to RecyclerView rows through an AsyncPagedListDiffer. For each
 * loaded item it fills in title, optional channel, relative date, view count, duration and
 * thumbnail. Empty optional fields hide their views, and a null item is a placeholder whose views
 * are only invalidated. Taps and long presses look up the item at the holder's adapter position
 * and forward it to the VideoListener.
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

import androidx.paging.AsyncPagedListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DiffUtil;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.congonews.mic.R;

import app.data.entity.VideoItem;
import app.util.AppUtils;
import app.util.StringUtils;

/**
 * VideoAdapter that displays videos
 */

public class VideoAdapter extends RecyclerView.Adapter {

    public VideoListener listener;
    public Context context;
    /**
     * Defaults to true, so channel names stay hidden unless a caller sets this to false before
     * rows bind.
     */
    public boolean hideChannel = true;
    /**
     * Shared by every instance; the differ uses it to work out which rows changed when a new paged
     * list arrives.
     */
    public static final DiffUtil.ItemCallback<VideoItem> diffCallback = new VideoDiffCallback();
    public final AsyncPagedListDiffer<VideoItem> differ = new AsyncPagedListDiffer<>(this,
            diffCallback);

    public VideoAdapter(Context context, VideoListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return differ.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_video, parent, false);

        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final VideoViewHolder videoHolder = (VideoViewHolder) holder;

        final VideoItem item = differ.getItem(position);
        if (item != null) {
            videoHolder.titleView.setText(item.title);

            // The channel view is visible only when the item has a channel and hideChannel is
            // false; an empty channel always hides it.
            if (!TextUtils.isEmpty(item.channel)) {
                videoHolder.channelView.setVisibility(hideChannel ? View.GONE : View.VISIBLE);
                videoHolder.channelView.setText(item.channel);
            } else {
                videoHolder.channelView.setVisibility(View.GONE);
            }

            String dateText = item.date;

            try {

                // Same date rule as the entry list: a non-zero dateMillis shows as a span relative
                // to now with second resolution, and zero falls back to the formatted raw date. An
                // exception leaves the raw date.
                if (item.dateMillis != 0) {
                    final CharSequence timeSpan = DateUtils.getRelativeTimeSpanString(item.dateMillis, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);
                    if (!TextUtils.isEmpty(timeSpan))
                        dateText = timeSpan.toString();
                } else {
                    String str = StringUtils.formatDate(dateText);
                    if (!TextUtils.isEmpty(str)) {
                        dateText = str;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            videoHolder.dateView.setText(dateText);
            // The count text is set before the check; an empty count hides the whole container,
            // icon included.
            videoHolder.viewsCountView.setText(item.views);
            if (TextUtils.isEmpty(item.views)) {
                videoHolder.viewContainer.setVisibility(View.GONE);
            } else {
                videoHolder.viewContainer.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(item.duration)) {
                videoHolder.durationView.setText(item.duration);
                videoHolder.durationView.setVisibility(View.VISIBLE);
            } else {
                videoHolder.durationView.setVisibility(View.GONE);
            }


            try {
                int padding = AppUtils.getImagePadding(context);
                String url = item.thumbUrl;

                // The thumbnail is fitted and centre-cropped to the view's measured size, with the
                // padding value as both placeholder and error. Setup failures are logged and the
                // view is left as is.
                RequestCreator picassoRequest = Picasso.get().load(url);
                picassoRequest.placeholder(padding);
                picassoRequest.error(padding);
                picassoRequest.fit();
                picassoRequest.centerCrop();
                picassoRequest.into(videoHolder.thumbnailView, null);
            } catch (Exception ignored) {

                ignored.printStackTrace();
            }
        } else {
            // Placeholder slot: nothing is cleared here, the views are only invalidated, so they
            // keep what the previous bind set.
            videoHolder.durationView.invalidate();
            videoHolder.thumbnailView.invalidate();
            videoHolder.titleView.invalidate();
            videoHolder.channelView.invalidate();
            videoHolder.dateView.invalidate();
            videoHolder.viewContainer.invalidate();
            videoHolder.viewsIconView.invalidate();
            videoHolder.viewsCountView.invalidate();
        }

    }

    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnCreateContextMenuListener {

        public ImageView thumbnailView;
        public TextView durationView;
        public TextView titleView;
        public TextView channelView;
        public TextView dateView;
        public RelativeLayout viewContainer;
        public ImageView viewsIconView;
        public TextView viewsCountView;

        public VideoViewHolder(View itemView) {
            super(itemView);

            thumbnailView = itemView.findViewById(R.id.thumbnail);
            durationView = itemView.findViewById(R.id.duration);
            titleView = itemView.findViewById(R.id.title);
            channelView = itemView.findViewById(R.id.channel);
            dateView = itemView.findViewById(R.id.date);
            viewContainer = itemView.findViewById(R.id.viewContainer);
            viewsIconView = itemView.findViewById(R.id.views_icon);
            viewsCountView = itemView.findViewById(R.id.views);

            itemView.setOnClickListener(this);
            itemView.setOnCreateContextMenuListener(this);

        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition is read at click time, so the item reflects the current list
                // and not the position at bind time.
                final VideoItem item = differ.getItem(getAdapterPosition());
                if (item != null) {
                    listener.onVideoClick(item);
                }
            }
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

            if (listener != null) {
                final VideoItem item = differ.getItem(getAdapterPosition());
                if (item != null) {
                    listener.onVideoLongClick(item);
                }
            }
        }
    }

    /**
     * Receives taps and long presses with the bound item; a null listener drops both.
     */
    public interface VideoListener {

        void onVideoClick(VideoItem item);

        void onVideoLongClick(VideoItem item);
    }
}
