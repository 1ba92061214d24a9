/*
 * Client-side Binder proxy for a remote custom-rendered ad, using the interface descriptor passed
 * to BaseProxy. Each method builds a parcel from obtainData and sends a fixed transaction code: 1
 * and 2 read back a string, 3 sends a wrapped view, and 4 and 5 read no value.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import wrapper.WrappedObject;

public final class CustomRenderedAdProxy extends BaseProxy implements CustomRenderedAd {
    public CustomRenderedAdProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.customrenderedad.client.ICustomRenderedAd");
    }

    @Override
    public final String getBaseUrl() throws RemoteException {
        // The reply is recycled right after its string is read, so it must not be touched
        // afterwards.
        Parcel reply = transactForReply(1, obtainData());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final String getContent() throws RemoteException {
        Parcel reply = transactForReply(2, obtainData());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final void setView(WrappedObject wrapper) throws RemoteException {
        Parcel data = obtainData();
        ParcelUtils.writeStrongInterface(data, wrapper);
        transactVoid(3, data);
    }

    @Override
    public final void recordClick() throws RemoteException {
        transactVoid(4, obtainData());
    }

    @Override
    public final void recordImpression() throws RemoteException {
        transactVoid(5, obtainData());
    }
}
