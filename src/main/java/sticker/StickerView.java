/*
 * Keeps stickers in a list in draw order, later ones on top; hit tests walk the list backwards so
 * the top sticker wins. A down event checks the selected sticker's handles first, then the
 * stickers. startGesture stores the matrix, point, distance and angle at that moment, and every
 * move rebuilds the matrix from that snapshot rather than adding small steps. dispatchDraw draws
 * the children, then the stickers, then the selection's border and handles. Stickers appear only
 * while drawEnabled is set; controlsHidden turns off touch handling and the border and handles.
 */
package sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws stickers over its children. A touch selects the top sticker under the finger; one finger
 * drags it, two fingers zoom and rotate it, and the handles at its corners run their events.
 */
public class StickerView extends FrameLayout {

    public interface StickerListener {
        void handleStickerEvent(Sticker sticker);
    }

    /**
     * The only direction flipCurrentSticker acts on; any other value does nothing.
     */
    public static final int FLIP_HORIZONTALLY = 1;

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<StickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Snapshot taken by startGesture at each down and second-finger down. Moves start again from
     * it, so rounding does not build up, and a new finger restarts the measurement.
     */
    private final Matrix downMatrix = new Matrix();
    private final PointF downPoint = new PointF();
    private float downDistance, downAngle;
    private StickerIcon currentIcon;
    /**
     * The last non-null selection. It is kept after the selection is cleared, for example by a tap
     * on empty space.
     */
    private Sticker lastHandlingSticker;
    public Sticker handlingSticker;
    public boolean controlsHidden;
    /**
     * False by default, so only the children are drawn until it is set.
     */
    public boolean drawEnabled;
    public StickerListener stickerListener;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2f);
    }

    /**
     * Returns the internal list itself, so changes made by callers show in the view, and
     * ImageProcessor iterates this same list.
     */
    public List<Sticker> getStickers() {
        return stickers;
    }

    /**
     * Replaces every handle. Order matters: findIcon checks from last to first, so a later icon
     * wins where two overlap.
     */
    public void setIcons(List<StickerIcon> items) {
        icons.clear();
        icons.addAll(items);
        invalidate();
    }

    /** Adds the sticker centred at half the view's width and selects it. */
    public void addSticker(Sticker sticker) {
        // The longer side becomes half the view's width. With width 1080 the target is 540, so a
        // 200x100 sticker scales by 2.7 to 540x270 and is shifted by ((1080 - 540) / 2, (height -
        // 270) / 2), centring it. Before layout, width 0 gives a target of 0.5.
        float target = Math.max(1, getWidth()) / 2f;
        float scale = target / Math.max(sticker.getWidth(), sticker.getHeight());
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
        // Added last, so it is drawn on top and found first by findSticker.
        stickers.add(sticker);
        setHandlingSticker(sticker);
    }

    /**
     * Null clears the selection but leaves lastHandlingSticker unchanged.
     */
    public void setHandlingSticker(Sticker sticker) {
        handlingSticker = sticker;
        if (sticker != null) {
            lastHandlingSticker = sticker;
        }
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return handlingSticker;
    }

    public Sticker getLastHandlingSticker() {
        return lastHandlingSticker;
    }

    public void remove(Sticker sticker) {
        stickers.remove(sticker);
        if (handlingSticker == sticker) {
            handlingSticker = null;
        }
        invalidate();
    }

    public void flipCurrentSticker(int direction) {
        Sticker sticker = handlingSticker;
        if (sticker != null && direction == FLIP_HORIZONTALLY) {
            // preScale mirrors in local coordinates about the local centre, so the sticker flips
            // in place along its own axis even when rotated. Two calls restore it.
            sticker.matrix.preScale(-1, 1, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
            sticker.flippedHorizontally = !sticker.flippedHorizontally;
            invalidate();
        }
    }

    /** Moves the selected sticker so its centre sits on the view's vertical centre line. */
    public void alignHorizontally() {
        if (handlingSticker != null) {
            // Only x moves: with width 1080 and the centre at x 700, the shift is -160.
            handlingSticker.matrix.postTranslate(getWidth() / 2f - handlingSticker.getMappedCenter().x, 0);
            invalidate();
        }
    }

    /** Scales and turns the selected sticker about its centre so the handle follows the finger. */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (handlingSticker == null) {
            return;
        }
        // The centre comes from the current matrix, before it is reset, and pivots both steps.
        // Scaling and turning about the centre keep it fixed.
        PointF center = handlingSticker.getMappedCenter();
        float distance = distance(center.x, center.y, event.getX(), event.getY());
        float angle = angle(center.x, center.y, event.getX(), event.getY());
        handlingSticker.matrix.set(downMatrix);
        if (downDistance > 0) {
            // Finger distance from the centre now over the distance at the down: 100 px at the
            // down and 150 now scales by 1.5. A zero downDistance skips scaling rather than
            // dividing by zero.
            handlingSticker.matrix.postScale(distance / downDistance, distance / downDistance, center.x, center.y);
        }
        // Rotation is the change in the finger's angle seen from the centre. This matches the
        // one-finger snapshot in startGesture, which measures from the sticker's centre.
        handlingSticker.matrix.postRotate(angle - downAngle, center.x, center.y);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!drawEnabled) {
            return;
        }
        for (Sticker sticker : stickers) {
            if (sticker.visible) {
                sticker.draw(canvas);
            }
        }
        Sticker sticker = handlingSticker;
        // The border and handles appear only for a visible selection and only while controls are
        // shown.
        if (controlsHidden || sticker == null || !sticker.visible) {
            return;
        }
        float[] c = sticker.getMappedCorners();
        // The corners are 0,1 top-left, 2,3 top-right, 4,5 bottom-left and 6,7 bottom-right. The
        // four lines are top, left, right and bottom.
        canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
        canvas.drawLine(c[0], c[1], c[4], c[5], borderPaint);
        canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
        canvas.drawLine(c[4], c[5], c[6], c[7], borderPaint);
        for (StickerIcon icon : icons) {
            if (isShown(icon, sticker)) {
                // Handle position p takes c[2p] and c[2p + 1]; position 3 gives c[6], c[7], the
                // bottom-right corner.
                icon.x = c[icon.position * 2];
                icon.y = c[icon.position * 2 + 1];
                icon.draw(canvas);
            }
        }
    }

    /** FLIP and EDIT share a corner: flip shows on image stickers, edit on text stickers. */
    private boolean isShown(StickerIcon icon, Sticker sticker) {
        boolean text = sticker instanceof ItemSticker;
        // A FLIP icon on an ItemSticker is hidden, and so is an EDIT icon on any other sticker.
        // Icons with any other tag always show.
        return !("FLIP".equals(icon.tag) && text) && !("EDIT".equals(icon.tag) && !text);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepts only a down that lands on a handle or a visible sticker, so child views keep
        // touches elsewhere. Once intercepted, the rest of the gesture comes to onTouchEvent.
        return !controlsHidden && event.getActionMasked() == MotionEvent.ACTION_DOWN
                && (findIcon(event.getX(), event.getY()) != null || findSticker(event.getX(), event.getY()) != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (controlsHidden) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles are checked before stickers, so a handle lying over another sticker
                // wins, and hitting a handle keeps the current selection.
                currentIcon = findIcon(x, y);
                if (currentIcon == null) {
                    // A down on empty space finds null, which clears the selection.
                    setHandlingSticker(findSticker(x, y));
                }
                // Runs after the selection changes, so the snapshot belongs to the newly chosen
                // sticker, and before onActionDown, so a handle's event can rely on downMatrix,
                // downDistance and downAngle.
                startGesture(event);
                if (currentIcon != null) {
                    currentIcon.eventListener.onActionDown(this, event);
                }
                // Returning false when nothing was hit means no more events of this gesture arrive
                // here.
                return currentIcon != null || handlingSticker != null;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger takes a new snapshot, so the pinch is measured from this moment.
                // Fingers 200 px apart here and 300 px apart later scale the sticker by 1.5.
                startGesture(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) {
                    currentIcon.eventListener.onActionMove(this, event);
                } else if (handlingSticker != null) {
                    // Each move starts again from the snapshot. With two fingers the pivot is
                    // their current midpoint.
                    handlingSticker.matrix.set(downMatrix);
                    if (event.getPointerCount() > 1) {
                        float mx = (x + event.getX(1)) / 2f, my = (y + event.getY(1)) / 2f;
                        float scale = distance(x, y, event.getX(1), event.getY(1)) / downDistance;
                        handlingSticker.matrix.postScale(scale, scale, mx, my);
                        handlingSticker.matrix.postRotate(angle(x, y, event.getX(1), event.getY(1)) - downAngle, mx, my);
                    } else {
                        // One finger moves the sticker by the offset from the down point: down at
                        // (100, 100) and now at (130, 90) moves it by +30, -10.
                        handlingSticker.matrix.postTranslate(x - downPoint.x, y - downPoint.y);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null) {
                    currentIcon.eventListener.onActionUp(this, event);
                }
                // Ends the handle gesture; the selection stays.
                currentIcon = null;
                return true;
            default:
                return true;
        }
    }

    private void startGesture(MotionEvent event) {
        // Recorded even when nothing is selected.
        downPoint.set(event.getX(), event.getY());
        if (handlingSticker == null) {
            return;
        }
        downMatrix.set(handlingSticker.matrix);
        // With one finger the reference is the sticker's centre, as in
        // zoomAndRotateCurrentSticker; with two it is the second pointer, so downDistance is the
        // span between the fingers. getMappedCenter returns a new PointF, so overwriting it leaves
        // the sticker untouched.
        PointF other = handlingSticker.getMappedCenter();
        if (event.getPointerCount() > 1) {
            other.set(event.getX(1), event.getY(1));
        }
        downDistance = distance(other.x, other.y, event.getX(), event.getY());
        downAngle = angle(other.x, other.y, event.getX(), event.getY());
        if (event.getPointerCount() > 1) {
            // With two fingers the angle runs from the first pointer to the second, the same order
            // ACTION_MOVE uses, so their difference is the turn.
            downAngle = angle(event.getX(), event.getY(), other.x, other.y);
        }
    }

    private StickerIcon findIcon(float x, float y) {
        // Handles exist only on a visible selection.
        if (handlingSticker == null || !handlingSticker.visible) {
            return null;
        }
        float[] c = handlingSticker.getMappedCorners();
        for (int i = icons.size() - 1; i >= 0; i--) {
            StickerIcon icon = icons.get(i);
            // Positions are set here as well as in dispatchDraw, so hit tests use the current
            // corners even before a redraw.
            icon.x = c[icon.position * 2];
            icon.y = c[icon.position * 2 + 1];
            if (isShown(icon, handlingSticker) && icon.contains(x, y)) {
                return icon;
            }
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        // Checks from the top sticker down; hidden stickers are skipped.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).visible && stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private static float angle(float x1, float y1, float x2, float y2) {
        // atan2 gives degrees in -180..180. With y pointing down, (0,0) to (0,10) gives 90, and
        // positive angles turn clockwise on screen, as postRotate does. A change from 170 to -170
        // gives -340, which is the same as a 20-degree turn.
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
