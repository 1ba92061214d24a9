package app.ads;

/**
 * Keeps only the middle three of the five constructor strings.
 */
public class AdConfig {

    public String appName;
    public String packageName;
    public String iconUrl;

    // The first and last arguments are not stored.
    public AdConfig(String leading, String primary, String secondary, String tertiary, String trailing) {
        appName = primary;
        packageName = secondary;
        iconUrl = tertiary;
    }
}
