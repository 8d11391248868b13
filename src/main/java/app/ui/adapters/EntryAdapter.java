/*
 * Binds a paged list of feed entries to RecyclerView rows. An AsyncPagedListDiffer owns the list
 * and supplies counts and items, and onCreateViewHolder inflates the layout the caller chose.
 * EntryViewHolder.bind fills in the title, relative date, cleaned excerpt, read-state colours,
 * thumbnail and bookmark marker. A null item from the differ is a placeholder slot, and its views
 * are blanked instead. Taps open the entry detail screen and long presses open a share dialog;
 * both cast the listener to the hosting EntryListFragment, so that fragment must be the listener
 * passed in.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.paging.AsyncPagedListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DiffUtil;

import c.e.Za;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.congonews.mic.R;

import app.AppConfig;
import app.db.repo.AppSettings;
import app.data.model.Entry;
import app.ui.entries.EntryListFragment;
import app.util.AppUtils;
import app.util.StringUtils;

import feed.reader.app.ui.activities.EntryDetailActivity;
import feed.reader.app.ui.activities.EntryDetailsActivity;

import org.jsoup.parser.Parser;

/**
 * Adapter that displays entries
 */
public class EntryAdapter extends RecyclerView.Adapter {

    /**
     * Layout inflated for every row, so one adapter can serve several list styles.
     */
    public int layoutResId;
    public Context context;
    public EntryListener listener;
    /**
     * Theme colours are resolved once in the constructor, so bind never repeats the attribute
     * lookup.
     */
    public final int primaryTextColor, secondaryTextColor;
    /**
     * Static, so every adapter instance shares one callback; the differ uses it to work out which
     * rows changed when a new paged list arrives.
     */
    public static final DiffUtil.ItemCallback<Entry> diffCallback = new EntryDiffCallback();
    public final AsyncPagedListDiffer<Entry> differ = new AsyncPagedListDiffer<>(this,
            diffCallback);

    public EntryAdapter(Context context, int layoutId, EntryListener listener) {
        this.context = context;
        this.layoutResId = layoutId;
        this.listener = listener;
        Resources.Theme theme = this.context.getTheme();
        TypedValue typedValue = new TypedValue();
        // One TypedValue is reused for both attributes, and data is copied out after each
        // resolveAttribute call because the second call overwrites it.
        theme.resolveAttribute(R.attr.appTextColorPrimary, typedValue, true);
        primaryTextColor = typedValue.data;
        theme.resolveAttribute(R.attr.appTextColorSecondary, typedValue, true);
        secondaryTextColor = typedValue.data;
    }

    @Override
    public int getItemCount() {
        return differ.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        final Entry entry = differ.getItem(position);
        // Placeholder slots have no entry, so they report -1 instead of an id.
        return entry != null ? entry.id : -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutResId, parent, false);

        return new EntryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final EntryViewHolder entryHolder = (EntryViewHolder) holder;

