/*
 * Contract the language presenter uses to reach its screen: showing the list, loading an ad,
 * getting the host activity and closing.
 */
package com.jalrazo.soundmeter.language;

import android.app.Activity;

import com.jalrazo.soundmeter.language.bean.Language;

import java.util.List;

public interface LanguageView {

    Activity getActivity();

    void showAd();

    void showLanguages(List<Language> languages);

    void finish();
}
