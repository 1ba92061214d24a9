/*
 * Draws a track with two round thumbs and turns touches into a start and end value between 0 and
 * max. Values map to x positions inset by the thumb radius, so a thumb at 0 or at max still fits
 * inside the view, and touches map back the same way, clamped to the track. The thumb nearer the
 * press keeps moving until the next press. Each press, move and release reports the current pair
 * to the listener.
 */
package com.dravotor.videoeditor.photovideomaker.RangeSeekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import seekbar.RangeSeekListener;

/**
 * Two-thumb range bar: values run from 0 to max, and the thumbs stay at least minDifference apart.
 */
public class RangeSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int startProgress;
    /**
     * Starts equal to the default max of 100, so a fresh bar spans the whole range; setMax does
     * not move it.
     */
    private int endProgress = 100;
    private int minDifference;
    private int trackColor = Color.GRAY;
    private boolean draggingStart;
    private RangeSeekListener listener;

    public RangeSeekBar(Context context) {
        super(context);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        // Kept at least 1 because xOf and valueAt both divide by max.
        this.max = Math.max(max, 1);
        invalidate();
    }

    /**
     * Values set here are stored as given; only touch input is clamped to the range and the
     * minimum gap.
     */
    public void setStartProgress(int startProgress) {
        this.startProgress = startProgress;
        invalidate();
    }

    public void setEndProgress(int endProgress) {
        this.endProgress = endProgress;
        invalidate();
    }

    public void setMinDifference(int minDifference) {
        this.minDifference = minDifference;
    }

    public void setTrackColor(int trackColor) {
        this.trackColor = trackColor;
        invalidate();
    }

    public void setOnRangeSeekBarListener(RangeSeekListener listener) {
        this.listener = listener;
    }

    private float thumbRadius() {
        return getHeight() / 4f;
    }

    private float xOf(int value) {
        float r = thumbRadius();
        return r + (getWidth() - 2 * r) * value / (float) max;
    }

    /**
     * Inverse of xOf, clamped to the track. Example: width 220 and height 40 give radius 10 and a
     * track of 200; with max 100, a touch at x 110 gives (110 - 10) / 200 = 0.5, so 50, and any x
     * left of 10 gives 0.
     */
    private int valueAt(float x) {
        float r = thumbRadius();
        float width = Math.max(getWidth() - 2 * r, 1);
        return Math.round(Math.max(0, Math.min(1, (x - r) / width)) * max);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(getHeight() / 10f);
        paint.setColor(trackColor);
        canvas.drawLine(xOf(0), y, xOf(max), y, paint);
        paint.setColor(Color.rgb(255, 152, 0));
        canvas.drawLine(xOf(startProgress), y, xOf(endProgress), y, paint);
        canvas.drawCircle(xOf(startProgress), y, thumbRadius(), paint);
        canvas.drawCircle(xOf(endProgress), y, thumbRadius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int value = valueAt(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The comparison is strict, so when both thumbs are equally near, including when
                // they sit on the same value, the end thumb is taken.
                draggingStart = Math.abs(value - startProgress) < Math.abs(value - endProgress);
                getParent().requestDisallowInterceptTouchEvent(true);
                // falls through: a tap moves the nearest thumb
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (draggingStart) {
                    // The outer max is applied last, so if endProgress - minDifference is negative
                    // the start thumb still stops at 0.
                    startProgress = Math.max(0, Math.min(value, endProgress - minDifference));
                } else {
                    // Likewise the outer min wins, so the end thumb never passes max even if
                    // startProgress + minDifference would.
                    endProgress = Math.min(max, Math.max(value, startProgress + minDifference));
                }
                invalidate();
                if (listener != null) {
                    listener.onRangeChanged(this, startProgress, endProgress);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
