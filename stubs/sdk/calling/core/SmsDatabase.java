// Stand-in for the outside calling/messaging SDK (can't be had): reads of its database (messages, contacts, app
// users' profiles, promotions) and of the logged-in session.
package sdk.calling.core;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import sdk.core.util.SdkClient;
import sdk.core.util.SdkStore;

public final class SmsDatabase {
    private static final String UNREAD = "sms_issender = 0 AND sms_status IN (2, 3, 4)";
    private static final String LATEST_PER_NUMBER = "SELECT * FROM sms s WHERE _id = (SELECT _id FROM sms t"
            + " WHERE t.sms_destination_number = s.sms_destination_number ORDER BY sms_time DESC, _id DESC LIMIT 1)";

    private SmsDatabase() {
    }

    private static Cursor query(String sql, String... args) {
        return SdkStore.db().rawQuery(sql, args);
    }

    /** The logged-in user's username, "" when nobody is logged in. */
    public static String getUsername() {
        return SdkStore.username();
    }

    /** The logged-in user's password, "" when nobody is logged in. */
    public static String getPassword() {
        return SdkStore.password();
    }

    public static boolean isLoggedIn() {
        return SdkStore.loggedIn();
    }

    /** Asks the server now for messages, receipts and promotions it holds for the user. */
    public static void refresh() {
        SdkClient.pollNow();
    }

    /** Messages whose column equals value, oldest first. */
    public static Cursor getSms(String column, String value) {
        return query("SELECT * FROM sms WHERE " + SdkStore.column(column) + " = ? ORDER BY sms_time, _id", value);
    }

    /** Received messages from number not read yet. */
    public static Cursor getUnreadSms(String number) {
        return query("SELECT * FROM sms WHERE sms_destination_number = ? AND " + UNREAD + " ORDER BY sms_time, _id", number);
    }

    /** All received messages not read yet. */
    public static Cursor getUnreadMessages() {
        return query("SELECT * FROM sms WHERE " + UNREAD + " ORDER BY sms_time, _id");
    }

    /** One row per conversation (its newest message), newest first. */
    public static Cursor getAllConversations() {
        return query(LATEST_PER_NUMBER + " ORDER BY sms_time DESC, _id DESC");
    }

    /** Conversations whose name, number or any message contains text, newest first. */
    public static Cursor searchConversations(String text) {
        String like = "%" + text + "%";
        return query(LATEST_PER_NUMBER + " AND sms_destination_number IN (SELECT sms_destination_number FROM sms"
                + " WHERE sms_destination_name LIKE ? OR sms_destination_number LIKE ? OR sms_message LIKE ?)"
                + " ORDER BY sms_time DESC, _id DESC", like, like, like);
    }

    public static Cursor getContactByNumber(String number) {
        return query("SELECT * FROM contacts WHERE contact_number = ?", number);
    }

    public static Cursor getAllContacts(String orderBy) {
        return query("SELECT * FROM contacts ORDER BY " + SdkStore.column(orderBy) + " COLLATE NOCASE");
    }

    /** Contacts whose column equals value (e.g. contact_isfavorite = 1). */
    public static Cursor getContactsWhere(String orderBy, String column, int value) {
        return query("SELECT * FROM contacts WHERE " + SdkStore.column(column) + " = ? ORDER BY "
                + SdkStore.column(orderBy) + " COLLATE NOCASE", String.valueOf(value));
    }

    /** Contacts whose name or number contains text. */
    public static Cursor searchContacts(String text, String orderBy) {
        String like = "%" + text + "%";
        return query("SELECT * FROM contacts WHERE (contact_name LIKE ? OR contact_number LIKE ?) ORDER BY "
                + SdkStore.column(orderBy) + " COLLATE NOCASE", like, like);
    }

    /** Favourite contacts whose name or number contains text. */
    public static Cursor searchFavoriteContacts(String text, String orderBy) {
        String like = "%" + text + "%";
        return query("SELECT * FROM contacts WHERE contact_isfavorite = 1 AND (contact_name LIKE ? OR contact_number LIKE ?)"
                + " ORDER BY " + SdkStore.column(orderBy) + " COLLATE NOCASE", like, like);
    }

    /** App users' profiles (allsmobilenumber, allsProfilePicId, allsPresenceStatusMsg) whose column equals value. */
    public static Cursor getAppContactByColumn(String column, String value) {
        return query("SELECT * FROM profiles WHERE " + SdkStore.column(column) + " = ?", value);
    }

    /** Promotions received, newest first. */
    public static Cursor getPromotions() {
        return query("SELECT * FROM promotions ORDER BY promotionalmessagetime DESC, _id DESC");
    }

    /** Marks every stored promotion read (the promotions screen has shown them). */
    public static void markPromotionsRead() {
        SdkStore.db().execSQL("UPDATE promotions SET promotionalmessageread = 1");
    }

    /** Where the profile picture with this id is kept (the file exists once downloaded). */
    public static String getProfilePicPath(String id) {
        return new File(SdkClient.context().getFilesDir(), "profilepics/" + id + ".jpg").getPath();
    }

    public static String getProfilePicThumbPath(String id) {
        return new File(SdkClient.context().getFilesDir(), "profilepics/" + id + "_thumb.jpg").getPath();
    }

    /** The profile picture with this id, null when it isn't there. */
    public static Bitmap getProfilePicBitmap(String id) {
        String path = getProfilePicPath(id);
        return new File(path).exists() ? BitmapFactory.decodeFile(path) : null;
    }
}
