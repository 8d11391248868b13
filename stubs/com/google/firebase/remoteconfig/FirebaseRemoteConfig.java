package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config. The service is not reachable here: every value comes from the defaults
 * that ship with the app (res/xml/remote_config_defaults.xml).
 */
public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private final Map<String, String> values = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public synchronized void setDefaultsAsync(Context context, int xmlResId) {
        try (XmlResourceParser parser = context.getResources().getXml(xmlResId)) {
            String key = null;
            String tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag) && key != null) {
                    values.put(key, parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("remote config defaults", e);
        }
    }

    public synchronized boolean getBoolean(String key) {
        return "true".equalsIgnoreCase(values.get(key));
    }

    public synchronized String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
