/*
 * Boundary callback that asks VideoViewModel to append videos when the list end is reached and to
 * reload when the list is empty, keyed by type id and unique id with the search flag false.
 */
package app.feed;

import androidx.paging.PagedList;

public class RefreshPageCallback extends PagedList.BoundaryCallback {

    public final VideoViewModel owner;

    public final int typeId;

    public final String uniqueId;

    public RefreshPageCallback(VideoViewModel owner, int typeId, String uniqueId) {
        this.owner = owner;
        this.typeId = typeId;
        this.uniqueId = uniqueId;
    }

    @Override
    public void onItemAtEndLoaded(Object itemAtEnd) {
        VideoViewModel.appendVideos(owner, typeId, uniqueId, false);
    }

    @Override
    public void onZeroItemsLoaded() {
        VideoViewModel.reloadVideos(owner, typeId, uniqueId, false);
    }
}
