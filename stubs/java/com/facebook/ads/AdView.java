package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stands in for Facebook Audience Network's banner AdView: an empty view, since no ad service is
 * reachable here, so loading fetches nothing and calls no listener.
 */
public class AdView extends View {

    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
