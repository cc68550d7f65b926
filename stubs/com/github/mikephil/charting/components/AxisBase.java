// Stand-in for MPAndroidChart's AxisBase: only the members this app calls, plus the getters LineChart draws from.
package com.github.mikephil.charting.components;

import android.content.res.Resources;
import android.graphics.Color;

/**
 * Settings shared by both axes. Sizes come in dp, as the library takes them, and are kept in px.
 * Grid lines and the axis line are accepted and not drawn.
 */
public abstract class AxisBase extends ComponentBase {
    private int textColor = Color.BLACK;
    private float textSize = 10f * Resources.getSystem().getDisplayMetrics().density;
    private Float axisMaximum;
    private Float axisMinimum;

    public void setTextColor(int color) { textColor = color; }
    public int getTextColor() { return textColor; }
    /** Size in dp; getTextSize() gives it in px. */
    public void setTextSize(float size) { textSize = size * Resources.getSystem().getDisplayMetrics().density; }
    public float getTextSize() { return textSize; }
    public void setAxisLineColor(int color) { }
    public void setDrawGridLines(boolean enabled) { }
    public void setAxisMaximum(float max) { axisMaximum = max; }
    public void setAxisMinimum(float min) { axisMinimum = min; }
    /** The set maximum, or dataMax when none was set. */
    public float getAxisMaximum(float dataMax) { return axisMaximum != null ? axisMaximum : dataMax; }
    /** The set minimum, or 0 when none was set. */
    public float getAxisMinimum() { return axisMinimum != null ? axisMinimum : 0f; }
}
