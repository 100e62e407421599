// Stand-in for the outside calling/messaging SDK (can't be had): activation, login/logout with the SDK server and
// the device's contacts (which of them are app users).
package sdk.calling.core;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;

import sdk.calling.constants.ActionType;
import sdk.calling.constants.BroadcastActions;
import sdk.calling.model.LoginConfig;
import sdk.calling.model.ReceiverConfig;
import sdk.calls.models.GoogleLoginRequest;
import sdk.core.util.SdkClient;
import sdk.core.util.SdkStore;

public class ContactManager {
    private static ReceiverConfig receivers;

    /** Activates the app with the server; answers ACTION_INIT_RESULT, RESULT "success" or "failure" + RESULTCODE (13: no connection). */
    public void signUpWithGoogle(String appId, String appKey, GoogleLoginRequest request) {
        SdkClient.run(() -> {
            Intent answer = new Intent(BroadcastActions.ACTION_INIT_RESULT);
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("appid", appId);
            fields.put("appkey", appKey);
            try {
                SdkClient.call("POST", "activate", fields);
                answer.putExtra("RESULT", "success");
            } catch (SdkClient.Refused e) {
                answer.putExtra("RESULT", "failure").putExtra("RESULTCODE", e.code);
            } catch (IOException e) {
                answer.putExtra("RESULT", "failure").putExtra("RESULTCODE", 13);
            }
            SdkClient.broadcast(answer);
        });
    }

    /** Called by the app once activation succeeded; the server already holds the activation. */
    public void onActivationSuccess() {
    }

    public void login(String username, String password) {
        login(username, password, null);
    }

    /**
     * Logs in with the server (at config's serverUrl when given). Success stores the credentials and the URL list,
     * starts fetching messages and answers LOGIN_RESPONSE RESULT "success"; a refusal answers "failure";
     * no connection answers NETWORK_ERROR. Without a username it logs the stored session in again.
     */
    public void login(String user, String pass, LoginConfig config) {
        if (config != null && config.serverUrl != null && !config.serverUrl.isEmpty()) SdkClient.setServerUrl(config.serverUrl);
        boolean resume = user == null || user.isEmpty();
        String username = resume ? SdkStore.username() : user;
        String password = resume ? SdkStore.password() : pass;
        SdkClient.run(() -> {
            String result = "success";
            try {
                JSONObject data = SdkClient.call("POST", "login", SdkClient.auth(username, password));
                SdkStore.saveSession(data.optString("username", username), password);
                SQLiteDatabase db = SdkStore.db();
                db.delete("urls", null, null);
                JSONArray urls = data.optJSONArray("urls");
                for (int i = 0; urls != null && i < urls.length(); i++) {
                    ContentValues v = new ContentValues();
                    v.put("urlname", urls.getJSONObject(i).getString("urlname"));
                    v.put("urlurl", urls.getJSONObject(i).getString("urlurl"));
                    db.insert("urls", null, v);
                }
                SdkClient.startPolling();
            } catch (SdkClient.Refused e) {
                result = "failure";
            } catch (Exception e) {
                SdkClient.broadcast(BroadcastActions.NETWORK_ERROR, null, null);
                return;
            }
            SdkClient.broadcast(BroadcastActions.LOGIN_RESPONSE, "RESULT", result);
        });
    }

    /** Forgets the credentials and the account's stored data, stops fetching; answers LOGOUT_RESPONSE "success". */
    public void logout() {
        SdkClient.stopPolling();
        SdkStore.clear();
        SdkClient.broadcast(BroadcastActions.LOGOUT_RESPONSE, "RESULT", "success");
    }

    /**
     * Sets the password to password when confirm matches and the server accepts it for the user (the server offers
     * no other way); answers CHANGE_PASSWORD_RESPONSE RESULT "success" or "failure".
     */
    public void changePassword(String password, String confirm) {
        String username = SdkStore.username();
        SdkClient.run(() -> {
            String result = "failure";
            try {
                if (password != null && password.equals(confirm)) {
                    SdkClient.call("POST", "login", SdkClient.auth(username, password));
                    SdkStore.saveSession(username, password);
                    result = "success";
                }
            } catch (Exception e) {
                result = "failure";
            }
            SdkClient.broadcast(BroadcastActions.CHANGE_PASSWORD_RESPONSE, "RESULT", result);
        });
    }

    /** Keeps the app's receiver class names; returns true. */
    public boolean registerReceivers(ReceiverConfig config) {
        receivers = config;
        return true;
    }

