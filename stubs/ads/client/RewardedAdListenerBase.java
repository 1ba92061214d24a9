// Stand-in for a Google Mobile Ads SDK internal: the mediation rewarded-video listener interface.
package ads.client;

import android.os.Bundle;
import android.os.RemoteException;

import wrapper.WrappedObject;

public abstract class RewardedAdListenerBase {
    public abstract void onAdClicked(WrappedObject wrapper);

    public abstract void onAdLeftApplication(WrappedObject wrapper);

    public abstract void onAdFailedToLoad(WrappedObject wrapper, int errorCode);

    public abstract void onRewardedVideoCompleted(WrappedObject wrapper) throws RemoteException;

    public abstract void onVideoStarted(WrappedObject wrapper);

    public abstract void onAdLoaded(WrappedObject wrapper);

    public abstract void onInitialized(WrappedObject wrapper);

    public abstract void onInitializationFailed(WrappedObject wrapper, int errorCode);

    public abstract void onAdOpened(WrappedObject wrapper);

    public abstract void onAdClosed(WrappedObject wrapper);

    public abstract void onRewarded(WrappedObject wrapper, RewardItem reward);

    public abstract void onMetadataChanged(Bundle metadata);
}
