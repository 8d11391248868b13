package app.util;

import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    private static final String[] DATE_FORMATS = {"yyyy-MM-dd'T'HH:mm:ssX", "yyyy-MM-dd'T'HH:mm:ss.SSSX",
            "EEE, dd MMM yyyy HH:mm:ss Z", "yyyy-MM-dd HH:mm:ss"};

    // A date text of a feed or of the YouTube API as a relative time ("2 days ago"); empty when it can't be read
    public static String formatDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        for (String format : DATE_FORMATS) {
            try {
                Date parsed = new SimpleDateFormat(format, Locale.US).parse(date);
                return DateUtils.getRelativeTimeSpanString(parsed.getTime(), System.currentTimeMillis(),
                        DateUtils.SECOND_IN_MILLIS).toString();
            } catch (ParseException ignored) {
            }
        }
        return "";
    }
}
