package com.jalrazo.soundmeter.language.presenter;

import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.ad.manager.AdConsent;
import com.jalrazo.soundmeter.ad.manager.InterstitialAdManager;
import com.jalrazo.soundmeter.common.AppPreferences;
import com.jalrazo.soundmeter.language.LanguageView;
import com.jalrazo.soundmeter.language.bean.Language;
import com.jalrazo.soundmeter.language.config.LanguageNames;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the language screen. Picking a language is handled by the adapter and the
 * activity; this only fills the list, starts the ads and closes the screen.
 */
public class LanguagePresenter {

    private LanguageView view;

    public LanguagePresenter(LanguageView view) {
        this.view = view;
    }

    /**
     * The current language is marked selected and put first, the others keep the table's order.
     * The list is mutable, because the adapter moves a newly chosen language to the top.
     */
    public void start() {
        String current = AppPreferences.getInstance().getLanguage();
        List<Language> languages = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : new LanguageNames().getLanguageNames().entrySet()) {
            Language language = new Language(entry.getKey());
            language.setName(entry.getValue());
            if (entry.getKey().equalsIgnoreCase(current)) {
                language.setSelected(true);
                languages.add(0, language);
            } else {
                languages.add(language);
            }
        }
        view.showLanguages(languages);

        if (AdConsent.canShowAd()) {
            view.showAd();
            InterstitialAdManager.getInstance().activityResumedRequestShow(view.getActivity());
        }
    }

    public void handleClick(int id) {
        if (id == R.id.back_view) {
            view.finish();
        }
    }
}
