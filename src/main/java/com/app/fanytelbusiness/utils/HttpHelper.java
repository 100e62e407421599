/*
 * Opens one HttpURLConnection per call and writes a JSON body only for posts. It returns the
 * response text, or "" on any non-2xx status or exception, and logs the exception. The connection
 * is always disconnected in finally.
 */
package com.app.fanytelbusiness.utils;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The app's plain HTTP calls (balance, sign-up check, purchase verification). Each answers the body of a
 * 2xx response, else "" (a purchase then stays pending). The URL's scheme decides between http and https.
 */
public class HttpHelper {

    public static String sendGet(String url, boolean secure) {
        // A null body makes send keep the default GET method.
        return send(url, null);
    }

    /** Posts payload as a JSON body. */
    public static String sendPost(Context context, String url, JSONObject payload, boolean secure, PurchaseRecord purchase) {
        return send(url, payload.toString());
    }

    private static String send(String url, String json) {
        HttpURLConnection connection = null;
        try {
            // Android's HTTP stack sends a space in a URL as %20; do the same
            connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
            // Allows 15 seconds each for connecting and for reading; a timeout throws and ends as
            // "".
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (json != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Integer division groups statuses by hundreds. 204 gives 2 and passes, while 404
            // gives 4 and 500 gives 5, and both answer "".
            if (connection.getResponseCode() / 100 != 2) {
                return "";
            }
            try (InputStream in = connection.getInputStream()) {
                // The body is decoded as UTF-8, whatever charset the response declares.
                return AppUtils.streamToString(in);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
