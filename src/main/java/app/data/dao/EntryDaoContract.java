/*
 * Declares the entry lookups that an entries DAO must provide, in three shapes: int arrays of ids,
 * paging factories keyed by Integer position, and single entries, strings or lists. Most filters
 * come in a plain form and an OldestFirst form. Several filters take a category id, a url or a
 * search query to narrow the rows.
 */
package app.data.dao;

import androidx.paging.DataSource;

import app.data.model.Entry;

import java.util.List;

// The queries of the entries table
public interface EntryDaoContract {
	int[] getIdsByCategory(int id);

	int[] getIdsByCategoryOldestFirst(int id);

	int[] getAllIds();

	int[] getAllIdsOldestFirst();

	int[] getUnreadOrRecentIds();

	/**
	 * Paging factories let the paging library recreate sources after invalidation, as the
	 * OldestFirst factories in this package do.
	 */
	DataSource.Factory<Integer, Entry> getPagedByCategory(int id);

	DataSource.Factory<Integer, Entry> getBookmarkedPaged();

	DataSource.Factory<Integer, Entry> getBookmarkedPagedOldestFirst();

	DataSource.Factory<Integer, Entry> getAllPaged();

	DataSource.Factory<Integer, Entry> getAllPagedOldestFirst();

	List<String> getBookmarkedUrls();

	List<Integer> getAllIdList();

	List<String> getReadUrls();

	int getUnreadCount();

	DataSource.Factory<Integer, Entry> getUnreadOrRecentPaged();

	DataSource.Factory<Integer, Entry> getUnreadOrRecentPagedOldestFirst();

	DataSource.Factory<Integer, Entry> getPagedByCategoryOldestFirst(int id);

	Entry getById(int id);

	DataSource.Factory<Integer, Entry> getUnreadOrRecentPagedByCategory(int id);

	DataSource.Factory<Integer, Entry> getUnreadOrRecentPagedByCategoryOldestFirst(int id);

	int[] getUnreadOrRecentIdsOldestFirst();

	DataSource.Factory<Integer, Entry> searchPaged(String query);

	/**
	 * Looks up a feed id by entry url. The return is a primitive int, so it carries no null for
	 * the absent case.
	 */
	int getFeedIdByUrl(String url);

	int[] getUnreadOrRecentIdsByCategory(int id);

	int[] getUnreadOrRecentIdsByCategoryOldestFirst(int id);

	int getUnreadCountByCategory(int id);

	int[] getBookmarkedIds();

	int[] getBookmarkedIdsOldestFirst();

	DataSource.Factory<Integer, Entry> searchBookmarkedPaged(String query);

	String getUrlById(int id);

	/**
	 * The limit caps how many entries come back for the category, with the given url left out.
	 */
	List<Entry> getByCategoryExcludingUrl(int categoryId, String excludeUrl, int limit);

	int countByFeedAndUrl(int feedId, String url);

	int[] searchBookmarkedIds(String query);

	int[] searchIds(String query);

	int getIdByUrl(String url);

	/**
	 * Takes Long ids, the same type EntryRepository.insertEntries returns, so freshly inserted
	 * rows can be read back directly.
	 */
	List<Entry> getByIds(List<Long> ids);

	/**
	 * Returns an int count, which lets a caller check for an existing row with the same feed,
	 * title and time before inserting.
	 */
	int countByFeedTitleDate(int feedId, String title, long dateMillis);

	Entry getByFeedAndUrl(int feedId, String url);

	Entry getByUrl(String url);
}
