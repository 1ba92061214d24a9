// Stand-in for a Google Mobile Ads SDK internal: the IMediaContent interface.
package ads.client;

import android.os.IInterface;

public interface MediaContent extends IInterface {
}
