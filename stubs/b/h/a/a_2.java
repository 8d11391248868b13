package b.h.a;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.CursorAdapter;

/**
 * Bridge under the build's name for AndroidX CursorAdapter: b(context, cursor, parent) is newView,
 * a(view, context, cursor) bindView, a(cursor) changeCursor; the fields a and c_4 follow mDataValid and mCursor.
 */
public abstract class a_2 extends CursorAdapter {
    public boolean a;
    public Cursor c_4;

    public a_2(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
        a = mDataValid;
        c_4 = mCursor;
    }

    public abstract View b(Context context, Cursor cursor, ViewGroup parent);

    public abstract void a(View view, Context context, Cursor cursor);

    public void a(Cursor cursor) {
        changeCursor(cursor);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return b(context, cursor, parent);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        a(view, context, cursor);
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        Cursor old = super.swapCursor(newCursor);
        a = mDataValid;
        c_4 = mCursor;
        return old;
    }
}
