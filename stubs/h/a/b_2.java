package h.a;

import timber.log.Timber;

/** Stand-in under the build's name for Timber: a(tag) is Timber.tag, c is the static tree. */
public final class b_2 {
    public static final Tree c = new Tree(null);

    private b_2() {
    }

    public static Tree a(String tag) {
        return new Tree(tag);
    }

    public static final class Tree {
        private final String tag;

        Tree(String tag) {
            this.tag = tag;
        }

        private Timber.Tree tree() {
            return tag == null ? Timber.asTree() : Timber.tag(tag);
        }

        public void a(String message, Object... args) {
            tree().d(message, args);
        }

        public void b(String message, Object... args) {
            tree().e(message, args);
        }
    }
}
