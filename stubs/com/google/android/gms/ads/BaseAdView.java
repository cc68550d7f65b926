// Stand-in for the Google Mobile Ads SDK's BaseAdView: no network; a load answers on the main
// looper, failing for an ad unit id not of the form ca-app-pub-<digits>/<digits>, otherwise
// showing a plain light grey box with the word "Ad", sized to the AdSize in dp.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class BaseAdView extends FrameLayout {

    private static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final AdSize size = adSize;
        final String unitId = adUnitId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (size == null || unitId == null || !unitId.matches("ca-app-pub-\\d+/\\d+")) {
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(new LoadAdError(ERROR_CODE_INVALID_REQUEST,
                                "Invalid request: ad size must be set and ad unit id '" + unitId
                                        + "' must be of the form ca-app-pub-<digits>/<digits>"));
                    }
                    return;
                }
                float density = getResources().getDisplayMetrics().density;
                TextView box = new TextView(getContext());
                box.setText("Ad");
                box.setTextColor(Color.DKGRAY);
                box.setBackgroundColor(Color.LTGRAY);
                box.setGravity(Gravity.CENTER);
                removeAllViews();
                addView(box, new FrameLayout.LayoutParams(Math.round(size.widthDp * density),
                        Math.round(size.heightDp * density), Gravity.CENTER));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
