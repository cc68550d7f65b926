/*
 * Robolectric tests for the skin picker grid. The first test opens the picker from a running main
 * screen and chooses the free skin at grid position 1. It then checks that skin 2 is stored, that
 * the main screen's background and dB text colours come from SkinResources, and that destroying
 * the main screen unregisters it from EventBus. The second test taps a locked tile, which shows
 * the rating dialog and leaves skin 1 stored. Confirming the dialog opens the store page, and
 * after 1500 ms every tile is unlocked and selectable. tile() lays the grid out tall enough that
 * all eight positions have bound views.
 */
package com.jalrazo.soundmeter.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.soundmeter.AppTestCase;
import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.main.MainActivity;
import com.jalrazo.soundmeter.rating.RatingToUnlockDialog;
import com.jalrazo.soundmeter.skin.config.SkinResources;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Issue 9: the skin grid, choosing a free skin, and unlocking the others by rating. */
public class SkinScreenTest extends AppTestCase {

    @Test
    public void choosingAFreeSkinStoresItAndReskinsTheOpenMainScreen() {
        grantMicrophone();
        ActivityController<MainActivity> controller = startMain();
        Activity main = controller.get();
        // The default colour is read before any choice, so the later assertNotEquals proves the
        // screen was really repainted.
        int defaultBg = background(main);
        click(main, R.id.skin_view);
        Activity skins = Robolectric.buildActivity(SkinActivity.class, nextStarted(main)).setup().get();
        // The stored default skin 1 is marked selected at position 0.
        assertEquals(View.VISIBLE, tile(skins, 0).findViewById(R.id.select_icon_layout).getVisibility());

        tile(skins, 1).performClick();
        // Pending main-looper work runs first so the choice reaches the main screen before the
        // checks.
        idle();

        // Skins are numbered from 1: grid position 1 stores skin 2, and position 7 later stores
        // skin 8.
        assertEquals(2, preferences().getSkin());
        assertEquals(SkinResources.getMainBgColor(), background(main));
        assertNotEquals(defaultBg, background(main));
        assertEquals(SkinResources.getContrastColor(), ((TextView) main.findViewById(R.id.db_value_view)).getCurrentTextColor());
        assertEquals(View.VISIBLE, tile(skins, 1).findViewById(R.id.select_icon_layout).getVisibility());

        controller.destroy();
        // The main screen must unregister from EventBus on destroy, or a skin change would still
        // reach a dead activity.
        assertFalse(EventBus.getDefault().isRegistered(main));
    }

    @Test
    public void ratingUnlocksTheLockedSkinsAfterTheDelay() {
        Activity skins = Robolectric.buildActivity(SkinActivity.class).setup().get();
        // Position 1 is free, so its lock stays hidden even before any rating.
        assertEquals(View.INVISIBLE, tile(skins, 1).findViewById(R.id.lock_view).getVisibility());
        tile(skins, 2).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingToUnlockDialog);
        // A locked tile opens the dialog only; the stored skin stays the default 1.
        assertEquals(1, preferences().getSkin());

        ShadowDialog.getLatestDialog().findViewById(R.id.ok_view).performClick();
        Intent store = nextStarted(skins);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.jalrazo.soundmeter", store.getDataString());
        // The unlock is checked only after the clock moves 1500 ms, which is the delay the test
        // name refers to.
        run(1500);

        // Positions 2 to 7 are the ones that were locked; all must now show no lock.
        for (int position = 2; position < 8; position++) {
            assertEquals(View.INVISIBLE, tile(skins, position).findViewById(R.id.lock_view).getVisibility());
        }
        tile(skins, 7).performClick();
        idle();
        assertEquals(8, preferences().getSkin());
    }

    private static int background(Activity main) {
        return ((ColorDrawable) main.findViewById(R.id.bg_layout).getBackground()).getColor();
    }

    /** The bound item view at a grid position, after laying the grid out tall enough for all eight. */
    private static View tile(Activity skins, int position) {
        RecyclerView grid = skins.findViewById(R.id.skin_recycler_view);
        // Idling first lets the adapter finish binding before the layout pass.
        idle();
        // An exact 10000 px height fits all eight tiles, so findViewHolderForAdapterPosition has a
        // holder for each and does not return null for off-screen rows.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 10000);
        // The count check fails clearly here if the grid size changes, instead of failing later on
        // a missing holder.
        assertEquals(8, grid.getAdapter().getItemCount());
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }
}
