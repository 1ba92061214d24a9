package app.ads;

/**
 * One custom ("MyCustomAds") promo from ad_pref's Advertise_List.
 */
public class AdItem {
    public String appName;
    public String packageName;
    public String logo;
    public String banner;
    public String shortDescription;
    public String rating;
    public String download;
    public String adFormat;
}
