package effects;

import android.graphics.Paint;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small shared helpers: drawing paths and paints, inflating rows, building strings.
 */
public final class EffectUtils {
    private EffectUtils() {
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static Paint createPaint(int color, boolean antiAlias) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(antiAlias);
        return paint;
    }

    /** Two more lines from the current point, then closes the contour. */
    public static void addLines(Path path, float x1, float y1, float x2, float y2) {
        path.lineTo(x1, y1);
        path.lineTo(x2, y2);
        path.close();
    }

    /** A new path with one line from (x0, y0) to (x1, y1). */
    public static Path startPath(float x0, float y0, float x1, float y1) {
        Path path = new Path();
        path.moveTo(x0, y0);
        path.lineTo(x1, y1);
        return path;
    }

    public static StringBuilder startBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String buildWithStrings(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String buildWithInt(StringBuilder sb, int i, String s) {
        return sb.append(i).append(s).toString();
    }
}
