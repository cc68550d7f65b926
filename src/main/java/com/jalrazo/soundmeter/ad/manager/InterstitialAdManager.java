/*
 * Loads and shows one full-screen interstitial ad at a time, falling back through a list of ad
 * unit ids. preload copies the configured ids into a working queue, and loadNext asks the ads SDK
 * for the first one; a failed load moves on to the next id, and a successful one stores the ad and
 * attaches the full-screen callback. activityResumedRequestShow shows the stored ad only when
 * AdConsent allows it and the activity is still alive. Once the ad is shown, or fails to show, it
 * is dropped and preload starts again so a fresh ad can be ready.
 */
package com.jalrazo.soundmeter.ad.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.jalrazo.soundmeter.SoundMeterApplication;
import com.jalrazo.soundmeter.common.CrashReporter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAdManager {

    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static InterstitialAdManager instance;

    /**
     * Ids in the order they are tried; preload copies this list at the moment it runs, so ids
     * added later only apply to the next preload.
     */
    private List<String> adUnitIds = new ArrayList<>();
    /**
     * Working queue rebuilt by each preload and consumed from the front by loadNext.
     */
    private List<String> preloadIdList = new ArrayList<>();

    /**
     * The loaded ad waiting to be shown, or null when none is held.
     */
    private InterstitialAd interstitialAd;
    /**
     * Set by preload and cleared when a load succeeds, when a failure leaves the queue empty, or
     * when an ad is shown; while set, preload returns early.
     */
    private boolean isLoadingAd = false;

    /**
     * Synchronized so concurrent first calls share one instance.
     */
    public static synchronized InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    private InterstitialAdManager() {
    }

    /**
     * Returns this so calls can be chained.
     */
    public InterstitialAdManager addAdUnitId(String adUnitId) {
        adUnitIds.add(adUnitId);
        return this;
    }

    public InterstitialAdManager register(Application application) {

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.i("InterstitialAd", "onActivityCreated, activity = " + activity);
                // Each new activity triggers preload; repeated calls do nothing while a load is
                // running or an ad is held.
                preload();
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.i("InterstitialAd", "onActivityDestroyed, activity = " + activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.i("InterstitialAd", "onActivityPaused, activity = " + activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.i("InterstitialAd", "onActivityResumed, activity = " + activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }
        });

        return this;
    }

    /**
     * True while a loaded ad is held and not yet shown.
     */
    public boolean isAdLoaded() {
        return interstitialAd != null;
    }

    public boolean activityResumedRequestShow(Activity activity) {
        boolean showAd = AdConsent.shouldShowAd();
        Log.i("InterstitialAd", "activityResumedRequestShow, activity = " + activity);
        Log.i("InterstitialAd", "activityResumedRequestShow, showAd = " + showAd);
        Log.i("InterstitialAd", "activityResumedRequestShow, interstitialAd = " + interstitialAd);
        // Returns true only when an ad was handed to showAd; a false result means no ad was shown.
        if (showAd
                && activity != null
                && !activity.isFinishing()
                && !activity.isDestroyed()) {
            if (interstitialAd != null) {
                showAd(activity);
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the ad and the activity again before calling the SDK.
     */
    private void showAd(Activity activity) {
        Log.i("InterstitialAd", "show, interstitialAd = " + interstitialAd);
        Log.i("InterstitialAd", "show, activity = " + activity);
        if (interstitialAd != null
                && activity != null
                && !activity.isFinishing()
                && !activity.isDestroyed()) {
            interstitialAd.show(activity);
        }
    }

    public void preload() {
        Log.i("InterstitialAd", "preload, isLoadingAd = " + isLoadingAd);
        if (isLoadingAd) return;

        Log.i("InterstitialAd", "preload, interstitialAd = " + interstitialAd);
        // An ad that is already held is kept until it is shown.
        if (interstitialAd != null) return;

        isLoadingAd = true;

        preloadIdList.clear();
        preloadIdList.addAll(adUnitIds);

        loadNext();
    }

    // Tries the ad unit ids one after another until one loads or none are left.
    private void loadNext() {
        Log.i("InterstitialAd", "loadNext, preloadIdList.isEmpty() = " + preloadIdList.isEmpty());
        if (preloadIdList.isEmpty()) return;
        try {
            // remove(0) takes the next id off the front, so each id is tried at most once per
            // preload; exceptions from the load call go to CrashReporter and are not rethrown.
            InterstitialAd.load(
                    SoundMeterApplication.getInstance().getApplicationContext(),
                    preloadIdList.remove(0),
                    new AdRequest.Builder().build(),
                    loadCallback);
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
    }

    private InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // The flag is cleared only when no ids remain. Example with ids A and B: A fails with
            // B queued, so the flag stays set and B is requested; B fails with the queue empty, so
            // the flag is cleared and loadNext returns at once.
            if (preloadIdList.isEmpty()) {
                isLoadingAd = false;
            }
            Log.i("InterstitialAd", "onAdFailedToLoad, loadAdError = " + loadAdError);
            Log.i("InterstitialAd", "onAdFailedToLoad, preloadIdList.isEmpty() = " + preloadIdList.isEmpty());
            Log.i("InterstitialAd", "onAdFailedToLoad, isLoadingAd = " + isLoadingAd);
            loadNext();
        }

        @Override
        public void onAdLoaded(InterstitialAd ad) {
            Log.i("InterstitialAd", "onAdLoaded, interstitialAd = " + ad);
            interstitialAd = ad;
            // Attaching the callback is what lets a shown ad trigger the next preload.
            interstitialAd.setFullScreenContentCallback(fullScreenCallback);
            isLoadingAd = false;
        }
    };

    private FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {

        @Override
        public void onAdDismissedFullScreenContent() {
            try {
                // Any Throwable from AdConsent is reported so it does not escape the SDK callback.
                AdConsent.onAdDismissed();
            } catch (Throwable t) {
                CrashReporter.reportException(t);
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            Log.i("InterstitialAd", "onAdFailedToLoad, adError = " + adError.getMessage());
            // A failed show is handled like a shown ad: the ad is dropped and a new preload
            // begins.
            onAdShowedFullScreenContent();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            Log.i("InterstitialAd", "onAdShowedFullScreenContent.");
            isLoadingAd = false;
            // Both fields must be cleared before preload, which returns early while loading or
            // while an ad is held.
            interstitialAd = null;
            preload();
        }
    };
}
