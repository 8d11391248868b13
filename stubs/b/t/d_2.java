package b.t;

import androidx.paging.AsyncPagedListDiffer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

/** Stand-in under the build's name for AsyncPagedListDiffer: a() getItemCount, a(int) getItem, a(list) submitList. */
public final class d_2<T> {
    public final AsyncPagedListDiffer<T> differ;

    public d_2(RecyclerView.Adapter adapter, DiffUtil.ItemCallback<T> diffCallback) {
        differ = new AsyncPagedListDiffer<>(adapter, diffCallback);
    }

    public int a() {
        return differ.getItemCount();
    }

    public T a(int index) {
        return differ.getItem(index);
    }

    public void a(PagedList<T> pagedList) {
        differ.submitList(pagedList);
    }
}
