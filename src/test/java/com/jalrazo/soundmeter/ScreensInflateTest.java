/*
 * Builds every activity and dialog, shows it, and gathers all the text its view tree displays,
 * then checks the language of that text. In the default locale no Han character may appear, except
 * on the language screen. Under zh-rCN every screen and dialog must show at least one. showAll
 * does the building and maps each simple class name to the joined texts. The first activity built,
 * MainActivity, then hosts the five dialogs.
 */
package com.jalrazo.soundmeter;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrazo.soundmeter.ad.AdPreparingActivity;
import com.jalrazo.soundmeter.adjust.AdjustDialog;
import com.jalrazo.soundmeter.common.CommonDialog;
import com.jalrazo.soundmeter.environment.EnvironmentDialog;
import com.jalrazo.soundmeter.history.HistoryActivity;
import com.jalrazo.soundmeter.language.LanguageActivity;
import com.jalrazo.soundmeter.main.MainActivity;
import com.jalrazo.soundmeter.moreapps.MoreAppsActivity;
import com.jalrazo.soundmeter.rating.RatingDialog;
import com.jalrazo.soundmeter.rating.RatingToUnlockDialog;
import com.jalrazo.soundmeter.settings.SettingsActivity;
import com.jalrazo.soundmeter.skin.SkinActivity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** Issue 3: every screen and dialog inflates and shows, in English and in simplified Chinese. */
public class ScreensInflateTest extends AppTestCase {

    /**
     * Matches any single character of the Han script, so one Chinese character anywhere in the
     * joined texts counts as a find.
     */
    private static final Pattern CJK = Pattern.compile("\\p{IsHan}");

    @Test
    public void everyScreenInflatesInEnglish() {
        for (Map.Entry<String, String> screen : showAll().entrySet()) {
            // The language list names each language in itself, whatever the app's language.
            boolean english = screen.getKey().equals("LanguageActivity") || !CJK.matcher(screen.getValue()).find();
            // The message carries the screen name and its texts, so a failure shows which string
            // was left untranslated.
            assertTrue(screen.getKey() + ": " + screen.getValue(), english);
        }
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void everyScreenInflatesInSimplifiedChinese() {
        for (Map.Entry<String, String> screen : showAll().entrySet()) {
            // One Han character per screen is enough, so English strings shown beside Chinese ones
            // still pass.
            assertTrue(screen.getKey() + ": " + screen.getValue(), CJK.matcher(screen.getValue()).find());
        }
    }

    /** Builds and shows every activity and dialog; maps each to the texts it shows. */
    private Map<String, String> showAll() {
        // MainActivity is among the screens built, so it gets the permission before it starts.
        grantMicrophone();
        // Keys are simple class names in build order; two classes sharing a simple name would
        // overwrite each other's entry.
        Map<String, String> shown = new LinkedHashMap<>();
        Class<?>[] activities = {MainActivity.class, HistoryActivity.class, LanguageActivity.class,
            MoreAppsActivity.class, SettingsActivity.class, SkinActivity.class, AdPreparingActivity.class};
        Activity host = null;
        for (Class<?> type : activities) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) type).setup().get();
            // Runs work posted during setup, so text set after creation is in the tree when it is
            // read.
            idle();
            shown.put(type.getSimpleName(), texts(activity.getWindow().getDecorView()));
            // Only the first activity built becomes the host, which is MainActivity given the
            // array's order.
            if (host == null) {
                host = activity;
            }
        }
        // setMessage returns the dialog, which is why it can be chained inside the array
        // initializer.
        Dialog[] dialogs = {new AdjustDialog(host), new CommonDialog(host).setMessage(R.string.rating_satisfied_message),
            new EnvironmentDialog(host), new RatingDialog(host), new RatingToUnlockDialog(host)};
        for (Dialog dialog : dialogs) {
            dialog.show();
            idle();
            // Checked after idle(), so a dialog that closes itself during its first posted work
            // would fail here.
            assertTrue(dialog.isShowing());
            shown.put(dialog.getClass().getSimpleName(), texts(dialog.getWindow().getDecorView()));
        }
        return shown;
    }

    /**
     * Walks the tree depth-first in child order and ends each TextView's text with '|', empty or
     * not. For example, a layout holding TextViews "A" and "" gives "A||".
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
