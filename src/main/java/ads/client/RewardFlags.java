/*
 * Declares the remote boolean flag gads:rewarded_sku:enabled, which defaults to true.
 */
package ads.client;

public final class RewardFlags {
    public static RemoteFlag<Boolean> rewardedSkuEnabled = RemoteFlag.ofBoolean("gads:rewarded_sku:enabled", true);
}
