package com.jalrazo.soundmeter;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start command's host (see README), not a test: surefire's default includes leave it out of
 * the test run. It does only the host's part: the Application and the launcher activity come
 * from the manifest; it grants RECORD_AUDIO, feeds the microphone a steady 1 kHz tone at the
 * level given by -Dtone.db (the meter's scale: 10·log10 of the mean square), lets the main looper
 * run for -Drun.seconds, prints what the main screen shows and, under native graphics, writes
 * target/main-screen.png. The screen is a phone's (360 x 760 dp).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class AppLauncher {

    @Test
    public void run() throws Exception {
        double db = Double.parseDouble(System.getProperty("tone.db", "70"));
        int seconds = Integer.parseInt(System.getProperty("run.seconds", "5"));
        AppTestCase.tone(db);

        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        AppTestCase.run(seconds * 1000L);

        System.out.println("application: " + application.getClass().getName());
        System.out.println("activity: " + activity.getClass().getName());
        System.out.println("tone: " + db + " dB");
        print(activity, "dB value", R.id.db_value_view);
        print(activity, "description", R.id.environment_description_view);
        print(activity, "min", R.id.min_db_view);
        print(activity, "avg", R.id.avg_db_view);
        print(activity, "max", R.id.max_db_view);
        print(activity, "duration", R.id.chart_duration_view);

        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/main-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + png.getAbsolutePath());
        }
    }

    private static void print(Activity activity, String label, int id) {
        System.out.println(label + ": " + ((TextView) activity.findViewById(id)).getText());
    }
}
