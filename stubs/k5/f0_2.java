// Stand-in for Play services' own service connection (com.google.android.gms.common.internal.zzs).
package k5;

import android.content.ServiceConnection;

public abstract class f0_2 implements ServiceConnection {
}
