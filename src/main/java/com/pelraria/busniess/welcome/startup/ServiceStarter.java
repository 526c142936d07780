/*
 * Starts location updates and initializes the video player; WelcomeActivity.openHomePage calls it
 * before leaving the splash.
 */
package com.pelraria.busniess.welcome.startup;

import android.content.Context;

import com.pelraria.business.ijk.player.VideoPlayerInitializer;
import com.pelraria.business.location.LocationManager;

public class ServiceStarter {

    public static void start(Context context) {
        LocationManager.getInstance().start();
        VideoPlayerInitializer.init(context);
    }
}
