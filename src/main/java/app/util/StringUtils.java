/*
 * Converts between the stored date text, which is UTC in DATE_PATTERN, and millis or a display
 * string in the reader's locale.
 */
package app.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class StringUtils {
    // How entries and videos store their date text
    public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String toDateText(long millis) {
        // Locale.US keeps the digits ASCII in every device language, and UTC makes the text the
        // same on every device; formatDate parses it back with both settings.
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    // The stored date text as the reader's locale shows it
    public static String formatDate(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(format.parse(date));
        } catch (ParseException | NullPointerException e) {
            // Text that does not parse, or null, is returned as given.
            return date;
        }
    }
}
