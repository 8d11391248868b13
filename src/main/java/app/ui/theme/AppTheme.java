package app.ui.theme;

import com.congonews.mic.R;

// The themes the user can choose; the name is stored in the "theme_app" preference
public enum AppTheme {
    /**
     * Constant names are what gets stored, so renaming one sends saved choices back to LIGHT.
     */
    LIGHT(R.color.theme_light, R.style.AppTheme_Light),
    DARK(R.color.theme_dark, R.style.AppTheme_Dark),
    BLACK(R.color.theme_black, R.style.AppTheme_Black),
    TEAL(R.color.theme_teal, R.style.AppTheme_Teal);

    public final int colorRes;
    public final int styleRes;

    AppTheme(int colorRes, int styleRes) {
        this.colorRes = colorRes;
        this.styleRes = styleRes;
    }

    // The theme of a stored name; LIGHT when the name is unknown
    public static AppTheme fromName(String name) {
        for (AppTheme theme : values()) {
            // A null name never matches, so it also gives LIGHT.
            if (theme.name().equals(name)) {
                return theme;
            }
        }
        return LIGHT;
    }
}
