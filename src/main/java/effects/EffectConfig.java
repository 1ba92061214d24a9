package effects;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Values shared by the transition renderer: frames per transition, the cell grid of the tile
 * effects and the black mask paint.
 */
public final class EffectConfig {
    public static int frameCount = 22;
    public static int[][] cellGrid;
    public static Paint maskPaint = newMaskPaint();

    private EffectConfig() {
    }

    private static Paint newMaskPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    /** Half the frame's diagonal: a circle of this radius from the centre covers the frame. */
    public static float getRadius(int width, int height) {
        return (float) (Math.sqrt((double) width * width + (double) height * height) / 2.0d);
    }
}
