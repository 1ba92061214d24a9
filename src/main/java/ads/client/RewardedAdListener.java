/*
 * Adapts rewarded-ad callbacks to the emitters and overlay listener given to the constructor.
 * Clicks go to the click emitter, leaving the app and video completion to the video emitter, video
 * start and rewards to the reward emitter, and open and close to the overlay listener. Load,
 * initialization, failure and metadata callbacks do nothing, and no method uses its wrapper
 * argument.
 */
package ads.client;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.overlay.zzl;

import wrapper.WrappedObject;

public final class RewardedAdListener extends RewardedAdListenerBase {
    public final AdClickEmitter clickEmitter;
    public final OverlayListener overlayListener;
    public final RewardEmitter rewardEmitter;
    public final RewardedVideoEmitter videoEmitter;

    public RewardedAdListener(OverlayListener overlayListener, AdClickEmitter clickEmitter, RewardedVideoEmitter videoEmitter, RewardEmitter rewardEmitter) {
        this.overlayListener = overlayListener;
        this.clickEmitter = clickEmitter;
        this.videoEmitter = videoEmitter;
        this.rewardEmitter = rewardEmitter;
    }

    @Override
    public final void onAdClicked(WrappedObject wrapper) {
        this.clickEmitter.dispatch(AdClickListener::onAdClicked);
    }

    @Override
    public final void onAdLeftApplication(WrappedObject wrapper) {
        this.videoEmitter.dispatch(RewardedVideoListener::onAdLeftApplication);
    }

    @Override
    public final void onAdFailedToLoad(WrappedObject wrapper, int errorCode) {
    }

    @Override
    public final void onRewardedVideoCompleted(WrappedObject wrapper) throws RemoteException {
        this.videoEmitter.dispatch(RewardedVideoListener::onRewardedVideoCompleted);
    }

    @Override
    public final void onVideoStarted(WrappedObject wrapper) {
        this.rewardEmitter.notifyVideoStarted();
    }

    @Override
    public final void onAdLoaded(WrappedObject wrapper) {
    }

    @Override
    public final void onInitialized(WrappedObject wrapper) {
    }

    @Override
    public final void onInitializationFailed(WrappedObject wrapper, int errorCode) {
    }

    @Override
    public final void onAdOpened(WrappedObject wrapper) {
        this.overlayListener.onOpened();
    }

    @Override
    public final void onAdClosed(WrappedObject wrapper) {
        // Closing always reports the OTHER reason, whatever caused the close.
        this.overlayListener.onClosed(zzl.OTHER);
    }

    @Override
    public final void onRewarded(WrappedObject wrapper, RewardItem reward) {
        // Each reward is wrapped in a new RewardNotification before dispatch.
        this.rewardEmitter.dispatch(new RewardNotification(reward));
    }

    @Override
    public final void onMetadataChanged(Bundle metadata) {
    }
}
