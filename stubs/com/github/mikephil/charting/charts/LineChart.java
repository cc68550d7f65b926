// Stand-in for MPAndroidChart's LineChart: only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Draws the grid background, the left axis labels and each data set's line, with its fill
 * drawable under it. Touch, drag, scale, legend and description are accepted and do nothing.
 */
public class LineChart extends View {
    private static final float CUBIC_INTENSITY = 0.2f;

    private final Description description = new Description();
    private final Legend legend = new Legend();
    /**
     * In this stub the x axis only sets the range the line is mapped over and draws no labels,
     * while MPAndroidChart draws x-axis labels whenever the axis is enabled.
     */
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * The right axis is kept but onDraw never reads it in this stub; MPAndroidChart draws
     * right-axis labels as well unless the app turns the axis off.
     */
    private final YAxis axisRight = new YAxis();
    private LineData data;
    private boolean drawGridBackground;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public void setTouchEnabled(boolean enabled) { }
    public void setDragEnabled(boolean enabled) { }
    public void setScaleEnabled(boolean enabled) { }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public void setGridBackgroundColor(int color) { gridBackgroundColor = color; }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
        invalidate();
    }

    public LineData getData() { return data; }

    /** Takes in changed data; invalidate() then redraws. */
    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float xMin = xAxis.getAxisMinimum();
        float xMax = top(xAxis.getAxisMaximum(data == null ? 0f : data.getXMax()), xMin);
        float yMin = axisLeft.getAxisMinimum();
        float yMax = top(axisLeft.getAxisMaximum(data == null ? 0f : data.getYMax()), yMin);
        float step = labelStep(yMax - yMin);
        float gap = 5f * getResources().getDisplayMetrics().density;

        // The content rect leaves room for the labels on the left and half a label above and below.
        paint.setTextSize(axisLeft.getTextSize());
        paint.setTextAlign(Paint.Align.RIGHT);
        float halfText = axisLeft.isEnabled() ? (paint.descent() - paint.ascent()) / 2f : 0f;
        float labelWidth = 0f;
        for (float v = yMin; axisLeft.isEnabled() && v <= yMax + step / 1000f; v += step) {
            labelWidth = Math.max(labelWidth, paint.measureText(formatLabel(v, step)) + gap);
        }
        content.set(getPaddingLeft() + labelWidth, getPaddingTop() + halfText,
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - halfText);
        if (content.width() <= 0f || content.height() <= 0f) {
            return;
        }

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(content, paint);
        }
        if (axisLeft.isEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(axisLeft.getTextColor());
            float centre = (paint.ascent() + paint.descent()) / 2f;
            for (float v = yMin; v <= yMax + step / 1000f; v += step) {
                canvas.drawText(formatLabel(v, step), content.left - gap / 2f, mapY(v, yMin, yMax) - centre, paint);
            }
        }
        for (int i = 0; data != null && i < data.getDataSetCount(); i++) {
            drawDataSet(canvas, data.getDataSetByIndex(i), xMin, xMax, yMin, yMax);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, float xMin, float xMax, float yMin, float yMax) {
        int count = set.getEntryCount();
        if (count < 2) {
            return;
        }
        float[] xs = new float[count];
        float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            xs[i] = content.left + (set.getEntryForIndex(i).getX() - xMin) / (xMax - xMin) * content.width();
            ys[i] = mapY(set.getEntryForIndex(i).getY(), yMin, yMax);
        }
        Path line = buildPath(xs, ys, set.getMode() == LineDataSet.Mode.CUBIC_BEZIER);

        canvas.save();
        canvas.clipRect(content);
        Drawable fill = set.getFillDrawable();
        if (set.isDrawFilledEnabled() && fill != null) {
            Path area = new Path(line);
            area.lineTo(xs[count - 1], content.bottom);
            area.lineTo(xs[0], content.bottom);
            area.close();
            canvas.save();
            canvas.clipPath(area);
            fill.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
            fill.draw(canvas);
            canvas.restore();
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth());
        canvas.drawPath(line, paint);
        canvas.restore();
    }

    /** Straight segments, or cubic Béziers whose control points follow the neighbours' slope. */
    private static Path buildPath(float[] xs, float[] ys, boolean cubic) {
        Path path = new Path();
        path.moveTo(xs[0], ys[0]);
        for (int i = 1; i < xs.length; i++) {
            if (!cubic) {
                path.lineTo(xs[i], ys[i]);
                continue;
            }
            int pp = Math.max(i - 2, 0);
            int n = Math.min(i + 1, xs.length - 1);
            path.cubicTo(xs[i - 1] + (xs[i] - xs[pp]) * CUBIC_INTENSITY, ys[i - 1] + (ys[i] - ys[pp]) * CUBIC_INTENSITY,
                    xs[i] - (xs[n] - xs[i - 1]) * CUBIC_INTENSITY, ys[i] - (ys[n] - ys[i - 1]) * CUBIC_INTENSITY,
                    xs[i], ys[i]);
        }
        return path;
    }

    /** The axis maximum, or min + 1 when the range would be empty. */
    private static float top(float max, float min) {
        return max > min ? max : min + 1f;
    }

    private float mapY(float y, float min, float max) {
        return content.bottom - (y - min) / (max - min) * content.height();
    }

    /** A round step (1, 2 or 5 times a power of ten) giving about six labels over range. */
    private static float labelStep(float range) {
        double raw = range / 5.0;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double normalized = raw / magnitude;
        return (float) ((normalized < 1.5 ? 1 : normalized < 3.5 ? 2 : normalized < 7.5 ? 5 : 10) * magnitude);
    }

    private static String formatLabel(float value, float step) {
        return step >= 1f ? String.valueOf(Math.round(value)) : String.valueOf(Math.round(value * 100f) / 100f);
    }
}
