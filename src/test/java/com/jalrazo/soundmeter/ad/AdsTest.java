/*
 * Drives the ad flows through real screens. It covers the main screen's banner and layout, an
 * interstitial on entering a screen, the wait after a dismissal, and the preparing screen's
 * timing. It also covers the ad-free period, the ad_enabled switch and the order in which
 * interstitial unit ids are tried. startedAd filters started intents down to AdActivity, and enter
 * taps a view and builds the screen that tap started. getStatic reads the private statics that
 * AppTestCase.setStatic writes. Each test relies on AppTestCase's reset of the managers, consent
 * time and remote config between tests.
 */
package com.jalrazo.soundmeter.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jalrazo.soundmeter.AppTestCase;
import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.ad.manager.AdConsent;
import com.jalrazo.soundmeter.ad.manager.InterstitialAdManager;
import com.jalrazo.soundmeter.common.DisplayUtils;
import com.jalrazo.soundmeter.main.MainActivity;
import com.jalrazo.soundmeter.settings.SettingsActivity;
import com.jalrazo.soundmeter.skin.SkinActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class AdsTest extends AppTestCase {

    /**
     * The same id the application adds first, so it is known to load here.
     */
    private static final String VALID_ID = "ca-app-pub-3940256099942544/1033173712";

    private static int height(Activity activity, int id) {
        return activity.findViewById(id).getLayoutParams().height;
    }

    private static Intent startedAd(Activity activity) {
        // Robolectric's getNextStartedActivity removes the intent from the queue, so each started
        // intent can be read only once.
        Intent next = nextStarted(activity);
        return next != null && AdActivity.class.getName().equals(next.getComponent().getClassName())
                ? next : null;
    }

    /** Taps {@code viewId} on {@code from} and runs the screen it starts, which must be {@code type}. */
    private static <T extends Activity> T enter(Activity from, int viewId, Class<T> type) {
        click(from, viewId);
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Read counterpart of setStatic, used to shift lastDismissedTime relative to its current
     * value.
     */
    private static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    @Test
    public void mainScreenTriesBothBannerUnitsThenHidesTheBannerAndGivesItsHeightBack() {
        grantMicrophone();
        MainActivity main = startMain().get();
        idle();

        // Checked after idle(), so load results posted to the main looper have already been
        // delivered.
        assertEquals(View.GONE, main.findViewById(R.id.ad_layout).getVisibility());
        // Laid out again without the 50dp reserved for the banner.
        int h = DisplayUtils.getScreenHeight() - 2 * DisplayUtils.dpToPx(10.0F);
        // For a screen 1600 px high at density 2, h = 1600 - 40 = 1560. The dashboard is then
        // (int)(1560 * 0.322) = 502 and space_5 is (int)(1560 * 0.046) = 71, since the casts
        // truncate.
        assertEquals((int) (h * 0.322f), height(main, R.id.dashboard_layout));
        assertEquals((int) (h * 0.046f), height(main, R.id.space_5_view));
    }

    @Test
    public void interstitialShowsOnEnteringAScreenAndTheNextWaitsTheIntervalAfterDismissal() throws Exception {
        // Set before any screen starts; the skin tap at the end of this test depends on it.
        preferences().setRatingToUnlockDialogYesClicked(true);
        grantMicrophone();
        MainActivity main = startMain().get();
        idle();
        // Creating MainActivity makes the manager preload, so an ad is ready before any screen
        // asks for one.
        assertTrue(InterstitialAdManager.getInstance().isAdLoaded());

        SettingsActivity settings = enter(main, R.id.settings_view, SettingsActivity.class);
        // After the reset lastDismissedTime is 0, so the current time minus 0 exceeds the 60 000
        // ms interval and entering Settings starts AdActivity.
        Intent adIntent = startedAd(settings);
        assertTrue(adIntent != null);
        ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class, adIntent).setup();
        // Finishing the ad and running its lifecycle to destroy is what the manager sees as a
        // dismissal; idle() then delivers the callbacks.
        ad.get().finish();
        ad.pause().stop().destroy();
        idle();
        // The shown ad was dropped and the next one preloaded; the dismissal starts the interval.
        assertTrue(InterstitialAdManager.getInstance().isAdLoaded());

        SkinActivity skin = enter(main, R.id.skin_view, SkinActivity.class);
        // Entering Skin moments after the dismissal is far short of 60 000 ms, so no interstitial
        // starts.
        assertNull(startedAd(skin));
        // Well-formed unit ids: the collapsible banner loads and its container shows.
        idle();
        assertEquals(View.VISIBLE, skin.findViewById(R.id.ad_root_layout).getVisibility());
        assertTrue(((ViewGroup) skin.findViewById(R.id.ad_layout)).getChildAt(0) instanceof AdView);

        // Once interstitial_interval (60 s) has passed, choosing an unlocked skin shows the next one.
        setStatic(AdConsent.class, "lastDismissedTime", (Long) getStatic(AdConsent.class, "lastDismissedTime") - 60_000L);
        RecyclerView grid = skin.findViewById(R.id.skin_recycler_view);
        // Child 2 is the third cell, which is skin id 3 because the grid keeps id order; the idle
        // above has laid the grid out.
        grid.getChildAt(2).performClick();
        assertTrue(startedAd(skin) != null);
    }

    @Test
    public void adPreparingScreenShowsForASecondThenTheInterstitialOverItAndCloses() {
        // The preload runs when this activity is created, so the ad is loaded before any looper
        // time passes.
        ActivityController<AdPreparingActivity> preparing =
                Robolectric.buildActivity(AdPreparingActivity.class).setup();
        assertTrue(InterstitialAdManager.getInstance().isAdLoaded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(nextStarted(preparing.get()));
        assertFalse(preparing.get().isFinishing());

        // 900 + 100 = 1000 ms of looper time: only at one second does the screen start the ad and
        // finish itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(startedAd(preparing.get()) != null);
        assertTrue(preparing.get().isFinishing());
    }

    @Test
    public void adFreePeriodStopsBannersAndInterstitials() {
        // 86 400 000 ms is one day ahead, so now >= end date is false and canShowAd() refuses
        // every ad.
        preferences().setAdForbiddenEndDate(System.currentTimeMillis() + 86_400_000L);
        SettingsActivity settings = assertNoAdsOnMainAndSettings();

        // Crash reports: a failed feedback intent is reported to the Crashlytics stand-in.
        int reports = ShadowLog.getLogsForTag("FirebaseCrashlytics").size();
        // With this on, Robolectric throws ActivityNotFoundException for an intent that nothing
        // resolves, which makes the feedback intent fail.
        shadowOf(app()).checkActivities(true);
        click(settings, R.id.feedback_view);
        // Exactly one more log line under that tag means the failure was reported once and did not
        // propagate out of the click.
        assertEquals(reports + 1, ShadowLog.getLogsForTag("FirebaseCrashlytics").size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void remoteSwitchAdEnabledOffStopsBannersAndInterstitials() throws Exception {
        Field values = FirebaseRemoteConfig.class.getDeclaredField("values");
        values.setAccessible(true);
        ((Map<String, String>) values.get(FirebaseRemoteConfig.getInstance())).put("ad_enabled", "false");
        assertNoAdsOnMainAndSettings();
    }

    private SettingsActivity assertNoAdsOnMainAndSettings() {
        grantMicrophone();
        MainActivity main = startMain().get();
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.ad_layout).getVisibility());
        // No child means no banner view was ever added, not just a hidden one.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.ad_layout)).getChildCount());

        SettingsActivity settings = enter(main, R.id.settings_view, SettingsActivity.class);
        // The first interstitial would be allowed by the interval, so its absence here is due to
        // the consent check alone.
        assertNull(startedAd(settings));
        idle();
        assertEquals(View.GONE, settings.findViewById(R.id.ad_root_layout).getVisibility());
        assertEquals(0, ((ViewGroup) settings.findViewById(R.id.ad_layout)).getChildCount());
        return settings;
    }

    @Test
    public void interstitialUnitIdsAreTriedInOrderPastAMalformedOne() throws Exception {
        // Drops the instance the application already filled with its ids, so this manager holds
        // only the two added below.
        setStatic(InterstitialAdManager.class, "instance", null);
        InterstitialAdManager manager = InterstitialAdManager.getInstance().addAdUnitId("bad").addAdUnitId(VALID_ID);
        manager.preload();
        idle();
        // A loaded ad means preload moved past the "bad" id to the second one.
        assertTrue(manager.isAdLoaded());
    }
}
