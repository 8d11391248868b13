/*
 * Pages a fixed list of related posts in a ViewPager, each page a carousel card with title, date
 * and thumbnail. instantiateItem inflates and binds a card, adds it to the container and returns
 * the view itself as the page key. isViewFromObject compares that key by identity, and destroyItem
 * removes it. Tapping a card opens that post in EntryDetailActivity and finishes the current
 * activity, reading category and navigation flags from the hosting EntryDetailFragment, which must
 * be the listener passed in.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.congonews.mic.R;

import app.data.model.Entry;
import app.ui.entries.EntryDetailFragment;
import app.util.AppUtils;
import app.util.StringUtils;

import feed.reader.app.ui.activities.EntryDetailActivity;

import java.util.List;

import org.jsoup.parser.Parser;

public class RelatedPostsPagerAdapter extends PagerAdapter {

    public Context context;
    public List<Entry> posts;
    public RelatedPostsListener listener;

    public RelatedPostsPagerAdapter(Context context, List<Entry> posts, RelatedPostsListener listener) {
        this.context = context;
        this.posts = posts;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero pages, so instantiateItem is never asked for a
        // position.
        return posts != null && !posts.isEmpty() ? posts.size() : 0;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {

        final Entry post = posts.get(position);
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.list_item_carousel_related_post, container, false);

        ViewGroup frame = view.findViewById(R.id.viewRoot);
        ImageView imageView = view.findViewById(R.id.imageView);
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        TextView dateTextView = view.findViewById(R.id.dateTextView);

        final int padding = AppUtils.getImagePadding(context);
        // Same date rule as the entry rows: a non-zero dateMillis becomes a relative span such as
        // "2 hours ago", and zero falls back to the formatted raw date. The raw text is kept when
        // formatting is empty or throws.
        String dateText = post.date;
        long timestamp = post.dateMillis;

        try {
            if (timestamp != 0) {
                final CharSequence timeSpan = DateUtils.getRelativeTimeSpanString(timestamp, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);
                if (!TextUtils.isEmpty(timeSpan))
                    dateText = timeSpan.toString();
            } else {
                String str = StringUtils.formatDate(dateText);
                if (!TextUtils.isEmpty(str)) {
                    dateText = str;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            titleTextView.setText(Parser.htmlParser().parseInput(post.title, "").text());
        } catch (Exception e) {
            titleTextView.setText(post.title);
            e.printStackTrace();
        }
        dateTextView.setText(dateText);

        try {
            // Unlike the list rows, no fit or centerCrop is requested, so the image loads at its
            // own size; errors while building the request are only logged.
            RequestCreator picassoRequest = Picasso.get().load(post.thumbUrl);
            picassoRequest.placeholder(padding);
            picassoRequest.error(padding);
            picassoRequest.into(imageView, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        frame.setOnClickListener(v -> {
            // the listener is the hosting entry detail fragment
            EntryDetailFragment fragment = (EntryDetailFragment) listener;
            if (fragment.getActivity() != null) {
                Intent intent = new Intent(fragment.getActivity(), EntryDetailActivity.class);
                intent.putExtra("id", fragment.categoryId);
                intent.putExtra("entry_id", post.id);
                intent.putExtra("entry_image_url", post.thumbUrl);
                intent.putExtra("is_single_layout", true);
                intent.putExtra("is_go_home", fragment.isGoHome);
                // The new detail screen is started from the activity and the current one is
                // finished, so the related post replaces the current one instead of stacking on
                // the back stack.
                fragment.getActivity().startActivityForResult(intent, 101);
                fragment.getActivity().finish();
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page root inflated from the carousel layout is cast to CardView, so that layout's
        // root must be one.
        container.removeView((CardView) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so identity is enough.
        return view == object;
    }

    public interface RelatedPostsListener {
    }
}
