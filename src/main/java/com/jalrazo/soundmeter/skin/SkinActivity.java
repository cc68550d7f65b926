/*
 * Hosts the skin picker. It lays out a two-column grid of skins and hands control to a
 * SkinPresenter, which supplies the list and decides whether to show ads; the activity also runs
 * the bottom banner ad. onCreate builds the views first and then the presenter, whose callbacks
 * showSkins and showAd reach back into the adapter and the ad layouts. A banner that fails to load
 * is replaced by one request on a second ad unit. The ad container is made visible only once a
 * banner has loaded while consent still allows ads.
 */
package com.jalrazo.soundmeter.skin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.ad.manager.AdConsent;
import com.jalrazo.soundmeter.base.BaseActivity;
import com.jalrazo.soundmeter.common.DisplayUtils;
import com.jalrazo.soundmeter.skin.adapter.SkinAdapter;
import com.jalrazo.soundmeter.skin.bean.Skin;
import com.jalrazo.soundmeter.skin.presenter.SkinPresenter;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.List;
import java.util.UUID;

public class SkinActivity extends BaseActivity implements SkinView {

    private RelativeLayout adRootLayout;
    private RelativeLayout adLayout;
    private RecyclerView recyclerView;
    private SkinAdapter adapter;

    private SkinPresenter presenter;
    /**
     * Shared click handler that forwards only the view id, leaving the choice of action to the
     * presenter; here it is attached to the back view.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.onViewClicked(v.getId());
        }
    };

    /**
     * Order matters: the adapter and ad layouts must exist before the presenter binds, since its
     * callbacks use them.
     */
    private void initialize() {
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new SkinPresenter(this);
        presenter.bindView();
    }

    private void initViews() {
        setContentView(R.layout.activity_skin);

        View backView = findViewById(R.id.back_view);
        backView.setOnClickListener(clickListener);

        recyclerView = findViewById(R.id.skin_recycler_view);
        // Two columns, matching the icon height the adapter derives from half the screen width.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SkinAdapter(this);
        recyclerView.setAdapter(adapter);

        adRootLayout = findViewById(R.id.ad_root_layout);
        adLayout = findViewById(R.id.ad_layout);
    }

    private void loadAdBanner() {
        // Clears any earlier banner so that repeated showAd calls leave only one AdView in the
        // layout.
        adLayout.removeAllViews();

        // The adaptive size wants a width in dp, so screen pixels are divided by density: 1080 px
        // at density 2.625 gives 411 dp.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
            (int) (DisplayUtils.getScreenWidth() / getResources().getDisplayMetrics().density));
        Bundle extras = new Bundle();
        // Asks AdMob for a collapsible banner anchored at the bottom, with a new random request id
        // on each load.
        extras.putString("collapsible", "bottom");
        extras.putString("collapsible_request_id", UUID.randomUUID().toString());
        AdRequest adRequest =
            new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        AdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                loadFallbackAd();
            }

            @Override
            public void onAdLoaded() {
                // Consent is read again at load time, so a loaded banner stays hidden if canShowAd
                // is false by then.
                if (!AdConsent.canShowAd()) {
                    return;
                }
                adRootLayout.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);
        adLayout.addView(adView);
    }

    /**
     * Same request as the primary banner but on a second ad unit. It has no failure handler, so a
     * failed fallback leaves the container as it was.
     */
    private void loadFallbackAd() {
        adLayout.removeAllViews();

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
            (int) (DisplayUtils.getScreenWidth() / getResources().getDisplayMetrics().density));
        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");
        extras.putString("collapsible_request_id", UUID.randomUUID().toString());
        AdRequest adRequest =
            new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        AdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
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

    public static void start(Context context) {
        Intent intent = new Intent(context, SkinActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void showAd() {
        loadAdBanner();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    public void showSkins(List<Skin> skins) {
        adapter.setSkins(skins);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
