/*
 * Shows the saved measurement history as a vertical list, with an empty-state image when there are
 * no entries, and a collapsible adaptive banner ad at the bottom. onCreate runs init, which builds
 * the views and adapter before it creates and starts the presenter. That way the adapter and ad
 * layouts already exist when the presenter calls back through setHistory or loadAd. Clicks on the
 * back view go to the presenter by view id, and deletions made in the adapter come back through
 * onHistoryChanged.
 */
package com.jalrazo.soundmeter.history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.ad.manager.AdConsent;
import com.jalrazo.soundmeter.base.BaseActivity;
import com.jalrazo.soundmeter.common.DisplayUtils;
import com.jalrazo.soundmeter.history.adapter.HistoryRecyclerAdapter;
import com.jalrazo.soundmeter.history.bean.History;
import com.jalrazo.soundmeter.history.presenter.HistoryPresenter;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.List;
import java.util.UUID;

public class HistoryActivity extends BaseActivity implements HistoryView, HistoryRecyclerAdapter.HistoryChangeListener {
    private RecyclerView recyclerView;
    private HistoryRecyclerAdapter adapter;
    private ImageView emptyView;

    private RelativeLayout adRootLayout;
    private RelativeLayout adLayout;

    private HistoryPresenter presenter;

    private void init() {
        setupViews();
        // This must follow setupViews, because setHistory and loadAd use the adapter, emptyView
        // and ad layouts, and the presenter reaches them through the HistoryView it is given.
        initPresenter();
    }

    private void initPresenter() {
        presenter = new HistoryPresenter(this);
        presenter.start();
    }

    private void setupViews() {
        setContentView(R.layout.activity_history);

        findViewById(R.id.back_view).setOnClickListener(clickListener);

        recyclerView = findViewById(R.id.history_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new HistoryRecyclerAdapter(this);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        emptyView = findViewById(R.id.empty_view);

        adRootLayout = findViewById(R.id.ad_root_layout);
        adLayout = findViewById(R.id.ad_layout);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.handleClick(v.getId());
        }
    };

    private void loadBannerAd() {
        // Clears any earlier AdView so the layout holds at most one banner.
        adLayout.removeAllViews();

        AdSize adSize = getAdSize();

        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");
        // Each request gets a new random id, and the fallback request sends the same two extras.
        extras.putString("collapsible_request_id", UUID.randomUUID().toString());

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);

        AdRequest adRequest = builder.build();

        AdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_HISTORY_BANNER_AD_UNIT_ID");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Falls back to a second ad unit, and loadFallbackAd removes this AdView from the
                // layout before adding its own.
                loadFallbackAd();
            }

            @Override
            public void onAdLoaded() {
                // The ad area becomes visible only when a load succeeds and consent allows it;
                // otherwise adRootLayout keeps whatever visibility it already had.
                if (!AdConsent.canShowAd()) {
                    return;
                }

                adRootLayout.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);

        adLayout.addView(adView);
    }

    // Second attempt with another ad unit; a failure here is not retried.
    private void loadFallbackAd() {
        adLayout.removeAllViews();

        AdSize adSize = getAdSize();

        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");
        extras.putString("collapsible_request_id", UUID.randomUUID().toString());

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);

        AdRequest adRequest = builder.build();

        AdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_HISTORY_FALLBACK_BANNER_AD_UNIT_ID");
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

    // Adaptive banner sized to the screen width in dp.
    private AdSize getAdSize() {
        // Divides the width from DisplayUtils by the display density and truncates the result, so
        // 1080 at density 2.75 gives 392.7, which becomes 392.
        int adWidth = (int) (DisplayUtils.getScreenWidth() / getResources().getDisplayMetrics().density);

        // The adaptive size fits that width in the current orientation, and the ads library picks
        // the height.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Launches the screen from any context with no extras, so the entries arrive later through
     * setHistory.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Activity getActivity() {
        // Lets the presenter get an Activity without depending on this concrete class.
        return this;
    }

    @Override
    public void loadAd() {
        loadBannerAd();
    }

    @Override
    public void onHistoryChanged(List<History> histories) {
        // A null list is treated the same as an empty one, and INVISIBLE rather than GONE keeps
        // the image's space in the layout.
        if (histories == null || histories.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    @Override
    public void setHistory(List<History> histories) {
        // Updates the empty view first, then gives the adapter the same list instance, which the
        // adapter keeps until a deletion replaces it.
        onHistoryChanged(histories);
        adapter.setItems(histories);
    }
}
