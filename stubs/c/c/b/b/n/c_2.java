package c.c.b.b.n;

/** Stand-in for the play-services OnCompleteListener under the build's name: a(task) is onComplete. */
public interface c_2<TResult> {
    void a(h_2<TResult> task);
}
