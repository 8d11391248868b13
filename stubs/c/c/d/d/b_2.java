package c.c.d.d;

/**
 * Stand-in for FirebaseDynamicLinks under the build's name (the Dynamic Links service is gone): b() is
 * getInstance, a() createDynamicLink.
 */
public final class b_2 {
    private static final b_2 instance = new b_2();

    public static b_2 b() {
        return instance;
    }

    public a_2 a() {
        return new a_2();
    }
}
