package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stands in for Facebook Audience Network's banner AdView: an empty view as high as its AdSize
 * and as wide as it is offered, since no ad service is reachable here, so loading fetches nothing
 * and calls no listener.
 */
public class AdView extends View {

    private final AdSize adSize;

    private AdListener adListener;

    /**
     * The placement id is ignored here, while Audience Network's AdView uses it to choose which ad
     * to request.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(adSize.heightDp * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    public void loadAd() {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
