/*
 * Drives the history screen end to end. Records are saved from the main screen after measured runs
 * of a 70 dB tone, and the history screen is built from the intent the main screen started. Its
 * RecyclerView is measured and laid out by hand so its rows can be read. The tests check
 * newest-first order, the row texts, confirmation before deleting, the empty view, and sharing as
 * plain text through a chooser.
 */
package com.jalrazo.soundmeter.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.soundmeter.AppTestCase;
import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.history.load.HistoryLoader;
import com.jalrazo.soundmeter.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HistoryScreenTest extends AppTestCase {

    /** Saves a record after each of the given run times of a 70 dB tone, then opens history from the main screen. */
    private HistoryActivity saveThenOpenHistory(long... runs) {
        grantMicrophone();
        tone(70);
        MainActivity main = startMain().get();
        for (long ms : runs) {
            run(ms);
            click(main, R.id.save_view);
        }
        // Saving shows the new-history dot, and opening history hides it again and clears the
        // stored flag.
        assertEquals(View.VISIBLE, main.findViewById(R.id.history_dot_view).getVisibility());
        click(main, R.id.history_view);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.history_dot_view).getVisibility());
        assertFalse(preferences().isNewHistory());
        // The main screen only records the intent, so the history activity is built here from that
        // intent.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, nextStarted(main)).setup().get();
        idle();
        return history;
    }

    /**
     * Rows exist as children only after the list is measured and laid out, so it gets a fixed 1080
     * by 4000 px area, tall enough for the few records these tests save. The position is then the
     * child index from the top.
     */
    private static View item(HistoryActivity history, int position) {
        RecyclerView list = history.findViewById(R.id.history_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(position);
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    private static int count(HistoryActivity history) {
        return ((RecyclerView) history.findViewById(R.id.history_recycler_view)).getAdapter().getItemCount();
    }

    @Test
    public void listsSavedRecordsNewestFirstAndDeletesAfterConfirmation() {
        // Durations are whole seconds: the record saved after the second run reads 00:02 and is
        // listed first, and the one saved first reads 00:01 and comes second.
        HistoryActivity history = saveThenOpenHistory(1500, 1500);

        assertEquals(2, count(history));
        assertEquals(View.INVISIBLE, history.findViewById(R.id.empty_view).getVisibility());
        View newest = item(history, 0);
        // Only the date's format is checked, because its value depends on when the test runs.
        assertTrue(text(newest, R.id.date_view).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("70 dB", text(newest, R.id.min_db_view));
        assertEquals("70 dB", text(newest, R.id.avg_db_view));
        assertEquals("70 dB", text(newest, R.id.max_db_view));
        assertEquals("Duration: 00:02", text(newest, R.id.duration_view));
        // A 70 dB reading falls in the band named Busy traffic.
        assertEquals("Environment: Busy traffic", text(newest, R.id.environment_view));
        assertEquals("Duration: 00:01", text(item(history, 1), R.id.duration_view));

        // "No" keeps the record; "Yes" removes exactly the tapped one from storage and the list.
        item(history, 0).findViewById(R.id.delete_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_view).performClick();
        assertEquals(2, new HistoryLoader().load().size());
        item(history, 0).findViewById(R.id.delete_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_view).performClick();
        // The list is counted only after idle() has let the work queued by the click finish.
        idle();
        assertEquals(1, count(history));
        // The stored record that remains is the older 00:01 one, so the newest row was the one
        // removed.
        assertEquals("00:01", new HistoryLoader().load().get(0).getDuration());
        assertEquals("Duration: 00:01", text(item(history, 0), R.id.duration_view));
        assertEquals(View.INVISIBLE, history.findViewById(R.id.empty_view).getVisibility());

        item(history, 0).findViewById(R.id.delete_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_view).performClick();
        idle();
        assertEquals(0, count(history));
        assertTrue(new HistoryLoader().load().isEmpty());
        // Deleting the last record brings back the empty view.
        assertEquals(View.VISIBLE, history.findViewById(R.id.empty_view).getVisibility());

        click(history, R.id.back_view);
        assertTrue(history.isFinishing());
    }

    @Test
    public void sharesARecordAsPlainTextThroughAChooser() {
        HistoryActivity history = saveThenOpenHistory(1500);

        item(history, 0).findViewById(R.id.share_view).performClick();

        // The share click may start other intents before the chooser, so intents are discarded
        // until one has the chooser action.
        Intent chooser;
        do {
            chooser = nextStarted(history);
        } while (!Intent.ACTION_CHOOSER.equals(chooser.getAction()));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text holds min, average, max, duration and environment on separate lines,
        // with no date.
        assertEquals("Min: 70 dB\nAvg: 70 dB\nMax: 70 dB\nDuration: 00:01\nEnvironment: Busy traffic",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
