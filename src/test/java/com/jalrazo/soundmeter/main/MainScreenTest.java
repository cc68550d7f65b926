/*
 * Exercises the main meter screen under Robolectric with a tone of a chosen level. It covers the
 * reading, the needle angle, the environment name, the min/avg/max statistics, the duration and
 * the chart, along with play/pause, reset, save, calibration, the noise reference dialog and the
 * microphone permission flow. Most tests start through measuring(), which grants the microphone,
 * sets the tone and runs for one second. The needle angle and the icon resource are read from
 * private fields by reflection.
 */
package com.jalrazo.soundmeter.main;

import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.jalrazo.soundmeter.AppTestCase;
import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.history.bean.History;
import com.jalrazo.soundmeter.main.view.DashboardPointerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@Config(qualifiers = "w360dp-h760dp") // the 12 noise bands fit on screen
public class MainScreenTest extends AppTestCase {

    @Test
    public void readingsMoveTheNeedleAndFillTheScreenSilenceOnlyCountsTime() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30")); // the duration is no time of day
        Activity a = measuring(65.5);
        run(1000);
        // A tone of 65.5 dB shows as 65, so the displayed value is truncated, not rounded.
        assertEquals("65", text(a, R.id.db_value_view));
        assertEquals("Conversation", text(a, R.id.environment_description_view));
        // The angles checked in this class fit 1.5 degrees per dB: 65 gives 97.5, 80 gives 120 and
        // 70 gives 105, and the needle stops at 180.
        assertEquals(97.5f, angle(a), 0.01f);
        assertStats(a, "65 dB", "65 dB", "65 dB", "00:01");
        int points = chart(a).getEntryCount();

        tone(80.5);
        run(500);
        assertEquals("80", text(a, R.id.db_value_view));
        assertEquals(120f, angle(a), 0.01f);
        // Only bounds are checked for the average, since it depends on how many readings of each
        // level fell in the window.
        int avg = Integer.parseInt(text(a, R.id.avg_db_view).replace(" dB", ""));
        assertTrue(avg > 65 && avg < 80);
        assertStats(a, "65 dB", avg + " dB", "80 dB", "00:02");

