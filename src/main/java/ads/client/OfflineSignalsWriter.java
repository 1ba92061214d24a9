/*
 * Database operation that writes its OfflineSignalsData into the database it is given and returns
 * null, since only the write matters.
 */
package ads.client;

import android.database.sqlite.SQLiteDatabase;

public final class OfflineSignalsWriter implements DatabaseOperation {
    public final OfflineSignalsData signalsData;

    public OfflineSignalsWriter(OfflineSignalsData signalsData) {
        this.signalsData = signalsData;
    }

    @Override
    public final Object apply(Object object) {
        // The argument must be an SQLiteDatabase; any other type fails the cast.
        OfflineSignalsDb.store((SQLiteDatabase) object, this.signalsData);
        return null;
    }
}