        final Entry entry = differ.getItem(position);
        if (entry != null) {
            entryHolder.bind(entry);
        } else {
            entryHolder.titleView.setText(null);
            entryHolder.descriptionView.setText(null);
            entryHolder.dateView.setText(null);
            entryHolder.imageView.setImageDrawable(null);
            entryHolder.imageView.invalidate();
            entryHolder.bookmarkView.invalidate();
            entryHolder.titleView.invalidate();
            entryHolder.descriptionView.invalidate();
            entryHolder.dateView.invalidate();
        }
    }

    public class EntryViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnCreateContextMenuListener {
        public ImageView imageView;
        public View bookmarkView;
        public TextView titleView, descriptionView, dateView;

        public EntryViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView);
            bookmarkView = itemView.findViewById(R.id.bookmark);
            titleView = itemView.findViewById(R.id.titleTextView);
            descriptionView = itemView.findViewById(R.id.descriptionTextView);
            dateView = itemView.findViewById(R.id.dateTextView);

            itemView.setOnClickListener(this);
            itemView.setOnCreateContextMenuListener(this);
        }

        /**
         * Sets the row's views from one entry. Each step has its own fallback, so a bad title,
         * date or image affects only that part of the row.
         */
        public void bind(Entry entry) {

            try {

                // Parsing the title as HTML and taking its text strips tags and decodes entities,
                // so "Tom &amp; Jerry" shows as "Tom & Jerry"; if parsing throws, the raw title is
                // shown.
                titleView.setText(Parser.htmlParser().parseInput(entry.title, "").text());
            } catch (Exception e) {
                titleView.setText(entry.title);
                e.printStackTrace();
            }

            String dateText = entry.date;

            try {

                // A non-zero dateMillis wins and is shown relative to now, e.g. a time 300000 ms
                // ago reads as "5 minutes ago". Zero means no timestamp, so the raw date string is
                // reformatted, and kept as is when formatting yields nothing. Any exception leaves
                // the raw date.
                if (entry.dateMillis != 0) {
                    final CharSequence timeSpan = DateUtils.getRelativeTimeSpanString(entry.dateMillis, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);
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

            dateView.setText(dateText);

            String descr = entry.excerpt;
            String layoutType = AppSettings.getLayoutType(context);
            // The excerpt is handled only for layouts other than double and large; in those two
            // the description view is not touched here.
            if (!"layout_type_double".equals(layoutType) &&
                    !"layout_type_large".equals(layoutType)) {

                try {
                    // Two passes: jsoup reduces the excerpt to plain text, then Html.fromHtml
                    // converts that text again, using the flags overload on Nougat and later,
                    // where the one-argument form is deprecated.
                    descr = Parser.htmlParser().parseInput(descr, "").text();
                    if (AppUtils.isNougatOrLater()) {
                        descr = String.valueOf(Html.fromHtml(descr, 0));
                    } else {
                        descr = String.valueOf(Html.fromHtml(descr));
                    }
                    // An excerpt that ends up empty hides the view so it takes no space.
                    if (!TextUtils.isEmpty(descr)) {
                        descriptionView.setVisibility(View.VISIBLE);
                        descriptionView.setText(descr);
                    } else {
                        descriptionView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // If cleaning throws, the raw excerpt is shown; visibility is raised only for
                    // non-empty text and otherwise stays as the last bind left it.
                    descriptionView.setText(descr);
                    if (!TextUtils.isEmpty(descriptionView.getText())) {
                        descriptionView.setVisibility(View.VISIBLE);
                    }
                }

            }


            // Unread entries (isUnread == 1) get the primary colour on the title; read ones use
            // the secondary colour for both texts.
            if (entry.isUnread == 1) {
                titleView.setTextColor(primaryTextColor);
                descriptionView.setTextColor(secondaryTextColor);
            } else {
                titleView.setTextColor(secondaryTextColor);
                descriptionView.setTextColor(secondaryTextColor);
            }

            String url = entry.thumbUrl;
            if (!TextUtils.isEmpty(url)) {
                imageView.setVisibility(View.VISIBLE);
                try {

                    // The large layout requests the image without an error drawable, while the
                    // other layouts reuse the padding value for both placeholder and error. fit
                    // and centerCrop size the image to the view's measured bounds.
                    int padding = AppUtils.getImagePadding(context);
                    if ("layout_type_large".equals(layoutType)) {
                        RequestCreator picassoRequest = Picasso.get().load(url);
                        picassoRequest.placeholder(padding);
                        picassoRequest.fit();
                        picassoRequest.centerCrop();
                        picassoRequest.into(imageView, null);
                    } else {
                        RequestCreator picassoRequest = Picasso.get().load(url);
                        picassoRequest.placeholder(padding);
                        picassoRequest.error(padding);
                        picassoRequest.fit();
                        picassoRequest.centerCrop();
                        picassoRequest.into(imageView, null);
                    }


                } catch (Exception ignored) {

                    // A failure while setting up the request hides the image instead of leaving a
                    // stale picture.
                    imageView.setVisibility(View.GONE);
                    ignored.printStackTrace();
                }
            } else {
                imageView.setVisibility(View.GONE);
            }

            // The bookmark marker is shown only when isBookmarked equals 1.
            bookmarkView.setVisibility(entry.isBookmarked == 1 ? View.VISIBLE : View.GONE);

        }

        @Override
        public void onClick(View v) {
            if (listener != null) {

                int adapterPosition = getAdapterPosition();
                // the listener is the hosting entry list fragment
                EntryListFragment fragment = (EntryListFragment) listener;
                // The entry is fetched through the fragment at the holder's current adapter
                // position, not from the differ directly.
                Entry entry = fragment.getEntry(adapterPosition);
                if (entry != null && fragment.getActivity() != null) {
                    Intent intent = new Intent();
                    // The single-entry layout opens EntryDetailActivity with the thumbnail URL and
                    // a single-layout flag; otherwise EntryDetailsActivity opens. Both receive the
                    // fragment's view mode, category id, category flag, entry id and search query.
                    if (AppConfig.isSingleEntryLayout()) {
                        intent.setClass(fragment.getActivity(), EntryDetailActivity.class);
                        intent.putExtra("entry_image_url", entry.thumbUrl);
                        intent.putExtra("is_single_layout", true);
                    } else {
                        intent.setClass(fragment.getActivity(), EntryDetailsActivity.class);
                    }
                    intent.putExtra("position", fragment.viewMode);
                    intent.putExtra("id", fragment.categoryId);
                    intent.putExtra("is_category", fragment.isCategory);
                    intent.putExtra("entry_id", entry.id);
                    intent.putExtra("search_query", fragment.searchQuery);
                    Za.a(fragment.getActivity(), entry.title, entry.url, "entry");
                    // Started through the fragment with request code 101, so the result comes back
                    // to the fragment; the click tracker is notified only after the launch.
                    fragment.startActivityForResult(intent, 101, null);
                    fragment.clickTracker.onEntryClicked();
                }

            }
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

            // No menu items are added. A long press instead builds a share bundle from the entry's
            // title, URL (passed twice), thumbnail and the app scheme string, then shows the share
            // dialog.
            int adapterPosition = getAdapterPosition();
            EntryListFragment fragment = (EntryListFragment) listener;
            Entry entry = fragment.getEntry(adapterPosition);

            if (entry != null) {
                String title = entry.title;
                String url = entry.url;

                final Bundle bundle = AppUtils.createShareBundle(title, url, entry.thumbUrl,

                        url, fragment.getString(R.string.scheme_my_app));

                AppUtils.showShareDialog(fragment.getActivity(), fragment.getChildFragmentManager(), bundle);
            }
        }
    }

    /**
     * Empty marker type; the holder casts it to EntryListFragment, so only that fragment works as
     * a listener.
     */
    public interface EntryListener {
    }
}
