/*
 * Stand-in for the ad SDK, which no registry here serves: just what this app calls. No ad is ever
 * fetched or shown.
 */
package com.facebook.ads;

import android.content.Context;

/** The SDK's start: it only remembers which application initialized it. */
public class AudienceNetworkAds {
    static Context initializedFor;

    public static void initialize(Context context) {
        initializedFor = context.getApplicationContext();
    }
}
