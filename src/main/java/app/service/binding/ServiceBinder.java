/*
 * Process-wide singleton that binds and unbinds services for callers. It skips binding when the
 * target package is marked stopped. When isTrackable allows it, it records each ServiceConnection
 * in a concurrent map, so unbinding can find the entry and always removes it. Tracking depends on
 * enabledFlag, which starts from DisabledFlag, and on the connection not being an f0_2.
 */
package app.service.binding;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import k5.f0_2;

import v5.f_2;
import v5.g_2;

public class ServiceBinder {
    public static final Object LOCK = new Object();
    public static volatile ServiceBinder instance;
    public ConcurrentHashMap<ServiceConnection, ServiceConnection> connections = new ConcurrentHashMap<>();
    public static Supplier<Boolean> enabledFlag;

    static {
        // DisabledFlag.get yields FALSE, so the wrapped flag starts from that supplier.
        Supplier<Boolean> flag = DisabledFlag.INSTANCE;
        // Wrap the flag supplier unless it is already wrapped
        enabledFlag = !(flag instanceof f_2) && !(flag instanceof g_2)
                ? flag instanceof Serializable ? new g_2<>(flag) : new f_2<>(flag)
                : flag;
    }

    @SuppressLint({"UntrackedBindService"})
    public void unbindConnection(Context context, ServiceConnection serviceConnection) {
        // On the tracked path, the map entry is removed in finally even when unbinding throws.
        if (isTrackable(serviceConnection) && this.connections.containsKey(serviceConnection)) {
            try {
                ServiceConnection trackedConnection = this.connections.get(serviceConnection);
                try {
                    context.unbindService(trackedConnection);
                } catch (IllegalArgumentException | IllegalStateException ignored) {
                }
            } finally {
                this.connections.remove(serviceConnection);
            }
            return;
        }
        // An untracked connection is unbound directly. Exceptions from unbinding something not
        // bound are swallowed, so calling this twice is harmless.
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException ignored) {
        }
    }

    public boolean bind(Context context, Intent intent, ServiceConnection serviceConnection, int flags) {
        return bindConnection(context, context.getClass().getName(), intent, serviceConnection, flags);
    }

    /**
     * Returns true only when bindService reports success. A stopped target package returns false
     * without any bind attempt.
     */
    public final boolean bindConnection(Context context, String callerName, Intent intent, ServiceConnection serviceConnection, int flags) {
        ComponentName component = intent.getComponent();
        boolean bound = false;
        int stopped;
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            try {
                // The target's ApplicationInfo is checked for FLAG_STOPPED. A package that cannot
                // be found is treated as not stopped.
                if ((p5.b_2.a(context).a.getPackageManager().getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                    stopped = 1;
                } else {
                    stopped = 0;
                }
            } catch (PackageManager.NameNotFoundException e) {
                stopped = 0;
            }
        } else {
            stopped = 0;
        }
        if (stopped == 0) {
            if (isTrackable(serviceConnection)) {
                // putIfAbsent keeps the first registration, so a second bind with the same
                // connection leaves the entry unchanged.
                ServiceConnection existingConnection = this.connections.putIfAbsent(serviceConnection, serviceConnection);
                if (existingConnection != null && serviceConnection != existingConnection) {
                    String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, callerName, intent.getAction());
                }
                // If bindService throws, the entry is removed before rethrowing, so no failed
                // binding stays in the map.
                try {
                    bound = context.bindService(intent, serviceConnection, flags);
                } catch (Throwable th) {
                    this.connections.remove(serviceConnection, serviceConnection);
                    throw th;
                }
                // A refused binding is also removed; remove(key, value) drops the entry only while
                // it still maps to this connection.
                if (!bound) {
                    this.connections.remove(serviceConnection, serviceConnection);
                }
            } else {
                // Untracked connections are bound with no map bookkeeping.
                bound = context.bindService(intent, serviceConnection, flags);
            }
        }
        return bound;
    }

    public static ServiceBinder getInstance() {
        // Double-checked locking; instance is volatile, so other threads see a fully built binder.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ServiceBinder();
                }
            }
        }
        return instance;
    }

    /**
     * Evaluated on each call, so the result follows whatever enabledFlag yields at that moment.
     */
    public static boolean isTrackable(ServiceConnection serviceConnection) {
        return enabledFlag.get().booleanValue() && !(serviceConnection instanceof f0_2);
    }
}
