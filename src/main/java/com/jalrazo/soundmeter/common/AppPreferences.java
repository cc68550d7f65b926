/*
 * Keeps the app's persisted settings and counters in the default SharedPreferences, behind one
 * lazily created shared instance. Callers reach it through getInstance, and each value pairs a
 * setter and a getter that use the same string key, so renaming a key on one side only makes the
 * getter fall back to its default. Setters write with commit, which saves before returning on the
 * calling thread. The stored values cover rating and satisfaction dialog state, ad limits, a
 * decibel offset, history, skin, language and the record-audio permission flag.
 */
package com.jalrazo.soundmeter.common;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.jalrazo.soundmeter.SoundMeterApplication;

import java.util.Locale;

public class AppPreferences {
    /**
     * Created once by getInstance. The constructor also fills the static preferences field, so the
     * store exists only after the first getInstance call.
     */
    private static AppPreferences instance;
    private static SharedPreferences preferences;

    private AppPreferences() {
        // Uses the application context, so the store is not tied to any activity's lifetime.
        preferences = PreferenceManager.getDefaultSharedPreferences(SoundMeterApplication.getContext());
    }

    public static AppPreferences getInstance() {
        // Double-checked creation: the outer test skips locking once the instance exists. The
        // inner test, under the class lock, stops two threads that both saw null from each
        // building one.
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences();
                }
            }
        }
        return instance;
    }

    public void setRatingToUnlockDialogShowTime(long time)
    {
        // Like every setter here, this does nothing when preferences is null and otherwise
        // overwrites any earlier value under its key.
        if(preferences != null) {preferences.edit().putLong("RATING_TO_UNLOCK_DIALOG_SHOW_TIME", time).commit(); }
    }

    public void setRatingToUnlockDialogYesClicked(boolean clicked)
    {
        if(preferences != null) {preferences.edit().putBoolean("RATING_TO_UNLOCK_DIALOG_YES_CLICKED", clicked).commit(); }
    }

    public void setSatisfiedDialogShowTime(long time)
    {
        if(preferences != null) {preferences.edit().putLong("SATISFIED_DIALOG_SHOW_TIME", time).commit(); }
    }

    public void setSatisfiedDialogYesClicked(boolean clicked)
    {
        if(preferences != null) {preferences.edit().putBoolean("SATISFIED_DIALOG_YES_CLICKED", clicked).commit(); }
    }

    public void setSkin(int skin)
    {
        if(preferences != null) {preferences.edit().putInt("SKIN", skin).commit(); }
    }

    public long getAdForbiddenEndDate()
    {
        // Like the other getters, this returns the default both when the key was never written and
        // when preferences is null, so a caller cannot tell an unset value from a stored 0.
        return preferences != null ? preferences.getLong("AD_FORBIDDEN_END_DATE", 0L) : 0L;
    }

    public int getAdjustDb()
    {
        return preferences != null ? preferences.getInt("ADJUST_DB", 0) : 0;
    }

    public int getAppOpenCount()
    {
        return preferences != null ? preferences.getInt("APP_OPEN_COUNT", 0) : 0;
    }

    public long getCurrentDate()
    {
        return preferences != null ? preferences.getLong("CURRENT_DATE", 0L) : 0L;
    }

    public int getCurrentDateAdClickedCount()
    {
        return preferences != null ? preferences.getInt("CURRENT_DATE_AD_CLICKED_COUNT", 0) : 0;
    }

    public String getHistory()
    {
        return preferences != null ? preferences.getString("HISTORY", "") : "";
    }

    public String getLanguage() {
        // The fallback comes from the device locale and is used only while no LANGUAGE value is
        // stored; for example, en-US yields en.
        String defaultValue = Locale.getDefault().getLanguage();
        // Chinese is split by country: zh-CN gives zh_CN, and any other zh locale, such as zh-HK,
        // gives zh_TW.
        if("zh".equalsIgnoreCase(defaultValue)) {
            defaultValue = "CN".equalsIgnoreCase(Locale.getDefault().getCountry()) ? "zh_CN" : "zh_TW";
        }

        return preferences != null ? preferences.getString("LANGUAGE", defaultValue) : defaultValue;
    }

    public long getRatingDialogShowTime() { return preferences != null ? preferences.getLong("RATING_DIALOG_SHOW_TIME", 0L) : 0L;}

    public boolean isRatingDialogYesClicked() { return preferences != null ? preferences.getBoolean("RATING_DIALOG_YES_CLICKED", false) : false;}

    public boolean isRatingToUnlockDialogYesClicked() { return preferences != null ? preferences.getBoolean("RATING_TO_UNLOCK_DIALOG_YES_CLICKED", false) : false;}

    public long getSatisfiedDialogShowTime() { return preferences != null ? preferences.getLong("SATISFIED_DIALOG_SHOW_TIME", 0L) : 0L;}

    public boolean isSatisfiedDialogYesClicked() { return preferences != null ? preferences.getBoolean("SATISFIED_DIALOG_YES_CLICKED", false) : false;}

    /**
     * Unlike the other numeric getters, the skin defaults to 1 rather than 0.
     */
    public int getSkin() { return preferences != null ? preferences.getInt("SKIN", 1) : 1;}

    public boolean isNewHistory() { return preferences != null ? preferences.getBoolean("NEW_HISTORY",  false) : false;}

    public boolean isNotAskRecordAudioPermissionAgain() { return preferences != null ? preferences.getBoolean("NOT_ASK_RECORD_AUDIO_PERMISSION_AGAIN",  false) : false;}

    public void setAdForbiddenEndDate(long adForbiddenEndDate)
    {
        if(preferences != null) { preferences.edit().putLong("AD_FORBIDDEN_END_DATE", adForbiddenEndDate).commit(); }
    }

    public void setAdjustDb(int db)
    {
        if(preferences != null) { preferences.edit().putInt("ADJUST_DB", db).commit(); }
    }

    public void setAppOpenCount(int appOpenCount)
    {
        if(preferences != null) { preferences.edit().putInt("APP_OPEN_COUNT", appOpenCount).commit(); }
    }

    public void setCurrentDate(long currentDate)
    {
        if(preferences != null) { preferences.edit().putLong("CURRENT_DATE", currentDate).commit(); }
    }

    public void setCurrentDateAdClickedCount(int currentDateAdClickedCount)
    {
        if(preferences != null) { preferences.edit().putInt("CURRENT_DATE_AD_CLICKED_COUNT",  currentDateAdClickedCount).commit(); }
    }

    /**
     * The whole history is one string, and an unset history reads back as an empty string.
     */
    public void setHistory(String history) { if (preferences != null) { preferences.edit().putString("HISTORY", history).commit(); } }

    /**
     * Stored under LANGUAGE, which getLanguage prefers over the device locale.
     */
    public void setLanguage(String language) { if (preferences != null) {preferences.edit().putString("LANGUAGE", language).commit(); } }

    public void setNewHistory(boolean newHistory) { if (preferences != null) {preferences.edit().putBoolean("NEW_HISTORY", newHistory).commit(); } }

    public void setNotAskRecordAudioPermissionAgain(boolean notAskAgain) { if (preferences != null) {preferences.edit().putBoolean("NOT_ASK_RECORD_AUDIO_PERMISSION_AGAIN", notAskAgain).commit(); } }

    public void setRatingDialogShowTime(long rateDialogShowTime) { if (preferences != null) {preferences.edit().putLong("RATING_DIALOG_SHOW_TIME", rateDialogShowTime).commit(); } }

    public void setRatingDialogYesClicked(boolean clicked) { if (preferences != null) {preferences.edit().putBoolean("RATING_DIALOG_YES_CLICKED", clicked).commit(); } }

}
