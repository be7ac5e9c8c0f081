package com.facebook.ads;

import android.content.Context;

/**
 * Stands in for Facebook Audience Network's SDK entry point: there is no ad service to set up.
 */
public class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    /**
     * Empty here, unlike the real SDK, which initializes itself.
     */
    public static void initialize(Context context) {
    }
}
