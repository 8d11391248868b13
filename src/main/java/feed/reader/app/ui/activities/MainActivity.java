package feed.reader.app.ui.activities;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.congonews.mic.R;
import com.google.android.material.tabs.TabLayout;

import app.callback.TabSelectListener;

// The main screen: toolbar, the tabs of the shown section, its content and the banner row
public class MainActivity extends AppCompatActivity implements TabSelectListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        root.addView(toolbar);
        TabLayout tabs = new TabLayout(this);
        tabs.setId(R.id.tabs);
        root.addView(tabs);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.content);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        RelativeLayout banner = new RelativeLayout(this);
        banner.setId(R.id.bannerLayoutBottom);
        root.addView(banner);
        setContentView(root);
        setSupportActionBar(toolbar);
    }

    public void setToolbarTitles(String title, String subtitle) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setSubtitle(subtitle);
        }
    }

    @Override
    public void onTabReselected(int tabIndex, boolean selected) {
    }
}
