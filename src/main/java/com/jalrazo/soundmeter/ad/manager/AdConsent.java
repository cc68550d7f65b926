package com.jalrazo.soundmeter.ad.manager;

import com.jalrazo.soundmeter.common.AppPreferences;
import com.jalrazo.soundmeter.remoteconfig.RemoteConfigHelper;

/**
 * Answers whether ads may be shown. Banners need only canShowAd(); interstitials also wait out
 * the remote-config interval since the last one was dismissed.
 */
public class AdConsent {

    /**
     * 0 until an interstitial has been dismissed in this process, so the first one may show.
     */
    private static long lastDismissedTime = 0L;

    /**
     * True while the remote-config switch ad_enabled is on and the stored ad-free period has
     * ended.
     */
    public static boolean canShowAd() {
        long adForbiddenEndDate = AppPreferences.getInstance().getAdForbiddenEndDate();
        return RemoteConfigHelper.getBoolean("ad_enabled")
                && System.currentTimeMillis() >= adForbiddenEndDate;
    }

    /**
     * Adds to canShowAd() that at least interstitial_interval seconds have passed since the last
     * interstitial was dismissed.
     */
    public static boolean shouldShowAd() {
        if (!canShowAd()) {
            return false;
        }
        long intervalMillis = RemoteConfigHelper.getInt("interstitial_interval") * 1000L;
        return System.currentTimeMillis() - lastDismissedTime >= intervalMillis;
    }

    public static void onAdDismissed() {
        lastDismissedTime = System.currentTimeMillis();
    }
}