        tone(0);
        run(300); // the last loud buffer may still be read once
        // The point count is taken after the settle time and stays the same through a second of
        // silence, so silent readings add no chart points while the duration still advances.
        points = chart(a).getEntryCount();
        String avgText = text(a, R.id.avg_db_view);
        run(1000);
        // The display keeps the last non-silent reading, 80, and the needle stays at 120 degrees.
        assertEquals("80", text(a, R.id.db_value_view));
        assertEquals(120f, angle(a), 0.01f);
        assertEquals(points, chart(a).getEntryCount());
        assertStats(a, "65 dB", avgText, "80 dB", "00:03");
    }

    @Test
    public void playPauseStopsAndRestartsTheLoopAndTheIconFollows() throws Exception {
        Activity a = measuring(60.5);
        int runningIcon = icon(a);
        int points = chart(a).getEntryCount();
        click(a, R.id.play_pause_view);
        assertNotEquals(runningIcon, icon(a));
        run(1000);
        assertEquals(points, chart(a).getEntryCount());
        assertEquals("00:00", text(a, R.id.chart_duration_view));

        click(a, R.id.play_pause_view);
        assertEquals(runningIcon, icon(a));
        run(1000); // one reading at once, then every 100 ms
        // Resuming reads once at once and then every 100 ms, so one second adds 1 + 10 = 11
        // points.
        assertEquals(points + 11, chart(a).getEntryCount());
    }

    @Test
    public void resetZeroesEverythingAndStartsAgainEvenWhenPaused() throws Exception {
        Activity a = measuring(60.5);
        int runningIcon = icon(a);
        click(a, R.id.play_pause_view);
        // Reset is clicked while paused. It zeroes every view, empties the chart and brings back
        // the running icon, so measuring starts again without pressing play.
        click(a, R.id.reset_view);
        assertEquals("0", text(a, R.id.db_value_view));
        // A 0 dB reading is named Breathing.
        assertEquals("Breathing", text(a, R.id.environment_description_view));
        assertEquals(0f, angle(a), 0f);
        assertEquals(0, chart(a).getEntryCount());
        assertStats(a, "0 dB", "0 dB", "0 dB", "00:00");
        assertEquals(runningIcon, icon(a));

        tone(70.5);
        run(1500);
        assertEquals("70", text(a, R.id.db_value_view));
        assertEquals(105f, angle(a), 0.01f);
        assertStats(a, "70 dB", "70 dB", "70 dB", "00:01");
    }

    @Test
    public void saveStoresTheRecordNewestFirstShowsTheDotAndTheToast() {
        Activity a = measuring(60.5);
        View dot = a.findViewById(R.id.history_dot_view);
        assertEquals(View.INVISIBLE, dot.getVisibility());
        click(a, R.id.save_view);
        run(1000);
        click(a, R.id.save_view);
        // Records are stored in preferences as a JSON array and read back with Gson. Index 0 is
        // the newest.
        History[] saved = new Gson().fromJson(preferences().getHistory(), History[].class);
        assertEquals(2, saved.length);
        assertEquals("00:01", saved[0].getDuration());
        assertEquals("00:00", saved[1].getDuration());
        // The 60.5 dB tone is stored as 60 for min, average and max, as truncated on screen.
        assertEquals("60 dB 60 dB 60 dB", saved[0].getMinDB() + " " + saved[0].getAvgDB() + " " + saved[0].getMaxDB());
        assertTrue(preferences().isNewHistory());
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertEquals("Saved to history", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void calibrationShowsReadingPlusOffsetCancelDropsOkAppliesToNextReadings() {
        Activity a = measuring(60.5);
        // adjust() opens the calibration dialog and checks its two lines: the calibrated value,
        // then the raw reading with the signed offset.
        Dialog d = adjust(a, "60 dB", "60 dB + 0 dB");
        // Each plus tap adds 1 dB, so 60 + 3 = 63.
        tap(d, R.id.plus_view, 3);
        assertAdjust(d, "63 dB", "60 dB + 3 dB");
        tap(d, R.id.cancel_view, 1);
        assertFalse(d.isShowing());
        // Cancel drops the pending +3, so the stored offset stays 0 and the dialog reopens at +0.
        assertEquals(0, preferences().getAdjustDb());

        d = adjust(a, "60 dB", "60 dB + 0 dB");
        tap(d, R.id.minus_view, 2);
        tap(d, R.id.ok_view, 1);
        assertFalse(d.isShowing());
        assertEquals(-2, preferences().getAdjustDb());
        // Readings after OK include the new offset: 60 - 2 = 58.
        run(300);
        assertEquals("58", text(a, R.id.db_value_view));

        d = adjust(a, "58 dB", "60 dB - 2 dB"); // the raw reading plus the stored offset
        tone(70.5);
        run(300);
        // The open dialog follows live readings: 70 raw minus 2 gives 68.
        assertAdjust(d, "68 dB", "70 dB - 2 dB");
    }

    @Test
    public void offsetStopsAt99EitherWayAndNeedleAndChartStayOnTheirScales() throws Exception {
        // The offset is stored before the screen starts, so the first readings already include it:
        // 60 + 98 = 158.
        preferences().setAdjustDb(98);
        Activity a = measuring(60.5);
        // 158 dB would be 237 degrees at 1.5 per dB, but the needle stops at 180 and the chart
        // point stops at 120.
        assertEquals(180f, angle(a), 0f);
        assertEquals(120f, lastPoint(a), 0f);
        Dialog d = adjust(a, "158 dB", "60 dB + 98 dB");
        // Two plus taps from 98 reach only 99, so the second tap has no effect.
        tap(d, R.id.plus_view, 2);
        assertAdjust(d, "159 dB", "60 dB + 99 dB");
        tap(d, R.id.ok_view, 1);
        assertEquals(99, preferences().getAdjustDb());

        d = adjust(a, "159 dB", "60 dB + 99 dB");
        // The 200 minus taps stop at -99, giving 60 - 99 = -39 in the dialog.
        tap(d, R.id.minus_view, 200);
        assertAdjust(d, "-39 dB", "60 dB - 99 dB");
        tap(d, R.id.ok_view, 1);
        assertEquals(-99, preferences().getAdjustDb());
        run(500);
        // A calibrated reading of -39 is held at 0 on both the needle and the chart.
        assertEquals(0f, angle(a), 0f);
        assertEquals(0f, lastPoint(a), 0f);
    }

    @Test
    public void noiseReferenceHighlightsTheCalibratedReadingsBandFollowsItAndClosesOnTap() {
        preferences().setAdjustDb(10);
        Activity a = measuring(59.5); // 69 calibrated
        click(a, R.id.environment_view);
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog lists 12 bands, and 69 falls in the one starting at 60, the only row whose
        // triangle is visible.
        assertEquals(12, rows(d, false).size());
        assertEquals(List.of("60 dB"), rows(d, true));

        tone(60.5); // 70: a band's lower edge is its own
        run(300);
        assertEquals(List.of("70 dB"), rows(d, true));
        assertEquals("Busy traffic", text(a, R.id.environment_description_view));
        // Tapping the dialog's root layout closes it.
        tap(d, R.id.root_layout, 1);
        assertFalse(d.isShowing());
    }

    @Test
    public void withoutMicrophoneEveryButtonAsksFirstAndPermanentDenialLeadsToSettings() {
        tone(60.5);
        ActivityController<MainActivity> controller = startMain();
        Activity a = controller.get();
        // Without the permission, each of these buttons requests RECORD_AUDIO instead of doing its
        // own action.
        for (int id : new int[] {R.id.reset_view, R.id.play_pause_view, R.id.adjust_view, R.id.environment_view,
                R.id.save_view, R.id.history_view, R.id.settings_view, R.id.skin_view}) {
            asks(a, true, id);
        }
        // No dialog, toast or screen has opened, and the reading stays 0 because nothing is
        // measured before permission.
        run(1000);
        assertNull(ShadowDialog.getLatestDialog());
        assertNothingButRequestsStarted(a);
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("0", text(a, R.id.db_value_view));

        // While a rationale is to be shown, a denial still lets the next click ask again. After a
        // denial with no rationale, the click no longer requests and shows a dialog that leads to
        // the app's settings.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(RECORD_AUDIO, true);
        deny(a);
        asks(a, true, R.id.save_view);
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(RECORD_AUDIO, false);
        deny(a);
        asks(a, false, R.id.save_view);
        assertNothingButRequestsStarted(a);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(app().getString(R.string.record_audio_permission_message), text(d, R.id.message_view));
        // OK on that dialog opens the app details settings for this package.
        tap(d, R.id.ok_view, 1);
        Intent settings = nextStarted(a);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app().getPackageName(), settings.getDataString());

        grantMicrophone(); // allowed there; back on the meter, it measures
        // Coming back from settings is played out as a full pause, stop, restart and resume; the
        // reading then shows 60.
        controller.pause().stop().restart().start().resume();
        run(1000);
        assertEquals("60", text(a, R.id.db_value_view));
    }

    private Activity measuring(double db) {
        grantMicrophone();
        tone(db);
        Activity a = startMain().get();
        run(1000); // readings every 100 ms from 500 ms on
        return a;
    }

    /**
     * Compares the last permission request before and after the click by identity: a new request
     * object means the click asked. Either way the latest request must be for RECORD_AUDIO alone,
     * so some request must have been made by then.
     */
    private static void asks(Activity a, boolean asks, int id) {
        PermissionsRequest before = shadowOf(a).getLastRequestedPermission();
        click(a, id);
        PermissionsRequest now = shadowOf(a).getLastRequestedPermission();
        assertEquals(asks, before != now);
        assertArrayEquals(new String[] {RECORD_AUDIO}, now.requestedPermissions);
    }

    /** Robolectric starts an activity for each permission request; nothing else may start. */
    private static void assertNothingButRequestsStarted(Activity a) {
        for (Intent i; (i = nextStarted(a)) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", i.getAction());
        }
    }

    private static void deny(Activity a) {
        a.onRequestPermissionsResult(10001, new String[] {RECORD_AUDIO}, new int[] {-1}); // PERMISSION_DENIED
    }

    private static Dialog adjust(Activity a, String current, String adjust) {
        click(a, R.id.adjust_view);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertAdjust(d, current, adjust);
        return d;
    }

    private static void assertAdjust(Dialog d, String current, String adjust) {
        // Both lines are joined so that a mismatch reports them together.
        assertEquals(current + " | " + adjust, text(d, R.id.current_db_view) + " | " + text(d, R.id.adjust_db_view));
    }

    private static void assertStats(Activity a, String min, String avg, String max, String duration) {
        assertEquals(min + " " + avg + " " + max + " " + duration, text(a, R.id.min_db_view) + " "
                + text(a, R.id.avg_db_view) + " " + text(a, R.id.max_db_view) + " " + text(a, R.id.chart_duration_view));
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static void tap(Dialog d, int id, int times) {
        for (int i = 0; i < times; i++) {
            d.findViewById(id).performClick();
        }
        // idle() after the taps lets their effects be checked.
        idle();
    }

    /** The noise bands' names, or only the highlighted ones. */
    private static List<String> rows(Dialog d, boolean highlightedOnly) {
        RecyclerView list = d.findViewById(R.id.environment_recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only rows attached as children are read, so all 12 bands must fit on screen, which
            // the Config qualifiers on the class arrange.
            if (!highlightedOnly || row.findViewById(R.id.triangle_view).getVisibility() == View.VISIBLE) {
                names.add(((TextView) row.findViewById(R.id.name_view)).getText().toString());
            }
        }
        return names;
    }

    private static ILineDataSet chart(Activity a) {
        return ((LineChart) a.findViewById(R.id.chart_view)).getData().getDataSetByIndex(0);
    }

    private static float lastPoint(Activity a) {
        // The Y value of the last entry is the newest point on the chart.
        return chart(a).getEntryForIndex(chart(a).getEntryCount() - 1).getY();
    }

    /** The pointer has no getter for the angle MainView.setPointerAngle gave it. */
    private static float angle(Activity a) throws Exception {
        Field angle = DashboardPointerView.class.getDeclaredField("angle");
        angle.setAccessible(true);
        return angle.getFloat(a.findViewById(R.id.dashboard_pointer_view));
    }

    /** The play/pause icon's resource, kept by VectorDrawableCompat's delegate. */
    private static int icon(Activity a) throws Exception {
        Drawable icon = ((ImageView) a.findViewById(R.id.play_pause_view)).getDrawable();
        Field delegate = Class.forName("androidx.vectordrawable.graphics.drawable.VectorDrawableCommon")
                .getDeclaredField("mDelegateDrawable");
        delegate.setAccessible(true);
        // Comparing resource ids lets the tests tell the play and pause icons apart without
        // knowing which id is which.
        return shadowOf((Drawable) delegate.get(icon)).getCreatedFromResId();
    }
}
