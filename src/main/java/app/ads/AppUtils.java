package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Small app-wide utilities: the app's own preferences and the UI language.
 */
public class AppUtils {
    public static SharedPreferences.Editor prefsEditor;
    public static Dialog dialog;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_utils", Context.MODE_PRIVATE);
    }

    /** The stored value, or null when none was saved. */
    public static String getPrefString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putPrefString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** Makes lang the default locale and the locale of the context's resources. */
    public static void setLocale(Context context, String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
