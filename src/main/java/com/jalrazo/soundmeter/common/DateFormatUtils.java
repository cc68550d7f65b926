package com.jalrazo.soundmeter.common;

import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.SoundMeterApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatUtils {

    /**
     * Formats a millisecond count as if it were a Date in UTC, so the device's time zone offset
     * never shows in the hours. Values above 3,600,000 (one hour) use the hour pattern, and exactly
     * one hour or less uses the minute pattern. Locale.ENGLISH keeps the digits ASCII in any device
     * language.
     */
    public static String formatDuration(long value) {
        SimpleDateFormat format;
        // longer than one hour
        if (value > 3600000L) {
            format = new SimpleDateFormat(SoundMeterApplication.getContext().getString(R.string.main_chart_duration_hour_format),
                    Locale.ENGLISH);
        } else {
            format = new SimpleDateFormat(SoundMeterApplication.getContext().getString(R.string.main_chart_duration_minute_format),
                    Locale.ENGLISH);
        }
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(value));
    }
}
