package a.a.b.b;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/** Stand-in for the merged static helpers the build's code calls under this name: Room's CursorUtil. */
public final class c_2 {
    private c_2() {
    }

    public static int a(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
