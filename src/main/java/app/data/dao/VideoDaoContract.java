/*
 * Declares a paged lookup of CategoryItem rows for one type id.
 */
package app.data.dao;

import androidx.paging.DataSource;

import app.data.entity.CategoryItem;

public interface VideoDaoContract {
    DataSource.Factory<Integer, CategoryItem> getVideosByTypeSortedByDate(int typeId);
}
