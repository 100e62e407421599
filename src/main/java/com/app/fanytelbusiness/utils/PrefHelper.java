/*
 * Wraps one private SharedPreferences file, "MyPrefs", with typed getters and setters; the static
 * flags beside it are not stored there and live only as long as the process.
 */
package com.app.fanytelbusiness.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, and the flags that tell one screen to reload after another changed
 * the numbers.
 */
public class PrefHelper {
    private static final String PREFS_NAME = "MyPrefs";

    /** Caller ids changed: home reloads them on resume. */
    public static boolean refreshCallerIds;
    /** A number was bought. */
    public static boolean didNumberAdded;
    public static boolean didNumberRemoved;
    public static boolean dndActiveChanged;
    public static boolean refreshRequired;
    public static boolean resumedFromOtherScreen;
    /**
     * Only these two start true; every other flag starts false, and all go back to their start
     * values only in a new process.
     */
    public static boolean firstTimeResume = true;
    public static boolean firstLaunch = true;

    private final SharedPreferences preferences;

    public PrefHelper(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // following getString already sees the value.
        preferences.edit().putString(key, value).apply();
    }

    /** The stored text, "" when none. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
}
