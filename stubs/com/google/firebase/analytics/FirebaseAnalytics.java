package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Analytics: the service is not reachable here, so events and user properties are kept
 * in memory.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final List<String> events = new ArrayList<>();
    public final List<Bundle> eventParams = new ArrayList<>();
    public final Map<String, String> userProperties = new HashMap<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        events.add(name);
        eventParams.add(params);
    }

    public synchronized void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }

    public static final class Event {
        public static final String SELECT_CONTENT = "select_content";
    }

    public static final class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String CONTENT_TYPE = "content_type";
    }
}
