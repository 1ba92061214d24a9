// Stand-in for a Google Mobile Ads SDK internal: the IOnMediaContentChangedListener interface.
package ads.client;

import android.os.IInterface;

public interface MediaContentChangedListener extends IInterface {
}
