/*
 * Stand-in for the ad SDK, which no registry here serves: just what this app calls. No ad is ever
 * fetched or shown.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * A plain grey view of the banner's height. loadAd always answers through onError, since no ad can
 * be loaded here; the message says whether the SDK was initialized.
 */
public class AdView extends View implements Ad {
    private final int heightPx;
    private AdListener adListener;

    /**
     * placementId is ignored in this stub; the real SDK uses it to request ads.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        heightPx = Math.round(adSize.height * context.getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        if (adListener == null) {
            return;
        }
        if (getContext().getApplicationContext() == AudienceNetworkAds.initializedFor) {
            adListener.onError(this, new AdError(1, "SDK initialized; the stand-in SDK has no ads to load"));
        } else {
            adListener.onError(this, new AdError(2, "SDK not initialized: call AudienceNetworkAds.initialize first"));
        }
    }

    public void destroy() {
        adListener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(heightPx, heightMeasureSpec));
    }
}
