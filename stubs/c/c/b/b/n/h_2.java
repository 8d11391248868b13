package c.c.b.b.n;

import android.app.Activity;

/**
 * Stand-in for the play-services Task under the build's name, for tasks that are already finished when they are
 * handed out: a listener added later is called at once. a(activity, d_2) is addOnFailureListener,
 * a(activity, c_2) addOnCompleteListener, d() isSuccessful, b() getResult, c() getException.
 */
public final class h_2<TResult> {
    private final TResult result;
    private final Exception exception;

    private h_2(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <TResult> h_2<TResult> forResult(TResult result) {
        return new h_2<>(result, null);
    }

    public static <TResult> h_2<TResult> forException(Exception exception) {
        return new h_2<>(null, exception);
    }

    public h_2<TResult> a(Activity activity, d_2 listener) {
        if (exception != null) {
            listener.a(exception);
        }
        return this;
    }

    public h_2<TResult> a(Activity activity, c_2<TResult> listener) {
        listener.a(this);
        return this;
    }

    public boolean d() {
        return exception == null;
    }

    public TResult b() {
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    public Exception c() {
        return exception;
    }
}
