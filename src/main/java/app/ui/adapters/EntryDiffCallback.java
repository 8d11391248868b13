package app.ui.adapters;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import app.data.model.Entry;

/**
 * The diff first calls areItemsTheSame, then areContentsTheSame only for pairs that matched.
 */
public final class EntryDiffCallback extends DiffUtil.ItemCallback<Entry> {
    @Override
    public boolean areContentsTheSame(Entry oldItem, Entry newItem) {

        // Changes to the title, excerpt or thumbnail alone do not count as changed content. If url
        // is null, the catch repeats the check without it.
        try {
            return oldItem.id == newItem.id && oldItem.isUnread == newItem.isUnread &&
                    oldItem.isBookmarked == newItem.isBookmarked &&
                    oldItem.dateMillis == newItem.dateMillis &&
                    oldItem.url.equals(newItem.url);
        } catch (Exception e) {
            e.printStackTrace();

            return oldItem.id == newItem.id && oldItem.isUnread == newItem.isUnread &&
                    oldItem.isBookmarked == newItem.isBookmarked &&
                    oldItem.dateMillis == newItem.dateMillis;
        }

    }

    @Override
    public boolean areItemsTheSame(Entry oldItem, Entry newItem) {
        return !TextUtils.isEmpty(oldItem.url) && !TextUtils.isEmpty(newItem.url)
                ? oldItem.url.equals(newItem.url) : oldItem.id == newItem.id;

    }
}
