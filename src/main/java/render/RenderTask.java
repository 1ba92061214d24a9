package render;

import android.graphics.Bitmap;

import com.dravotor.videoeditor.photovideomaker.EditPhoto.editphoto.photoeditor.PhotoEditorView;

import org.wysaid.view.ImageGLSurfaceView;

import filter.BitmapCallback;

/** Passes the bitmap read back from the GL view on to the editor's callback. */
public class RenderTask implements ImageGLSurfaceView.QueryResultBitmapCallback {

    public final PhotoEditorView editorView;
    public final BitmapCallback callback;

    public RenderTask(PhotoEditorView editorView, BitmapCallback callback) {
        this.editorView = editorView;
        this.callback = callback;
    }

    @Override
    public void get(Bitmap bmp) {
        callback.setResult(bmp);
    }
}
