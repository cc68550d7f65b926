/*
 * Fills a settings screen with the current language name and version text, starts its banner and
 * interstitial ads when consent allows, and turns clicks on its items into actions. Every action
 * goes through the SettingsView. The view supplies the activity used to launch other screens, send
 * intents or close itself.
 */
package com.jalrazo.soundmeter.settings.presenter;

import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.SoundMeterApplication;
import com.jalrazo.soundmeter.ad.manager.AdConsent;
import com.jalrazo.soundmeter.ad.manager.InterstitialAdManager;
import com.jalrazo.soundmeter.common.IntentUtils;
import com.jalrazo.soundmeter.language.LanguageActivity;
import com.jalrazo.soundmeter.language.config.LanguageNames;
import com.jalrazo.soundmeter.moreapps.MoreAppsActivity;
import com.jalrazo.soundmeter.settings.SettingsView;

public class SettingsPresenter {

    private SettingsView settingsView;

    public SettingsPresenter(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    private void closeScreen() {
        settingsView.finish();
    }

    private void sendFeedback() {
        IntentUtils.sendFeedbackEmail(settingsView.getActivity());
    }

    private void openLanguage() {
        LanguageActivity.start(settingsView.getActivity());
    }

    private void openMoreApps() {
        MoreAppsActivity.start(settingsView.getActivity());
    }

    private void shareApp() {
        IntentUtils.shareApp(settingsView.getActivity());
    }

    public void bindView() {
        // The language label and the version label share the settings_slash format string, each
        // filling its single placeholder with a different value.
        int langNameResId = new LanguageNames().getNameRes();
        String languageName = String.format(
            SoundMeterApplication.getInstance().getString(R.string.settings_slash),
            SoundMeterApplication.getInstance().getString(langNameResId));
        settingsView.setLanguageName(languageName);

        String versionText = String.format(
            SoundMeterApplication.getInstance().getString(R.string.settings_slash),
            "3.2.6");
        settingsView.setVersionText(versionText);

        // The screen's banner and the interstitial request both depend on this one consent check;
        // when it fails, neither is started.
        if (AdConsent.canShowAd()) {
            settingsView.showAd();
            InterstitialAdManager.getInstance().activityResumedRequestShow(settingsView.getActivity());
        }
    }

    /**
     * Ids not listed here fall through and do nothing, so a new clickable item needs its own case.
     */
    public void onViewClicked(int id) {
        switch (id) {
            case R.id.back_view:
                closeScreen();
                break;
            case R.id.feedback_view:
                sendFeedback();
                break;
            case R.id.language_layout:
                openLanguage();
                break;
            case R.id.more_apps_view:
                openMoreApps();
                break;
            case R.id.share_view:
                shareApp();
                break;
        }
    }
}
