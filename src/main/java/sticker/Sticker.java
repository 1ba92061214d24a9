/*
 * Base for stickers. Subclasses supply the size, the drawing and the opacity; the base keeps
 * visibility, a matrix from local to view coordinates and a flip flag. It maps the local rectangle
 * through the matrix to give corners, centre, bounds and hit tests in view coordinates.
 */
package sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

/** One item drawn over the photo, placed by its matrix (view coordinates). */
public abstract class Sticker {

    public boolean visible = true;
    public final Matrix matrix = new Matrix();
    public boolean flippedHorizontally;

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void setOpacity(int alpha);

    /** The four corners in view coordinates: x0,y0 (top-left), x1,y1 (top-right), x2,y2 (bottom-left), x3,y3 (bottom-right). */
    public float[] getMappedCorners() {
        float[] pts = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        // The mirror is already in the matrix, so swapping the x values keeps x0,y0 on the corner
        // that looks top-left on screen. Handles therefore stay at the same visible corners after
        // a flip.
        if (flippedHorizontally) {
            pts = new float[]{getWidth(), 0, 0, 0, getWidth(), getHeight(), 0, getHeight()};
        }
        matrix.mapPoints(pts);
        return pts;
    }

    public PointF getMappedCenter() {
        float[] pt = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(pt);
        return new PointF(pt[0], pt[1]);
    }

    public RectF getMappedBounds() {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(rect);
        return rect;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix with zero scale cannot be inverted, and such a sticker is never hit.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        // The test runs in local coordinates, so a rotated sticker is hit only inside its turned
        // outline, unlike the axis-aligned getMappedBounds. The edges count as inside.
        return pt[0] >= 0 && pt[1] >= 0 && pt[0] <= getWidth() && pt[1] <= getHeight();
    }
}
