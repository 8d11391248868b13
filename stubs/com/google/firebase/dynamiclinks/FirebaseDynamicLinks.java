package com.google.firebase.dynamiclinks;

/** Stand-in for FirebaseDynamicLinks (the Dynamic Links service is gone). */
public final class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks instance = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return instance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
