package c.c.b.b.n;

/** Stand-in for the play-services OnFailureListener under the build's name: a(e) is onFailure. */
public interface d_2 {
    void a(Exception e);
}
