/*
 * Shows a list of suggestion strings through a CursorAdapter. setItems wraps the strings in an
 * in-memory MatrixCursor and swaps it in, and newView and bindView put each row's title into a
 * simple text item. getItemText reads a title back by position. The adapter holds no cursor until
 * setItems is called.
 */
package app.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import java.util.ArrayList;

public class SuggestionCursorAdapter extends CursorAdapter {

    /**
     * CursorAdapter needs an "_id" column; the title sits at index 1, which bindView and
     * getItemText read.
     */
    public String columns[] = {"_id", "title"};

    public SuggestionCursorAdapter(Context context) {
        super(context, null, false);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        final View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);

        SuggestionViewHolder holder = new SuggestionViewHolder();
        holder.textView = view.findViewById(android.R.id.text1);
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        SuggestionViewHolder holder = (SuggestionViewHolder) view.getTag();
        holder.textView.setText(cursor.getString(1));

    }

    public String getItemText(int position) {
        Cursor cursor;
        if (mDataValid && mCursor != null) {
            mCursor.moveToPosition(position);
            cursor = mCursor;
        } else {
            cursor = null;
        }
        return cursor.getString(1);    // index 1 is the title
    }

    public void setItems(ArrayList<String> items) {
        final MatrixCursor matrixCursor = new MatrixCursor(columns);

        int index = 0;
        for (String item : items) {
            // Ids are each item's index as text, so ["a","b"] gives rows ("0","a") and ("1","b").
            // Duplicates get their own rows, and an empty list gives an empty cursor. changeCursor
            // closes the previous cursor.
            matrixCursor.addRow(new String[]{Integer.toString(index++), item});
        }
        changeCursor(matrixCursor);
    }

    private class SuggestionViewHolder {
        public TextView textView;
    }
}
