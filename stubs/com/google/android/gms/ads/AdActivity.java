// Stand-in for the Google Mobile Ads SDK's AdActivity: shows an interstitial as a plain
// full-screen view with the word "Ad"; closes on back or tap and then reports the ad dismissed.
package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AdActivity extends Activity {

    /** The ad being shown; set by InterstitialAd.show(Activity) before it starts this activity. */
    public static InterstitialAd showingAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("Ad");
        view.setTextSize(48);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && showingAd != null) {
            FullScreenContentCallback callback = showingAd.getFullScreenContentCallback();
            showingAd = null;
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        }
    }
}
