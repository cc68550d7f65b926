/*
 * Draws the dial scale. There are 61 ticks spaced 3° across the upper half-circle, with every
 * fifth one medium and every tenth long. Seven labels run from 0 to 120 in steps of 20. On the
 * default skin, a 2dp rim arc is added. onDraw recomputes centerY and radius from the view size on
 * every pass, and polarToPoint reads those fields, so it only gives dial positions after onDraw
 * has set them.
 */
package com.jalrazo.soundmeter.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalrazo.soundmeter.common.DisplayUtils;
import com.jalrazo.soundmeter.skin.config.SkinResources;

/*
 * 仪表盘刻度
 * Dashboard scale
 */
public class DashboardScaleView extends View {

    private Paint strokePaint;
    private Paint textPaint;

    private float longTickLength;
    private float mediumTickLength;
    private float shortTickLength;

    private float bottomMargin;

    /**
     * Set in onDraw. It is both the dial radius and, in polarToPoint, the x of the dial centre
     * before offsetX is added.
     */
    private float radius;
    private float centerY;


    public DashboardScaleView(Context context) {
        super(context);
        init();
    }

    public DashboardScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        initPaints();

        longTickLength = DisplayUtils.dpToPx(22);
        mediumTickLength = DisplayUtils.dpToPx(15);
        shortTickLength = DisplayUtils.dpToPx(10);

        bottomMargin = DisplayUtils.dpToPx(16);
    }

    /**
     * 极坐标转直角坐标系
     * Polar coordinates to Cartesian coordinate system
     *
     * @param length 长度
     * @param angle 角度
     *
     * @return float[] 坐标
     */
    public float[] polarToPoint(float length, float angle) {
        float[] point = new float[2];
        // Angles are degrees clockwise on screen from +x, with y growing downward. Every branch
        // works out to (radius + length·cos, centerY + length·sin). Negative angles take the first
        // branch; for example, -90 gives (radius, centerY - length), straight up.
        double theta = Math.toRadians(angle);
        if(angle < 90) {
            point[0] = (float) (radius + length * Math.cos(theta));
            point[1] = (float) (centerY + length * Math.sin(theta));
        } else if(angle == 90) {
            point[0] = radius;
            point[1] = centerY + length;
        } else if(angle > 90 && angle < 180) {
            theta = (180 - angle) * Math.PI / 180;
            point[0] = (float) (radius - length * Math.cos(theta));
            point[1] = (float) (centerY + length * Math.sin(theta));
        } else if(angle == 180) {
            point[0] = radius - length;
            point[1] = centerY;
        } else if(angle > 180 && angle < 270) {
            theta = (angle - 180) * Math.PI / 180;
            point[0] = (float) (radius - length * Math.cos(theta));
            point[1] = (float) (centerY - length * Math.sin(theta));
        } else if(angle == 270) {
            point[0] = radius;
            point[1] = centerY - length;
        } else {
            theta = (360 - angle) * Math.PI / 180;
            point[0] = (float) (radius + length * Math.cos(theta));
            point[1] = (float) (centerY - length * Math.sin(theta));
        }

        return point;
    }

    public void initPaints() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(SkinResources.getScaleLineColor());
        strokePaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(SkinResources.getScaleTextColor());
        textPaint.setTextSize(DisplayUtils.spToPx(15));
        textPaint.setTextAlign(Paint.Align.CENTER);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();

        centerY = viewHeight - bottomMargin;
        radius = Math.min(centerY, viewWidth / 2);

        float offsetX = 0;
        if (viewWidth / 2 > centerY) {
            offsetX = viewWidth / 2 - centerY;
        }

        canvas.save();
        canvas.translate(radius + offsetX, centerY);
        // Rotating by -90 makes the upward tick start at the left end. Each 3° step turns it
        // clockwise, and 60 steps cover 180°, ending at the right.
        canvas.rotate(-90, 0, 0);
        strokePaint.setStrokeWidth(DisplayUtils.dpToPx(1));
        // y = -radius is the rim, and adding a tick length moves inward toward the centre.
        float y = -radius;
        for(int i = 0; i <= 60; i ++) {
            // The multiples of 10 from 0 to 60 give seven long ticks, one every 30°, and these
            // line up with the seven labels.
            if(i % 10 == 0) {
                canvas.drawLine(0, y, 0, y + longTickLength, strokePaint);
            } else if(i % 5 == 0) {
                canvas.drawLine(0, y, 0, y + mediumTickLength, strokePaint);
            } else {
                canvas.drawLine(0, y, 0, y + shortTickLength, strokePaint);
            }
            canvas.rotate(3, 0, 0);
        }
        // The canvas is restored before the labels so the text is drawn upright in view
        // coordinates.
        canvas.restore();

        for(int i = 0; i <= 6; i++) {
            String text = String.valueOf(20 * i);
            Rect rect = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), rect);
            int textHeight = rect.height();
            // Labels sit 35dp inside the rim. i=0 gives -180, putting "0" at the left; i=3 gives
            // -90, putting "60" at the top; i=6 gives 0, putting "120" at the right.
            float[] point = polarToPoint(radius - DisplayUtils.dpToPx(35), 30 * i - 180);
            canvas.drawText(
                    text,
                    point[0] + offsetX,
                    point[1] + textHeight / 2,
                    textPaint
            );
        }

        // This is drawn in view coordinates after restore. The 1dp inset keeps the 2dp stroke
        // inside the view, and the box is 2*radius square around the dial centre, so the arc
        // traces the rim.
        if(SkinResources.isDefaultSkin()) {
            strokePaint.setStrokeWidth(DisplayUtils.dpToPx(2));
            RectF rectF = new RectF(
                    offsetX + DisplayUtils.dpToPx(1),
                    centerY - radius + DisplayUtils.dpToPx(1),
                    viewWidth - DisplayUtils.dpToPx(1) - offsetX,
                    centerY + radius - DisplayUtils.dpToPx(1)
            );
            Path path = new Path();
            // A -180 sweep from 0° runs counterclockwise on screen, from the right end over the
            // top to the left: the upper half.
            path.addArc(rectF, 0, -180);

            canvas.drawPath(path, strokePaint);
        }
    }

}