    /** This stand-in has no call service. */
    public void enableCalls(boolean enable) {
    }

    /** Chat runs through the message poll started at login. */
    public void enableChat(boolean enable) {
    }

    /** This stand-in publishes no presence. */
    public void enablePresence(boolean enable) {
    }

    public void setFavorite(String number, boolean favorite) {
        ContentValues v = new ContentValues();
        v.put("contact_isfavorite", favorite ? 1 : 0);
        SdkStore.db().update("contacts", v, "contact_number = ?", new String[]{number});
    }

    /**
     * Reads the device's contacts and stores them with numbers in international form for countryCode, in place of
     * this code's previous read (reads for other codes stay; a number already stored is kept once; favourites kept),
     * broadcasts CONTACTS_UPDATED, asks the server which stored numbers are app users (profiles) and broadcasts
     * APP_CONTACTS_RESULT RESULT "success" or "failure".
     */
    public void syncContacts(ActionType type, int countryCode) {
        SdkClient.run(() -> {
            Map<String, String[]> found = new LinkedHashMap<>();
            try (Cursor c = SdkClient.context().getContentResolver().query(Phone.CONTENT_URI,
                    new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null)) {
                while (c != null && c.moveToNext()) {
                    String number = international(c.getString(2), countryCode);
                    if (!number.isEmpty() && !found.containsKey(number)) {
                        found.put(number, new String[]{c.getString(0), c.getString(1) == null ? number : c.getString(1)});
                    }
                }
            } catch (SecurityException e) {
                Log.w("sdk", "contacts not readable: " + e);
            }
            SQLiteDatabase db = SdkStore.db();
            Set<String> favorites = new HashSet<>();
            try (Cursor c = db.rawQuery("SELECT contact_number FROM contacts WHERE contact_isfavorite = 1", null)) {
                while (c.moveToNext()) favorites.add(c.getString(0));
            }
            db.beginTransaction();
            try {
                db.delete("contacts", "contact_country = ?", new String[]{String.valueOf(countryCode)});
                for (Map.Entry<String, String[]> e : found.entrySet()) {
                    if (DatabaseUtils.queryNumEntries(db, "contacts", "contact_number = ?", new String[]{e.getKey()}) > 0) continue;
                    ContentValues v = new ContentValues();
                    v.put("contact_country", countryCode);
                    v.put("contact_id", e.getValue()[0]);
                    v.put("contact_name", e.getValue()[1]);
                    v.put("contact_number", e.getKey());
                    v.put("contact_isfavorite", favorites.contains(e.getKey()) ? 1 : 0);
                    db.insert("contacts", null, v);
                }
                db.execSQL("UPDATE sms SET sms_destination_name = (SELECT contact_name FROM contacts"
                        + " WHERE contact_number = sms_destination_number LIMIT 1)"
                        + " WHERE sms_destination_number IN (SELECT contact_number FROM contacts)");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            SdkClient.broadcast(BroadcastActions.CONTACTS_UPDATED, null, null);
            String result = "success";
            try {
                Map<String, String> fields = SdkClient.auth();
                JSONArray numbers = new JSONArray();
                try (Cursor c = db.rawQuery("SELECT contact_number FROM contacts", null)) {
                    while (c.moveToNext()) numbers.put(c.getString(0));
                }
                fields.put("numbers", numbers.toString());
                JSONArray users = SdkClient.call("POST", "appusers", fields).getJSONArray("message");
                db.beginTransaction();
                try {
                    db.delete("profiles", null, null);
                    for (int i = 0; i < users.length(); i++) {
                        JSONObject u = users.getJSONObject(i);
                        ContentValues v = new ContentValues();
                        v.put("allsmobilenumber", SdkStore.international(u.getString("number")));
                        v.put("allsProfilePicId", u.optString("profilepicid"));
                        v.put("allsPresenceStatusMsg", u.optString("statusmessage"));
                        db.insert("profiles", null, v);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            } catch (Exception e) {
                result = "failure";
            }
            SdkClient.broadcast(BroadcastActions.APP_CONTACTS_RESULT, "RESULT", result);
        });
    }

    /** A device number in "+<digits>" form: kept if it has a "+" or "00" prefix, else countryCode replaces a trunk 0. */
    private static String international(String number, int countryCode) {
        if (number == null) return "";
        String digits = number.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) return "";
        if (number.trim().startsWith("+")) return "+" + digits;
        if (digits.startsWith("00")) return "+" + digits.substring(2);
        return "+" + countryCode + (digits.startsWith("0") ? digits.substring(1) : digits);
    }
}
