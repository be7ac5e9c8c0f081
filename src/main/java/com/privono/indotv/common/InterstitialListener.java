/*
 * Base listener for the shared interstitial ad that ignores every ad event except dismissal.
 * AdManager.showInterstitial stores the shown ad in interstitialAd, and on dismissal that ad is
 * reloaded for its next showing before the subclass's onDismissed runs.
 */
package com.privono.indotv.common;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public abstract class InterstitialListener implements InterstitialAdListener {

    InterstitialAd interstitialAd;

    protected abstract void onDismissed();

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (interstitialAd != null)
            interstitialAd.loadAd();

        onDismissed();
    }
}
