package com.jalrazo.soundmeter;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrazo.soundmeter.ad.manager.AdConsent;
import com.jalrazo.soundmeter.ad.manager.InterstitialAdManager;
import com.jalrazo.soundmeter.common.AppPreferences;
import com.jalrazo.soundmeter.main.MainActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * Shared host steps for the tests: the microphone, the permission, the main looper, and the
 * reset of the process-wide singletons and default time zone that Robolectric keeps from one test
 * to the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected void grantMicrophone() {
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    private static volatile double amplitude;

    /**
     * Feeds the microphone a steady 1 kHz tone whose level on the meter's scale is {@code db} (0 is
     * silence). A running sampler hears the change too; the call gives its thread real time to read it.
     */
    protected static void tone(double db) {
        amplitude = db <= 0 ? 0 : Math.min(32767, Math.sqrt(2 * Math.pow(10, db / 10)));
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            private long n;

            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, n++) {
                    buffer[offset + i] = (short) Math.round(amplitude * Math.sin(2 * Math.PI * 1000 * n / 44100.0));
                }
                return size;
            }
        });
        sleep(100);
    }

    /** Lets the main looper run for {@code millis} of its clock, giving the sampler thread time to read. */
    protected static void run(long millis) {
        for (long t = 0; t < millis; t += 100) {
            sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    protected static ActivityController<MainActivity> startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    /** The next activity the given one started, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static AppPreferences preferences() {
        return AppPreferences.getInstance();
    }

    @After
    public void resetProcessState() throws Exception {
        Glide.tearDown();
        TimeZone.setDefault(null);
        setStatic(AppPreferences.class, "instance", null);
        setStatic(AppPreferences.class, "preferences", null);
        setStatic(InterstitialAdManager.class, "instance", null);
        setStatic(AdConsent.class, "lastDismissedTime", 0L);
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(com.google.firebase.remoteconfig.FirebaseRemoteConfig.class, "instance", null);
        setStatic(com.google.android.gms.ads.AdActivity.class, "showingAd", null);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
