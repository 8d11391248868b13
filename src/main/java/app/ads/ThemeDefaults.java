/*
 * Holds the light theme's enum constant name as a string.
 */
package app.ads;

import app.ui.theme.AppTheme;

public class ThemeDefaults {
    public static final String lightThemeName = AppTheme.LIGHT.name();
}
