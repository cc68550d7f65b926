/*
 * Builds the language screen: onCreate inflates the layout, wires the back button and a vertical
 * list of languages, then creates the presenter, whose start fills the list through showLanguages
 * and can ask for a banner through showAd. Back clicks go to the presenter, while selections
 * arrive from the adapter after it has already saved the choice. The banner tries a primary unit
 * first and, if that fails, a fallback unit; the ad container is made visible only after a load
 * succeeds and consent still allows ads.
 */
package com.jalrazo.soundmeter.language;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.ad.manager.AdConsent;
import com.jalrazo.soundmeter.base.BaseActivity;
import com.jalrazo.soundmeter.common.DisplayUtils;
import com.jalrazo.soundmeter.language.adapter.LanguageRecyclerAdapter;
import com.jalrazo.soundmeter.language.apply.LanguageRestarter;
import com.jalrazo.soundmeter.language.bean.Language;
import com.jalrazo.soundmeter.language.presenter.LanguagePresenter;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.List;
import java.util.UUID;

/**
 * Screen listing languages. Picking one stores the code, switches the locale and posts a
 * LanguageRestarter.
 */
public class LanguageActivity extends BaseActivity implements LanguageView {
    private LanguagePresenter presenter;

    private RecyclerView recyclerView;
    private LanguageRecyclerAdapter adapter;

    private RelativeLayout adRootLayout;
    private RelativeLayout adLayout;


    public static void start(Context context) {
        Intent starter = new Intent(context, LanguageActivity.class);
        context.startActivity(starter);
    }

    private void initialize() {
        initViews();
        // Views must exist before the presenter starts, because start can call showLanguages and
        // showAd, which use the adapter and the ad layouts.
        initPresenter();
    }

    private void initPresenter() {
        presenter = new LanguagePresenter(this);
        presenter.start();
    }

    private void initViews() {
        setContentView(R.layout.activity_language);

        // The click is forwarded by view id, so the presenter decides what the back view does.
        findViewById(R.id.back_view).setOnClickListener(backClickListener);

        recyclerView = findViewById(R.id.language_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LanguageRecyclerAdapter(this);
        adapter.setOnItemClickListener(languageClickListener);
        recyclerView.setAdapter(adapter);


        adRootLayout = findViewById(R.id.ad_root_layout);
        adLayout = findViewById(R.id.ad_layout);
    }

    @Override
    public void showLanguages(List<Language> languages) {
        adapter.setLanguages(languages);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.handleClick(v.getId());
        }
    };

    private LanguageRecyclerAdapter.OnLanguageClickListener languageClickListener = new LanguageRecyclerAdapter.OnLanguageClickListener() {
        @Override
        public void onLanguageSelected(Language language) {
            // The adapter has already moved the chosen language to index 0, so scrolling to the
            // top keeps it in view.
            recyclerView.scrollToPosition(0);
            String value = language.getLanguage();
            // Codes like "zh_TW" carry a language and a country part
            if (value.contains("_")) {
                // For "zh_TW" split gives {"zh", "TW"}, passed as language and country; any third
                // part is ignored.
                String[] values = value.split("_");
                switchLocale(values[0], values[1]);
            } else {
                // Codes without an underscore are applied as a plain language code.
                switchLanguage(language.getLanguage());
            }

            // A new LanguageRestarter is posted on every selection.
            new LanguageRestarter().post();
            // Copies the layout direction of the updated configuration onto the window's root
            // view, so left-to-right or right-to-left mirroring follows the new locale.
            getWindow().getDecorView().setLayoutDirection(getResources().getConfiguration().getLayoutDirection());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    public void showAd() {
        loadFirstBannerAd();
    }


    private void loadFirstBannerAd() {
        // Clearing first keeps a single banner in the container if showAd is called again.
        adLayout.removeAllViews();
        // Width in dp is screen pixels divided by density, e.g. 1080 px at density 2.625 gives
        // 411.43, cut to 411 by the int cast.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (DisplayUtils.getScreenWidth() / getResources().getDisplayMetrics().density));

        Bundle extras = new Bundle();
        // These extras ask for a collapsible banner anchored at the bottom, with a new random id
        // for each request.
        extras.putString("collapsible", "bottom");
        extras.putString("collapsible_request_id", UUID.randomUUID().toString());

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        AdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Only the primary banner falls back; a failure of the fallback banner is not
                // retried.
                loadFallbackBannerAd();
            }

            @Override
            public void onAdLoaded() {
                // Consent is checked again when the ad arrives; if it no longer allows ads, the
                // container stays hidden even though the ad loaded.
                if (!AdConsent.canShowAd()) {
                    return;
                }

                adRootLayout.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);
        adLayout.addView(adView);
    }

    private void loadFallbackBannerAd() {
        // Removes the failed primary view before the fallback view is added.
        adLayout.removeAllViews();
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (DisplayUtils.getScreenWidth() / getResources().getDisplayMetrics().density));

        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");
        extras.putString("collapsible_request_id", UUID.randomUUID().toString());

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        AdView adView = new AdView(this);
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
        adView.loadAd(adRequest);
        adLayout.addView(adView);
    }

}
