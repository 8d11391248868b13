package com.facebook.ads;

/** Stand-in for the Facebook Audience Network's CacheFlag. */
public enum CacheFlag {
    NONE,
    VIDEO
}
