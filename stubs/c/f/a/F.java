package c.f.a;

import com.squareup.picasso.Picasso;

/** Stand-in under the build's name for Picasso: a() is Picasso.get(), a(url) load(url). */
public final class F {
    private static final F instance = new F();

    public static F a() {
        return instance;
    }

    public M a(String url) {
        return new M(Picasso.get().load(url));
    }
}
