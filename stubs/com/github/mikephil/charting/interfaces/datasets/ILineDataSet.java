// Stand-in for MPAndroidChart's ILineDataSet: only what LineData and LineChart read from a line.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public interface ILineDataSet {
    int getEntryCount();
    Entry getEntryForIndex(int index);
    int getColor();
    /** Width in px. */
    float getLineWidth();
    LineDataSet.Mode getMode();
    boolean isDrawFilledEnabled();
    Drawable getFillDrawable();
}
