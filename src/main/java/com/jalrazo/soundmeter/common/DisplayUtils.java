/*
 * Converts density-independent and scaled sizes to pixels and reads the default display's size,
 * all through the application context.
 */
package com.jalrazo.soundmeter.common;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.jalrazo.soundmeter.SoundMeterApplication;

public class DisplayUtils {

    /**
     * Adds 0.5 before truncating, which rounds positive input to the nearest pixel: 18 dp at
     * density 2.625 is 47.25 + 0.5 = 47.75, giving 47.
     */
    public static int dpToPx(float dp) {
        // Get the screen's density scale
        final float scale = SoundMeterApplication.getContext().getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dp * scale + 0.5f);
    }

    public static int getScreenHeight() {
        Point point = new Point();
        ((WindowManager) SoundMeterApplication.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
        return point.y;
    }

    public static int getScreenWidth() {
        Point point = new Point();
        ((WindowManager) SoundMeterApplication.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
        return point.x;
    }

    public static float spToPx(float sp) {
        final float scale = SoundMeterApplication.getContext().getResources().getDisplayMetrics().scaledDensity;
        // Returns an unrounded float, scaled by scaledDensity, which includes the user's font
        // scale.
        return sp * scale;
    }
}
