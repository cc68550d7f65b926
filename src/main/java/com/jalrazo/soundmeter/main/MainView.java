/*
 * Defines the calls the presenter uses to drive the meter screen: skin refresh, pointer angle,
 * chart entries, formatted readings and duration, icon and dot state, plus access to the hosting
 * Activity.
 */
package com.jalrazo.soundmeter.main;

import android.app.Activity;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface MainView {

    void applySkin();

    void setPointerAngle(float angle);

    void updateChart(List<Entry> entries);

    void updatePlayPauseIcon();

    void setEnvironmentDescription(String environmentDescription);

    void setHistoryDotVisibility(int visibility);

    void setDbValue(String dbValue);

    void setMinDb(String minDb);

    void setAvgDb(String avgDb);

    void setMaxDb(String maxDb);

    void setDuration(String duration);

    Activity getActivity();

}
