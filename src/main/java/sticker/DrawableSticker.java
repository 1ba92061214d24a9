/*
 * Draws a Drawable at its intrinsic size through the sticker's matrix, and passes opacity to the
 * drawable's alpha.
 */
package sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** An image sticker. */
public class DrawableSticker extends Sticker {

    public final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore keep this sticker's matrix off the caller's canvas, which may already
        // hold a view-to-bitmap matrix.
        canvas.save();
        canvas.concat(matrix);
        // The bounds are in the sticker's own coordinates, so only the matrix places, scales and
        // turns it.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void setOpacity(int alpha) {
        drawable.setAlpha(alpha);
    }
}
