// Stand-in for the outside calling/messaging SDK (can't be had): its SQLite database and the session's credentials.
package sdk.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class SdkStore extends SQLiteOpenHelper {
    private static SdkStore helper;
    private final Context context;

    private SdkStore(Context context) {
        super(context, "sdk.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, sms_id TEXT, sms_destination_number TEXT,"
                + " sms_destination_name TEXT DEFAULT '', sms_message TEXT, sms_time INTEGER, sms_status INTEGER,"
                + " sms_issender INTEGER, sms_isreply INTEGER DEFAULT 0, sms_ismultidevicemessage INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id TEXT, contact_name TEXT,"
                + " contact_number TEXT, contact_isfavorite INTEGER DEFAULT 0, contact_country INTEGER)");
        db.execSQL("CREATE TABLE profiles (_id INTEGER PRIMARY KEY AUTOINCREMENT, allsmobilenumber TEXT,"
                + " allsProfilePicId TEXT, allsPresenceStatusMsg TEXT)");
        db.execSQL("CREATE TABLE urls (_id INTEGER PRIMARY KEY AUTOINCREMENT, urlname TEXT, urlurl TEXT)");
        db.execSQL("CREATE TABLE promotions (_id INTEGER PRIMARY KEY AUTOINCREMENT, promotionalmessageid TEXT,"
                + " promotionalmessagemessage TEXT, promotionalmessagetime INTEGER, promotionalmessageread INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The database of the current application. */
    public static synchronized SQLiteDatabase db() {
        Context c = SdkClient.context();
        if (helper == null || helper.context != c) helper = new SdkStore(c);
        return helper.getWritableDatabase();
    }

    public static SharedPreferences session() {
        return SdkClient.context().getSharedPreferences("sdk_session", Context.MODE_PRIVATE);
    }

    public static String username() {
        return session().getString("username", "");
    }

    public static String password() {
        return session().getString("password", "");
    }

    public static boolean loggedIn() {
        return !username().isEmpty();
    }

    public static void saveSession(String username, String password) {
        session().edit().putString("username", username).putString("password", password).commit();
    }

    /** Forgets the credentials and everything stored for the account. */
    public static void clear() {
        session().edit().clear().commit();
        SQLiteDatabase db = db();
        for (String t : new String[]{"sms", "contacts", "profiles", "urls", "promotions"}) db.delete(t, null, null);
    }

    /** A column name given by a caller, checked to be a plain identifier. */
    public static String column(String name) {
        if (name == null || !name.matches("[A-Za-z_]+")) throw new IllegalArgumentException("column " + name);
        return name;
    }

    /** The contact name stored for a number, "" when none. */
    public static String nameFor(String number) {
        try (Cursor c = db().rawQuery("SELECT contact_name FROM contacts WHERE contact_number = ? LIMIT 1",
                new String[]{number == null ? "" : number})) {
            return c.moveToFirst() && c.getString(0) != null ? c.getString(0) : "";
        }
    }

    /** "+" and the digits of a number. */
    public static String international(String number) {
        String digits = number == null ? "" : number.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? "" : "+" + digits;
    }
}
