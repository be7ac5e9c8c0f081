/*
 * Holds one shared interstitial ad for the app and builds banner ads. Callers assign the static
 * interstitialAd, then showInterstitial displays it only when it has loaded and hands it to the
 * listener, which reloads it after dismissal. createBannerAd returns a banner view that has
 * already started loading.
 */
package com.privono.indotv.common;

import android.content.Context;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.privono.indotv.R;

public final class AdManager extends androidx.appcompat.app.AppCompatActivity {

    public static InterstitialAd interstitialAd;

    public static AdView createBannerAd(Context context) {
        AdView adView = new AdView(context, context.getString(R.string.fb_app_banner), AdSize.BANNER_HEIGHT_50);
        adView.loadAd();
        adView.setAdListener(null);
        return adView;
    }

    public static void showInterstitial(InterstitialListener listener) {
        if (interstitialAd == null)
            return;

        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            // The listener needs the ad so that its dismissal callback can load the next one.
            listener.interstitialAd = interstitialAd;
            listener.interstitialAd.setAdListener(listener);
        } else {
            interstitialAd.isAdLoaded();
        }
    }

    public static boolean isInterstitialLoaded() {
        if (!interstitialAd.isAdLoaded()) {
            return false;
        } else
            return true;
    }


}
