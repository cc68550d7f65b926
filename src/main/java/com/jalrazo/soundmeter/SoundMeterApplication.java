package com.jalrazo.soundmeter;

import android.app.Application;
import android.content.Context;

import com.jalrazo.soundmeter.ad.manager.InterstitialAdManager;
import com.jalrazo.soundmeter.remoteconfig.RemoteConfigHelper;
import com.google.firebase.FirebaseApp;

/**
 * The application named in the manifest. It keeps itself and its context for the static getters,
 * sets the remote-config defaults once, and hands the interstitial manager its ad unit ids.
 */
public class SoundMeterApplication extends Application {

    private static SoundMeterApplication instance;
    private static Context context;

    /**
     * Set in onCreate, so it is available to every activity, dialog and helper of the process.
     */
    public static SoundMeterApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();

        // Firebase comes first, since remote config reads its defaults through it.
        FirebaseApp.initializeApp(this);
        RemoteConfigHelper.setDefaults();

        // Ids are tried in the order they are added; the manager preloads on every created
        // activity.
        InterstitialAdManager.getInstance()
                .addAdUnitId("ca-app-pub-3940256099942544/1033173712")
                .addAdUnitId("ca-app-pub-3940256099942544/8691691433")
                .register(this);
    }
}
