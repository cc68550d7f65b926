/*
 * Shows a waiting screen, then after one second passes itself to the interstitial ad manager's
 * show request and closes; back presses are ignored meanwhile.
 */
package com.jalrazo.soundmeter.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.ad.manager.InterstitialAdManager;

public class AdPreparingActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AdPreparingActivity.class);
        // Required when the context is not an activity, such as an application context, or
        // startActivity throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_preparing);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                InterstitialAdManager.getInstance().activityResumedRequestShow(AdPreparingActivity.this);
                finish();
            }
        }, 1000);
    }

    @Override
    public void onBackPressed() {}
}
