// Stand-in for a Google Mobile Ads SDK internal: the offline signals table; not rebuilt, nothing is written.
package ads.client;

import android.database.sqlite.SQLiteDatabase;

public final class OfflineSignalsDb {
    public static void store(SQLiteDatabase database, OfflineSignalsData data) {
    }
}
