/*
 * Contract MoreAppsActivity implements: its activity, an ad-loading hook and finish.
 */
package com.jalrazo.soundmeter.moreapps;

import android.app.Activity;

public interface MoreAppsView {
    Activity getActivity();
    void loadAd();
    void finish();
}
