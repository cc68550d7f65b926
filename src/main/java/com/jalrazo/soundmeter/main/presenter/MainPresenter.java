/*
 * Drives a sound-meter screen by turning periodic microphone readings into a calibrated decibel
 * value, a needle angle, a scrolling chart, running minimum, average and maximum figures and an
 * elapsed time, all pushed to MainView. startSampling creates a SoundSampler and schedules
 * updateTask on a main-looper Handler; refreshReading then reposts itself every 100 ms until
 * stopSampling removes the callback or pausing clears it. The running flag, the sampler reference
 * and the statistics fields are shared by the play/pause, reset, resume and save paths. Most
 * button actions first require record-audio permission. start also decides whether to show a
 * satisfaction or rating prompt.
 */
package com.jalrazo.soundmeter.main.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.SoundMeterApplication;
import com.jalrazo.soundmeter.audio.SoundSampler;
import com.jalrazo.soundmeter.ad.manager.AdConsent;
import com.jalrazo.soundmeter.ad.manager.InterstitialAdManager;
import com.jalrazo.soundmeter.adjust.AdjustDialog;
import com.jalrazo.soundmeter.common.AppPreferences;
import com.jalrazo.soundmeter.common.CommonDialog;
import com.jalrazo.soundmeter.common.CrashReporter;
import com.jalrazo.soundmeter.common.DateFormatUtils;
import com.jalrazo.soundmeter.common.PermissionUtils;
import com.jalrazo.soundmeter.consent.ConsentManager;
import com.jalrazo.soundmeter.environment.EnvironmentDialog;
import com.jalrazo.soundmeter.environment.util.EnvironmentDescriptions;
import com.jalrazo.soundmeter.history.HistoryActivity;
import com.jalrazo.soundmeter.history.bean.History;
import com.jalrazo.soundmeter.history.load.HistoryLoader;
import com.jalrazo.soundmeter.main.MainView;
import com.jalrazo.soundmeter.main.helper.MainHelper;
import com.jalrazo.soundmeter.rating.RatingDialog;
import com.jalrazo.soundmeter.remoteconfig.RemoteConfigHelper;
import com.jalrazo.soundmeter.settings.SettingsActivity;
import com.jalrazo.soundmeter.skin.SkinActivity;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class MainPresenter {

    private MainView mainView;
    private EnvironmentDialog environmentDialog;
    private AdjustDialog adjustDialog;
    /**
     * True until the first positive reading starts the initial needle sweep from zero.
     */
    private boolean needsInitialSweep;
    /**
     * Set only when the initial sweep ends. Until then, readings update the numbers but do not
     * move the needle.
     */
    private boolean sweepReady;
    /**
     * Needle angles are in degrees from 0 to 180. targetAngle is the latest goal, and currentAngle
     * is where the last finished animation left the needle.
     */
    private float targetAngle;
    private float currentAngle;
    private ValueAnimator sweepAnimator;
    private ValueAnimator settleAnimator;
    /**
     * Null until sampling starts and again after stopSampling. refreshReading returns early while
     * it is null.
     */
    private SoundSampler sampler;
    /**
     * False only while the user has paused. startSampling refuses to start while it is false.
     */
    private boolean running;
    /**
     * Bound to the main looper, so every tick and every view update from refreshReading runs on
     * the UI thread.
     */
    private Handler handler;
    /**
     * Calibrated reading, except after a non-positive sample, when it keeps that raw value.
     */
    private int currentDb;
    /**
     * The latest reading before calibration; the adjust dialog adds the offset to this.
     */
    private int rawDb;
    /**
     * Offset in dB added to each positive raw reading. It is read from preferences on
     * construction, on reset and on resume.
     */
    private int calibration;
    /**
     * Running total and count behind the integer average.
     */
    private int sumDb;
    private int avgDb;
    /**
     * Integer.MAX_VALUE means no positive reading has been recorded yet, so the first one always
     * becomes the minimum.
     */
    private int minDb;
    private int maxDb;
    private int sampleCount;
    private long elapsedMillis;
    /**
     * Chart history, capped at 150 clamped samples, with the oldest sample first.
     */
    private List<Integer> recentSamples;
    /**
     * The one task that is posted and removed on the handler, so removeCallbacks(updateTask)
     * cancels any pending tick.
     */
    private Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            refreshReading();
        }
    };
    /**
     * Milliseconds of positive readings since the big number was last refreshed. Starting at 200
     * makes the first positive reading display at once.
     */
    private int displayTick;

    public MainPresenter(MainView mainView) {
        this.mainView = mainView;
        needsInitialSweep = true;
        sweepReady = false;
        targetAngle = 0;
        currentAngle = 0;

        displayTick = 200;

        currentDb = 0;
        calibration = AppPreferences.getInstance().getAdjustDb();

        sumDb = 0;
        sampleCount = 0;
        minDb = Integer.MAX_VALUE;
        avgDb = 0;
        maxDb = 0;
        elapsedMillis = 0;
        recentSamples = new ArrayList<>();

        // Starts in the running state so that the first startSampling call is not blocked.
        running = true;
        handler = new Handler(Looper.getMainLooper());
    }

    private void showAdjustDialog() {
        // Each user action except the ad check shares this gate: without permission it asks for it
        // and does nothing else.
        if (!PermissionUtils.hasRecordAudioPermission(mainView.getActivity())) {
            PermissionUtils.requestRecordAudioPermission(mainView.getActivity());
            return;
        }

        adjustDialog = new AdjustDialog(mainView.getActivity());
        // The dialog receives the uncalibrated reading, and refreshReading keeps feeding it raw
        // values while it is showing.
        adjustDialog.setBaseDb(rawDb);
        adjustDialog.show();
    }

    private void showEnvironmentDialog() {
        if (!PermissionUtils.hasRecordAudioPermission(mainView.getActivity())) {
            PermissionUtils.requestRecordAudioPermission(mainView.getActivity());
            return;
        }

        environmentDialog = new EnvironmentDialog(mainView.getActivity());
        // The environment dialog, unlike the adjust dialog, receives the calibrated value.
        environmentDialog.updateSelection(currentDb);
        environmentDialog.show();
    }

    private void openHistory() {
        if (!PermissionUtils.hasRecordAudioPermission(mainView.getActivity())) {
            PermissionUtils.requestRecordAudioPermission(mainView.getActivity());
            return;
        }

        // Opening history clears the new-record marker that saveRecord sets.
        AppPreferences.getInstance().setNewHistory(false);
        mainView.setHistoryDotVisibility(View.INVISIBLE);
        HistoryActivity.start(mainView.getActivity());
    }

    private void togglePlayPause() {
        if (!PermissionUtils.hasRecordAudioPermission(mainView.getActivity())) {
            PermissionUtils.requestRecordAudioPermission(mainView.getActivity());
            return;
        }

        // Pausing only removes the pending tick and keeps the sampler alive, so resuming can read
        // from it at once instead of waiting 500 ms.
        if (running) {
            running = false;
            handler.removeCallbacks(updateTask);
            Toast.makeText(mainView.getActivity(), R.string.main_paused, Toast.LENGTH_SHORT).show();
        } else {
            running = true;
            // The sampler is null if sampling never started, for example before permission was
            // granted, so a fresh one is created.
            if (sampler == null) {
                startSampling();
            } else {
                refreshReading();
            }
        }

        mainView.updatePlayPauseIcon();
    }

    private void reset() {
        if (!PermissionUtils.hasRecordAudioPermission(mainView.getActivity())) {
            PermissionUtils.requestRecordAudioPermission(mainView.getActivity());
            return;
        }

        // Stopping first removes any pending tick, so no refreshReading runs against half-reset
        // state.
        stopSampling();

        // reset
        needsInitialSweep = true;
        sweepReady = false;
        targetAngle = 0;
        currentAngle = 0;
        displayTick = 200;
        currentDb = 0;
        rawDb = 0;
        calibration = AppPreferences.getInstance().getAdjustDb();
        sumDb = 0;
        sampleCount = 0;
        minDb = Integer.MAX_VALUE;
        avgDb = 0;
        maxDb = 0;
        elapsedMillis = 0;
        recentSamples = new ArrayList<>();
        // The state is forced back to running so that the startSampling call at the end is not
        // blocked by an earlier pause.
        running = true;

        if (sweepAnimator != null) {
            sweepAnimator.cancel();
        }
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }

        // The view is reset to the same zero values that start() shows.
        mainView.setPointerAngle(0);
        mainView.updateChart(new ArrayList<Entry>());
        mainView.setDbValue(String.valueOf(0));
        mainView.setEnvironmentDescription(EnvironmentDescriptions.getDescription(0));
        mainView.setMinDb(String.format(Locale.ENGLISH, SoundMeterApplication.getInstance().getString(R.string.common_db), 0));
        mainView.setAvgDb(String.format(Locale.ENGLISH, SoundMeterApplication.getInstance().getString(R.string.common_db), 0));
        mainView.setMaxDb(String.format(Locale.ENGLISH, SoundMeterApplication.getInstance().getString(R.string.common_db), 0));
        mainView.setDuration(DateFormatUtils.formatDuration(0));
        mainView.updatePlayPauseIcon();

        startSampling();
    }

    private void saveRecord() {
        if (!PermissionUtils.hasRecordAudioPermission(mainView.getActivity())) {
            PermissionUtils.requestRecordAudioPermission(mainView.getActivity());
            return;
        }

        // The statistics are saved as they currently stand. Before any positive reading, minDb is
        // still Integer.MAX_VALUE and is saved as 0, as the screen shows it; maxDb is 0.
        History history = new History();

        history.setId(UUID.randomUUID().toString());

        // If formatting fails, the error is reported and the record is saved without a date.
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(SoundMeterApplication.getInstance().getString(R.string.history_date_format), Locale.ENGLISH);
            String date = dateFormat.format(new Date());
            history.setDate(date);
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }

        history.setCurrentDB(currentDb);
        history.setMinDB(String.format(Locale.ENGLISH, SoundMeterApplication.getInstance().getString(R.string.common_db), minDb == Integer.MAX_VALUE ? 0 : minDb));
        history.setAvgDB(String.format(Locale.ENGLISH, SoundMeterApplication.getInstance().getString(R.string.common_db), avgDb));
        history.setMaxDB(String.format(Locale.ENGLISH, SoundMeterApplication.getInstance().getString(R.string.common_db), maxDb));
        history.setDuration(DateFormatUtils.formatDuration(elapsedMillis));

        HistoryLoader historyLoader = new HistoryLoader();
        // A null result is treated as an empty history.
        List<History> historyList = historyLoader.load();
        if (historyList == null) {
            historyList = new ArrayList<>();
        }

        // Inserting at index 0 keeps the list newest first.
        historyList.add(0, history);

        // The whole list is serialized again and replaces the stored history string.
        AppPreferences.getInstance().setHistory(new Gson().toJson(historyList));
        AppPreferences.getInstance().setNewHistory(true);

        mainView.setHistoryDotVisibility(View.VISIBLE);

        Toast.makeText(mainView.getActivity(), R.string.main_saved, Toast.LENGTH_SHORT).show();
    }

    private void openSettings() {
        if (!PermissionUtils.hasRecordAudioPermission(mainView.getActivity())) {
            PermissionUtils.requestRecordAudioPermission(mainView.getActivity());
            return;
        }

        SettingsActivity.start(mainView.getActivity());
    }

    private void openSkin() {
        if (!PermissionUtils.hasRecordAudioPermission(mainView.getActivity())) {
            PermissionUtils.requestRecordAudioPermission(mainView.getActivity());
            return;
        }

        SkinActivity.start(mainView.getActivity());
    }

    private void showAdIfAllowed() {
        boolean canShowAd = AdConsent.canShowAd();
        Log.i("ump", "canShowAd: " + canShowAd);
        if (canShowAd) {
            ConsentManager.getInstance().requestConsentInfo(mainView.getActivity());
        }
    }

    private void animateNeedle() {
        if (needsInitialSweep) {
            needsInitialSweep = false;

            // Each dB is 1.5 degrees, so 60 dB gives 90 degrees and anything at or above 120 dB
            // clamps to 180.
            targetAngle = currentDb * 1.5f;
            if (targetAngle < 0) {
                targetAngle = 0;
            } else if (targetAngle > 180) {
                targetAngle = 180f;
            }

            // Initial 300 ms sweep from zero. While it runs, later calls skip both branches
            // because needsInitialSweep is false and sweepReady is not yet true.
            sweepAnimator = ValueAnimator.ofFloat(0, targetAngle);
            sweepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float angle = (float) animation.getAnimatedValue();
                    mainView.setPointerAngle(angle);
                }
            });
            sweepAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // targetAngle is read here when the animation ends, not when it starts.
                    currentAngle = targetAngle;

                    sweepReady = true;
                }
            });
            sweepAnimator.setDuration(300);
            sweepAnimator.start();
        }

        // On the very first call this branch is skipped, because sweepReady becomes true only when
        // the sweep ends.
        if (sweepReady) {
            targetAngle = currentDb * 1.5f;

            if (targetAngle < 0) {
                targetAngle = 0;
            } else if (targetAngle > 180) {
                targetAngle = 180f;
            }

            // Each later reading starts a new animator from the last settled angle. The 50 ms
            // duration fits inside the 100 ms tick.
            settleAnimator = ValueAnimator.ofFloat(currentAngle, targetAngle);
            settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float angle = (float) animation.getAnimatedValue();
                    mainView.setPointerAngle(angle);
                }
            });
            settleAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    currentAngle = targetAngle;
                }
            });
            settleAnimator.setDuration(50);
            settleAnimator.start();
        }
    }

    private void refreshReading() {
        if (sampler == null) {
            return;
        }

        // The sampler's value is truncated to an int, so 63.9 becomes 63.
        currentDb = (int) sampler.getDecibels();
        rawDb = currentDb;
        // A non-positive raw sample advances only the clock. The statistics, chart, needle and
        // dialogs are left as they were.
        if (currentDb <= 0) {
            elapsedMillis += 100;
            mainView.setDuration(DateFormatUtils.formatDuration(elapsedMillis));

            handler.postDelayed(updateTask, 100);

            return;
        }

        // The adjust dialog sees the raw value before calibration is added.
        if (adjustDialog != null && adjustDialog.isShowing()) {
            adjustDialog.setBaseDb(currentDb);
        }

        // For example, a raw 55 with a calibration of -3 gives 52 for the display and all the
        // statistics.
        currentDb = currentDb + calibration;

        if (environmentDialog != null && environmentDialog.isShowing()) {
            environmentDialog.updateSelection(currentDb);
        }

        animateNeedle();

        // Dropping the oldest sample before adding keeps the list at 150 samples at most, which is
        // 15 seconds of ticks.
        if (recentSamples.size() >= 150) {
            recentSamples.remove(0);
        }

        // Chart samples are clamped to the range 0 to 120. The statistics use the unclamped
        // calibrated value.
        if (currentDb < 0) {
            recentSamples.add(0);
        } else if (currentDb > 120) {
            recentSamples.add(120);
        } else {
            recentSamples.add(currentDb);
        }

        // The x value is the list index, so the chart always spans 0 to size-1 and scrolls as old
        // samples drop off.
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < recentSamples.size(); i++) {
            int value = recentSamples.get(i);
            entries.add(new Entry(i, value));
        }
        mainView.updateChart(entries);

        // The number and description change every second positive tick. Starting at 200, the ticks
        // go display, then 100, then display again.
        if (displayTick >= 200) {
            mainView.setDbValue(String.valueOf(currentDb));
            mainView.setEnvironmentDescription(EnvironmentDescriptions.getDescription(currentDb));

            displayTick = 0;
        }

        // Only positive readings reach this line, so ticks on non-positive readings do not count
        // toward the display interval.
        displayTick += 100;

        // A negative calibration can make this value, and so the minimum, negative.
        if (minDb > currentDb) {
            minDb = currentDb;
        }

        mainView.setMinDb(String.format(Locale.ENGLISH, SoundMeterApplication.getInstance().getString(R.string.common_db), minDb));

        // When this check fires, the total and count restart, so the average is rebuilt from the
        // current reading alone.
        if (sumDb + currentDb >= Integer.MAX_VALUE) {
            sumDb = 0;
            sampleCount = 0;
        }

        sumDb += currentDb;
        sampleCount++;
        // Integer division truncates: readings of 50 and 51 give 101 / 2 = 50.
        avgDb = sumDb / sampleCount;

        mainView.setAvgDb(String.format(Locale.ENGLISH, SoundMeterApplication.getInstance().getString(R.string.common_db), avgDb));

        if (maxDb < currentDb) {
            maxDb = currentDb;
        }

        mainView.setMaxDb(String.format(Locale.ENGLISH, SoundMeterApplication.getInstance().getString(R.string.common_db), maxDb));

        // The duration counts 100 ms per tick, not wall-clock time, so pauses add nothing.
        elapsedMillis += 100;
        mainView.setDuration(DateFormatUtils.formatDuration(elapsedMillis));

        // The next tick is posted only after this one has finished, so at most one tick is ever
        // pending.
        handler.postDelayed(updateTask, 100);
    }

    public void start() {
        MainHelper.reset();

        mainView.applySkin();

        mainView.setDbValue(String.valueOf(0));
        mainView.setEnvironmentDescription(EnvironmentDescriptions.getDescription(0));
        mainView.setMinDb(String.format(Locale.ENGLISH, SoundMeterApplication.getInstance().getString(R.string.common_db), 0));
        mainView.setAvgDb(String.format(Locale.ENGLISH, SoundMeterApplication.getInstance().getString(R.string.common_db), 0));
        mainView.setMaxDb(String.format(Locale.ENGLISH, SoundMeterApplication.getInstance().getString(R.string.common_db), 0));
        mainView.setDuration(DateFormatUtils.formatDuration(0));

        if (AppPreferences.getInstance().isNewHistory()) {
            mainView.setHistoryDotVisibility(View.VISIBLE);
        } else {
            mainView.setHistoryDotVisibility(View.INVISIBLE);
        }

        // The open count grows only on launches where permission is already granted.
        if (!PermissionUtils.hasRecordAudioPermission(mainView.getActivity())) {
            PermissionUtils.requestRecordAudioPermission(mainView.getActivity());
        } else {
            int counter = AppPreferences.getInstance().getAppOpenCount() + 1;
            AppPreferences.getInstance().setAppOpenCount(counter);
        }

        // The interstitial is preloaded only when AdConsent allows ads.
        if (AdConsent.canShowAd()) {
            InterstitialAdManager.getInstance().preload();
        }

        maybeShowRating();

        // A failure in the remote config fetch or the consent request is reported and skips
        // showAdIfAllowed, without stopping startup.
        try {
            RemoteConfigHelper.fetch(mainView.getActivity());
            showAdIfAllowed();
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void resume() {
        // Calibration is read again, so a value stored while away applies to the next reading.
        calibration = AppPreferences.getInstance().getAdjustDb();

        // This also restarts sampling that the user paused with the play/pause button.
        if (!running) {
            running = true;
            if (sampler == null) {
                startSampling();
            } else {
                refreshReading();
            }
        }
    }

    public void destroy() {
        MainHelper.reset();
    }

    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // startSampling runs whatever the result, because it checks the permission itself and
        // returns if it is still missing.
        PermissionUtils.onRequestPermissionsResult(mainView.getActivity(), requestCode, permissions, grantResults);

        startSampling();
    }

    public void applySkin() {
        mainView.applySkin();
    }

    public void startSampling() {
        // There is no request here: without permission, or while paused, this call does nothing.
        if (!PermissionUtils.hasRecordAudioPermission(mainView.getActivity())) {
            return;
        }

        if (!running) {
            return;
        }

        // Clearing any previous sampler and tick first keeps at most one sampler and one pending
        // tick.
        stopSampling();

        sampler = new SoundSampler(MainHelper.getAudioSource());
        sampler.start();

        // The first reading comes 500 ms after the sampler starts, and later ones come every 100
        // ms.
        handler.postDelayed(updateTask, 500);
    }

    public void stopSampling() {
        // The tick is removed before the sampler is stopped, so no pending tick reads a stopped
        // sampler.
        handler.removeCallbacks(updateTask);

        if (sampler != null) {
            sampler.stop();
            sampler = null;
        }
    }

    public void onViewClick(int viewId) {
        // Any other view id is ignored.
        switch (viewId) {
            case R.id.adjust_view:
                showAdjustDialog();
                break;

            case R.id.environment_view:
                showEnvironmentDialog();
                break;

            case R.id.history_view:
                openHistory();
                break;

            case R.id.play_pause_view:
                togglePlayPause();
                break;

            case R.id.reset_view:
                reset();
                break;

            case R.id.save_view:
                saveRecord();
                break;

            case R.id.settings_view:
                openSettings();
                break;

            case R.id.skin_view:
                openSkin();
                break;
        }
    }

    /**
     * Returns true only when the satisfaction question is shown. Nothing is asked on the first
     * counted launch, or once the user has rated or declined, and no rating dialog follows a no.
     */
    public boolean maybeShowRating() {
        // Stored under the names isRatingDialogYesClicked and isRatingToUnlockDialogYesClicked.
        // Either flag ends all prompting.
        boolean rated = AppPreferences.getInstance().isRatingDialogYesClicked();
        boolean rejected = AppPreferences.getInstance().isRatingToUnlockDialogYesClicked();

        if (rated || rejected) {
            return false;
        }

        int launchCount = AppPreferences.getInstance().getAppOpenCount();
        // A count of 0 or 1 suppresses the prompt, and the count grows only on launches where
        // permission was already granted.
        if (launchCount <= 1) {
            return false;
        }

        long firstAsked = AppPreferences.getInstance().getSatisfiedDialogShowTime();
        // The first eligible launch stores the current time as the moment the question was first
        // asked. Every later launch is timed from it.
        if (firstAsked <= 0) {
            // ask if user is satisfied with the app.
            AppPreferences.getInstance().setSatisfiedDialogShowTime(System.currentTimeMillis());

            CommonDialog commonDialog = new CommonDialog(mainView.getActivity());
            commonDialog.setMessage(R.string.rating_satisfied_message);
            commonDialog.setCancelText(R.string.common_no);
            commonDialog.setOkText(R.string.common_yes);
            // A yes records the answer and shows the rating dialog straight away. Nothing here
            // records a no.
            commonDialog.setOnConfirmListener(new CommonDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    AppPreferences.getInstance().setSatisfiedDialogYesClicked(true);

                    RatingDialog ratingDialog = new RatingDialog(mainView.getActivity());
                    ratingDialog.show();
                }
            });
            commonDialog.show();

            return true;
        }

        // The rating dialog follows up only on a yes to the satisfaction question.
        if (!AppPreferences.getInstance().isSatisfiedDialogYesClicked()) {
            return false;
        }

        long current = System.currentTimeMillis();
        long sinceFirstAsked = current - firstAsked;
        // Rating follow-ups happen only when more than 1 day and less than 3 days have passed
        // since the first question. For example, 30 hours later qualifies, but 80 hours later does
        // not.
        if (sinceFirstAsked >= 1000 * 60 * 60 * 24 * 3) {
            return false;
        }

        if (sinceFirstAsked <= 1000 * 60 * 60 * 24) {
            return false;
        }

        long lastShown = AppPreferences.getInstance().getRatingDialogShowTime();
        // With no stored rating-dialog time, the dialog is shown. Otherwise it is shown only if
        // more than 12 hours have passed since that time.
        if (lastShown <= 0) {
            // show the rating dialog.
            RatingDialog ratingDialog = new RatingDialog(mainView.getActivity());
            ratingDialog.show();
        } else {
            long sinceLastShown = current - lastShown;
            if (sinceLastShown > 1000 * 60 * 60 * 12) {
                // show the rating dialog.
                RatingDialog ratingDialog = new RatingDialog(mainView.getActivity());
                ratingDialog.show();
            }
        }

        // Returns false even when a rating dialog was shown here. Only the satisfaction question
        // returns true.
        return false;
    }
}
