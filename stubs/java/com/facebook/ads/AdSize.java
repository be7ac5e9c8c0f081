package com.facebook.ads;

/**
 * Stands in for Facebook Audience Network's AdSize: only the 50dp banner the app asks for.
 */
public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
