/*
 * Routes taps on the more-apps page. handleClick maps a view id either to closing the page or to
 * opening a store listing. The listing's package name is read from string resources through the
 * page's activity. showAds, when consent allows, starts an ad load on the page and then asks the
 * interstitial manager to show on the same activity. The handler holds only the MoreAppsView
 * passed in, so every action works on that one page.
 */
package com.jalrazo.soundmeter.moreapps.handler;

import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.ad.manager.AdConsent;
import com.jalrazo.soundmeter.ad.manager.InterstitialAdManager;
import com.jalrazo.soundmeter.moreapps.MoreAppsView;
import com.jalrazo.soundmeter.rating.store.StoreLauncher;

public class MoreAppsClickHandler {
    /**
     * The page every action works on. It is set once in the constructor and dereferenced by each
     * method, so a null page makes any call throw.
     */
    private MoreAppsView activity;
    public MoreAppsClickHandler(MoreAppsView activity) {
        this.activity = activity;
    }

    private void closePage() {
        activity.finish();
    }

    /**
     * Each open method follows the same steps: it reads a package name from a string resource on
     * the page's activity, then passes that activity and name to StoreLauncher. Only the resource
     * id differs between them.
     */
    private void openFlashlight() {
        StoreLauncher.openStore(activity.getActivity(), activity.getActivity().getString(R.string.flashlight_package_name));
    }

    private void openLedBanner() {
        StoreLauncher.openStore(activity.getActivity(), activity.getActivity().getString(R.string.led_banner_package_name));
    }

    private void openPhotoCollage() {
        StoreLauncher.openStore(activity.getActivity(), activity.getActivity().getString(R.string.photo_collage_package_name));
    }

    private void openMagnifyingGlass() {
        StoreLauncher.openStore(activity.getActivity(), activity.getActivity().getString(R.string.magnifying_glass_package_name));
    }

    private void openQrScanner() {
        StoreLauncher.openStore(activity.getActivity(), activity.getActivity().getString(R.string.qr_scanner_package_name));
    }

    private void openUnitConverter() {
        StoreLauncher.openStore(activity.getActivity(), activity.getActivity().getString(R.string.unit_converter_package_name));
    }

    private void openCurrencyConverter() {
        StoreLauncher.openStore(activity.getActivity(), activity.getActivity().getString(R.string.currency_converter_package_name));
    }

    /**
     * Does nothing when AdConsent.canShowAd() is false. The ad load is started before the show
     * request, and both use the same activity.
     */
    public void showAds() {
        if (AdConsent.canShowAd()) {
            activity.loadAd();
            InterstitialAdManager.getInstance().activityResumedRequestShow(activity.getActivity());
        }
    }

    /**
     * An id that matches no case falls through the switch and does nothing. A view wired to this
     * handler but missing from the list is silently ignored.
     */
    public void handleClick(int viewId) {
        switch (viewId) {
            case R.id.back_view:
                closePage();
                break;
            case R.id.flashlight_layout:
                openFlashlight();
                break;
            case R.id.led_banner_layout:
                openLedBanner();
                break;
            case R.id.photo_collage_layout:
                openPhotoCollage();
                break;
            case R.id.magnifying_glass_layout:
                openMagnifyingGlass();
                break;
            case R.id.qr_scanner_layout:
                openQrScanner();
                break;
            case R.id.unit_converter_layout:
                openUnitConverter();
                break;
            case R.id.currency_converter_layout:
                openCurrencyConverter();
                break;
        }
    }
}
