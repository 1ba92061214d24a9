package app.ads;

import android.view.ViewGroup;

public class ViewGroupLoadListener implements j4.e_2 {
    public final AdManager host;
    public final ViewGroup container;

    public ViewGroupLoadListener(AdManager adManager, ViewGroup view) {
        this.host = adManager;
        this.container = view;
    }

    /**
     * Clears the container before asking the host for the next native banner; returning false
     * leaves the event unhandled.
     */
    @Override
    public boolean b(t3.r_2 exception, Object model, k4.h_2 target, boolean isFirstResource) {
        this.container.removeAllViews();
        this.host.nextNativeBanner(this.container);
        return false;
    }

    @Override
    public boolean a(Object resource, Object model, k4.h_2 target, q3.a_2 dataSource, boolean isFirstResource) {
        return false;
    }
}
