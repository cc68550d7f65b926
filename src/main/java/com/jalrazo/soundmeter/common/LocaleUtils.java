/*
 * Reports whether the device's default locale lays out text from left to right.
 */
package com.jalrazo.soundmeter.common;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public class LocaleUtils {

    public static boolean isLtrLayout() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR;
    }
}
