/*
 * Stand-in for the ad SDK, which no registry here serves: just what this app calls. No ad is ever
 * fetched or shown.
 */
package com.facebook.ads;

/** A banner's size: its height in dp, across the whole width. */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
