/*
 * Draws a small filled triangle pointing down, as an indicator arrow, in a colour chosen by
 * setColor. The dp size is converted to whole pixels once in the constructor. That size is used
 * both for the path and as the fixed measured size.
 */
package com.dravotor.videoeditor.photovideomaker.IndicatorSeekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class ArrowView extends View {

    public final Path path;
    public final Paint paint;
    public final int arrowWidth;
    public final int arrowHeight;

    public ArrowView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        // The arrow is 12 by 7 dp; at density 2 that is 24 by 14 px.
        arrowWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, context.getResources().getDisplayMetrics());
        // The float-to-int cast truncates. At density 1.5, 12 dp becomes 18 px and 7 dp gives
        // 10.5, so 10 px.
        arrowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7.0f, context.getResources().getDisplayMetrics());

        path = new Path();
        // The path runs from the top-left corner to the top-right corner, then down to the bottom
        // centre, so the point faces down.
        path.moveTo(0.0f, 0.0f);
        path.lineTo((float) arrowWidth, 0.0f);
        path.lineTo((float) arrowWidth / 2.0f, (float) arrowHeight);
        path.close();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1.0f);
    }

    public void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    /**
     * The parent's measure specs are ignored and the view always takes exactly the arrow's pixel
     * size.
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(arrowWidth, arrowHeight);
    }

    public void setColor(int color) {
        paint.setColor(color);
        // Invalidating makes the new paint colour appear on the next draw.
        invalidate();
    }
}
