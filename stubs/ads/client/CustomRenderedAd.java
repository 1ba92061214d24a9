// Stand-in for a Google Mobile Ads SDK internal: the ICustomRenderedAd interface.
package ads.client;

import android.os.IInterface;
import android.os.RemoteException;

import wrapper.WrappedObject;

public interface CustomRenderedAd extends IInterface {
    String getBaseUrl() throws RemoteException;

    String getContent() throws RemoteException;

    void setView(WrappedObject wrapper) throws RemoteException;

    void recordClick() throws RemoteException;

    void recordImpression() throws RemoteException;
}
