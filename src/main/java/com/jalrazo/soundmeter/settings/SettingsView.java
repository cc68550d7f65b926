/*
 * Operations the settings screen exposes: its activity, closing, showing an ad, and setting texts.
 */
package com.jalrazo.soundmeter.settings;

import android.app.Activity;

public interface SettingsView {
    Activity getActivity();
    void finish();
    void showAd();
    void setVersionText(String newText);
    void setLanguageName(String languageText);
}
