package com.facebook.ads;

/**
 * Stands in for Facebook Audience Network's AdSize: only the 50dp banner the app asks for.
 */
public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    /** The banner's height in dp; its width is whatever the layout offers. */
    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
