package com.jalrazo.soundmeter.common;

import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.SoundMeterApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {

    /**
     * Formats a millisecond count as if it were a Date. Values above 3,600,000 (one hour) use the
     * hour pattern, and exactly one hour or less uses the minute pattern. Locale.ENGLISH keeps the
     * digits ASCII in any device language.
     */
    public static String formatDuration(long value) {
        // longer than one hour
        if (value > 3600000L) {
            return new SimpleDateFormat(SoundMeterApplication.getContext().getString(R.string.main_chart_duration_hour_format),
                    Locale.ENGLISH).format(new Date(value));
        } else {
            return new SimpleDateFormat(SoundMeterApplication.getContext().getString(R.string.main_chart_duration_minute_format),
                    Locale.ENGLISH).format(new Date(value));
        }
    }
}
