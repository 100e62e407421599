/*
 * Static helpers whose only shared state is iconTypeface and a pending-purchase list stored as
 * JSON under one preference key. Hashing and stream reading depend only on their input. Pending
 * purchases round-trip through Gson and PrefHelper, so getPendingPurchases and
 * savePendingPurchases must agree on the key and on the element type.
 */
package com.app.fanytelbusiness.utils;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * Helpers the screens share: typefaces, hashes, the network check, pending purchases and contact photos.
 */
public class AppUtils {
    /**
     * The single preference key both purchase methods use; renaming it leaves purchases saved
     * under the old key unread.
     */
    private static final String PENDING_PURCHASES = "pendingPurchases";

    /** Glyph typeface, set by init. */
    public static Typeface iconTypeface = Typeface.DEFAULT;

    public static void init(Context context) {
        // Until init runs, iconTypeface holds Typeface.DEFAULT.
        iconTypeface = getIconTypeface(context);
    }

    public static void onLoginCompleted() {
        AppLogger.registerAttempts = 0;
    }

    /**
     * Every getter ignores its context and returns a system typeface. These return DEFAULT;
     * semi-bold, bold, button and title return DEFAULT_BOLD.
     */
    public static Typeface getIconTypeface(Context context) { return Typeface.DEFAULT; }
    public static Typeface getTypeface(Context context) { return Typeface.DEFAULT; }
    public static Typeface getDefaultTypeface(Context context) { return Typeface.DEFAULT; }
    public static Typeface getRegularTypeface(Context context) { return Typeface.DEFAULT; }
    public static Typeface getTextTypeface(Context context) { return Typeface.DEFAULT; }
    public static Typeface getMediumTypeface(Context context) { return Typeface.DEFAULT; }
    public static Typeface getTabTypeface(Context context) { return Typeface.DEFAULT; }
    public static Typeface getSemiBoldTypeface(Context context) { return Typeface.DEFAULT_BOLD; }
    public static Typeface getBoldTypeface(Context context) { return Typeface.DEFAULT_BOLD; }
    public static Typeface getButtonTypeface(Context context) { return Typeface.DEFAULT_BOLD; }
    public static Typeface getTitleTypeface(Context context) { return Typeface.DEFAULT_BOLD; }

    /** SHA-256 of the text, as lowercase hex. */
    public static String generateHash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // A byte formatted with %02x prints as its unsigned value, so -1 gives "ff" and 10
                // gives "0a". The 32 digest bytes therefore yield 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so the checked exception is wrapped in an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }

    public static void logException(Exception e) {
        Log.e("AppUtils", "exception", e);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String streamToString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Stops when read returns -1 at the end of the stream. The whole body is held in memory.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        // Decoding once at the end keeps intact a multibyte UTF-8 character that straddles two
        // 4096-byte reads.
        return out.toString("UTF-8");
    }

    public static ArrayList<PurchaseRecord> getPendingPurchases(Context context) {
        String json = new PrefHelper(context).getString(PENDING_PURCHASES);
        ArrayList<PurchaseRecord> purchases = new Gson().fromJson(json,
                new TypeToken<ArrayList<PurchaseRecord>>() {}.getType());
        // Gson gives null for null or empty input, so a null or blank stored value yields a new
        // empty list instead of null.
        return purchases == null ? new ArrayList<PurchaseRecord>() : purchases;
    }

    public static void savePendingPurchases(Context context, ArrayList<PurchaseRecord> purchases) {
        // Writes the whole list, replacing what was stored. An empty list is stored as [] and
        // reads back empty.
        new PrefHelper(context).putString(PENDING_PURCHASES, new Gson().toJson(purchases));
    }

    /** The device contact's photo, or null when it has none. */
    public static Bitmap getContactPhoto(Context context, long contactId) {
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        // A contact with no photo gives a null stream, which try-with-resources does not try to
        // close.
        try (InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // Read or close failures also give null, so callers see a single no-photo case.
            return null;
        }
    }
}
