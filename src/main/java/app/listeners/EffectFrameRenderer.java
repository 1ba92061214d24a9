/*
 * Turns an ordered list of photos into saved transition frames for each neighbouring pair, or
 * hands the chosen effect to the activity when it is below 19. For every pair, the outgoing image
 * is drawn onto a fresh bitmap, and a black mask that grows with the frame index is drawn over it
 * with DST_OUT to cut holes in it. The result is then laid over the incoming image and written as
 * a JPEG into that pair's folder. The activity's isCancelled and isStopped flags are polled
 * between steps, and progress, completion and the final frame list are posted back with
 * runOnUiThread.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;
import com.dravotor.videoeditor.photovideomaker.Model.ImageData;
import com.dravotor.videoeditor.photovideomaker.MyApplication;
import com.dravotor.videoeditor.photovideomaker.R;

import effects.EffectUtils;
import effects.EffectConfig;
import utils.AppHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Random;

/**
 * Runnable that does all its work in run() and keeps no state of its own. It reads and writes the
 * activity's public fields: the effect type, the image list, the flags, the frame list and frame
 * size.
 */
public final class EffectFrameRenderer implements Runnable {

    /**
     * Shared with the caller. The loop polls this object's isCancelled and isStopped flags and
     * appends every saved frame to its frameList.
     */
    public final PS_MultipleImagesActivity activity;

