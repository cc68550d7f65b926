/*
 * Maps a decibel reading to localized text using ten-decibel bands: below 20, then 20-29 and so on
 * up to 110-119, then 120 and above. getDescription returns the band's description string.
 * formatLabel fills the environment_name_description format with a band number and that same
 * description. Both methods read strings from the application context on every call and share no
 * state.
 */
package com.jalrazo.soundmeter.environment.util;

import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.SoundMeterApplication;

import java.util.Locale;

public class EnvironmentDescriptions {

    /**
     * The if-chain tests upper limits in ascending order, so the first test that passes picks the
     * band. Example: db 45 fails db < 20, db < 30 and db < 40, then passes db < 50 and returns the
     * 40 description. Any value below 20, including negative values, takes the first branch.
     */
    public static String getDescription(int db){
        String description;
        if(db < 20){
            description = SoundMeterApplication.getContext().getString(R.string.environment_10_db_description);
        } else if(db < 30){
            description = SoundMeterApplication.getContext().getString(R.string.environment_20_db_description);
        } else if(db < 40){
            description = SoundMeterApplication.getContext().getString(R.string.environment_30_db_description);
        } else if(db < 50){
            description = SoundMeterApplication.getContext().getString(R.string.environment_40_db_description);
        } else if(db < 60){
            description = SoundMeterApplication.getContext().getString(R.string.environment_50_db_description);
        } else if(db < 70){
            description = SoundMeterApplication.getContext().getString(R.string.environment_60_db_description);
        } else if(db < 80){
            description = SoundMeterApplication.getContext().getString(R.string.environment_70_db_description);
        } else if(db < 90){
            description = SoundMeterApplication.getContext().getString(R.string.environment_80_db_description);
        } else if(db < 100){
            description = SoundMeterApplication.getContext().getString(R.string.environment_90_db_description);
        } else if(db < 110){
            description = SoundMeterApplication.getContext().getString(R.string.environment_100_db_description);
        } else if(db < 120){
            description = SoundMeterApplication.getContext().getString(R.string.environment_110_db_description);
        } else {
            description = SoundMeterApplication.getContext().getString(R.string.environment_120_db_description);
        }
        return description;
    }

    /**
     * Follows the same branch order as getDescription and passes the format string an int band
     * number followed by the matching description. Locale.ENGLISH fixes how the number is
     * formatted whatever the device locale is, while the format and the description still come
     * from the resources.
     */
    public static String formatLabel(int db){
        String description;
        if(db < 20){
            // The band below 20 passes 10 as its number, so db 5 and db -3 both get the label for
            // 10.
            description = String.format(Locale.ENGLISH, SoundMeterApplication.getContext().getString(R.string.environment_name_description),
                    10, SoundMeterApplication.getContext().getString(R.string.environment_10_db_description));
        } else if(db < 30){
            // From here on, the number passed is the band's inclusive lower bound. Example: db 27
            // gives 20 with the 20 description.
            description = String.format(Locale.ENGLISH, SoundMeterApplication.getContext().getString(R.string.environment_name_description),
                    20, SoundMeterApplication.getContext().getString(R.string.environment_20_db_description));
        } else if(db < 40){
            description = String.format(Locale.ENGLISH, SoundMeterApplication.getContext().getString(R.string.environment_name_description),
                    30, SoundMeterApplication.getContext().getString(R.string.environment_30_db_description));
        } else if(db < 50){
            description = String.format(Locale.ENGLISH, SoundMeterApplication.getContext().getString(R.string.environment_name_description),
                    40, SoundMeterApplication.getContext().getString(R.string.environment_40_db_description));
        } else if(db < 60){
            description = String.format(Locale.ENGLISH, SoundMeterApplication.getContext().getString(R.string.environment_name_description),
                    50, SoundMeterApplication.getContext().getString(R.string.environment_50_db_description));
        } else if(db < 70){
            description = String.format(Locale.ENGLISH, SoundMeterApplication.getContext().getString(R.string.environment_name_description),
                    60, SoundMeterApplication.getContext().getString(R.string.environment_60_db_description));
        } else if(db < 80){
            description = String.format(Locale.ENGLISH, SoundMeterApplication.getContext().getString(R.string.environment_name_description),
                    70, SoundMeterApplication.getContext().getString(R.string.environment_70_db_description));
        } else if(db < 90){
            // db 89 still lands here because 89 < 90, while db 90 moves to the next branch.
            description = String.format(Locale.ENGLISH, SoundMeterApplication.getContext().getString(R.string.environment_name_description),
                    80, SoundMeterApplication.getContext().getString(R.string.environment_80_db_description));
        } else if(db < 100){
            description = String.format(Locale.ENGLISH, SoundMeterApplication.getContext().getString(R.string.environment_name_description),
                    90, SoundMeterApplication.getContext().getString(R.string.environment_90_db_description));
        } else if(db < 110){
            description = String.format(Locale.ENGLISH, SoundMeterApplication.getContext().getString(R.string.environment_name_description),
                    100, SoundMeterApplication.getContext().getString(R.string.environment_100_db_description));
        } else if(db < 120){
            description = String.format(Locale.ENGLISH, SoundMeterApplication.getContext().getString(R.string.environment_name_description),
                    110, SoundMeterApplication.getContext().getString(R.string.environment_110_db_description));
        } else {
            // Every db of 120 or more, however large, is labeled with 120.
            description = String.format(Locale.ENGLISH, SoundMeterApplication.getContext().getString(R.string.environment_name_description),
                    120, SoundMeterApplication.getContext().getString(R.string.environment_120_db_description));
        }
        return description;
    }

}
