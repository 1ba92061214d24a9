package app.ads;

/**
 * Keeps only the middle three of the five constructor strings.
 */
public class AdConfig {

    public String primaryValue;
    public String secondaryValue;
    public String tertiaryValue;

    // The first and last arguments are not stored.
    public AdConfig(String leading, String primary, String secondary, String tertiary, String trailing) {
        primaryValue = primary;
        secondaryValue = secondary;
        tertiaryValue = tertiary;
    }
}
