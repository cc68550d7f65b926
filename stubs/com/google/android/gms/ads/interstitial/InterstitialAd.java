// Stand-in for the Google Mobile Ads SDK's InterstitialAd: no network; a load answers on the main
// looper, failing for an ad unit id not of the form ca-app-pub-<digits>/<digits>. show() starts
// com.google.android.gms.ads.AdActivity; an ad shows once.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Loads with no network request: the main looper answers the callback, failing only when the ad
 * unit id does not match ca-app-pub-<digits>/<digits>. The real SDK asks an ad server instead.
 * show() hands the ad to AdActivity through a static field and starts that activity.
 */
public class InterstitialAd {

    private static final int ERROR_CODE_INVALID_REQUEST = 1;
    private static final int ERROR_CODE_AD_REUSED = 1;

    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    private InterstitialAd() {
    }

    public static void load(Context context, final String adUnitId, AdRequest request,
                            final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || !adUnitId.matches("ca-app-pub-\\d+/\\d+")) {
                    callback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_INVALID_REQUEST,
                            "Invalid request: ad unit id '" + adUnitId
                                    + "' must be of the form ca-app-pub-<digits>/<digits>"));
                } else {
                    callback.onAdLoaded(new InterstitialAd());
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void show(Activity activity) {
        if (shown) {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                        new AdError(ERROR_CODE_AD_REUSED, "The ad has already been shown."));
            }
            return;
        }
        shown = true;
        AdActivity.showingAd = this;
        activity.startActivity(new Intent(activity, AdActivity.class));
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdShowedFullScreenContent();
        }
    }
}
