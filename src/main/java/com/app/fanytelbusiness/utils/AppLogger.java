/*
 * Shares state between screens through public static fields that any code may read or overwrite.
 * It also provides a Logger that writes to Android's log under a fixed tag.
 */
package com.app.fanytelbusiness.utils;

import android.util.Log;

/**
 * The app's log and the values its screens hand to each other while signing up and logging in.
 */
public class AppLogger {
    /**
     * Every call on this instance logs under the tag "App", except the two-argument info.
     */
    public static final Logger logger = new Logger("App");

    /** SDK server: the "sdk.serverUrl" system property points it elsewhere. */
    public static String serverUrl = System.getProperty("sdk.serverUrl", "https://api.voiceapp.example:4443/sdk/");
    public static String serverKey = "";
    /** Existing-user check: the Firebase token is appended. */
    public static String googleSignupUrl = System.getProperty("app.signupUrl", "https://api.voiceapp.example:4443/api/signup?token=");
    public static String googleLoginId = "";
    public static String googleLoginKey = "";
    public static String guestSignupId = "";
    public static String guestSignupKey = "";

    /**
     * Left null until a screen assigns them. Static fields live for the whole process, not for one
     * screen.
     */
    public static String loginUsername;
    public static String loginPassword;
    public static String generatedUsername;
    public static int generatedPassword;
    public static String username;
    public static String password;
    /**
     * Reset to 0 by AppUtils.onLoginCompleted.
     */
    public static int registerAttempts = 0;
    /** Number of the SMS thread on screen, "" when none. */
    public static String activeChatNumber = "";

    public static class Logger {
        private final String tag;

        /**
         * Package-private, so only code in this package can create Loggers.
         */
        Logger(String tag) {
            this.tag = tag;
        }

        public void info(String message) {
            Log.i(tag, message);
        }

        /**
         * The tag parameter shadows the field, so this overload logs under the caller's tag
         * instead of "App".
         */
        public void info(String tag, String message) {
            Log.i(tag, message);
        }

        public void debug(String message) {
            Log.d(tag, message);
        }
    }
}
