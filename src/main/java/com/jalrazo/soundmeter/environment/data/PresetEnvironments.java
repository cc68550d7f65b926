/*
 * Builds twelve Environment entries in ten-decibel steps from 20 to 120, with an open-ended first
 * entry and an open-ended last entry. Each call returns a new list of new, unselected objects. The
 * names and descriptions are read from the application context when the call is made.
 */
package com.jalrazo.soundmeter.environment.data;

import com.jalrazo.soundmeter.R;
import com.jalrazo.soundmeter.SoundMeterApplication;
import com.jalrazo.soundmeter.environment.bean.Environment;

import java.util.ArrayList;
import java.util.List;

/**
 * 预设环境列表
 */
public class PresetEnvironments {

    /**
     * Each entry's endDB equals the next entry's startDB, and the bounds are half-open. So any db
     * from Integer.MIN_VALUE up to, but not including, Integer.MAX_VALUE falls in exactly one
     * entry, and updateSelection highlights at most one row. Entries are added in ascending order,
     * which is the order in which the list shows them.
     */
    public List<Environment> createPresets(){
        List<Environment> environments = new ArrayList<>();
        Environment environment;
        environment = new Environment();
        // Integer.MIN_VALUE lets this entry catch every reading below 20, including negative ones.
        environment.setStartDB(Integer.MIN_VALUE);
        environment.setEndDB(20);
        environment.setName(SoundMeterApplication.getContext().getString(R.string.environment_10_db));
        environment.setDescription(SoundMeterApplication.getContext().getString(R.string.environment_10_db_description));
        environments.add(environment);

        environment = new Environment();
        // A reading of exactly 20 lands here and not in the first entry, because the first entry's
        // end is exclusive.
        environment.setStartDB(20);
        environment.setEndDB(30);
        environment.setName(SoundMeterApplication.getContext().getString(R.string.environment_20_db));
        environment.setDescription(SoundMeterApplication.getContext().getString(R.string.environment_20_db_description));
        environments.add(environment);

        environment = new Environment();
        environment.setStartDB(30);
        environment.setEndDB(40);
        environment.setName(SoundMeterApplication.getContext().getString(R.string.environment_30_db));
        environment.setDescription(SoundMeterApplication.getContext().getString(R.string.environment_30_db_description));
        environments.add(environment);

        environment = new Environment();
        environment.setStartDB(40);
        environment.setEndDB(50);
        environment.setName(SoundMeterApplication.getContext().getString(R.string.environment_40_db));
        environment.setDescription(SoundMeterApplication.getContext().getString(R.string.environment_40_db_description));
        environments.add(environment);

        environment = new Environment();
        environment.setStartDB(50);
        environment.setEndDB(60);
        environment.setName(SoundMeterApplication.getContext().getString(R.string.environment_50_db));
        environment.setDescription(SoundMeterApplication.getContext().getString(R.string.environment_50_db_description));
        environments.add(environment);

        environment = new Environment();
        // Example: db 65 fails the 50-60 entry because 65 >= 60, and matches this one because 60
        // <= 65 < 70.
        environment.setStartDB(60);
        environment.setEndDB(70);
        environment.setName(SoundMeterApplication.getContext().getString(R.string.environment_60_db));
        environment.setDescription(SoundMeterApplication.getContext().getString(R.string.environment_60_db_description));
        environments.add(environment);

        environment = new Environment();
        environment.setStartDB(70);
        environment.setEndDB(80);
        environment.setName(SoundMeterApplication.getContext().getString(R.string.environment_70_db));
        environment.setDescription(SoundMeterApplication.getContext().getString(R.string.environment_70_db_description));
        environments.add(environment);

        environment = new Environment();
        // These bounds are the same thresholds that EnvironmentDescriptions tests, so both give
        // the same band for a reading.
        environment.setStartDB(80);
        environment.setEndDB(90);
        environment.setName(SoundMeterApplication.getContext().getString(R.string.environment_80_db));
        environment.setDescription(SoundMeterApplication.getContext().getString(R.string.environment_80_db_description));
        environments.add(environment);

        environment = new Environment();
        environment.setStartDB(90);
        environment.setEndDB(100);
        environment.setName(SoundMeterApplication.getContext().getString(R.string.environment_90_db));
        environment.setDescription(SoundMeterApplication.getContext().getString(R.string.environment_90_db_description));
        environments.add(environment);

        environment = new Environment();
        environment.setStartDB(100);
        environment.setEndDB(110);
        environment.setName(SoundMeterApplication.getContext().getString(R.string.environment_100_db));
        environment.setDescription(SoundMeterApplication.getContext().getString(R.string.environment_100_db_description));
        environments.add(environment);

        environment = new Environment();
        environment.setStartDB(110);
        environment.setEndDB(120);
        environment.setName(SoundMeterApplication.getContext().getString(R.string.environment_110_db));
        environment.setDescription(SoundMeterApplication.getContext().getString(R.string.environment_110_db_description));
        environments.add(environment);

        environment = new Environment();
        environment.setStartDB(120);
        // Integer.MAX_VALUE as the exclusive end lets this entry take every reading from 120
        // upward, except Integer.MAX_VALUE itself.
        environment.setEndDB(Integer.MAX_VALUE);
        environment.setName(SoundMeterApplication.getContext().getString(R.string.environment_120_db));
        environment.setDescription(SoundMeterApplication.getContext().getString(R.string.environment_120_db_description));
        environments.add(environment);

        // The adapter stores this list by reference and writes the selection flags into these
        // objects.
        return environments;
    }
}
