// Stand-in for Play services' com.google.android.gms.dynamic.IObjectWrapper (an object passed across a binder).
package wrapper;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stub here is no Binder, unlike Play services'; only asInterface remains.
 */
public interface WrappedObject extends IInterface {
    abstract class Stub {
        public static WrappedObject asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (local instanceof WrappedObject) {
                return (WrappedObject) local;
            }
            return () -> binder;
        }
    }
}
