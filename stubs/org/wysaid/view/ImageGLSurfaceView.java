// Stand-in for org.wysaid.view.ImageGLSurfaceView (android-gpuimage-plus GL preview): no GL thread, queued work runs at once.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.texUtils.TextureRenderer;

/** Draws the handler's result fitted into the view; events queued for the GL thread run on the caller's thread. */
public class ImageGLSurfaceView extends View {

    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    protected CGEImageHandler mImageHandler;
    protected int mImageWidth, mImageHeight;
    private Bitmap shown;

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Because the event runs before this returns, each setter below has already filtered and
     * rendered when it returns, unlike GLSurfaceView.queueEvent, which returns at once and runs
     * the event later on the GL thread.
     */
    public void queueEvent(Runnable event) {
        event.run();
    }

    /**
     * Builds the result bitmap on the calling thread and posts only the drawing to the UI thread,
     * where GLSurfaceView would draw a frame on its GL thread.
     */
    public void requestRender() {
        if (mImageHandler != null) {
            Bitmap result = mImageHandler.getResultBitmap();
            post(() -> show(result));
        }
    }

    private void show(Bitmap bmp) {
        shown = bmp;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shown != null) {
            TextureRenderer.Viewport vp = getRenderViewport();
            canvas.drawBitmap(shown, null, new Rect(vp.x, vp.y, vp.x + vp.width, vp.y + vp.height), null);
        }
    }

    public void setImageBitmap(Bitmap bmp) {
        show(bmp);
        if (bmp == null) {
            return;
        }
        mImageWidth = bmp.getWidth();
        mImageHeight = bmp.getHeight();
        mImageHandler = new CGEImageHandler();
        mImageHandler.initWithBitmap(bmp);
    }

    public CGEImageHandler getImageHandler() {
        return mImageHandler;
    }

    public void setFilterWithConfig(String config) {
        queueEvent(() -> {
            if (mImageHandler != null) {
                mImageHandler.setFilterWithConfig(config);
                mImageHandler.setFilterIntensity(1f);
                requestRender();
            }
        });
    }

    public void setFilterIntensity(float intensity) {
        queueEvent(() -> {
            if (mImageHandler != null) {
                mImageHandler.setFilterIntensity(intensity);
                requestRender();
            }
        });
    }

    public void setFilterIntensityForIndex(float intensity, int index, boolean shouldProcess) {
        queueEvent(() -> {
            if (mImageHandler != null) {
                mImageHandler.setFilterIntensityAtIndex(intensity, index, shouldProcess);
                requestRender();
            }
        });
    }

    public void getResultBitmap(QueryResultBitmapCallback callback) {
        queueEvent(() -> callback.get(mImageHandler == null ? null : mImageHandler.getResultBitmap()));
    }

    /** The image fitted into the view (aspect fit), or the image size itself before layout. */
    public TextureRenderer.Viewport getRenderViewport() {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0 || mImageWidth == 0) {
            return new TextureRenderer.Viewport(0, 0, mImageWidth, mImageHeight);
        }
        float scale = Math.min(w / (float) mImageWidth, h / (float) mImageHeight);
        int vw = (int) (mImageWidth * scale), vh = (int) (mImageHeight * scale);
        return new TextureRenderer.Viewport((w - vw) / 2, (h - vh) / 2, vw, vh);
    }
}
