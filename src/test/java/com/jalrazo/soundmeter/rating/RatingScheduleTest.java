/*
 * Checks when the main screen's start shows the satisfaction question and the rating dialog, based
 * on stored counts, times and flags. Each test sets the launch count, when each dialog last showed
 * and the yes flags, then starts the main screen with the microphone granted and reads which
 * dialog, if any, is showing. The @Before hook sets the answered-yes flag, so the rating window
 * can be reached unless a test clears it.
 */
package com.jalrazo.soundmeter.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.jalrazo.soundmeter.AppTestCase;
import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.common.CommonDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Issue 9: when MainActivity's start asks "satisfied?" and when it shows the rating dialog. */
public class RatingScheduleTest extends AppTestCase {

    /**
     * Times are in milliseconds, to match System.currentTimeMillis.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    private static final long DAY = 24 * HOUR;

    private Activity main;

    /** Starts the main screen with the mic granted after {@code opens} counted launches; ages are ms before now, 0 = never. */
    private Dialog launch(int opens, long satisfiedAgo, long ratingAgo) {
        // Ages become show times measured from the same now, and an age of 0 stores 0, meaning the
        // dialog never showed.
        long now = System.currentTimeMillis();
        preferences().setAppOpenCount(opens);
        preferences().setSatisfiedDialogShowTime(satisfiedAgo == 0 ? 0 : now - satisfiedAgo);
        preferences().setRatingDialogShowTime(ratingAgo == 0 ? 0 : now - ratingAgo);
        grantMicrophone();
        main = startMain().get();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts, so an earlier dismissed one gives null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The follow-up window only opens after a yes to the question; the tests below start from one. */
    @Before
    public void answeredYes() {
        preferences().setSatisfiedDialogYesClicked(true);
    }

    @Test
    public void firstCountedLaunchAsksNothing() {
        // A count of 0 shows nothing and becomes 1, so each start adds one to the stored count.
        assertNull(launch(0, 0, 0));
        assertEquals(1, preferences().getAppOpenCount());
    }

    @Test
    public void secondLaunchAsksSatisfiedOnceAndYesLeadsToTheStore() {
        // A count of 1 makes this start the second one. The question shows and records when it
        // showed.
        Dialog satisfied = launch(1, 0, 0);
        assertTrue(satisfied instanceof CommonDialog);
        assertEquals(main.getString(R.string.rating_satisfied_message),
            ((TextView) satisfied.findViewById(R.id.message_view)).getText().toString());
        assertTrue(preferences().getSatisfiedDialogShowTime() > 0);

        satisfied.findViewById(R.id.ok_view).performClick();
        idle();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof RatingDialog && rating.isShowing());
        rating.findViewById(R.id.ok_view).performClick();
        // Yes on the rating dialog opens this app's store page and sets the rated flag.
        assertEquals("market://details?id=com.jalrazo.soundmeter", nextStarted(main).getDataString());
        assertTrue(preferences().isRatingDialogYesClicked());
    }

    @Test
    public void ratingDialogShowsBetweenOneAndThreeDaysAfterTheQuestion() {
        assertTrue(launch(5, 2 * DAY, 0) instanceof RatingDialog);
    }

    @Test
    public void noToTheQuestionMeansNoRatingDialogLater() {
        preferences().setSatisfiedDialogYesClicked(false);
        // Cancel is clicked on the question shown at count 1, and the later launch inside the
        // window then shows nothing.
        launch(1, 0, 0).findViewById(R.id.cancel_view).performClick();
        assertNull(launch(5, 2 * DAY, 0));
    }

    @Test
    public void ratingDialogStaysAwayOutsideTheWindow() {
        // 12 hours after the question is too early and 4 days is too late, on either side of the
        // 2-day case that shows.
        assertNull(launch(5, 12 * HOUR, 0));
        assertNull(launch(5, 4 * DAY, 0));
    }

    @Test
    public void ratingDialogRepeatsOnlyAfterTwelveHours() {
        // With the question 2 days back, a rating dialog shown 11 hours ago blocks a new one, and
        // one shown 13 hours ago allows it.
        assertNull(launch(5, 2 * DAY, 11 * HOUR));
        assertTrue(launch(5, 2 * DAY, 13 * HOUR) instanceof RatingDialog);
    }

    @Test
    public void nothingIsAskedOnceRatedOrUnlocked() {
        // Either the rated flag or the unlock flag alone stops both dialogs.
        preferences().setRatingDialogYesClicked(true);
        assertNull(launch(1, 0, 0));
        assertNull(launch(5, 2 * DAY, 0));
        preferences().setRatingDialogYesClicked(false);
        preferences().setRatingToUnlockDialogYesClicked(true);
        assertNull(launch(1, 0, 0));
        assertNull(launch(5, 2 * DAY, 0));
    }
}
