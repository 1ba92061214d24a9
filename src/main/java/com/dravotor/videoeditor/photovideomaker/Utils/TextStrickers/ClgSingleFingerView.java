/*
 * Draws one drawable through a matrix that maps its intrinsic bounds to view coordinates, and each
 * drag, scale and turn is added to that matrix. The matrix is first set by place, once both a
 * drawable and a nonzero size exist, from whichever of setDrawable, initView, onSizeChanged or
 * onDraw comes last. The handles sit on the mapped top-left and bottom-right corners, so they
 * follow the sticker as it turns. Selecting hides the handles of sibling stickers in the same
 * parent, and deleting also drops this view from AppHelper's sticker list.
 */
package com.dravotor.videoeditor.photovideomaker.Utils.TextStrickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import utils.AppHelper;

/**
 * One sticker over the preview: the body is dragged with one finger, the bottom-right handle
 * rotates and scales around the centre, the top-left handle deletes it. A tap selects it and shows
 * the handles; touches outside the sticker pass through to the views below.
 */
public class ClgSingleFingerView extends View {
    /**
     * Handle radius in raw pixels; a touch counts within 1.5 times this, 42 px, of a handle
     * centre.
     */
    private static final float HANDLE = 28f;

    private Drawable drawable;
    private final Matrix matrix = new Matrix();
    /**
     * False until place has fitted the sticker; once true, later size changes and draws leave the
     * matrix alone.
     */
    private boolean placed = false;
    private boolean controlsVisible = true;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mode; // 0 none, 1 move, 2 rotate/scale
    private float lastX, lastY;
    private boolean moved;

    public ClgSingleFingerView(Context context) {
        this(context, null);
    }

    public ClgSingleFingerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3f);
        borderPaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        scalePaint.setColor(Color.BLUE);
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        // Bounds are the intrinsic size but at least 1 by 1, so place never divides by zero.
        drawable.setBounds(0, 0, Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()));
        placed = false;
        invalidate();
    }

    /** First layout: the sticker is centred at up to half the view's size, with its handles shown. */
    public void initView() {
        placed = false;
        controlsVisible = true;
        place();
        invalidate();
    }

    private void place() {
        if (placed || drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float w = drawable.getBounds().width();
        float h = drawable.getBounds().height();
        // Only shrinks, never enlarges, to fit half the view on each axis. Example: a 600 by 200
        // drawable in a 1000 by 800 view gives min(1, 500/600, 400/200) = 0.833, drawn about 500
        // by 167 and shifted to about (250, 317) so it is centred.
        float scale = Math.min(1f, Math.min(getWidth() / 2f / w, getHeight() / 2f / h));
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - w * scale) / 2f, (getHeight() - h * scale) / 2f);
        placed = true;
    }

    /** Hides the handles (the sticker stays where it is) and redraws. */
    public void hideControls() {
        controlsVisible = false;
        invalidate();
    }

    public void refresh() {
        hideControls();
    }

    public void update() {
        hideControls();
    }

    public void deselect() {
        hideControls();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    private float[] corners() {
        RectF b = new RectF(drawable.getBounds());
        // Corners run top-left, top-right, bottom-right, bottom-left, so after mapping, pairs 0-1
        // and 4-5 are the delete and scale handles.
        float[] pts = {b.left, b.top, b.right, b.top, b.right, b.bottom, b.left, b.bottom};
        matrix.mapPoints(pts);
        return pts;
    }

    private float[] centre() {
        float[] c = {drawable.getBounds().exactCenterX(), drawable.getBounds().exactCenterY()};
        matrix.mapPoints(c);
        return c;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable == null) {
            return;
        }
        place();
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
        if (controlsVisible) {
            float[] p = corners();
            for (int i = 0; i < 8; i += 2) {
                // The modulo wraps the last corner back to the first, closing the border.
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], borderPaint);
            }
            canvas.drawCircle(p[0], p[1], HANDLE, deletePaint);
            canvas.drawCircle(p[4], p[5], HANDLE, scalePaint);
        }
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= HANDLE * 1.5f;
    }

    private boolean inside(float x, float y) {
        Matrix inverse = new Matrix();
        // Maps the touch back into drawable space, so a rotated or scaled sticker is tested
        // against its real outline rather than an upright box.
        matrix.invert(inverse);
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        return drawable.getBounds().contains((int) pt[0], (int) pt[1]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawable == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float[] p = corners();
                // The delete handle is checked first, so where both handles overlap on a small
                // sticker, a press there deletes. Handles react only while shown.
                if (controlsVisible && near(x, y, p[0], p[1])) {
                    delete();
                    return true;
                }
                if (controlsVisible && near(x, y, p[4], p[5])) {
                    mode = 2;
                } else if (inside(x, y)) {
                    mode = 1;
                } else {
                    mode = 0;
                    // Declining the press sends it, and the rest of that gesture, to the views
                    // below.
                    return false;
                }
                lastX = x;
                lastY = y;
                moved = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == 2) {
                    float[] c = centre();
                    double before = Math.hypot(lastX - c[0], lastY - c[1]);
                    double after = Math.hypot(x - c[0], y - c[1]);
                    // Skipped when the last touch lay exactly on the centre, where the ratio would
                    // divide by zero. Example: centre (100,100), last (150,100) and now (100,200)
                    // give scale 100 / 50 = 2 and a 90 degree turn.
                    if (before > 0) {
                        float scale = (float) (after / before);
                        float angle = (float) Math.toDegrees(Math.atan2(y - c[1], x - c[0]) - Math.atan2(lastY - c[1], lastX - c[0]));
                        matrix.postScale(scale, scale, c[0], c[1]);
                        matrix.postRotate(angle, c[0], c[1]);
                    }
                }
                moved = moved || Math.hypot(x - lastX, y - lastY) > 0;
                lastX = x;
                lastY = y;
                invalidate();
                return mode != 0;
            case MotionEvent.ACTION_UP:
                // Any gesture that began on the body or the scale handle selects the sticker,
                // whether or not it moved.
                if (mode != 0) {
                    select();
                }
                mode = 0;
                return true;
            default:
                return mode != 0;
        }
    }

    /** Shows this sticker's handles and hides every other sticker's. */
    private void select() {
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; parent != null && i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child != this && child instanceof ClgSingleFingerView) {
                ((ClgSingleFingerView) child).hideControls();
            }
        }
        controlsVisible = true;
        // Moved to the end of the parent's children, so it draws above the other stickers and gets
        // touches before them.
        bringToFront();
        invalidate();
    }

    private void delete() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        // Walks backwards so that removing an entry does not shift the ones not yet checked; each
        // entry pointing at this view goes.
        for (int i = AppHelper.getInstance().stickers.size() - 1; i >= 0; i--) {
            if (AppHelper.getInstance().stickers.get(i).view == this) {
                AppHelper.getInstance().stickers.remove(i);
            }
        }
    }
}
