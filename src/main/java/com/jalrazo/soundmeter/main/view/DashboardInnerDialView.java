/*
 * Clips the view to a circle before drawing, so its background and content show only inside that
 * circle. The centre is horizontally centred and 16dp above the bottom edge. The radius is the
 * smaller of half the width and that centre height, matching the dial centre used by the pointer
 * and scale views.
 */
package com.jalrazo.soundmeter.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.jalrazo.soundmeter.common.DisplayUtils;

/*
 * 仪表盘内表盘
 * Dashboard inner dial
 */
public class DashboardInnerDialView extends View {

    public DashboardInnerDialView(Context context) {
        super(context);
    }

    public DashboardInnerDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();

        float cX = viewWidth / 2;
        float cY = viewHeight - DisplayUtils.dpToPx(16);
        float r = Math.min(cY, cX);
        Path path = new Path();

        path.addCircle(cX, cY, r, Path.Direction.CW);
        // Clipping happens in draw() before super.draw(), so the background is clipped along with
        // the onDraw content.
        canvas.clipPath(path);

        super.draw(canvas);
    }
}
