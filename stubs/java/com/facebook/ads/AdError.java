package com.facebook.ads;

/**
 * Stands in for Facebook Audience Network's AdError: the app only receives it in onError, which
 * this stand-in never calls.
 */
public class AdError {
}
