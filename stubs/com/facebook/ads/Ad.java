/*
 * Stand-in for the ad SDK, which no registry here serves: just what this app calls. No ad is ever
 * fetched or shown.
 */
package com.facebook.ads;

/** An ad, as handed to an AdListener. */
public interface Ad {
}
