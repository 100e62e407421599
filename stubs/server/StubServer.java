// Stand-in for the app's backend servers (SDK server, number API, sign-up check, purchase
// verification), which can't be had here: HTTP on 127.0.0.1, plus HTTPS with a certificate made at
// start. Contract: stubs/README.md.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    private static final char[] STORE_PASSWORD = "changeit".toCharArray();
    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService executor;
    private static Backend backend;

    private StubServer() {
    }

    /** Starts plain HTTP only; returns the bound port (0 = any free port). */
    public static int start(int port) {
        return start(port, -1);
    }

    /** Starts HTTP on port and, unless tlsPort is -1, HTTPS on tlsPort; returns the HTTP port. */
    public static synchronized int start(int port, int tlsPort) {
        stop();
        try {
            String seedPath = System.getProperty("stub.seed", "stubs/server/seed.json");
            backend = new Backend(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8));
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            // Both servers bind only to the loopback address, so unlike a remote backend they
            // answer only callers on this machine.
            InetAddress loopback = InetAddress.getLoopbackAddress();
            http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
            http.createContext("/", ex -> serve(ex, "http"));
            http.setExecutor(executor);
            http.start();
            if (tlsPort != -1) {
                https = HttpsServer.create(new InetSocketAddress(loopback, tlsPort), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(selfSignedContext()));
                https.createContext("/", ex -> serve(ex, "https"));
                https.setExecutor(executor);
                https.start();
            }
            return http.getAddress().getPort();
        } catch (IOException e) {
            stop();
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        if (executor != null) executor.shutdownNow();
        http = null;
        https = null;
        executor = null;
    }

    /** The HTTPS port, or -1 when none runs. */
    public static synchronized int tlsPort() {
        return https == null ? -1 : https.getAddress().getPort();
    }

    public static synchronized String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public static String trustStorePath() {
        return System.getProperty("stub.truststore",
                new File(System.getProperty("java.io.tmpdir"), "stub-truststore.p12").getPath());
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 0);
        int tlsPort = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("stub.tlsPort", 4443);
        System.out.println("STUB_PORT=" + start(port, tlsPort));
        if (tlsPort != -1) {
            System.out.println("STUB_TLS_PORT=" + tlsPort());
            System.out.println("STUB_TRUSTSTORE=" + trustStorePath());
        }
        System.out.flush();
        new CountDownLatch(1).await();
    }

    /**
     * A key pair and certificate for api.voiceapp.example / localhost / 127.0.0.1, made by the
     * JDK's keytool at the JVM's first start and kept for its life (its file in the system property
     * stub.keystore): the JVM's default SSLContext trusts what the trust store held when first used. The certificate
     * is written as a PKCS12 trust store to trustStorePath().
     */
    private static SSLContext selfSignedContext() throws IOException {
        String kept = System.getProperty("stub.keystore");
        // The certificate is self-signed, so clients accept it only after loading the trust store
        // that this method writes to trustStorePath().
        File keys = kept != null ? new File(kept) : File.createTempFile("stub-keys", ".p12");
        try {
            if (kept == null) {
                keys.delete();
                keys.deleteOnExit();
                Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                        "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                        "-dname", "CN=api.voiceapp.example",
                        "-ext", "SAN=dns:api.voiceapp.example,dns:localhost,ip:127.0.0.1",
                        "-storetype", "PKCS12", "-keystore", keys.getPath(),
                        "-storepass", "changeit", "-keypass", "changeit")
                        .redirectErrorStream(true).start();
                String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
                System.setProperty("stub.keystore", keys.getPath());
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keys.toPath())) {
                ks.load(in, STORE_PASSWORD);
            }
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("stub", ks.getCertificate("stub"));
            try (OutputStream o = new FileOutputStream(trustStorePath())) {
                trust.store(o, STORE_PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, STORE_PASSWORD);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static void serve(HttpExchange ex, String scheme) throws IOException {
        int code = 200;
        JsonObject body;
        try {
            Map<String, String> fields = new HashMap<>();
            addForm(fields, ex.getRequestURI().getRawQuery());
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    if (v.isJsonArray()) {
                        StringBuilder sb = new StringBuilder();
                        for (JsonElement item : v.getAsJsonArray()) sb.append(sb.length() > 0 ? "," : "").append(item.getAsString());
                        fields.put(e.getKey(), sb.toString());
                    } else if (!v.isJsonNull()) {
                        fields.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } else {
                addForm(fields, text);
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = "127.0.0.1:" + ex.getLocalAddress().getPort();
            body = backend.handle(ex.getRequestMethod(), ex.getRequestURI().getPath(), fields, scheme + "://" + host);
        } catch (Backend.Fail f) {
            code = f.code;
            body = error(f.getMessage());
        } catch (RuntimeException e) {
            code = 400;
            body = error("bad request: " + e);
        }
        byte[] out = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    private static JsonObject error(String message) {
        JsonObject err = new JsonObject();
        err.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", err);
        return body;
    }

    private static void addForm(Map<String, String> fields, String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
