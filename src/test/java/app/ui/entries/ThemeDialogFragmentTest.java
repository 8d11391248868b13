package app.ui.entries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import app.db.repo.AppSettings;
import app.ui.theme.AppTheme;
import app.util.AppUtils;

import com.congonews.mic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeDialogFragmentTest {

    @Test
    public void choosingDarkStoresItAndTheNextActivityUsesItsColours() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertEquals("LIGHT", AppSettings.getThemeName(activity));

        ThemeDialogFragment dialog = new ThemeDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), "themeDialog");
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup custom = dialog.getDialog().findViewById(androidx.appcompat.R.id.custom);
        GridView grid = (GridView) custom.getChildAt(0);
        grid.performItemClick(null, AppTheme.DARK.ordinal(), AppTheme.DARK.ordinal());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("DARK", AppSettings.getPreferences(activity).getString("theme_app", null));
        assertFalse(AppUtils.isLightTheme(activity));

        FragmentActivity next = Robolectric.buildActivity(FragmentActivity.class).get();
        AppUtils.applyTheme(next);
        TypedValue value = new TypedValue();
        next.getTheme().resolveAttribute(R.attr.appCardBackground, value, true);
        assertEquals(0xFF424242, value.data);
    }
}
