/*
 * Application subclass that starts the Audience Network ads SDK once, when the app process is
 * created.
 */
package com.tellevex.technologies.happynewyeargif;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class HNY_YourApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
    }
}
