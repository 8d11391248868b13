/*
 * Builds a dialog holding a grid of coloured circles, one per AppTheme value, in values() order.
 * The circle for the saved theme shows a check icon tinted to contrast with the current theme.
 * Tapping a circle dismisses the dialog and stores that theme's name under the "theme_app"
 * preference. Grid position maps directly to AppTheme.values() both in the adapter and in the
 * click handler, so the two must keep the same order.
 */
package app.ui.entries;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import androidx.fragment.app.DialogFragment;

import com.congonews.mic.R;

import app.db.repo.AppSettings;
import app.ui.theme.AppTheme;
import app.util.AppUtils;

public class ThemeDialogFragment extends DialogFragment {

    /**
     * AUTO_FIT lets the grid fit as many columns as the column width and spacing allow.
     */
    private static final int COLUMNS = GridView.AUTO_FIT;
    /**
     * Sizes are in dp and are converted to pixels with AppUtils.dpToPx before use.
     */
    private static final int MARGIN = 16;
    private static final int PADDING = 22;
    private static final int POPUP_WIDTH = 56;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // Without an activity there is no context for the grid, so the default dialog is returned.
        if (activity == null)
            return super.onCreateDialog(savedInstanceState);

        GridView gridView = new GridView(activity);
        final GridView.LayoutParams params = new GridView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        gridView.setLayoutParams(params);
        int marginPx = AppUtils.dpToPx(activity, MARGIN);

        gridView.setHorizontalSpacing(marginPx);
        gridView.setVerticalSpacing(marginPx);

        int itemWidthPx = AppUtils.dpToPx(activity, POPUP_WIDTH);
        gridView.setColumnWidth(itemWidthPx);

        int paddingPx = AppUtils.dpToPx(activity, PADDING);
        gridView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        // Lets cells draw into the padding area instead of being clipped at its edge.
        gridView.setClipToPadding(false);
        // A transparent selector hides the grid's default press highlight.
        gridView.setSelector(android.R.color.transparent);

        gridView.setGravity(Gravity.CENTER);
        gridView.setNumColumns(COLUMNS);
        gridView.setAdapter(new ThemeAdapter(activity));

        gridView.setOnItemClickListener((parent, view, position, id) -> {

            // The position indexes AppTheme.values() directly, in the same order getView uses to
            // draw the circles.
            AppTheme appTheme = AppTheme.values()[position];
            getDialog().dismiss();

            try {
                Context context = getActivity();
                // apply() writes asynchronously. If the fragment has already detached, the null
                // context makes this throw, the exception is printed, and nothing is saved.
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putString("theme_app", appTheme.name()).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        Context context = getActivity();
        if (context != null) {

            // The grid is the whole content, under a themes title.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setView(gridView);
            builder.setTitle(getString(R.string.nav_drawer_themes));
            return builder.create();
        } else {
            return super.onCreateDialog(savedInstanceState);
        }
    }

    /**
     * Caches a cell's views on the recycled view through setTag, so findViewById runs only when a
     * cell is first inflated.
     */
    private static class ThemeViewHolder {

        public ImageView icon;
        public View themeView;
    }

    private class ThemeAdapter extends BaseAdapter {

        public Context context;
        public LayoutInflater inflater;

        public ThemeAdapter(Context context) {

            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return AppTheme.values().length;
        }

        @Override
        public Object getItem(int position) {
            // Returns no item object; clicks rely on the position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            ThemeViewHolder holder;
            AppTheme appTheme = AppTheme.values()[position];

            // A null view means a fresh cell is inflated; otherwise the recycled cell's cached
            // holder is reused.
            if (view == null) {

                view = inflater.inflate(R.layout.list_item_theme_dialog, parent, false);
                holder = new ThemeViewHolder();
                holder.themeView = view.findViewById(R.id.theme);
                holder.icon = view.findViewById(R.id.icon);
                view.setTag(holder);
            } else {

                holder = (ThemeViewHolder) view.getTag();
            }

            // A new oval is made for every call and filled with that theme's colour resource.
            ShapeDrawable circle = new ShapeDrawable(new OvalShape());
            if (holder.icon != null) {

                // Only the currently selected theme shows the check icon
                String themeName = AppSettings.getThemeName(context);
                // Only the cell whose theme name equals the saved one shows the check.
                if (themeName.equals(appTheme.name())) {

                    holder.icon.setVisibility(View.VISIBLE);
                    // The check is dark grey on a light theme and white otherwise, so it stays
                    // visible.
                    if (AppUtils.isLightTheme(context)) {
                        holder.icon.setColorFilter(androidx.core.content.ContextCompat.getColor(context, R.color.grey_deepen));
                    } else {
                        holder.icon.setColorFilter(androidx.core.content.ContextCompat.getColor(context, android.R.color.white));
                    }
                } else {
                    holder.icon.setVisibility(View.GONE);
                }
            }

            if (holder.themeView != null) {

                circle.getPaint().setColor(androidx.core.content.ContextCompat.getColor(context, appTheme.colorRes));
                holder.themeView.setBackground(circle);
            }

            return view;
        }
    }
}
