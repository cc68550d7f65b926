/*
 * Screen listing other apps. A back button and one row per app all send their taps through a
 * single listener to MoreAppsClickHandler, keyed by view id. onCreate finds the views before
 * creating the handler and calling showAds, so the ad layouts are already set by then. Ads arrive
 * through loadAd, which shows an adaptive collapsible banner and swaps in a second ad unit if that
 * banner fails. The ad root becomes visible on a successful load only when AdConsent allows it.
 */
package com.jalrazo.soundmeter.moreapps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.ad.manager.AdConsent;
import com.jalrazo.soundmeter.base.BaseActivity;
import com.jalrazo.soundmeter.common.DisplayUtils;
import com.jalrazo.soundmeter.moreapps.handler.MoreAppsClickHandler;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.UUID;

public class MoreAppsActivity extends BaseActivity implements MoreAppsView {

    private MoreAppsClickHandler presenter;
    private RelativeLayout adRootLayout;
    private RelativeLayout adLayout;

    /**
     * One listener serves every clickable view; the handler chooses the action from the view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
           presenter.handleClick(v.getId());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    private void init() {
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        // The handler receives this activity as its MoreAppsView.
        presenter = new MoreAppsClickHandler(this);

        presenter.showAds();
    }

    private void initViews() {
        setContentView(R.layout.activity_more_apps);

        findViewById(R.id.back_view).setOnClickListener(clickListener);
        findViewById(R.id.photo_collage_layout).setOnClickListener(clickListener);
        findViewById(R.id.magnifying_glass_layout).setOnClickListener(clickListener);
        findViewById(R.id.led_banner_layout).setOnClickListener(clickListener);
        findViewById(R.id.flashlight_layout).setOnClickListener(clickListener);
        findViewById(R.id.currency_converter_layout).setOnClickListener(clickListener);
        findViewById(R.id.qr_scanner_layout).setOnClickListener(clickListener);
        findViewById(R.id.unit_converter_layout).setOnClickListener(clickListener);

        adRootLayout = findViewById(R.id.ad_root_layout);
        adLayout = findViewById(R.id.ad_layout);
    }

    private void loadCollapsibleAd() {
        // Clears any earlier banner so repeated calls do not stack ad views.
        adLayout.removeAllViews();
        int screenWidth = DisplayUtils.getScreenWidth();
        // The adaptive width is in dp: screen pixels divided by density. For example, 1080px at
        // density 3 gives 360dp.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(MoreAppsActivity.this, (int) (screenWidth / getResources().getDisplayMetrics().density));
        Bundle extras = new Bundle();
        // These AdMob network extras request a banner that collapses toward the bottom, with a new
        // random id for each request.
        extras.putString("collapsible", "bottom");
        extras.putString("collapsible_request_id", UUID.randomUUID().toString());
        AdRequest adRequest = new AdRequest
                .Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        AdView adView = new AdView(MoreAppsActivity.this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_COLLAPSIBLE_AD_UNIT_ID");
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Without consent, the ad root keeps its current visibility; only onAdLoaded() in
                // these listeners makes it visible.
                if(!AdConsent.canShowAd()) {
                    return;
                }
                adRootLayout.setVisibility(View.VISIBLE);
            }

            // Fall back to the second ad unit when this one fails to load
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                loadFallbackAd();
            }
        });
        adView.loadAd(adRequest);
        // The AdView is added before it finishes loading; whether it is seen depends on
        // adRootLayout's visibility.
        adLayout.addView(adView);
    }

    private void loadFallbackAd() {
        // Removes the failed collapsible banner first. This banner has no failure handler, so a
        // second failure leaves the root's visibility unchanged.
        adLayout.removeAllViews();

        int screenWidth = DisplayUtils.getScreenWidth();
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(MoreAppsActivity.this, (int) (screenWidth / getResources().getDisplayMetrics().density));

        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");
        extras.putString("collapsible_request_id", UUID.randomUUID().toString());
        AdRequest adRequest = new AdRequest
                .Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        AdView adView = new AdView(MoreAppsActivity.this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_FALLBACK_AD_UNIT_ID");
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                if(!AdConsent.canShowAd()) {
                    return;
                }
                adRootLayout.setVisibility(View.VISIBLE);
            }
        });

        adView.loadAd(adRequest);
        adLayout.addView(adView);
    }

    /**
     * Starts the screen from any activity, with no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MoreAppsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void loadAd() {
        loadCollapsibleAd();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
