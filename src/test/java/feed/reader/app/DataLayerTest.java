/*
 * Robolectric tests of the Room data layer, reached through EntryRepository and the EntryDao of a
 * freshly seeded app. One test checks the seeded categories, feeds and YouTube types. The others
 * insert three sample entries across two categories with distinct dateMillis values. Against those
 * entries the tests check the paged and id queries, ordering, full-text search, and how marking
 * read, bookmarking and deleting change each query. Every database call goes through
 * TestSupport.io.
 */
package feed.reader.app;

import static feed.reader.app.TestSupport.io;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.paging.DataSource;
import androidx.room.paging.LimitOffsetDataSource;

import app.data.dao.EntryDao;
import app.data.dao.FeedDao;
import app.data.entity.Category;
import app.data.model.Entry;
import app.data.model.Feed;
import app.db.repo.AppSettings;
import app.db.repo.EntryRepository;
import app.feed.model.EntryCount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private MyApplication app;
    private EntryRepository repo;
    private EntryDao dao;

    @Before
    public void setUp() throws Exception {
        app = TestSupport.freshApp();
        repo = TestSupport.seeded(app);
        // The DAO is taken through the repository's database, so these tests see the same tables
        // the repository writes.
        dao = (EntryDao) repo.database.entryDao();
    }

    @Test
    public void firstStartSeedsTheFirstLanguageOfDefaultFeeds() throws Exception {
        assertTrue(repo.database.isDatabaseCreated.getValue());
        List<EntryCount> categories = io(repo::getAllEntryCounts);
        // Seeding stores two categories, "Actualité" first.
        assertEquals(2, categories.size());
        assertEquals("Actualité", categories.get(0).title);
        List<Feed> news = io(() -> repo.getFeedsByCategory(1));
        assertEquals(2, news.size());
        assertEquals(AppSettings.feedUrl("https://www.radiookapi.net/rss.xml"), news.get(0).feedUrl);
        // Three feeds in all: two in category 1 and one in the other category.
        assertEquals(3, (int) io(() -> ((FeedDao) repo.database.feedDao()).getAllFeeds().size()));
        List<Category> types = io(repo::getAllCategories);
        assertEquals(2, types.size());
        // The first seeded type is a channel; the second is titled "Journal".
        assertEquals(1, types.get(0).isChannel);
        assertEquals("Journal", types.get(1).title);
    }

    // Sport (category 2) holds feed 3; news (category 1) feeds 1 and 2
    private List<Long> insertSample() throws Exception {
        // Dates are 3000, 1000 and 2000 ms, so newest first gives Kinshasa, Léopards, Goma. The
        // returned row ids come back in insertion order.
        List<Entry> entries = new ArrayList<>();
        entries.add(entry(1, "Elections à Kinshasa", "https://a/1", 3000, "Le scrutin présidentiel"));
        entries.add(entry(2, "Pluies sur Goma", "https://a/2", 1000, "La météo de la semaine"));
        entries.add(entry(3, "Léopards victorieux", "https://a/3", 2000, "Le football congolais"));
        return io(() -> repo.insertEntries(entries));
    }

    private static Entry entry(int feedId, String title, String url, long millis, String content) {
        Entry entry = new Entry();
        entry.feedId = feedId;
        entry.title = title;
        entry.url = url;
        entry.dateMillis = millis;
        entry.content = content;
        entry.isUnread = 1;
        return entry;
    }

    private List<String> titles(DataSource.Factory<Integer, Entry> factory) throws Exception {
        // Builds the data source the paged query would use and reads rows 0 to 19 from it
        // directly. With three entries, one range covers them all.
        List<Entry> rows = io(() -> ((LimitOffsetDataSource<Entry>) factory.create()).loadRange(0, 20));
        List<String> titles = new ArrayList<>();
        for (Entry entry : rows) {
            titles.add(entry.title);
        }
        return titles;
    }

    @Test
    public void insertedEntriesComeBackInEachFilterAndOrder() throws Exception {
        List<Long> ids = insertSample();
        int kinshasa = ids.get(0).intValue(), goma = ids.get(1).intValue(), leopards = ids.get(2).intValue();
        // Newest first by dateMillis: 3000, 2000, 1000.
        assertEquals(Arrays.asList("Elections à Kinshasa", "Léopards victorieux", "Pluies sur Goma"),
                titles(dao.getAllPaged()));
        assertEquals(Arrays.asList("Pluies sur Goma", "Léopards victorieux", "Elections à Kinshasa"),
                titles(dao.getAllPagedOldestFirst()));
        // Category 1 keeps only the entries of feeds 1 and 2.
        assertEquals(Arrays.asList("Elections à Kinshasa", "Pluies sur Goma"), titles(dao.getPagedByCategory(1)));
        assertEquals(Collections.singletonList("Léopards victorieux"),
                titles(dao.getUnreadOrRecentPagedByCategory(2)));
        assertArrayEquals(new int[] {kinshasa, leopards, goma}, io(dao::getAllIds));
        // Oldest first within category 1: Goma (1000) comes before Kinshasa (3000).
        assertArrayEquals(new int[] {goma, kinshasa}, io(() -> dao.getIdsByCategoryOldestFirst(1)));
        assertEquals("Pluies sur Goma", io(() -> repo.getEntry(goma)).title);
    }

    @Test
    public void fullTextSearchFindsAWordOfTheContent() throws Exception {
        List<Long> ids = insertSample();
        // "football" appears only in the Léopards entry's content, not in its title.
        assertArrayEquals(new int[] {ids.get(2).intValue()}, io(() -> dao.searchIds("football")));
        assertEquals(Collections.singletonList("Pluies sur Goma"), titles(dao.searchPaged("météo")));
        // No match gives an empty array, not null.
        assertEquals(0, io(() -> dao.searchIds("basket")).length);
    }

    @Test
    public void markReadBookmarkAndDeleteChangeTheQueries() throws Exception {
        List<Long> ids = insertSample();
        int kinshasa = ids.get(0).intValue(), goma = ids.get(1).intValue(), leopards = ids.get(2).intValue();
        io(() -> {
            repo.markEntryRead(goma);
            repo.setBookmarked(1, Collections.singletonList("https://a/3"));
            return null;
        });
        assertEquals(0, io(() -> repo.getEntry(goma)).isUnread);
        // Three unread entries minus Goma, which was just marked read.
        assertEquals(2, (int) io(dao::getUnreadCount));
        // A read entry stays in the unread view while it is recent, until the recent flags are cleared
        assertEquals(3, io(dao::getUnreadOrRecentIds).length);
        io(() -> {
            repo.deleteAllEntryStates();
            return null;
        });
        // Once the recent flags are cleared, Goma, read and no longer recent, drops out of the
        // unread view.
        assertArrayEquals(new int[] {kinshasa, leopards}, io(dao::getUnreadOrRecentIds));
        assertEquals(Collections.singletonList("Léopards victorieux"), titles(dao.getBookmarkedPaged()));
        assertArrayEquals(new int[] {leopards}, io(dao::getBookmarkedIds));
        io(() -> {
            // Deleting the bookmarked entry also removes it from the bookmark queries and the
            // full-text index.
            repo.deleteEntries(Collections.singletonList(leopards));
            return null;
        });
        assertNull(io(() -> repo.getEntry(leopards)));
        assertEquals(0, titles(dao.getBookmarkedPaged()).size());
        assertEquals(0, io(() -> dao.searchIds("football")).length);
    }
}
