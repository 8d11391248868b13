package com.facebook.ads;

/** Stand-in for the Facebook Audience Network's Ad: what the ad listeners are told about. */
public interface Ad {
    String getPlacementId();

    void destroy();
}
