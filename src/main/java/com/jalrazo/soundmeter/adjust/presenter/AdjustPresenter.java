/*
 * Holds a base dB reading and a user offset kept within -99 to 99, and formats both into the
 * view's two texts. The offset is loaded from AppPreferences, changed by the plus and minus
 * buttons, and written back only on confirm, so cancel discards the changes.
 */
package com.jalrazo.soundmeter.adjust.presenter;

import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.SoundMeterApplication;
import com.jalrazo.soundmeter.adjust.AdjustView;
import com.jalrazo.soundmeter.adjust.event.AdjustEventSubscriber;
import com.jalrazo.soundmeter.common.AppPreferences;

import java.util.Locale;

public class AdjustPresenter {

    private AdjustView view;

    /**
     * Reading passed in by the view; the display is based on it.
     */
    private int baseDb;
    /**
     * Offset added to baseDb; stays within -99..99 through the button handlers.
     */
    private int adjustDb;

    public AdjustPresenter(AdjustView view) {
        this.view = view;
    }

    /**
     * Only reads the stored offset; the display is refreshed by setBaseDb.
     */
    public void loadSavedDb() {
        adjustDb = AppPreferences.getInstance().getAdjustDb();
    }

    public void onButtonClick(int id) {
        switch (id) {
            case R.id.minus_view:
                decrease();
                break;
            case R.id.plus_view:
                increase();
                break;
            case R.id.cancel_view:
                cancel();
                break;
            case R.id.ok_view:
                confirm();
                break;
        }
    }

    public void setBaseDb(int baseDb) {
        this.baseDb = baseDb;
        updateDisplay();
    }

    /**
     * Example: baseDb 60 and adjustDb -5 give a current value of 55, and the minus string is
     * formatted with 60 and 5; an offset of 0 uses the plus string.
     */
    private void updateDisplay() {
        view.setCurrentDbText(String.format(
                Locale.ENGLISH,
                SoundMeterApplication.getInstance().getString(R.string.common_db),
                baseDb + adjustDb));
        if (adjustDb < 0) {
            view.setAdjustDbText(String.format(
                    Locale.ENGLISH,
                    SoundMeterApplication.getInstance().getString(R.string.adjust_minus_db),
                    baseDb,
                    Math.abs(adjustDb)));
        } else {
            view.setAdjustDbText(String.format(
                    Locale.ENGLISH,
                    SoundMeterApplication.getInstance().getString(R.string.adjust_plus_db),
                    baseDb,
                    Math.abs(adjustDb)));
        }
    }

    /**
     * Closes without saving, so the stored offset stays unchanged.
     */
    private void cancel() {
        if (view.isShowing()) {
            view.dismiss();
        }
    }

    private void decrease() {
        adjustDb --;
        // Example: at -99 a press gives -100, which is clamped back to -99.
        if (adjustDb <= -99) {
            adjustDb = -99;
        }
        updateDisplay();
    }

    /**
     * The offset is saved only here, after dismissing, and an event is then posted on the event
     * bus.
     */
    private void confirm() {
        if (view.isShowing()) {
            view.dismiss();
        }
        AppPreferences.getInstance().setAdjustDb(adjustDb);

        new AdjustEventSubscriber().post();
    }

    private void increase() {
        adjustDb ++;
        // Example: at 99 a press gives 100, which is clamped back to 99.
        if (adjustDb >= 99) {
            adjustDb = 99;
        }
        updateDisplay();
    }

}
