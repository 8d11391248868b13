/*
 * Shows one entry: an optional header image loaded with Picasso and an EntryDetailFragment chosen
 * by the id and entry_id extras. When is_go_home is set, back and the up button first start the
 * app's launch activity with CLEAR_TOP and then finish.
 */
package feed.reader.app.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.congonews.mic.R;
import com.squareup.picasso.Picasso;

import app.ui.entries.EntryDetailFragment;
import app.util.AppUtils;

// A single entry: the single-entry layout and the related posts open it
public class EntryDetailActivity extends AppCompatActivity {
    /**
     * From the is_go_home extra; false unless the caller sets it.
     */
    private boolean isGoHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the layout inflates
        // with it.
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_detail);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The toolbar keeps the up arrow but shows no title text.
            getSupportActionBar().setTitle(null);
        }

        Intent intent = getIntent();
        isGoHome = intent.getBooleanExtra("is_go_home", false);
        String imageUrl = intent.getStringExtra("entry_image_url");
        // Without an image url the image view is left as the layout sets it.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageView imageView = findViewById(R.id.entry_image);
            imageView.setVisibility(View.VISIBLE);
            Picasso.get().load(imageUrl).into(imageView);
        }

        // On recreation the fragment manager restores the existing fragment, so one is created
        // only on a fresh start; id defaults to 1 and entry_id to 0 when absent.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, EntryDetailFragment.newInstance(
                            intent.getIntExtra("id", 1), intent.getIntExtra("entry_id", 0)))
                    .commit();
        }
    }

    // Opened from outside the app's lists: going back leads to the main screen
    private void goBack() {
        if (isGoHome) {
            // null when the package has no launch activity; the screen then just finishes.
            Intent home = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (home != null) {
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
            }
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
