package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stands in for Facebook Audience Network's InterstitialAd. Nothing is fetched or displayed: the
 * ad becomes loaded once the main looper runs the post made by loadAd(), and show() dismisses it
 * straight away. Callbacks are posted to the main looper and go to the listener set when they run,
 * so a listener set just after show() still gets them.
 */
public class InterstitialAd implements Ad {

    private InterstitialAdListener adListener;

    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * Always succeeds here, while the real SDK fetches an ad over the network and may call onError
     * instead.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (adListener != null)
                adListener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Returns false when no ad is loaded. Otherwise the ad is used up: it stays unloaded until
     * loadAd() is called again.
     */
    public boolean show() {
        if (!loaded)
            return false;

        loaded = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (adListener != null)
                adListener.onInterstitialDisplayed(this);
        });
        handler.post(() -> {
            if (adListener != null)
                adListener.onInterstitialDismissed(this);
        });
        return true;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }
}
