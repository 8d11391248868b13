package feed.reader.app.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

// The pager of entries an entry list opens
public class EntryDetailsActivity extends AppCompatActivity {
}
