// Stand-in for the Localization library's LocalizationActivity: only the members this app calls.
package com.akexorcist.localizationactivity.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.Locale;

/**
 * Keeps the chosen locale in its own preferences and applies it to this activity's and the
 * application's resources. Every screen starts in the kept locale; a screen resumed after a
 * switch made elsewhere recreates itself.
 */
public class LocalizationActivity extends Activity {
    private static final String PREFERENCES = "localization_activity";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_COUNTRY = "country";

    private Locale createdLocale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        createdLocale = getKeptLocale();
        applyLocale(createdLocale);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!getKeptLocale().equals(createdLocale)) {
            recreate();
        }
    }

    public void switchLanguage(String language) {
        switchLocale(language, "");
    }

    public void switchLocale(String language, String country) {
        Locale locale = new Locale(language, country);
        if (locale.equals(getKeptLocale())) {
            return;
        }
        preferences().edit().putString(KEY_LANGUAGE, locale.getLanguage()).putString(KEY_COUNTRY, locale.getCountry()).apply();
        applyLocale(locale);
        recreate();
    }

    /** The kept locale, or the device's when none was kept. */
    @SuppressWarnings("deprecation")
    private Locale getKeptLocale() {
        String language = preferences().getString(KEY_LANGUAGE, null);
        if (language == null) {
            return Resources.getSystem().getConfiguration().locale;
        }
        return new Locale(language, preferences().getString(KEY_COUNTRY, ""));
    }

    private SharedPreferences preferences() {
        return getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private void applyLocale(Locale locale) {
        Locale.setDefault(locale);
        updateResources(getResources(), locale);
        updateResources(getApplicationContext().getResources(), locale);
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
