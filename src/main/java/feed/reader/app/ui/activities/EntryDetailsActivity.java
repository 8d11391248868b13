/*
 * Hosts EntryPagerFragment under a toolbar with an up button; onPageChanged turns a zero-based
 * page position into the toolbar title.
 */
package feed.reader.app.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.congonews.mic.R;

import app.ui.entries.EntryPagerFragment;
import app.util.AppUtils;

// The reader of an entry list: pages through the entries of the list that opened it
public class EntryDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_details);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Created only on a fresh start; after recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new EntryPagerFragment())
                    .commit();
        }
    }

    // "3 / 12": the page shown and the number of entries
    public void onPageChanged(int position, int count) {
        if (getSupportActionBar() != null) {
            // position counts from 0, so position 2 with count 12 fills entry_position with 3 and
            // 12.
            getSupportActionBar().setTitle(getString(R.string.entry_position, position + 1, count));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes rather than navigating to a parent, so the screen that opened the reader
            // shows again.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
