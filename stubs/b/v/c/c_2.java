package b.v.c;

import androidx.room.util.StringUtil;

/** Stand-in under the build's name for Room's StringUtil. */
public final class c_2 {
    private c_2() {
    }

    public static StringBuilder a() {
        return StringUtil.newStringBuilder();
    }

    public static void a(StringBuilder builder, int count) {
        StringUtil.appendPlaceholders(builder, count);
    }
}