    public EffectFrameRenderer(PS_MultipleImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Local copy of the effect type, because a random pick below may replace it for each pair
        // while activity.effectType stays as chosen.
        int effect = activity.effectType;

        // Effects from 19 on are transitions rendered here frame by frame; the others are applied by the activity.
        if (effect >= 19) {
            int size = activity.imageList.size();
            // Only the cancel flag is reset here; isStopped keeps whatever value the activity last
            // gave it.
            activity.isCancelled = false;
            // The effect folder from an earlier run is deleted first, so frames from an older pass
            // cannot mix into the new folder listing that is sorted at the end.
            String string = activity.getString(R.string.effect_folder);
            File file = new File(MyApplication.instance.tempImageDir, string);
            if (file.exists()) {
                AppHelper.getInstance().deleteFile(file);
            }
            // Every bitmap in this run uses the activity's static frame size, so masks, frames and
            // the output line up pixel for pixel.
            int width = PS_MultipleImagesActivity.frameWidth;
            int height = PS_MultipleImagesActivity.frameHeight;
            // Stays false until the whole run ends without cancellation, when it is set back to
            // true.
            activity.framesReady = false;
            Bitmap bitmap = null;
            // Runs size − 1 times, once for each pair (index, index + 1). With 5 images there are
            // 4 transitions; with 0 or 1 image the body never runs.
            for (int index = 0; index < activity.imageList.size() - 1; index++) {
                // The effect folder is checked again on every pass, so a pair folder can always be
                // created inside it.
                File effectDir = new File(MyApplication.instance.tempImageDir, string);
                if (!effectDir.exists()) {
                    effectDir.mkdirs();
                }
                // Zero-padded pair folder. For example, index 4 gives IMG_004, so sorting by path
                // keeps pair order while the index stays below 1000.
                File imageDir = new File(effectDir, String.format("IMG_%03d", index));
                if (!imageDir.exists()) {
                    imageDir.mkdirs();
                }
                // Checked before any decoding, so a cancel or stop skips the costly bitmap work
                // for the next pair.
                if (activity.isCancelled || activity.isStopped) {
                    break;
                }
                // Effect type 19 with random mode on picks a new effect from randomEffects for
                // every pair. Because the later branches compare `effect`, each transition can
                // look different.
                if (activity.isRandomEffect && activity.effectType == 19) {
                    effect = activity.randomEffects[new Random().nextInt(activity.randomEffects.length)];
                }
                // Only the first pair has to build the outgoing frame from disk; later pairs reuse
                // the incoming frame of the pair before.
                if (index == 0) {
                    Bitmap fullSizeBitmap = activity.loadBitmap(activity.imageList.get(index).path);

                    // Both the full-size decode and its fitted copy go into createFrameBitmap, so
                    // neither can be recycled until that call returns.
                    Bitmap fitBitmap = activity.createFitBitmap(fullSizeBitmap, width, height);

                    bitmap = activity.createFrameBitmap(fullSizeBitmap, fitBitmap, width, height, 1.0f, 0.0f);
                    fitBitmap.recycle();
                    fullSizeBitmap.recycle();
                    System.gc();
                } else {
                    // Rebuilds the outgoing frame only if the bitmap carried over from the
                    // previous pair is missing or was recycled.
                    if (bitmap == null || bitmap.isRecycled()) {
                        Bitmap fullSizeBitmap2 = activity.loadBitmap(activity.imageList.get(index).path);
                        Bitmap fitBitmap2 = activity.createFitBitmap(fullSizeBitmap2, width, height);
                        bitmap = activity.createFrameBitmap(fullSizeBitmap2, fitBitmap2, width, height, 1.0f, 0.0f);

                        fitBitmap2.recycle();
                        fullSizeBitmap2.recycle();
                    }
                }

                // The incoming image (index + 1) goes through the same load, fit and frame steps.
                // The resulting captionBitmap sits under every transition frame of this pair and
                // becomes the next pair's outgoing image.
                Bitmap fullSizeBitmap3 = activity.loadBitmap(activity.imageList.get(index + 1).path);

                Bitmap fitBitmap3 = activity.createFitBitmap(fullSizeBitmap3, width, height);

                Bitmap captionBitmap = activity.createFrameBitmap(fullSizeBitmap3, fitBitmap3, width, height, 1.0f, 0.0f);
                fitBitmap3.recycle();
                fullSizeBitmap3.recycle();
                System.gc();

                // Gives each pair a fresh 22 by 22 grid in the shared static
                // EffectConfig.cellGrid, and the nested loop then sets every cell to 0.
                EffectConfig.cellGrid = new int[22][22];
                for (int row = 0; row < EffectConfig.cellGrid.length; row++) {
                    int col = 0;
                    while (true) {
                        int[][] grid = EffectConfig.cellGrid;
                        if (col >= grid[row].length) {
                            break;
                        }
                        grid[row][col] = 0;
                        col++;
                    }
                }
                // The outgoing image stays fixed for the whole pair; only the mask changes from
                // frame to frame.
                Bitmap currentBitmap = bitmap;
                int frame = 0;
                // number of transition frames between two images; a frame that fails to save is skipped
                while (frame < EffectConfig.frameCount) {
                    if (activity.isStopped || activity.isCancelled) {
                        break;
                    }
                    // A new ARGB_8888 bitmap is made for each frame, because the DST_OUT mask
                    // permanently clears pixels. Reusing one canvas would carry holes from earlier
                    // frames.
                    Bitmap frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    // With DST_OUT, every opaque mask pixel removes the matching pixel of the
                    // outgoing image and transparent mask pixels leave it as it is. The black
                    // areas of each mask below therefore become windows onto the incoming image.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                    Canvas canvas = new Canvas(frameBitmap);
                    canvas.drawBitmap(currentBitmap, 0.0f, 0.0f, null);
                    if (activity.isStopped) {
                        break;
                    }
                    // Effects 19 and 25 take a mask built by the activity for this frame index and
                    // apply it with the same DST_OUT paint.
                    if (effect == 19) {
                        canvas.drawBitmap(activity.createMaskForEffect19(width, height, frame), 0.0f, 0.0f, paint);
                    } else if (effect == 20) {
                        Paint maskPaint = EffectUtils.createPaint(Color.BLACK, true);
                        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                        Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas maskCanvas = new Canvas(maskBitmap);

                        // For effect 20, each step widens the bars by 1/(2·frameCount) of the
                        // frame. With width 720 and a frameCount of 30, frame 15 gives dx = 720 /
                        // 60 × 15 = 180.
                        float w = (float) width;
                        float dx = (w / (EffectConfig.frameCount * 2.0f)) * ((float) frame);
                        float h = (float) height;
                        float dy = (h / (EffectConfig.frameCount * 2.0f)) * ((float) frame);
                        Path path = new Path();
                        // The points traced here outline a cross: the vertical bar spans w/2 − dx
                        // to w/2 + dx and the horizontal bar spans h/2 − dy to h/2 + dy. When
                        // frame reaches frameCount, dx is w/2 and the bars fill the frame.
                        path.moveTo((w / 2.0f) + dx, 0.0f / 1.0f);
                        float rightX = ((w / 2.0f) + dx) * 1.0f;
                        float topY = (h / 2.0f) - dy;
                        path.lineTo(rightX, topY);
                        path.lineTo(w * 1.0f, topY);
                        float bottomY = (h / 2.0f) + dy;
                        path.lineTo(w * 1.0f, bottomY);
                        float innerRight = (w / 2.0f) + dx;
                        path.lineTo(innerRight * 1.0f, bottomY);
                        path.lineTo((innerRight / 1.0f) * 1.0f, h * 1.0f);
                        float leftX = (w / 2.0f) - dx;
                        path.lineTo((leftX / 1.0f) * 1.0f, h * 1.0f);
                        path.lineTo(leftX * 1.0f, topY);
                        path.lineTo(0.0f * 1.0f, topY);
                        path.lineTo(0.0f * 1.0f, bottomY);
                        EffectUtils.addLines(path, (leftX / 1.0f) * 1.0f, bottomY, (leftX / 1.0f) * 1.0f, 0.0f / 1.0f);
                        maskCanvas.drawPath(path, maskPaint);
                        activity.onMaskDrawn();
                        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);

                    } else if (effect == 21) {
                        Paint curvePaint = new Paint();
                        curvePaint.setColor(Color.BLACK);
                        curvePaint.setStrokeCap(Paint.Cap.BUTT);
                        curvePaint.setAntiAlias(true);
                        curvePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                        Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        // The integer division happens before the cast. With width 720 and a
                        // frameCount of 30, dx moves in whole steps of 24 pixels per frame.
                        float dx = (float) (width / EffectConfig.frameCount * frame);
                        float dy = (float) (height / EffectConfig.frameCount * frame);

                        Canvas maskCanvas = new Canvas(maskBitmap);
                        Path path = new Path();
                        path.moveTo(0.0f * 1.0f, ((float) height) * 1.0f);
                        float centerX = (((float) width) / 2.0f) * 1.0f;
                        float centerY = (((float) height) / 2.0f) * 1.0f;
                        // Two cubic curves run between the bottom-left and top-right corners, with
                        // control points pushed out to either side of the centre by dx and dy. The
                        // black lens along that diagonal grows fatter each frame.
                        path.cubicTo(0.0f * 1.0f, ((float) height) * 1.0f, centerX - dx, centerY - dy, ((float) width) * 1.0f, 0.0f * 1.0f);
                        path.cubicTo(((float) width) * 1.0f, 0.0f * 1.0f, centerX + dx, centerY + dy, 0.0f * 1.0f, ((float) height) * 1.0f);
                        path.close();
                        maskCanvas.drawPath(path, curvePaint);
                        activity.onMaskDrawn();
                        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);


                    } else if (effect == 22) {
                        Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        holePaint.setColor(Color.BLACK);
                        Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas maskCanvas = new Canvas(maskBitmap);
                        // getRadius is called with doubled sizes; the circle of that radius is the
                        // part of the mask that stays clear at frame 0.
                        float radius = EffectConfig.getRadius(width * 2, height * 2);
                        // The clear circle shrinks by radius/frameCount each frame and reaches
                        // radius 0 when frame equals frameCount.
                        float shrink = (radius / EffectConfig.frameCount) * ((float) frame);
                        holePaint.setColor(Color.BLACK);
                        // The whole mask is painted black first, so by default every pixel of the
                        // outgoing image would be removed.
                        maskCanvas.drawColor(Color.BLACK);
                        holePaint.setColor(Color.TRANSPARENT);
                        // A transparent source drawn with SRC_OUT leaves alpha 0 wherever the
                        // circle is drawn. This clears a hole in the black, so the outgoing image
                        // survives only inside the shrinking circle.
                        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                        maskCanvas.drawCircle(((float) width) / 2.0f, ((float) height) / 2.0f, radius - shrink, holePaint);
                        activity.onMaskDrawn();
                        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);
                    } else if (effect == 23) {
                        Paint maskPaint = EffectUtils.createPaint(Color.BLACK, true);
                        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                        Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        // The circle is centred on the bottom-left corner and grows by one
                        // twenty-first of the frame diagonal per frame. For 720×1280 the diagonal
                        // is about 1468.6, so frame 10 gives a radius of about 699.3, and frame 21
                        // reaches the far top-right corner.
                        new Canvas(maskBitmap).drawCircle(0.0f, (float) height, (((float) Math.sqrt((double) ((height * height) + (width * width)))) / 21.0f) * ((float) frame), maskPaint);
                        activity.onMaskDrawn();
                        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);
                    } else if (effect == 24) {
                        Paint maskPaint = EffectUtils.createPaint(Color.BLACK, true);
                        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                        Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        float radius = EffectConfig.getRadius(width * 2, height * 2);
                        // The black circle grows from the frame centre by radius/frameCount per
                        // frame, using the same doubled-size radius as effect 22.
                        new Canvas(maskBitmap).drawCircle(((float) width) / 2.0f, ((float) height) / 2.0f, (radius / EffectConfig.frameCount) * ((float) frame), maskPaint);
                        activity.onMaskDrawn();
                        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);
                    } else if (effect == 25) {
                        // Effect 25 passes exactly the same arguments as effect 19, so it gets the
                        // same mask.
                        canvas.drawBitmap(activity.createMaskForEffect19(width, height, frame), 0.0f, 0.0f, paint);
                    } else if (effect == 26) {
                        Paint maskPaint = EffectUtils.createPaint(Color.BLACK, true);
                        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                        Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas maskCanvas = new Canvas(maskBitmap);
                        Path path = new Path();
                        // For effect 26, dx and dy grow by a full width/frameCount and
                        // height/frameCount per frame. That is twice the step of the halved
                        // effects such as 20.
                        float dx = (((float) width) / ((float) EffectConfig.frameCount)) * ((float) frame);
                        float dy = (((float) height) / ((float) EffectConfig.frameCount)) * ((float) frame);
                        float centerX = (((float) width) / 2.0f) * 1.0f;
                        float centerY = (((float) height) / 2.0f) * 1.0f;
                        float topY = ((((float) height) / 2.0f) * 1.0f) - dy;
                        // The four points form a diamond centred on the frame with half-diagonals
                        // dx and dy. At frame = frameCount the corner (w, 0) satisfies (w/2)/w +
                        // (h/2)/h = 1 and lies on its edge, so the diamond just covers the frame.
                        path.moveTo(centerX, topY);
                        float midX = (((float) width) / 2.0f) * 1.0f;
                        path.lineTo(midX + dx, centerY);
                        path.lineTo(midX, dy + centerY);
                        EffectUtils.addLines(path, midX - dx, centerY, centerX, topY);
                        maskCanvas.drawPath(path, maskPaint);
                        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);
                    } else if (effect == 27) {
                        Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        holePaint.setColor(Color.BLACK);
                        holePaint.setColor(Color.TRANSPARENT);
                        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                        Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas maskCanvas = new Canvas(maskBitmap);
                        maskCanvas.drawColor(Color.BLACK);
                        Path path = new Path();

                        // Effect 27 reverses effect 26. The half-diagonals start at the full width
                        // and height and shrink by one step per frame, reaching 0 at frame =
                        // frameCount.
                        float dx = (((float) width) - ((((float) width) / ((float) EffectConfig.frameCount)) * ((float) frame))) * 1.0f;
                        float dy = (((float) height) - ((((float) height) / ((float) EffectConfig.frameCount)) * ((float) frame))) * 1.0f;

                        float centerX = (((float) width) / 2.0f) * 1.0f;
                        float centerY = (((float) height) / 2.0f) * 1.0f;
                        float midY = (((float) height) / 2.0f) * 1.0f;
                        // The diamond is cleared from a black mask in the same way as effect 22's
                        // circle, so the outgoing image stays only inside the shrinking diamond.
                        // At frame 0 it reaches every corner and nothing is removed.
                        path.moveTo(centerX, midY - dy);
                        float midX = (((float) width) / 2.0f) * 1.0f;
                        path.lineTo(midX + dx, (((float) height) / 2.0f) * 1.0f);
                        path.lineTo(midX, (dy / 1.0f) + centerY);
                        EffectUtils.addLines(path, (midX / 1.0f) - dx, midY / 1.0f, midX / 1.0f, (midY / 1.0f) - dy);
                        holePaint.setColor(Color.TRANSPARENT);
                        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                        maskCanvas.drawPath(path, holePaint);
                        activity.onMaskDrawn();
                        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);
                    } else if (effect == 28) {
                        Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas maskCanvas = new Canvas(maskBitmap);
                        // Each oval's half-thickness grows by 1/(2·frameCount) of the frame, so at
                        // frame = frameCount the ovals reach the centre lines.
                        float dy = (((float) height) / (EffectConfig.frameCount * 2.0f)) * ((float) frame);
                        float dx = (((float) width) / (EffectConfig.frameCount * 2.0f)) * ((float) frame);
                        // The four ovals are centred on the left, top, right and bottom edges.
                        // Only their inner halves fall inside the bitmap, so black curves close in
                        // from all four sides using EffectConfig.maskPaint.
                        maskCanvas.drawOval(new RectF(-dx, 0.0f, dx, (float) height), EffectConfig.maskPaint);
                        maskCanvas.drawOval(new RectF(0.0f, -dy, (float) width, dy), EffectConfig.maskPaint);
                        maskCanvas.drawOval(new RectF(((float) width) - dx, 0.0f, ((float) width) + dx, (float) height), EffectConfig.maskPaint);
                        maskCanvas.drawOval(new RectF(0.0f, ((float) height) - dy, (float) width, ((float) height) + dy), EffectConfig.maskPaint);
                        activity.onMaskDrawn();
                        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);

                    } else if (effect == 29) {
                        Paint maskPaint = EffectUtils.createPaint(Color.BLACK, true);
                        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                        Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas maskCanvas = new Canvas(maskBitmap);
                        float dx = (((float) width) / (EffectConfig.frameCount * 2.0f)) * ((float) frame);
                        float dy = (((float) height) / (EffectConfig.frameCount * 2.0f)) * ((float) frame);
                        // The first closed shape listed is a band along the top-left to
                        // bottom-right diagonal. Its ends are set by (dx, 0), (0, dy) and (w − dx,
                        // h), (w, h − dy).
                        Path path = EffectUtils.startPath(0.0f, dy, 0.0f, 0.0f);
                        path.lineTo(0.0f + dx, 0.0f);
                        path.lineTo((float) width, ((float) height) - dy);
                        path.lineTo((float) width, (float) height);
                        path.lineTo(((float) width) - dx, (float) height);
                        path.lineTo(0.0f, dy);
                        path.close();
                        // The second shape is the matching band along the top-right to bottom-left
                        // diagonal. Together the two bands form an X that widens each frame.
                        path.moveTo(((float) width) - dx, 0.0f);
                        path.lineTo((float) width, 0.0f);
                        path.lineTo((float) width, dy);
                        path.lineTo(0.0f + dx, (float) height);
                        path.lineTo(0.0f, (float) height);
                        EffectUtils.addLines(path, 0.0f, ((float) height) - dy, ((float) width) - dx, 0.0f);
                        maskCanvas.drawPath(path, maskPaint);
                        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);

                    } else if (effect == 30) {
                        Paint shapePaint = new Paint();
                        shapePaint.setColor(Color.BLACK);
                        shapePaint.setStrokeCap(Paint.Cap.BUTT);
                        shapePaint.setAntiAlias(true);
                        shapePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                        Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        // Integer division again: dx moves in whole steps of width/frameCount, and
                        // centerX and topY come from the integer values width / 2 and height / 6.
                        float dx = (float) (width / EffectConfig.frameCount * frame);
                        int stepY = height / EffectConfig.frameCount;

                        Canvas maskCanvas = new Canvas(maskBitmap);
                        Path path = new Path();
                        float centerX = (((float) (width / 2)) * 1.0f) + 0.0f;
                        // The outline is narrower in the middle band (centerX ± dx/2 between topY
                        // and bottomY) than at the top and bottom edges (centerX ± dx). It grows
                        // outward from the vertical centre line.
                        path.moveTo(centerX, 0.0f);

                        float outerLeft = (centerX - (dx / 1.0f)) + 0.0f;
                        path.lineTo(outerLeft, 0.0f + 0.0f);
                        float halfDx = (dx / 2.0f) + 0.0f;
                        float innerLeft = ((centerX - halfDx) * 1.0f) + 0.0f;
                        float topY = ((((float) (height / 6)) * 1.0f) + 0.0f) - 0.0f;
                        path.lineTo(innerLeft, topY);

                        float bottomY = (((float) height) * 1.0f) - topY;
                        path.lineTo(innerLeft, bottomY);
                        float fullHeight = ((float) height) * 1.0f;
                        path.lineTo(outerLeft, fullHeight);

                        float outerRight = centerX + ((dx / 1.0f) * 1.0f);
                        path.lineTo(outerRight, fullHeight);
                        path.lineTo(centerX + halfDx, bottomY);

                        path.lineTo(centerX + halfDx, topY);
                        path.lineTo(outerRight, 0.0f + 0.0f);
                        path.lineTo(outerLeft, 0.0f + 0.0f);
                        path.close();
                        maskCanvas.drawPath(path, shapePaint);
                        activity.onMaskDrawn();
                        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);
                    } else if (effect == 31) {
                        // Here getRadius gets the plain frame size, unlike effects 22 and 24,
                        // which pass doubled sizes.
                        float radius = EffectConfig.getRadius(width, height);
                        Paint maskPaint = EffectUtils.createPaint(Color.BLACK, true);
                        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                        Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas maskCanvas = new Canvas(maskBitmap);
                        float centerX = ((float) width) / 2.0f;
                        float centerY = ((float) height) / 2.0f;
                        RectF rectF = new RectF(centerX - radius, centerY - radius, centerX + radius, radius + centerY);
                        // Each of the four wedges sweeps 90/frameCount degrees per frame from its
                        // own start angle (90, 180, 270, 360). At frame = frameCount each wedge
                        // fills its quarter, and the four together fill the circle.
                        float anglePerFrame = 90.0f / ((float) EffectConfig.frameCount);
                        float sweep = anglePerFrame * ((float) frame);
                        maskCanvas.drawArc(rectF, 90.0f, sweep, true, maskPaint);
                        maskCanvas.drawArc(rectF, 180.0f, sweep, true, maskPaint);
                        maskCanvas.drawArc(rectF, 270.0f, sweep, true, maskPaint);
                        maskCanvas.drawArc(rectF, 360.0f, sweep, true, maskPaint);
                        activity.onMaskDrawn();
                        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);
                    } else if (effect == 32) {
                        // This mask call takes no frame index, so every frame of effect 32 gets a
                        // mask built from the frame size alone.
                        canvas.drawBitmap(activity.createMaskForEffect32(width, height), 0.0f, 0.0f, paint);
                    } else if (effect == 33) {
                        Paint maskPaint = EffectUtils.createPaint(Color.BLACK, true);
                        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                        Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas maskCanvas = new Canvas(maskBitmap);
                        float dx = (((float) width) / ((float) EffectConfig.frameCount)) * ((float) frame);
                        float dy = (((float) height) / ((float) EffectConfig.frameCount)) * ((float) frame);
                        Path path = new Path();
                        float w = ((float) width) * 1.0f;
                        // A single band along the top-right to bottom-left diagonal. It widens by
                        // width/frameCount and height/frameCount along the edges each frame.
                        path.moveTo(w - dx, 0.0f);
                        path.lineTo(w, 0.0f);
                        path.lineTo(w, dy);
                        path.lineTo(0.0f + dx, (float) height);
                        path.lineTo(0.0f, ((float) height) * 1.0f);
                        EffectUtils.addLines(path, 0.0f, (((float) height) * 1.0f) - dy, w - dx, 0.0f);
                        maskCanvas.drawPath(path, maskPaint);
                        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);
                    } else if (effect == 34) {
                        Paint maskPaint = EffectUtils.createPaint(Color.BLACK, true);
                        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                        Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas maskCanvas = new Canvas(maskBitmap);
                        float dx = (((float) width) / ((float) EffectConfig.frameCount)) * ((float) frame);
                        float dy = (((float) height) / ((float) EffectConfig.frameCount)) * ((float) frame);
                        // A single band along the top-left to bottom-right diagonal, drawn the
                        // same way as the first half of effect 29 but with full-size steps.
                        Path path = EffectUtils.startPath(0.0f, dy, 0.0f, 0.0f);
                        path.lineTo(0.0f + dx, 0.0f);
                        path.lineTo((float) width, ((float) height) - dy);
                        path.lineTo((float) width, (float) height);
                        path.lineTo(((float) width) - dx, (float) height);
                        path.lineTo(0.0f, 0.0f + dy);
                        path.close();
                        maskCanvas.drawPath(path, maskPaint);
                        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);

                    } else if (effect == 35) {
                        Paint maskPaint = EffectUtils.createPaint(Color.BLACK, true);
                        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                        Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        // The rectangle grows from the centre by 1/(2·frameCount) of the frame on
                        // each side. With height 1280 and a frameCount of 30, frame 15 gives a
                        // rectangle 640 pixels tall.
                        float dx = ((((float) width) / (EffectConfig.frameCount * 2.0f)) * ((float) frame)) + 0.0f;
                        float dy = ((((float) height) / (EffectConfig.frameCount * 2.0f)) * ((float) frame)) + 0.0f;
                        float centerX = ((float) (width / 2)) + 0.0f;
                        float centerY = ((float) (height / 2)) + 0.0f;

                        new Canvas(maskBitmap).drawRect(new RectF(centerX - dx, centerY - dy, centerX + dx, dy + centerY), maskPaint);
                        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);
                    } else if (effect == 36) {
                        Paint maskPaint = EffectUtils.createPaint(Color.BLACK, true);
                        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                        Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas maskCanvas = new Canvas(maskBitmap);
                        float dx = (((float) width) / (EffectConfig.frameCount * 2.0f)) * ((float) frame);
                        float dy = (((float) height) / (EffectConfig.frameCount * 2.0f)) * ((float) frame);
                        // The listed sub-paths give strips of width dx along the left and right
                        // edges, plus top and bottom strips of height dy between them. All four
                        // close in toward the centre and meet there at frame = frameCount.
                        Path path = EffectUtils.startPath(0.0f, 0.0f, 0.0f, (float) height);
                        path.lineTo(0.0f + dx, (float) height);
                        path.lineTo(0.0f + dx, 0.0f);
                        path.moveTo(((float) width) * 1.0f, (float) height);
                        path.lineTo(((float) width) * 1.0f, 0.0f);
                        path.lineTo(((float) width) - dx, 0.0f);
                        path.lineTo(((float) width) - dx, (float) height);
                        path.moveTo(0.0f + dx, 0.0f + dy);
                        path.lineTo(dx + 0.0f, 0.0f);
                        path.lineTo(((float) width) - dx, 0.0f);
                        path.lineTo(((float) width) - dx, dy);
                        path.moveTo(0.0f + dx, ((float) height) - dy);
                        path.lineTo(0.0f + dx, (float) height);
                        path.lineTo(((float) width) - dx, (float) height);
                        path.lineTo(((float) width) - dx, ((float) height) - dy);
                        maskCanvas.drawPath(path, maskPaint);
                        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);

                    } else if (effect == 37) {
                        Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas maskCanvas = new Canvas(maskBitmap);
                        Paint maskPaint = EffectUtils.createPaint(Color.BLACK, true);
                        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                        // Each of the 10 horizontal stripes is (height/10)·frame/frameCount tall.
                        // With height 1280 and a frameCount of 30, frame 15 gives 64 of each
                        // stripe's 128 pixels; at frame 30 the stripes meet and cover the frame.
                        float stripeSpan = (((float) height) / 10.0f) * ((float) frame);
                        float stripeHeight = stripeSpan / ((float) EffectConfig.frameCount);

                        for (int stripe = 0; stripe < 10; stripe++) {
                            // Stripe tops stay fixed at multiples of height/10, so each stripe
                            // grows downward from its own top. The int casts round each edge down
                            // to whole pixels.
                            float stripeTop = ((float) stripe) * (((float) height) / 10.0f);
                            maskCanvas.drawRect(new Rect(0, (int) stripeTop, width, (int) (stripeTop + stripeHeight)), maskPaint);
                        }
                        activity.onMaskDrawn();
                        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);
                    } else if (effect == 38) {
                        Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas maskCanvas = new Canvas(maskBitmap);
                        Paint maskPaint = EffectUtils.createPaint(Color.BLACK, true);
                        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                        // The same blind effect turned sideways: 10 vertical stripes, each growing
                        // rightward from its left edge by width/10/frameCount per frame.
                        float stripeSize = (((float) width) / 10.0f) - 0.0f;
                        float stripeWidth = (stripeSize / ((float) EffectConfig.frameCount)) * ((float) frame);
                        for (int stripe = 0; stripe < 10; stripe++) {
                            float stripeLeft = (0.0f * 1.0f) + (stripeSize * ((float) stripe));
                            maskCanvas.drawRect(new Rect((int) stripeLeft, 0, (int) (stripeLeft + stripeWidth), height), maskPaint);
                        }
                        activity.onMaskDrawn();
                        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);
                    } else if (effect == 39) {
                        Paint maskPaint = EffectUtils.createPaint(Color.BLACK, true);
                        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                        Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        // The circle is centred on the top-left corner, and its radius grows by
                        // diagonal/frameCount per frame, reaching the far corner at frame =
                        // frameCount.
                        new Canvas(maskBitmap).drawCircle(0.0f, 0.0f, (((float) Math.sqrt((double) ((height * height) + (width * width)))) / ((float) EffectConfig.frameCount)) * ((float) frame), maskPaint);
                        activity.onMaskDrawn();
                        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);

                    } else if (effect == 40) {
                        Paint maskPaint = EffectUtils.createPaint(Color.BLACK, true);
                        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                        Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas maskCanvas = new Canvas(maskBitmap);

                        // The top half fills left to right at width/(frameCount/2) per frame. With
                        // a frameCount of 30 it reaches full width at frame 15.
                        float halfFrames = ((float) EffectConfig.frameCount) / 2.0f;
                        float left = 0.0f * 1.0f;
                        float top = 0.0f * 1.0f;
                        maskCanvas.drawRoundRect(new RectF(left, top, (((float) width) / halfFrames) * ((float) frame), (((float) height) / 2.0f) * 1.0f), 0.0f, 0.0f, maskPaint);
                        // the lower half starts once the upper half is done
                        if (((float) frame) >= halfFrames + 0.5f) {
                            // With a frameCount of 30, frames 16 and later give lowerStep = frame
                            // − 15. The lower half's left edge moves in from the right by
                            // width/14.5 per step; for example, frame 16 has it at about width −
                            // 0.069·width.
                            int lowerStep = (int) (((float) frame) - halfFrames);
                            maskCanvas.drawRoundRect(new RectF(((float) width) - ((((float) width) / ((((float) EffectConfig.frameCount) - 1.0f) / 2.0f)) * ((float) lowerStep)), (((float) height) / 2.0f) * 1.0f, (((float) width) * 1.0f) - top, ((float) height) * 1.0f), 0.0f, 0.0f, maskPaint);
                        }
                        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);
                    } else if (effect == 41) {
                        Paint maskPaint = EffectUtils.createPaint(Color.BLACK, true);
                        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                        Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        // Same as effect 39 but centred on the top-right corner.
                        new Canvas(maskBitmap).drawCircle((float) width, 0.0f, (((float) Math.sqrt((double) ((height * height) + (width * width)))) / ((float) EffectConfig.frameCount)) * ((float) frame), maskPaint);
                        activity.onMaskDrawn();
                        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);
                    } else if (effect == 42) {
                        // Effects 42, 43 and 45 take their per-frame masks whole from the activity
                        // and apply them with the same DST_OUT paint.
                        Bitmap maskBitmap = activity.createMaskForEffect42(width, height, frame);
                        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);
                    } else if (effect == 43) {
                        Bitmap maskBitmap = activity.createMaskForEffect43(width, height, frame);
                        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);
                    } else if (effect == 44) {
                        Paint maskPaint = EffectUtils.createPaint(Color.BLACK, true);
                        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                        Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas maskCanvas = new Canvas(maskBitmap);
                        float dx = (((float) width) / ((float) EffectConfig.frameCount)) * ((float) frame);
                        float dy = (((float) height) / ((float) EffectConfig.frameCount)) * ((float) frame);
                        // The points given outline a right triangle in the top-left corner with
                        // legs dx and dy, and another in the bottom-right corner. At frame =
                        // frameCount each covers half the frame, so together they cover all of it.
                        Path path = EffectUtils.startPath(0.0f, dy, dx, 0.0f);
                        path.lineTo(0.0f * 1.0f, 0.0f * 1.0f);
                        path.close();
                        path.moveTo(((float) width) - dx, ((float) height) * 1.0f);
                        path.lineTo(((float) width) * 1.0f, ((float) height) - dy);
                        path.lineTo(((float) width) * 1.0f, ((float) height) * 1.0f);
                        path.close();
                        maskCanvas.drawPath(path, maskPaint);
                        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);

                    } else if (effect == 45) {
                        canvas.drawBitmap(activity.createMaskForEffect45(width, height, frame), 0.0f, 0.0f, paint);
                    }
                    // The incoming image is drawn first and the punched outgoing frame is drawn
                    // over it with plain source-over. The holes therefore show the incoming image.
                    Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas outputCanvas = new Canvas(outputBitmap);
                    outputCanvas.drawBitmap(captionBitmap, 0, 0, null);
                    outputCanvas.drawBitmap(frameBitmap, 0, 0, new Paint());
                    // Checked again after the costly compositing, so no file is written for a
                    // frame the user has already abandoned.
                    if (activity.isCancelled || activity.isStopped) {
                        break;
                    }

                    // Frame files are named with two digits. For example, frame 7 gives img07.jpg,
                    // which matches the img%02d.jpg pattern written to the list file.
                    String format = String.format("img%02d.jpg", frame);
                    File frameFile = new File(imageDir, format);
                    try {
                        // An existing file of the same name is removed first, so a frame left from
                        // an earlier pass is never kept in place of the new one.
                        if (frameFile.exists()) {
                            frameFile.delete();
                        }
                        if (activity.isCancelled || activity.isStopped) {
                            break;
                        }

                        FileOutputStream fileOutputStream = new FileOutputStream(frameFile);
                        // Frames are written as JPEG at quality 100. JPEG stores no alpha, which
                        // does no harm because the incoming image underneath is opaque wherever it
                        // was drawn.
                        outputBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.close();
                        if (activity.isCancelled || activity.isStopped) {
                            break;
                        }
                        // A frame is added to frameList only after it has been written and closed,
                        // so the list never points at a partly written file.
                        ImageData imageData = new ImageData();
                        imageData.path = frameFile.getAbsolutePath();
                        activity.frameList.add(imageData);
                        frame++;
                        if (activity.isStopped) {
                            break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        frame++;
                    }
                }
                // A stop ends the whole run after the current pair. Otherwise the UI thread is
                // told how many transitions are done out of the total image count.
                if (activity.isStopped) {
                    break;
                } else {
                    activity.runOnUiThread(new ExportProgressRunnable(activity, index + 1, size));
                }
                // The incoming frame becomes the next pair's outgoing image, so each photo is
                // decoded and framed only once.
                bitmap = captionBitmap;
            }
            // Only cancellation takes this early return with effectApplied false. A stop that
            // broke out of the loops still reaches the success path below.
            if (activity.isCancelled) {
                activity.effectApplied = false;

                activity.runOnUiThread(new ShowViewRunnable(activity));
                return;
            }

            activity.effectApplied = true;
            activity.framesReady = true;
            // When writeFrameList is set, a text list is written naming the frame pattern of each
            // pair folder in sorted order, and it is handed to the activity.
            if (activity.writeFrameList) {
                String folderName = activity.getString(R.string.effect_folder);
                if (!MyApplication.instance.tempImageDir.exists()) {
                    MyApplication.instance.tempImageDir.mkdirs();
                }
                // With one image no pair folder was made, so the emptied effect folder is made again.
                new File(MyApplication.instance.tempImageDir, folderName).mkdirs();
                // Sorting the File array orders the pair folders by path, which the zero-padded
                // IMG_%03d names turn into pair order.
                File[] listFiles = new File(MyApplication.instance.tempImageDir, folderName).listFiles();
                Arrays.sort(listFiles);
                try {
                    if (!MyApplication.instance.outputDir.exists()) {
                        MyApplication.instance.outputDir.mkdirs();
                    }
                    if (!MyApplication.instance.tempImageDir.exists()) {
                        MyApplication.instance.tempImageDir.mkdir();
                    }
                    // The list file is rebuilt from scratch on each run, so it never holds entries
                    // from an earlier set of folders.
                    File listFile = new File(MyApplication.instance.tempImageDir, "cn1.txt");
                    if (listFile.exists()) {
                        listFile.delete();
                    }
                    FileWriter fileWriter = new FileWriter(listFile);
                    int length = listFiles.length;
                    int position = 0;
                    // Writes one line per pair folder in the form file '<folder>/img%02d.jpg',
                    // keeping the frame pattern as written rather than expanding it into separate
                    // files.
                    while (position < length) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("file '");
                        File frameDir = listFiles[position];
                        sb.append(frameDir.getAbsolutePath());
                        sb.append("/img%02d.jpg'\n");
                        fileWriter.append(sb.toString());
                        position++;
                    }
                    fileWriter.flush();
                    fileWriter.close();
                    // The finished list file is passed to the activity on the UI thread. If
                    // writing fails, the exception is only printed and the list step is skipped.
                    activity.runOnUiThread(new FilePathTask(activity, listFile));
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            // Runs after every run that was not cancelled, including one ended by a stop or by a
            // failed list write.
            activity.runOnUiThread(new HideLoadingRunnable(activity));
            return;
        }
        // Effects below 19 bypass all of the frame rendering above and are handled by the activity
        // in one call.
        activity.applyEffect(effect);
    }
}
