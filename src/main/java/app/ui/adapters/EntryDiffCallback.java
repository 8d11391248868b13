package app.ui.adapters;

import android.text.TextUtils;

import b.u.a.p;

import app.rss.client.data.model.Entry;

public final class EntryDiffCallback extends p.c_2<Entry> {
    @Override
    public boolean a(Entry oldItem, Entry newItem) {

        try {
            return oldItem.id == newItem.id && oldItem.highlighted == newItem.highlighted &&
                    oldItem.bookmarked == newItem.bookmarked &&
                    oldItem.timestamp == newItem.timestamp &&
                    oldItem.link.equals(newItem.link);
        } catch (Exception e) {
            e.printStackTrace();

            return oldItem.id == newItem.id && oldItem.highlighted == newItem.highlighted &&
                    oldItem.bookmarked == newItem.bookmarked &&
                    oldItem.timestamp == newItem.timestamp;
        }

    }

    @Override
    public boolean b(Entry oldItem, Entry newItem) {
        return !TextUtils.isEmpty(oldItem.link) && !TextUtils.isEmpty(newItem.link)
                ? oldItem.link.equals(newItem.link) : oldItem.id == newItem.id;
    }
}
