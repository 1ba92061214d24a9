/*
 * Holds a handle's drawable, corner index, tag and event. StickerView copies the mapped corner
 * into x and y before drawing or hit-testing, and the handle reacts within radius of that point.
 */
package sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** A handle drawn at one corner of the selected sticker: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right. */
public class StickerIcon {

    public final Drawable drawable;
    public final int position;
    public final String tag;
    public StickerIconEvent eventListener;
    public float x, y;
    public float radius = 30f;

    public StickerIcon(Drawable drawable, int position, String tag) {
        this.drawable = drawable;
        this.position = position;
        this.tag = tag;
    }

    public void draw(Canvas canvas) {
        // A square of side 2 * radius around the point: radius 30 at (100, 100) gives 70..130 on
        // both axes, truncated to int.
        drawable.setBounds((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
        drawable.draw(canvas);
    }

    public boolean contains(float px, float py) {
        float dx = px - x, dy = py - y;
        // Compares squared distances to avoid a square root. The hit area is the circle, not the
        // square that is drawn.
        return dx * dx + dy * dy <= radius * radius;
    }
}
