// Stand-in for a Google Mobile Ads SDK internal: the SDK version info.
package ads.client;

public final class SdkVersionInfo {
    public final int versionCode;
    public final int tag;
    public final boolean first;
    public final boolean second;
    public final boolean third;

    public SdkVersionInfo(int versionCode, int tag, boolean first, boolean second, boolean third) {
        this.versionCode = versionCode;
        this.tag = tag;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
