/*
 * Matches category items by id and treats them as unchanged only when their views are also equal;
 * views is dereferenced on the old item, so it must not be null.
 */
package app.ui.adapters;

import androidx.recyclerview.widget.DiffUtil;

import app.data.entity.CategoryItem;

public final class VideoListDiffCallback extends DiffUtil.ItemCallback<CategoryItem> {
    @Override
    public boolean areContentsTheSame(CategoryItem oldItem, CategoryItem newItem) {
        return oldItem.id == newItem.id && oldItem.views.equals(newItem.views);
    }

    @Override
    public boolean areItemsTheSame(CategoryItem oldItem, CategoryItem newItem) {
        return oldItem.id == newItem.id;
    }
}
