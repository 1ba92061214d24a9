// Stand-in for OneSignal's OneSignalPrefs; the push SDK's store is not rebuilt, so nothing is ever saved.
package core;

public final class AppPrefs {
    public static String prefsName = "OneSignal";

    public static String getString(String prefs, String key, String defValue) {
        return defValue;
    }
}
