package com.facebook.ads;

/**
 * Stands in for Facebook Audience Network's Ad: the app only passes it to its listeners.
 */
public interface Ad {
}
