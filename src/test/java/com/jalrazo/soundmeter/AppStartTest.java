/*
 * Launches the app the way the system would and checks the main screen's first state. It asserts
 * that the process's Application is SoundMeterApplication and that the manifest's launch intent
 * names MainActivity. It then builds that activity with the microphone allowed and reads the
 * dashboard's starting values.
 */
package com.jalrazo.soundmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.jalrazo.soundmeter.main.MainActivity;
import com.jalrazo.soundmeter.main.view.DashboardPointerView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppStartTest extends AppTestCase {

    @Test
    public void launcherActivityStartsWithTheApplicationAndShowsTheDashboard() throws Exception {
        assertTrue(app() instanceof SoundMeterApplication);
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // Granted before the activity is built, so the main screen is created with the permission
        // already held.
        grantMicrophone();
        Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertNotNull((DashboardPointerView) main.findViewById(R.id.dashboard_pointer_view));
        // Read right after setup, without running time on the main looper, so these are the
        // starting readouts.
        assertEquals("0", text(main, R.id.db_value_view));
        assertEquals("0 dB", text(main, R.id.min_db_view));
        assertEquals("00:00", text(main, R.id.chart_duration_view));
    }
}
