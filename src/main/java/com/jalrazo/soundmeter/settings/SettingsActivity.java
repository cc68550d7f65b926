/*
 * Settings screen that sends clicks on five rows to a SettingsPresenter, which feeds text and ad
 * requests back through the SettingsView methods. onCreate finds the views, then registers with
 * the event bus and creates and binds the presenter; onDestroy unregisters. The ad path loads a
 * collapsible adaptive banner into adLayout. If that load fails, it is replaced once by a banner
 * from a second unit. The surrounding adRootLayout is made visible only when a banner loads while
 * AdConsent allows ads. A language event, handled on the main thread, reapplies the layout
 * direction from the current configuration.
 */
package com.jalrazo.soundmeter.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.ad.manager.AdConsent;
import com.jalrazo.soundmeter.base.BaseActivity;
import com.jalrazo.soundmeter.base.eventbus.EventBusHelper;
import com.jalrazo.soundmeter.common.DisplayUtils;
import com.jalrazo.soundmeter.language.apply.LanguageRestarter;
import com.jalrazo.soundmeter.settings.presenter.SettingsPresenter;
import com.jalrazo.soundmeter.skin.config.SkinResources;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsActivity extends BaseActivity implements SettingsView {
    private SettingsPresenter presenter;
    private RelativeLayout adRootLayout;
    private RelativeLayout adLayout;
    private TextView languageView;
    private TextView versionView;
    /**
     * Forwards only the clicked view's id, so all click logic lives in the presenter.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.onViewClicked(v.getId());
        }
    };

    /**
     * Views are found before the presenter is created because the SettingsView setters write into
     * languageView, versionView and adLayout. Those fields stay null until initViews has run.
     */
    private void initialize() {
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        EventBusHelper.register(this);
        presenter = new SettingsPresenter(this);
        presenter.bindView();
    }

    private void initViews() {
        setContentView(R.layout.activity_settings);

        findViewById(R.id.back_view).setOnClickListener(clickListener);
        findViewById(R.id.language_layout).setOnClickListener(clickListener);
        findViewById(R.id.more_apps_view).setOnClickListener(clickListener);
        findViewById(R.id.feedback_view).setOnClickListener(clickListener);
        findViewById(R.id.share_view).setOnClickListener(clickListener);


        int primaryColor = SkinResources.getPrimaryColor();
        languageView = findViewById(R.id.language_view);
        languageView.setTextColor(primaryColor);
        versionView = findViewById(R.id.version_view);
        versionView.setTextColor(primaryColor);

        // Only the onAdLoaded callbacks below change adRootLayout's visibility, and only to
        // VISIBLE. Nothing in this class hides it again once shown.
        adRootLayout = findViewById(R.id.ad_root_layout);
        adLayout = findViewById(R.id.ad_layout);
    }

    /**
     * Clears adLayout first so repeated calls replace the banner instead of stacking them. The
     * width passed to AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize is in dp, screen pixels over density: 1080 / 2.75 gives 392.
     */
    private void loadAd() {
        adLayout.removeAllViews();
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (DisplayUtils.getScreenWidth() / getResources().getDisplayMetrics().density));
        Bundle extras = new Bundle();
        // The collapsible extra asks AdMob for a banner anchored at the bottom edge that can
        // expand and collapse. A fresh random id is generated for each request, so no two requests
        // share one.
        extras.putString("collapsible", "bottom");
        extras.putString("collapsible_request_id", UUID.randomUUID().toString());
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        final AdRequest request = builder.build();
        final AdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Consent is read when the ad arrives, not when it was requested. Without consent,
                // the loaded view stays inside adLayout but its container keeps its current
                // visibility.
                if (!AdConsent.canShowAd()) {
                    return;
                }
                adRootLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // A failed load is retried once with the fallback unit. The fallback listener has
                // no failure handler, so a second failure ends the chain and leaves adRootLayout
                // as it was.
                loadFallbackAd();
            }
        });
        adView.loadAd(request);//这一步触发Ad去加载
        adLayout.addView(adView);
    }

    private void loadFallbackAd() {
        // Clearing first removes the failed primary banner before the fallback view is added in
        // its place.
        adLayout.removeAllViews();
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (DisplayUtils.getScreenWidth() / getResources().getDisplayMetrics().density));
        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");
        extras.putString("collapsible_request_id", UUID.randomUUID().toString());

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        AdRequest request = builder.build();
        final AdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_FALLBACK_BANNER_AD_UNIT_ID");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (!AdConsent.canShowAd()) {
                    return;
                }
                adRootLayout.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(request);
        adLayout.addView(adView);
    }

    /**
     * Starts this screen with a plain explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SettingsActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void setLanguageName(String languageText) {
        languageView.setText(languageText);
    }

    @Override
    public void showAd() {
        loadAd();
    }

    @Override
    public void setVersionText(String newText) {
        versionView.setText(newText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Exposes this activity to the presenter through the SettingsView interface.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Only the layout direction is refreshed here; texts already on screen are not reloaded by
     * this handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLanguageEvent(LanguageRestarter message) {
        // apply the layout direction of the newly selected language
        getWindow().getDecorView().setLayoutDirection(getResources().getConfiguration().getLayoutDirection());
    }
}
