// Stand-in for MPAndroidChart's LineDataSet: only the members this app calls.
package com.github.mikephil.charting.data;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** One line: its entries and how it is drawn. Values, circles and highlight are accepted and not drawn. */
public class LineDataSet implements ILineDataSet {

    public enum Mode {
        LINEAR,
        CUBIC_BEZIER
    }

    private List<Entry> values;
    private int color = Color.rgb(140, 234, 255);
    private float lineWidth = Resources.getSystem().getDisplayMetrics().density;
    private Mode mode = Mode.LINEAR;
    private boolean drawFilled;
    private Drawable fillDrawable;

    /**
     * The label is ignored in this stub, while MPAndroidChart keeps it as the data set's label.
     */
    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
    }

    public void setValues(List<Entry> values) { this.values = values; }
    public void setColor(int color) { this.color = color; }
    /** Width in dp; getLineWidth() gives it in px. */
    public void setLineWidth(float width) { lineWidth = width * Resources.getSystem().getDisplayMetrics().density; }
    public void setMode(Mode mode) { this.mode = mode; }
    public void setDrawFilled(boolean filled) { drawFilled = filled; }
    public void setFillDrawable(Drawable drawable) { fillDrawable = drawable; }
    public void setDrawValues(boolean enabled) { }
    public void setDrawCircles(boolean enabled) { }
    public void setHighlightEnabled(boolean enabled) { }

    @Override
    public int getEntryCount() { return values.size(); }
    @Override
    public Entry getEntryForIndex(int index) { return values.get(index); }
    @Override
    public int getColor() { return color; }
    @Override
    public float getLineWidth() { return lineWidth; }
    @Override
    public Mode getMode() { return mode; }
    @Override
    public boolean isDrawFilledEnabled() { return drawFilled; }
    @Override
    public Drawable getFillDrawable() { return fillDrawable; }
}
