package app.ui.adapters;

import b.u.a.p;

import app.data.entity.CategoryItem;

public final class FeedItemDiffCallback extends p.c_2<CategoryItem> {
    @Override
    public boolean a(CategoryItem oldItem, CategoryItem newItem) {
        return oldItem.id == newItem.id && oldItem.views.equals(newItem.views);
    }

    @Override
    public boolean b(CategoryItem oldItem, CategoryItem newItem) {
        return oldItem.id == newItem.id;
    }
}
