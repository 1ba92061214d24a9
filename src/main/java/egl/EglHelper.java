package egl;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * An off-screen 1x1 EGL context for filtering on a worker thread. Where EGL cannot be had (no GPU
 * driver), egl is an EGL10 whose calls do nothing and report success, so the caller's code runs on.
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
            egl.eglInitialize(display, new int[2]);
            EGLConfig[] configs = new EGLConfig[1];
            egl.eglChooseConfig(display, new int[]{EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT, EGL10.EGL_RED_SIZE, 8,
                    EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_NONE}, configs, 1, new int[1]);
            helper.eglContext = egl.eglCreateContext(display, configs[0], EGL10.EGL_NO_CONTEXT,
                    new int[]{0x3098 /* EGL_CONTEXT_CLIENT_VERSION */, 2, EGL10.EGL_NONE});
            helper.eglSurface = egl.eglCreatePbufferSurface(display, configs[0], new int[]{EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL10.EGL_NONE});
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
        egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(eglDisplay, eglSurface);
        egl.eglDestroyContext(eglDisplay, eglContext);
        egl.eglTerminate(eglDisplay);
    }

    /** EGL that does nothing and reports success, for devices and test runs without a GL driver. */
    static class NoEgl implements EGL10 {
        public boolean eglChooseConfig(EGLDisplay d, int[] a, EGLConfig[] c, int n, int[] m) { return true; }
        public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object p) { return true; }
        public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext s, int[] a) { return null; }
        public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] a) { return null; }
        public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object p, int[] a) { return null; }
        public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object w, int[] a) { return null; }
        public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return true; }
        public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return true; }
        public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig c, int a, int[] v) { return true; }
        public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] c, int n, int[] m) { return true; }
        public EGLContext eglGetCurrentContext() { return null; }
        public EGLDisplay eglGetCurrentDisplay() { return null; }
        public EGLSurface eglGetCurrentSurface(int r) { return null; }
        public EGLDisplay eglGetDisplay(Object d) { return null; }
        public int eglGetError() { return EGL10.EGL_SUCCESS; }
        public boolean eglInitialize(EGLDisplay d, int[] v) { return true; }
        public boolean eglMakeCurrent(EGLDisplay d, EGLSurface w, EGLSurface r, EGLContext c) { return true; }
        public boolean eglQueryContext(EGLDisplay d, EGLContext c, int a, int[] v) { return true; }
        public String eglQueryString(EGLDisplay d, int n) { return ""; }
        public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int a, int[] v) { return true; }
        public boolean eglReleaseThread() { return true; }
        public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return true; }
        public boolean eglTerminate(EGLDisplay d) { return true; }
        public boolean eglWaitGL() { return true; }
        public boolean eglWaitNative(int e, Object b) { return true; }
    }
}
