/*
 * Builder carries the context and editor view, and the constructor takes the view and its GL
 * surface view from it. process() copies the editor's current bitmap, redraws each visible sticker
 * on the copy after mapping view coordinates to bitmap pixels, and hands the result to the
 * callback on the calling thread.
 */
package render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.dravotor.videoeditor.photovideomaker.EditPhoto.editphoto.photoeditor.PhotoEditorView;

import org.wysaid.texUtils.TextureRenderer;
import org.wysaid.view.ImageGLSurfaceView;

import filter.BitmapCallback;
import sticker.Sticker;

/** The editor's controller: merges the visible stickers into the photo at the photo's own size. */
public class ImageProcessor {

    public static class Builder {
        public final Context context;
        public final PhotoEditorView editorView;
        public boolean enabled;

        public Builder(Context context, PhotoEditorView editorView) {
            this.context = context;
            this.editorView = editorView;
        }
    }

    public final PhotoEditorView editorView;
    public final ImageGLSurfaceView glView;

    public ImageProcessor(Builder builder, Object unused) {
        editorView = builder.editorView;
        glView = editorView.getGLSurfaceView();
    }

    /** Draws the photo and its visible stickers into a new bitmap, on the calling thread. */
    public void process(BitmapCallback callback) {
        Bitmap source = editorView.getCurrentBitmap();
        // A mutable copy is needed for the Canvas and keeps the displayed bitmap untouched.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        TextureRenderer.Viewport viewport = glView.getRenderViewport();
        // Stickers live in view coordinates, while the photo is shown inside the viewport. The
        // scale is bitmap pixels per view pixel: a 2000-px-wide photo shown 500 px wide gives 4. A
        // zero viewport width falls back to 1.
        float scale = viewport.width == 0 ? 1f : source.getWidth() / (float) viewport.width;
        Matrix toBitmap = new Matrix();
        // Translate first, then scale. With viewport x = 50 and scale 4, a sticker point at view x
        // 150 lands at bitmap x (150 - 50) * 4 = 400. One factor, taken from the width, serves
        // both axes.
        toBitmap.setTranslate(-viewport.x, -viewport.y);
        toBitmap.postScale(scale, scale);
        for (Sticker sticker : editorView.getStickers()) {
            if (sticker.visible) {
                // save and restore keep each sticker's matrix from building up on the canvas.
                canvas.save();
                canvas.concat(toBitmap);
                sticker.draw(canvas);
                canvas.restore();
            }
        }
        callback.setResult(result);
    }
}
