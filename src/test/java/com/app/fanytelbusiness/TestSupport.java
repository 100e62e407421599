/*
 * Helpers the Robolectric tests share: they restart a stub backend, log the SDK in, seed contacts,
 * call the number API or the SDK server directly, and pump the main looper. Work done on other
 * threads only becomes visible once what it posted to the main looper runs, so most helpers end in
 * idleMainUntil, which alternates looper idling with short sleeps until a condition holds.
 */
package com.app.fanytelbusiness;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.fanytelbusiness.api.ApiClient;
import com.app.fanytelbusiness.api.ApiService;
import com.app.fanytelbusiness.utils.AppLogger;
import com.app.fanytelbusiness.utils.AppUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import retrofit2.Call;

import sdk.calling.core.ContactManager;
import sdk.calling.core.SmsDatabase;
import sdk.core.util.SdkClient;
import sdk.core.util.SdkStore;
import server.StubServer;

/**
 * Test support: the stub server (stubs/server) on the port the app's settings point at (pom.xml:
 * stub.port, app.api.baseUrl, sdk.serverUrl, app.signupUrl), and waiting for work that other
 * threads post to the main looper.
 */
public final class TestSupport {
    /** Seed accounts (stubs/server/seed.json). */
    public static final String ALICE = "+15550100001";
    /**
     * Passwords of the seed accounts; api, sendAs and loginAs take them in pairs with the numbers
     * above.
     */
    public static final String ALICE_PASSWORD = "alice123";
    public static final String BOB = "+447700900002";
    public static final String BOB_PASSWORD = "bob456";

    private TestSupport() {
    }

    /** Restarts the stub server with its seed state; forgets receivers left by earlier tests. */
    public static void restartBackend() {
        // The port is read from the stub.port system property.
        StubServer.start(Integer.getInteger("stub.port"));
        // Clearing the singleton makes the next LocalBroadcastManager.getInstance build a fresh
        // one, so receivers registered by an earlier test cannot fire.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    /**
     * As restartBackend, and serves TLS on 4443 too, for the URL the app writes in full
     * (pom.xml maps its host to 127.0.0.1); trusts the server's certificate.
     */
    public static void restartBackendWithTls() {
        StubServer.start(Integer.getInteger("stub.port"), 4443);
        // These standard javax.net.ssl properties point the default trust store at the server's
        // PKCS12 file; they stay set for the rest of the JVM.
        System.setProperty("javax.net.ssl.trustStore", StubServer.trustStorePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    /** Logs the SDK in as the account, as onboarding does, and waits until it has stored the session. */
    public static void loginAs(String username, String password) {
        // If the login fails, isLoggedIn stays false and the wait ends after its 10 s limit
        // without throwing.
        new ContactManager().login(username, password);
        idleMainUntil(SmsDatabase::isLoggedIn);
    }

    /** Restarts the backend, logs Alice in afresh (no session left by the app) with Bob among her device contacts. */
    public static void loginAliceWithBobAsContact() {
        restartBackend();
        AppLogger.loginUsername = null;
        AppLogger.loginPassword = null;
        loginAs(ALICE, ALICE_PASSWORD);
        addContact("7", "Bob", BOB);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void idleMainUntil(BooleanSupplier condition) {
        // On timeout the loop simply stops and the method returns normally, so callers must assert
        // the condition themselves afterwards.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The 10 ms sleep gives other threads time to post before the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One last idle runs whatever was posted just after the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the SDK has done the work queued so far and delivered its broadcasts. */
    public static void idleSdk() {
        AtomicBoolean done = new AtomicBoolean();
        // The marker task is queued behind earlier SDK work, so done turns true only once that
        // work has run.
        SdkClient.run(() -> done.set(true));
        idleMainUntil(done::get);
    }

    /** One number-API call (api.ApiService), given the username and hash it is signed with. */
    public interface ApiRequest {
        Call<JsonObject> call(ApiService api, String username, String hash);
    }

    /** Sends the request signed as the account (sets up or reads the stub server's state); returns data.message. */
    public static JsonElement api(String username, String password, ApiRequest request) throws IOException {
        // The hash is AppUtils.generateHash of username and password joined, e.g. ALICE +
        // ALICE_PASSWORD; the response body's data object is unwrapped and its message element
        // returned.
        return request.call(ApiClient.getClient().create(ApiService.class), username,
                AppUtils.generateHash(username + password)).execute().body().getAsJsonObject("data").get("message");
    }

    /** Stores a device contact in the SDK's database, as its contact sync does. */
    public static void addContact(String id, String name, String number) {
        // Values are bound as arguments rather than spliced into the SQL text.
        SdkStore.db().execSQL("INSERT INTO contacts (contact_id, contact_name, contact_number) VALUES (?, ?, ?)",
                new Object[]{id, name, number});
    }

    /** Sends a message as the account from another device (straight to the stub server), not through the app. */
    public static void sendAs(String username, String password, String to, String text) throws Exception {
        Map<String, String> fields = SdkClient.auth(username, password);
        // auth returns the signed fields; the recipient and text are added to that same map before
        // the POST.
        fields.put("to", to);
        fields.put("text", text);
        SdkClient.call("POST", "sms/send", fields);
    }

    /** Asks the SDK to fetch what the server holds now and runs the main looper until the condition holds. */
    public static void receiveUntil(BooleanSupplier condition) {
        // refresh only asks; the condition is what tells the test the fetched rows have arrived.
        SmsDatabase.refresh();
        idleMainUntil(condition);
    }

    /** The number of rows, closing the cursor. */
    public static int count(Cursor cursor) {
        // try-with-resources closes the cursor even when getCount throws.
        try (Cursor c = cursor) {
            return c.getCount();
        }
    }
}
