/*
 * Stand-in for the ad SDK, which no registry here serves: just what this app calls. No ad is ever
 * fetched or shown.
 */
package com.facebook.ads;

/** Callbacks of an AdView. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
