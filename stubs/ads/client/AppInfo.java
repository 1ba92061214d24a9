// Stand-in for a Google Mobile Ads SDK internal: the app info.
package ads.client;

public interface AppInfo {
}
