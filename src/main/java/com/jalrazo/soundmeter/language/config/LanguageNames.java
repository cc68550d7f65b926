package com.jalrazo.soundmeter.language.config;

import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.common.AppPreferences;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The one table of offered languages: each code AppPreferences stores, in display order, with the
 * string resource of its name.
 */
public class LanguageNames {

    private static final Map<String, Integer> NAMES;

    static {
        Map<String, Integer> names = new LinkedHashMap<>();
        names.put("en", R.string.language_english);
        names.put("zh_CN", R.string.language_chinese_simplified);
        names.put("zh_TW", R.string.language_chinese_traditional);
        NAMES = Collections.unmodifiableMap(names);
    }

    /**
     * Codes in display order, each mapped to its name resource.
     */
    public Map<String, Integer> getLanguageNames() {
        return NAMES;
    }

    /**
     * The name resource of the current language, compared case-insensitively; English's when the
     * current language is not offered.
     */
    public int getNameRes() {
        String current = AppPreferences.getInstance().getLanguage();
        for (Map.Entry<String, Integer> entry : NAMES.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(current)) {
                return entry.getValue();
            }
        }
        return R.string.language_english;
    }
}
