package c.c.b.b.a;

/** Stand-in for AdMob's AdListener under the build's name. */
public abstract class b_2 {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
