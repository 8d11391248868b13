package feed.reader.app.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

// The screen of a single entry (single-entry layout and related posts)
public class EntryDetailActivity extends AppCompatActivity {
}
