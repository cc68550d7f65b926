/*
 * Checks the language picker opened from settings. Choosing a language stores its code in
 * preferences and moves it, marked, to the top of the list. The settings and main screens show it
 * once they resume. Picking the language that is already selected keeps the same activity instance
 * and the default Locale. Each screen is opened from the intent the one before it started, and the
 * intents before it are skipped.
 */
package com.jalrazo.soundmeter.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.soundmeter.AppTestCase;
import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.main.MainActivity;
import com.jalrazo.soundmeter.settings.SettingsActivity;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LanguageScreenTest extends AppTestCase {

    /** The next screen the given one started, past any interstitial ad. */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        Intent intent;
        do {
            // Started intents are taken in order until one names the requested class, and the ones
            // skipped are discarded.
            intent = nextStarted(from);
        } while (!type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static ActivityController<LanguageActivity> openLanguage(Activity settings) {
        click(settings, R.id.language_layout);
        return open(settings, LanguageActivity.class);
    }

    /** Row i of the list, bound and laid out. */
    private static View row(Activity language, int i) {
        idle();
        RecyclerView list = language.findViewById(R.id.language_recycler_view);
        // Rows exist only after the list is measured and laid out, and a 1080 by 1920 px area
        // holds all three.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(i);
    }

    /** The rows as "name" or "name*" for the selected one. */
    private static String rows(Activity language) {
        StringBuilder out = new StringBuilder();
        // Exactly three rows are read. Each adds its name and then "* " if its check mark is
        // visible, else " ", and the last space is trimmed, giving for example "English* 简体中文
        // 繁體中文".
        for (int i = 0; i < 3; i++) {
            View row = row(language, i);
            out.append(((TextView) row.findViewById(R.id.name_view)).getText())
                    .append(row.findViewById(R.id.selected_view).getVisibility() == View.VISIBLE ? "* " : " ");
        }
        return out.toString().trim();
    }

    @Test
    public void pickingSimplifiedChineseStoresItAndEveryOpenScreenFollows() {
        grantMicrophone();
        tone(70);
        ActivityController<MainActivity> main = startMain();
        run(1000);
        click(main.get(), R.id.settings_view);
        // Main is paused as it would be behind settings, so resuming it later shows whether it
        // picked up the change.
        main.pause();
        ActivityController<SettingsActivity> settings = open(main.get(), SettingsActivity.class);
        ActivityController<LanguageActivity> language = openLanguage(settings.get());
        assertEquals("English* 简体中文 繁體中文", rows(language.get()));

        // Row 1 is 简体中文 in the starting order English, 简体中文, 繁體中文.
        row(language.get(), 1).performClick();
        idle();

        assertEquals("zh_CN", preferences().getLanguage());
        assertEquals("简体中文* English 繁體中文", rows(language.get()));
        // The settings label is checked only after a pause and resume, so the test covers the
        // update made on resume.
        settings.pause().resume();
        idle();
        assertEquals("简体中文", text(settings.get(), R.id.language_view));
        main.resume();
        run(1000);
        // Labels and the environment name change to Chinese, while the dB text keeps its format.
        assertEquals("最小", text(main.get(), R.id.min_view));
        assertEquals("繁忙的交通", text(main.get(), R.id.environment_description_view));
        assertEquals("70 dB", text(main.get(), R.id.min_db_view));
    }

    @Test
    public void pickingTheCurrentLanguageAgainDoesNothing() {
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ActivityController<LanguageActivity> language = openLanguage(settings);
        // This first switches to 简体中文, which moves it to row 0, so the click below picks the
        // language already selected.
        row(language.get(), 1).performClick();
        idle();
        Activity shown = language.get();
        Locale picked = Locale.getDefault();

        row(shown, 0).performClick();
        idle();

        // The same instance means the activity was not recreated.
        assertSame(shown, language.get());
        assertEquals(picked, Locale.getDefault());
        assertEquals("简体中文* English 繁體中文", rows(shown));
    }
}
