package c.f.a;

import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

/**
 * Stand-in under the build's name for Picasso's RequestCreator: b(res) placeholder, a(res) error, e (deferred)
 * fit, a() centerCrop, a(view, callback) into.
 */
public final class M {
    private final RequestCreator request;
    public boolean e;

    M(RequestCreator request) {
        this.request = request;
    }

    public M b(int placeholderResId) {
        request.placeholder(placeholderResId);
        return this;
    }

    public M a(int errorResId) {
        request.error(errorResId);
        return this;
    }

    public M a() {
        request.centerCrop();
        return this;
    }

    public void a(ImageView target, Callback callback) {
        if (e) {
            request.fit();
        }
        request.into(target, callback);
    }
}
