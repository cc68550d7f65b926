/*
 * Draws a pointer bitmap from the current skin, rotated about the dial centre: horizontally
 * centred and 16dp above the bottom. updateBitmap loads the bitmap and computes where it sits
 * relative to that pivot; init calls it, and it can be called again to pick up another drawable.
 * setAngle stores the rotation and invalidates. onDraw then translates to the pivot, rotates, and
 * draws the bitmap at its offsets inside a save/restore pair.
 */
package com.jalrazo.soundmeter.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.jalrazo.soundmeter.common.DisplayUtils;
import com.jalrazo.soundmeter.skin.config.SkinResources;

/*
 * 仪表盘指针
 * Instrument panel pointer
 */
public class DashboardPointerView extends View {

    private Paint paint;

    private Bitmap pointerBitmap;

    private float bottomMargin;

    private float bitmapOffsetX;
    private float bitmapOffsetY;

    private float angle;

    public DashboardPointerView(Context context) {
        super(context);
        init();
    }

    public DashboardPointerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        bottomMargin = DisplayUtils.dpToPx(16);
        updateBitmap();
    }

    public void updateBitmap() {
        // The cast requires the skin's pointer drawable to be a BitmapDrawable; any other drawable
        // type throws ClassCastException here.
        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(SkinResources.getPointerDrawable());

        pointerBitmap = drawable.getBitmap();

        float pointerWidth = pointerBitmap.getWidth();
        float pointerHeight = pointerBitmap.getHeight();

        // The bitmap extends left of the pivot and overshoots it by the scale text size.
        // bitmapOffsetY centres it vertically, so angle 0 points the tip left.
        bitmapOffsetX = -pointerWidth + SkinResources.getScaleTextSize();
        bitmapOffsetY = - pointerHeight / 2;

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clears no flags and sets FILTER_BITMAP_FLAG, so the rotated bitmap is sampled smoothly.
        PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(drawFilter);

        float viewWidth = getWidth();
        float viewHeight = getHeight();

        float cY = viewHeight - bottomMargin;
        // r + offsetX always equals viewWidth / 2. For example, with width 600 and cY 200, r is
        // 200 and offsetX is 100, so the pivot is at x 300.
        float r =  Math.min((viewHeight - bottomMargin), viewWidth / 2);

        float offsetX = 0;
        if (viewWidth / 2 > (viewHeight - bottomMargin)) {
            offsetX = viewWidth / 2 - (viewHeight - bottomMargin);
        }

        canvas.save();
        canvas.translate(r + offsetX, cY);
        // A positive angle turns clockwise on screen, so from the left-pointing rest position 90
        // points the tip up and 180 points it right.
        canvas.rotate(angle, 0, 0);
        canvas.drawBitmap(pointerBitmap, bitmapOffsetX, bitmapOffsetY, paint);
        canvas.restore();
    }

    /**
     * Angle in degrees, not clamped; invalidate schedules a redraw with the new value.
     */
    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

}
