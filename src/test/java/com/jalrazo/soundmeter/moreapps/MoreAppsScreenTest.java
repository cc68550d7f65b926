/*
 * Checks the more-apps screen opened from settings. Every tile in TILES starts a store view intent
 * for its package in a new task, and back finishes the screen. When only a browser resolves the
 * web store URL, the tile opens that page instead. Started intents are discarded until the wanted
 * one arrives, passing any interstitial ad.
 */
package com.jalrazo.soundmeter.moreapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.jalrazo.soundmeter.AppTestCase;
import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.settings.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MoreAppsScreenTest extends AppTestCase {

    /**
     * Each pair holds a tile's view id and the string resource with that app's package name, and
     * the first test clicks every pair.
     */
    private static final int[][] TILES = {
            {R.id.photo_collage_layout, R.string.photo_collage_package_name},
            {R.id.magnifying_glass_layout, R.string.magnifying_glass_package_name},
            {R.id.led_banner_layout, R.string.led_banner_package_name},
            {R.id.flashlight_layout, R.string.flashlight_package_name},
            {R.id.currency_converter_layout, R.string.currency_converter_package_name},
            {R.id.qr_scanner_layout, R.string.qr_scanner_package_name},
            {R.id.unit_converter_layout, R.string.unit_converter_package_name},
    };

    private Activity openMoreApps() {
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.more_apps_view);
        Intent intent;
        // Other intents may come first, so intents are discarded until one names MoreAppsActivity.
        do {
            intent = nextStarted(settings);
        } while (!MoreAppsActivity.class.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(MoreAppsActivity.class, intent).setup().get();
    }

    /** The next view intent the screen started, past any interstitial ad. */
    private static Intent viewStarted(Activity activity) {
        Intent intent;
        do {
            intent = nextStarted(activity);
        } while (!Intent.ACTION_VIEW.equals(intent.getAction()));
        return intent;
    }

    @Test
    public void eachTileOpensItsAppsStorePageAndBackCloses() {
        Activity moreApps = openMoreApps();

        for (int[] tile : TILES) {
            click(moreApps, tile[0]);
            Intent view = viewStarted(moreApps);
            assertEquals("market://details?id=" + moreApps.getString(tile[1]), view.getDataString());
            // Every view intent must carry FLAG_ACTIVITY_NEW_TASK.
            assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }

        click(moreApps, R.id.back_view);
        assertTrue(moreApps.isFinishing());
    }

    @Test
    public void opensTheWebPageWhenNoStoreAppIsThere() {
        Activity moreApps = openMoreApps();
        // With checkActivities on, Robolectric refuses to start an intent that no activity
        // resolves. The only resolver added is a browser for the web URL, so the store-scheme
        // intent cannot start.
        shadowOf(app()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.jalrazo.flashlight")), browser);

        click(moreApps, R.id.flashlight_layout);

        assertEquals("https://play.google.com/store/apps/details?id=com.jalrazo.flashlight", viewStarted(moreApps).getDataString());
    }
}
