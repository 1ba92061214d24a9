/*
 * Builds an off-screen EGL set in one call: a display, a config with 8 bits per channel that
 * supports pbuffers, an OpenGL ES 2 context and a 1x1 pbuffer surface. create() never throws; if
 * any step throws, egl becomes a NoEgl and eglDisplay stays null. Making the context current is
 * left to the caller. release() unbinds, then destroys the surface and the context, then
 * terminates the display, in that order.
 */
package egl;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * An off-screen 1x1 EGL context for filtering on a worker thread. Where EGL cannot be had (no GPU
 * driver), egl is the stand-in NoEgl, so the caller's code runs on.
 */
public class EglHelper {

    public EGL10 egl;
    public EGLDisplay eglDisplay;
    public EGLSurface eglSurface;
    public EGLContext eglContext;

    public static EglHelper create() {
        EglHelper helper = new EglHelper();
        try {
            EGL10 egl = (EGL10) EGLContext.getEGL();
            EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            // The two-slot array receives the EGL major and minor version, which are not read.
            egl.eglInitialize(display, new int[2]);
            EGLConfig[] configs = new EGLConfig[1];
            // Only one matching config is asked for, and configs[0] is used for both the context
            // and the surface.
            egl.eglChooseConfig(display, new int[]{EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT, EGL10.EGL_RED_SIZE, 8,
                    EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_NONE}, configs, 1, new int[1]);
            helper.eglContext = egl.eglCreateContext(display, configs[0], EGL10.EGL_NO_CONTEXT,
                    new int[]{0x3098 /* EGL_CONTEXT_CLIENT_VERSION */, 2, EGL10.EGL_NONE});
            helper.eglSurface = egl.eglCreatePbufferSurface(display, configs[0], new int[]{EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL10.EGL_NONE});
            // Assigned only after every step above has succeeded, so a null display means nothing
            // was created and release() returns at once.
            helper.eglDisplay = display;
            helper.egl = egl;
        } catch (Throwable e) {
            helper.egl = new NoEgl();
        }
        return helper;
    }

    public void release() {
        if (eglDisplay == null) {
            return;
        }
        // The context is unbound first so the surface and context are no longer current when they
        // are destroyed.
        egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(eglDisplay, eglSurface);
        egl.eglDestroyContext(eglDisplay, eglContext);
        egl.eglTerminate(eglDisplay);
    }
}
