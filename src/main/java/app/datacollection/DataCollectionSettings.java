package app.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.core.content.ContextCompat;

import com.google.firebase.events.Publisher;

/**
 * Data collection settings for firebase.
 */
public class DataCollectionSettings {
    public final Context context;
    public final SharedPreferences preferences;
    public final Publisher publisher;
    public final AtomicBoolean dataCollectionEnabled;

    public DataCollectionSettings(Context context, String packageName, Publisher publisher) {
        // Only API 24 and above take this branch; older versions keep the passed context
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Use device protected storage unless the context already is
            if (!ContextCompat.isDeviceProtectedStorage(context)) {
                this.context = ContextCompat.createDeviceProtectedStorageContext(context);
            } else {
                this.context = context;
            }
        } else {
            this.context = context;
        }
        // One file per package, e.g. "com.google.firebase.common.prefs:app.demo".
        this.preferences = this.context.getSharedPreferences("com.google.firebase.common.prefs:" + packageName, Context.MODE_PRIVATE);
        this.publisher = publisher;
        // Figure out if we should attempt to override the default by reading the manifest if it was not overridden in the app
        boolean isEnabled = true;
        // A stored preference wins over the manifest meta-data. With neither present, the value
        // stays true.
        if (this.preferences.contains("firebase_data_collection_default_enabled")) {
            isEnabled = this.preferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            // A missing package is swallowed and leaves the default of true.
            try {
                PackageManager pm = this.context.getPackageManager();
                if (pm != null) {
                    ApplicationInfo ai = pm.getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
                    if (ai != null) {
                        if (ai.metaData != null && ai.metaData.containsKey("firebase_data_collection_default_enabled")) {
                            isEnabled = ai.metaData.getBoolean("firebase_data_collection_default_enabled");
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException ex) {
            }
        }
        // We are to set the value even if it's simply based on defaults
        this.dataCollectionEnabled = new AtomicBoolean(isEnabled);
    }
}
