// Stand-in for the outside calling/messaging SDK (can't be had): finds the application, runs the SDK's work on one
// background thread, talks to the SDK server (stubs/README.md) and, while logged in, polls it for messages,
// receipts and promotions.
package sdk.core.util;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import sdk.calling.constants.ActionConstants;
import sdk.calling.constants.BroadcastActions;
import sdk.calling.core.ContactManager;

public final class SdkClient {
    /** Where the SDK server is when no LoginConfig names it; the system property "sdk.serverUrl" overrides. */
    static final String DEFAULT_SERVER_URL = "https://api.voiceapp.example:4443/sdk/";
    private static final long POLL_MS = 3000;
    private static final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "sdk-worker");
        t.setDaemon(true);
        return t;
    });
    private static ScheduledFuture<?> polling;
    private static Context initialised;
    /** On the worker: the application whose task runs now. */
    private static final ThreadLocal<Context> taskApp = new ThreadLocal<>();
    private static String serverUrl;

    private SdkClient() {
    }

    /** Thrown when the server answers with a non-2xx code. */
    public static class Refused extends Exception {
        private static final long serialVersionUID = 1L;
        public final int code;

        Refused(int code, String message) {
            super(code + " " + message);
            this.code = code;
        }
    }

    /**
     * The application: in a task, the one that queued it; else from SdkInitProvider, else from the process'
     * ActivityThread.
     */
    public static synchronized Context context() {
        if (taskApp.get() != null) return taskApp.get();
        Context app = SdkInitProvider.appContext;
        if (app == null) {
            try {
                app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("no application", e);
            }
        }
        if (app != initialised) {
            initialised = app;
            ActivityStack.attach((Application) app);
            if (SdkStore.loggedIn()) new ContactManager().login(null, null, null);
        }
        return app;
    }

    /**
     * Runs a task on the SDK's background thread, against the application that queued it: a task that outlives its
     * application (as one test's does the next) stores nothing in the new one, and its broadcasts are dropped.
     */
    public static void run(Runnable task) {
        Context app = context();
        worker.execute(() -> {
            taskApp.set(app);
            try {
                task.run();
            } catch (Throwable t) {
                Log.w("sdk", "task failed", t);
            } finally {
                taskApp.remove();
            }
        });
    }

    /**
     * Sends on the main thread, after the work in hand there (e.g. an onCreate that registers receivers), to the
     * application that was current when it was sent; dropped if that application has gone since.
     */
    public static void broadcast(Intent intent) {
        Context app = context();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (app == context()) LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
        });
    }

    public static void broadcast(String action, String key, String value) {
        Intent intent = new Intent(action);
        if (key != null) intent.putExtra(key, value);
        broadcast(intent);
    }

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static Map<String, String> auth(String username, String password) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("username", username);
        fields.put("hash", sha256((username == null ? "" : username) + (password == null ? "" : password)));
        return fields;
    }

    /** The stored session's credentials as request fields. */
    public static Map<String, String> auth() {
        return auth(SdkStore.username(), SdkStore.password());
    }

    /**
     * Sends fields (null ones left out) to path under the SDK server URL, as a query (GET) or a form (POST).
     * Returns the answer's "data"; throws Refused for a non-2xx answer and IOException when the server can't be reached.
     */
    public static JSONObject call(String method, String path, Map<String, String> fields) throws IOException, Refused {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> f : fields.entrySet()) {
            if (f.getValue() == null) continue;
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(f.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(f.getValue(), "UTF-8"));
        }
        String base = serverUrl != null && !serverUrl.isEmpty() ? serverUrl : System.getProperty("sdk.serverUrl", DEFAULT_SERVER_URL);
        boolean get = method.equals("GET");
        URL url = new URL(base + (base.endsWith("/") ? "" : "/") + path + (get ? "?" + form : ""));
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        try {
            c.setConnectTimeout(5000);
            c.setReadTimeout(10000);
            c.setRequestMethod(method);
            if (!get) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = c.getResponseCode();
            String body = read(code < 400 ? c.getInputStream() : c.getErrorStream());
            if (code / 100 != 2) throw new Refused(code, body);
            return new JSONObject(body).getJSONObject("data");
        } catch (JSONException e) {
            throw new IOException("unreadable answer from " + url, e);
        } finally {
            c.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) return "";
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = i.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        }
    }

    static String sha256(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void startPolling() {
        if (polling == null) polling = worker.scheduleWithFixedDelay(SdkClient::poll, 0, POLL_MS, TimeUnit.MILLISECONDS);
    }

    public static synchronized void stopPolling() {
        if (polling != null) polling.cancel(false);
        polling = null;
    }

    /** Asks the server once, soon, for what it holds for the user. */
    public static void pollNow() {
        run(SdkClient::poll);
    }

    /** Stores what the server holds for the logged-in user: messages, status changes of sent ones, promotions. */
    private static void poll() {
        try {
            if (!SdkStore.loggedIn()) return;
            SQLiteDatabase db = SdkStore.db();
            JSONArray inbox = call("GET", "sms/inbox", auth()).getJSONArray("message");
            for (int i = 0; i < inbox.length(); i++) {
                JSONObject m = inbox.getJSONObject(i);
                String id = m.getString("id");
                String number = SdkStore.international(m.optString("from"));
                if (count(db, "sms", "sms_id = ? AND sms_issender = 0", id) > 0) continue;
                ContentValues v = new ContentValues();
                v.put("sms_id", id);
                v.put("sms_destination_number", number);
                v.put("sms_destination_name", SdkStore.nameFor(number));
                v.put("sms_message", m.optString("text"));
                v.put("sms_time", m.optLong("time", System.currentTimeMillis()));
                v.put("sms_status", 2);
                v.put("sms_issender", 0);
                v.put("sms_isreply", m.optString("replyid").isEmpty() ? 0 : 1);
                db.insert("sms", null, v);
                broadcast(ActionConstants.MESSAGE_RECEIVED, "destinationnumber", number);
            }
            JSONArray receipts = call("GET", "sms/receipts", auth()).getJSONArray("message");
            for (int i = 0; i < receipts.length(); i++) {
                JSONObject r = receipts.getJSONObject(i);
                String[] id = {r.getString("id")};
                ContentValues v = new ContentValues();
                v.put("sms_status", r.getInt("status"));
                if (db.update("sms", v, "sms_id = ? AND sms_issender = 1", id) == 0) continue;
                try (Cursor c = db.rawQuery("SELECT sms_destination_number FROM sms WHERE sms_id = ?", id)) {
                    if (c.moveToFirst()) broadcast(BroadcastActions.SMS_UPDATED, "destinationnumber", c.getString(0));
                }
            }
            JSONArray promotions = call("GET", "promotions", auth()).getJSONArray("message");
            for (int i = 0; i < promotions.length(); i++) {
                JSONObject p = promotions.getJSONObject(i);
                String id = p.getString("id");
                if (count(db, "promotions", "promotionalmessageid = ?", id) > 0) continue;
                ContentValues v = new ContentValues();
                v.put("promotionalmessageid", id);
                v.put("promotionalmessagemessage", p.optString("message"));
                v.put("promotionalmessagetime", p.optLong("time", System.currentTimeMillis()));
                db.insert("promotions", null, v);
            }
        } catch (Exception e) {
            Log.w("sdk", "poll: " + e);
        }
    }

    private static long count(SQLiteDatabase db, String table, String where, String arg) {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table + " WHERE " + where, new String[]{arg})) {
            return c.moveToFirst() ? c.getLong(0) : 0;
        }
    }
}
