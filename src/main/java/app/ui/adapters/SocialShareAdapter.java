/*
 * Supplies one cell per ShareTarget constant, in declaration order, each showing the target's icon
 * over a circle filled with the target's colour. Cells are recycled through a holder stored in the
 * view tag.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.congonews.mic.R;

import app.feed.core.ui.share.ShareTarget;

public class SocialShareAdapter extends BaseAdapter {

    public LayoutInflater inflater;

    public SocialShareAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return ShareTarget.values().length;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; the id is just the position, which indexes
        // ShareTarget.values() in the same order getView uses.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ShareTarget target = ShareTarget.values()[position];
        SocialShareViewHolder holder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.list_item_social_share, parent, false);

            holder = new SocialShareViewHolder();
            holder.colorView = convertView.findViewById(R.id.social_color);
            holder.iconView = convertView.findViewById(R.id.icon);

            convertView.setTag(holder);
        } else {
            holder = (SocialShareViewHolder) convertView.getTag();
        }

        // A new oval drawable is made on every call, so recycled cells never share a painted
        // shape.
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());

        // The null checks let layouts without an icon or colour view still bind.
        if (holder.iconView != null) {
            holder.iconView.setImageResource(target.iconRes);
            // Only the ANDROID target's icon is tinted white. The filter is cleared for the others
            // because a recycled cell may still carry that tint.
            if (target.name().equals(ShareTarget.ANDROID.name())) {
                holder.iconView.setColorFilter(Color.parseColor("#ffffff"));
            } else {
                holder.iconView.clearColorFilter();
            }
        }

        if (holder.colorView != null) {
            circle.getPaint().setColor(target.color);
            holder.colorView.setBackground(circle);
        }

        return convertView;
    }

    private static class SocialShareViewHolder {
        public View colorView;
        public ImageView iconView;
    }
}
