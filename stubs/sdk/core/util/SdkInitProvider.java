// Stand-in for the outside calling/messaging SDK (can't be had): the provider that hands the SDK the application
// context at start, as SDKs do. Declared in the app's manifest.
package sdk.core.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class SdkInitProvider extends ContentProvider {
    static Context appContext;

    @Override
    public boolean onCreate() {
        appContext = getContext().getApplicationContext();
        SdkClient.context();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
