/*
 * Boundary callback that passes page and query to VideoViewModel with the search flag true,
 * appending search results at the list end and reloading when nothing was loaded.
 */
package app.feed;

import androidx.paging.PagedList;

public class SearchPageCallback extends PagedList.BoundaryCallback {

    public final VideoViewModel owner;

    public final int page;

    public final String query;

    public SearchPageCallback(VideoViewModel owner, int page, String query) {
        this.owner = owner;
        this.page = page;
        this.query = query;
    }

    @Override
    public void onItemAtEndLoaded(Object itemAtEnd) {
        VideoViewModel.appendVideos(owner, page, query, true);
    }

    @Override
    public void onZeroItemsLoaded() {
        VideoViewModel.reloadVideos(owner, page, query, true);
    }
}
