/*
 * Robolectric tests for the settings screen, driven from the main screen. openSettings grants the
 * microphone, clicks the settings view on the main screen, and builds SettingsActivity from the
 * intent that click started. One test checks that a stored language code is shown by its display
 * name and that the version text appears. The other clicks each row in turn and checks the intent
 * each one starts, then checks that back finishes the screen. started() skips any intent aimed at
 * an interstitial ad activity so that the checks see the screen's own intent.
 */
package com.jalrazo.soundmeter.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.jalrazo.soundmeter.AppTestCase;
import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.language.LanguageActivity;
import com.jalrazo.soundmeter.moreapps.MoreAppsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsScreenTest extends AppTestCase {

    private Activity openSettings() {
        grantMicrophone();
        Activity main = startMain().get();
        click(main, R.id.settings_view);
        // Building from the intent the main screen started means the settings activity gets
        // exactly what the app put in that intent.
        return Robolectric.buildActivity(SettingsActivity.class, nextStarted(main)).setup().get();
    }

    /** The next intent the screen started, past any interstitial ad. */
    private static Intent started(Activity activity) {
        Intent intent;
        // An intent with no component, such as a chooser, ends the loop at once, because only a
        // component class name can match the ad activity.
        do {
            intent = nextStarted(activity);
        } while (intent.getComponent() != null && intent.getComponent().getClassName().endsWith(".AdActivity"));
        return intent;
    }

    @Test
    public void showsTheStoredLanguageNameAndTheVersion() {
        // The language is stored before the screen opens, so the row reads it when the screen is
        // created.
        preferences().setLanguage("zh_TW");
        Activity settings = openSettings();

        // The stored code "zh_TW" must be shown as its native name, not as the raw code.
        assertEquals("繁體中文", text(settings, R.id.language_view));
        assertEquals("3.2.6", text(settings, R.id.version_view));
    }

    @Test
    public void opensLanguageAndMoreAppsSendsFeedbackSharesAndClosesOnBack() {
        Activity settings = openSettings();

        click(settings, R.id.language_layout);
        // started() is used instead of nextStarted so that an interstitial launched by the click
        // is passed over.
        assertEquals(LanguageActivity.class.getName(), started(settings).getComponent().getClassName());
        click(settings, R.id.more_apps_view);
        assertEquals(MoreAppsActivity.class.getName(), started(settings).getComponent().getClassName());

        click(settings, R.id.feedback_view);
        Intent chooser = started(settings);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Feedback and share go through a chooser, so the real intent is the one wrapped under
        // EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail data string must equal the email string resource as it is, so that resource
        // holds the whole URI.
        assertEquals(settings.getString(R.string.email), mail.getDataString());

        click(settings, R.id.share_view);
        chooser = started(settings);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(settings.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(settings.getString(R.string.settings_share_message), share.getStringExtra(Intent.EXTRA_TEXT));

        click(settings, R.id.back_view);
        // Robolectric does not destroy the activity by itself, so isFinishing is the sign that
        // back closed it.
        assertTrue(settings.isFinishing());
    }
}
