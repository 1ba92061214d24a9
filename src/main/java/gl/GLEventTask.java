package gl;

import org.wysaid.view.ImageGLSurfaceView;

import render.RenderTask;

/** Queued on the GL thread: reads the filtered image back and hands it to the render task. */
public class GLEventTask implements Runnable {

    public final ImageGLSurfaceView glView;
    public final RenderTask task;

    public GLEventTask(ImageGLSurfaceView glView, RenderTask task) {
        this.glView = glView;
        this.task = task;
    }

    @Override
    public void run() {
        task.get(glView.getImageHandler().getResultBitmap());
    }
}
