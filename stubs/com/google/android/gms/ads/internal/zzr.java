// Stand-in for the Google Mobile Ads SDK's internal service locator (com.google.android.gms.ads.internal.zzr); its services start nothing.
package com.google.android.gms.ads.internal;

import android.content.Context;

import ads.client.SdkVersionInfo;

public final class zzr {
    private static final Settings SETTINGS = new Settings();
    private static final Service SERVICE = new Service();

    public static Settings zzkz() {
        return SETTINGS;
    }

    public static Service zzlb() {
        return SERVICE;
    }

    public static Service zzkv() {
        return SERVICE;
    }

    public static Service zzky() {
        return SERVICE;
    }

    public static Service zzlq() {
        return SERVICE;
    }

    public static final class Settings {
        public void configure(Context context, SdkVersionInfo versionInfo) {
        }

        public Settings getSettings() {
            return this;
        }

        public boolean zzzn() {
            return false;
        }
    }

    public static final class Service {
        public void start(Context context) {
        }

        public void zzan(Context context) {
        }

        public void zzao(Context context) {
        }

        public void prepare(Context context) {
        }

        public void initialize(Context context) {
        }
    }
}
