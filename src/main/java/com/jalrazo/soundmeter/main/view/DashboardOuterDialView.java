/*
 * Clips the view to a circle centred on the middle of its bottom edge, before the background and
 * content are drawn. The radius is the smaller of half the width and the full height, so only an
 * upper half-disc of content is visible.
 */
package com.jalrazo.soundmeter.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/*
 * 仪表盘外表盘
 * Dashboard outer dial
 */
public class DashboardOuterDialView extends View {

    public DashboardOuterDialView(Context context) {
        super(context);
    }

    public DashboardOuterDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();

        float cX = viewWidth / 2;
        // The centre sits on the bottom edge itself, so the lower half of the circle falls outside
        // the view.
        float cY = viewHeight;
        float r = Math.min(cY, cX);
        Path path = new Path();


        path.addCircle(cX, cY, r, Path.Direction.CW);
        canvas.clipPath(path);

        super.draw(canvas);
    }
}
