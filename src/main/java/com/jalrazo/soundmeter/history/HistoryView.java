/*
 * Callbacks a presenter uses to drive the history screen: activity, ads, closing, entries.
 */
package com.jalrazo.soundmeter.history;

import android.app.Activity;

import com.jalrazo.soundmeter.history.bean.History;

import java.util.List;

public interface HistoryView {
    Activity getActivity();

    void loadAd();

    void finish();

    void setHistory(List<History> histories);
}
