// Stand-in for MPAndroidChart's LineData: only the members this app calls, plus what LineChart reads.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** The data sets of a LineChart, and the largest x and y among their entries (-Float.MAX_VALUE when none). */
public class LineData {
    private final List<ILineDataSet> dataSets;
    private float xMax;
    private float yMax;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets;
        notifyDataChanged();
    }

    public ILineDataSet getDataSetByIndex(int index) { return dataSets.get(index); }
    public int getDataSetCount() { return dataSets.size(); }

    /** Recomputes the largest x and y after entries changed. */
    public void notifyDataChanged() {
        xMax = -Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                xMax = Math.max(xMax, set.getEntryForIndex(i).getX());
                yMax = Math.max(yMax, set.getEntryForIndex(i).getY());
            }
        }
    }

    public float getXMax() { return xMax; }
    public float getYMax() { return yMax; }
}
