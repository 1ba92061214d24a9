// Stand-in for a Google Mobile Ads SDK internal: the SDK service holder.
package ads.client;

public final class AdClientServices {
    public static final AdClientServices instance = new AdClientServices();
    public final FlagReader flags = new FlagReader();
}
