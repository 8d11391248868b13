package b.u.a;

import androidx.recyclerview.widget.DiffUtil;

/** The build's name for DiffUtil; c_2 bridges DiffUtil.ItemCallback: a is areContentsTheSame, b areItemsTheSame. */
public final class p {
    private p() {
    }

    public abstract static class c_2<T> extends DiffUtil.ItemCallback<T> {
        public abstract boolean a(T oldItem, T newItem);

        public abstract boolean b(T oldItem, T newItem);

        @Override
        public boolean areContentsTheSame(T oldItem, T newItem) {
            return a(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(T oldItem, T newItem) {
            return b(oldItem, newItem);
        }
    }
}
