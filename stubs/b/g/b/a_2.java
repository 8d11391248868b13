package b.g.b;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** The build's name for AndroidX ContextCompat: a(context, colorRes) is getColor, handing on to ContextCompat. */
public final class a_2 {
    private a_2() {
    }

    public static int a(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
