// Stand-in for the outside calling/messaging SDK (can't be had): the URL list the server gave at login.
package sdk.calling.db;

import android.database.Cursor;

import sdk.core.util.SdkStore;

public final class UrlDatabase {
    private UrlDatabase() {
    }

    /** Rows of urlname, urlurl. */
    public static Cursor getUrls() {
        return SdkStore.db().rawQuery("SELECT * FROM urls", null);
    }
}
