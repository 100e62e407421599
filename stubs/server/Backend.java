// Stand-in for the state and rules of the app's backend (accounts, SMS relay, DID numbers, billing
// verification), which can't be had here. Contract: stubs/README.md.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

/** In-memory state loaded from the seed; one synchronized entry point answers every request. */
final class Backend {
    /** A refusal: HTTP code and the error message. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final JsonObject seed;
    private final List<JsonObject> accounts = new ArrayList<>();
    private final List<JsonObject> numbers = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final Set<String> usedTokens = new HashSet<>();
    private final long startTime = System.currentTimeMillis();

    Backend(String seedJson) {
        seed = JsonParser.parseString(seedJson).getAsJsonObject();
        LocalDate today = LocalDate.now();
        for (JsonElement e : seed.getAsJsonArray("accounts")) accounts.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("numbers")) {
            JsonObject n = e.getAsJsonObject();
            for (String k : new String[]{"startDate", "expiryDate"}) {   // a number = days from today
                if (n.has(k) && n.get(k).getAsJsonPrimitive().isNumber()) {
                    n.addProperty(k, today.plusDays(n.get(k).getAsLong()).toString());
                }
            }
            numbers.add(n);
        }
    }

    /** Answers one request: the JSON body of a 200 answer, or throws Fail. */
    synchronized JsonObject handle(String method, String path, Map<String, String> f, String base) {
        if (path.startsWith("/api/balance/")) return balance(path.substring("/api/balance/".length()), f);
        switch (method + " " + path) {
            case "POST /sdk/activate": return activate(f);
            case "POST /sdk/login": return login(f, base);
            case "GET /sdk/urls": auth(f); return ok(urls(base));
            case "POST /sdk/sms/send": return sendSms(f);
            case "GET /sdk/sms/inbox": return inbox(f);
            case "POST /sdk/sms/read": return readReceipt(f);
            case "GET /sdk/sms/receipts": return receipts(f);
            case "POST /sdk/appusers": return appUsers(f);
            case "GET /sdk/promotions": return promotions(f);
            case "POST /api/signup": return signup(f);
            case "POST /api/verifygoogleplay": return verifyPurchase(f);
            case "GET /api/mynumbers": return myNumbers(f, false);
            case "GET /api/dnd": return myNumbers(f, true);
            case "POST /api/dnd/update": return updateDnd(f);
            case "POST /api/dnd/delete": return deleteNumber(f, ownedBy(auth(f), n -> n.get("id").getAsString().equals(need(f, "id"))));
            case "GET /api/numbers/available": return available(f);
            case "GET /api/numbers/cities": return cities(f);
            case "POST /api/numbers/purchase": return purchase(f);
            case "POST /api/numbers/delete": return deleteNumber(f, ownedBy(auth(f), byNumber(need(f, "number"))));
            case "POST /api/numbers/autorenew": return autoRenew(f);
            case "POST /api/callerid": return callerId(f);
            default: throw new Fail(404, "no such endpoint: " + method + " " + path);
        }
    }

    // ---- helpers ----

    static JsonObject ok(Object message, Object... more) {
        JsonObject data = new JsonObject();
        data.add("message", message instanceof JsonElement ? (JsonElement) message
                : new JsonPrimitive(String.valueOf(message)));
        for (int i = 0; i < more.length; i += 2) {
            if (more[i + 1] instanceof Number) data.addProperty((String) more[i], (Number) more[i + 1]);
            else data.addProperty((String) more[i], String.valueOf(more[i + 1]));
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        return body;
    }

    static String need(Map<String, String> f, String name) {
        String v = f.get(name);
        if (v == null) throw new Fail(400, "missing field: " + name);
        return v;
    }

    static String key(String username) {
        return username == null ? null : username.trim().replaceFirst("^\\+", "");
    }

    static String digits(String number) {
        return number == null ? "" : number.replaceAll("\\D", "");
    }

    static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject account(String username) {
        for (JsonObject a : accounts) {
            if (key(a.get("username").getAsString()).equals(key(username))) return a;
        }
        return null;
    }

    private JsonObject auth(String username, String hash) {
        JsonObject a = username == null ? null : account(username);
        if (a == null || hash == null) throw new Fail(401, "invalid credentials");
        String stored = a.get("username").getAsString(), pw = a.get("password").getAsString();
        for (String u : new String[]{username.trim(), stored, key(stored), "+" + key(stored)}) {
            if (sha256(u + pw).equalsIgnoreCase(hash.trim())) return a;
        }
        throw new Fail(401, "invalid credentials");
    }

    private JsonObject auth(Map<String, String> f) {
        return auth(f.get("username"), f.get("hash"));
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static BigDecimal money(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsBigDecimal() : BigDecimal.ZERO;
    }

    private static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static void charge(JsonObject account, BigDecimal price) {
        BigDecimal balance = money(account, "balance");
        if (balance.compareTo(price) < 0) {
            throw new Fail(402, "Insufficient balance: $" + fmt(price) + " needed, $" + fmt(balance) + " available");
        }
        account.addProperty("balance", balance.subtract(price));
    }

    private boolean owns(JsonObject account, JsonObject n) {
        return n.has("owner") && key(n.get("owner").getAsString()).equals(key(account.get("username").getAsString()));
    }

    private static boolean expired(JsonObject n) {
        return n.has("expiryDate") && LocalDate.parse(n.get("expiryDate").getAsString()).isBefore(LocalDate.now());
    }

    private static Predicate<JsonObject> byNumber(String number) {
        return n -> digits(n.get("number").getAsString()).equals(digits(number));
    }

    private JsonObject ownedBy(JsonObject account, Predicate<JsonObject> which) {
        for (JsonObject n : numbers) if (owns(account, n) && which.test(n)) return n;
        throw new Fail(404, "Number not found in your account");
    }

    /** The account a number reaches: its username, or a number it owns and keeps in service. */
    private JsonObject appUser(String number) {
        String d = digits(number);
        if (d.isEmpty()) return null;
        for (JsonObject a : accounts) if (digits(a.get("username").getAsString()).equals(d)) return a;
        for (JsonObject n : numbers) {
            if (n.has("owner") && !expired(n) && digits(n.get("number").getAsString()).equals(d)) {
                return account(n.get("owner").getAsString());
            }
        }
        return null;
    }

    private JsonObject didJson(JsonObject n, JsonObject owner) {
        JsonObject o = new JsonObject();
        o.addProperty("id", n.get("id").getAsInt());
        for (String k : new String[]{"number", "country", "dialCode", "city"}) o.addProperty(k, str(n, k));
        int dnd = n.has("dnd") && n.get("dnd").getAsBoolean() ? 0 : 1;
        o.addProperty("status", 1);
        o.addProperty("activeStatus", dnd);
        o.addProperty("dndStatus", dnd);
        o.addProperty("suspendStatus", expired(n) ? 1 : 0);
        o.addProperty("callerId", owner == null ? "" : str(owner, "callerId"));
        if (owner != null) {
            o.addProperty("startDate", str(n, "startDate"));
            o.addProperty("expiryDate", str(n, "expiryDate"));
            o.addProperty("subscriptionType", n.get("subscriptionType").getAsInt());
            o.addProperty("autoRenew", n.get("autoRenew").getAsInt());
        }
        for (String k : new String[]{"monthlyPrice", "yearlyPrice", "setupFee"}) o.addProperty(k, money(n, k));
        return o;
    }

    private static JsonArray urls(String base) {
        JsonArray list = new JsonArray();
        JsonObject u = new JsonObject();
        u.addProperty("urlname", "url_balance");
        u.addProperty("urlurl", base + "/api/balance/");
        list.add(u);
        return list;
    }

    // ---- SDK-facing ----

    private JsonObject activate(Map<String, String> f) {
        String id = f.getOrDefault("appid", ""), appKey = f.getOrDefault("appkey", "");
        for (JsonElement e : seed.getAsJsonArray("apps")) {
            JsonObject app = e.getAsJsonObject();
            if (str(app, "appid").equals(id) && str(app, "appkey").equals(appKey)) return ok("activated");
        }
        throw new Fail(403, "Unknown application or wrong key");
    }

    private JsonObject login(Map<String, String> f, String base) {
        JsonObject a = auth(f);
        JsonObject body = ok("success", "username", str(a, "username"), "displayname", str(a, "displayname"));
        body.getAsJsonObject("data").add("urls", urls(base));
        return body;
    }

    private JsonObject sendSms(Map<String, String> f) {
        JsonObject a = auth(f);
        String to = need(f, "to"), text = need(f, "text");
        if (digits(to).isEmpty()) throw new Fail(400, "bad number: " + to);
        JsonObject recipient = appUser(to);
        JsonObject m = new JsonObject();
        long time = System.currentTimeMillis();
        m.addProperty("id", String.valueOf(messages.size() + 1));
        m.addProperty("from", digits(f.containsKey("from") && !digits(f.get("from")).isEmpty()
                ? f.get("from") : str(a, "username")));
        m.addProperty("to", digits(to));
        m.addProperty("text", text);
        m.addProperty("time", time);
        m.addProperty("replyid", f.getOrDefault("replyid", ""));
        m.addProperty("sender", key(str(a, "username")));
        if (recipient != null) m.addProperty("recipient", key(str(recipient, "username")));
        m.addProperty("status", 1);      // 1 sent, 4 delivered, 5 read
        m.addProperty("reported", 1);    // last status told to the sender
        messages.add(m);
        return ok("sent", "id", m.get("id").getAsString(), "time", time);
    }

    private JsonObject inbox(Map<String, String> f) {
        String me = key(str(auth(f), "username"));
        JsonArray list = new JsonArray();
        for (JsonObject m : messages) {
            if (me.equals(str(m, "recipient")) && m.get("status").getAsInt() == 1) {
                m.addProperty("status", 4);
                JsonObject out = new JsonObject();
                for (String k : new String[]{"id", "from", "to", "text", "time", "replyid"}) out.add(k, m.get(k));
                list.add(out);
            }
        }
        return ok(list);
    }

    private JsonObject readReceipt(Map<String, String> f) {
        String me = key(str(auth(f), "username")), id = need(f, "id");
        for (JsonObject m : messages) {
            if (str(m, "id").equals(id) && me.equals(str(m, "recipient"))) {
                m.addProperty("status", 5);
                return ok("read", "id", id);
            }
        }
        throw new Fail(404, "No message " + id + " for you");
    }

    private JsonObject receipts(Map<String, String> f) {
        String me = key(str(auth(f), "username"));
        JsonArray list = new JsonArray();
        for (JsonObject m : messages) {
            int status = m.get("status").getAsInt();
            if (me.equals(str(m, "sender")) && status > m.get("reported").getAsInt()) {
                m.addProperty("reported", status);
                JsonObject r = new JsonObject();
                r.add("id", m.get("id"));
                r.addProperty("status", status);
                list.add(r);
            }
        }
        return ok(list);
    }

    private JsonObject appUsers(Map<String, String> f) {
        auth(f);
        JsonArray list = new JsonArray();
        String raw = need(f, "numbers").trim();
        List<String> given = new ArrayList<>();
        if (raw.startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(raw).getAsJsonArray()) given.add(e.getAsString());
        } else {
            given.addAll(List.of(raw.split(",")));
        }
        for (String number : given) {
            JsonObject a = appUser(number);
            if (a == null) continue;
            JsonObject u = new JsonObject();
            u.addProperty("number", number.trim());
            u.addProperty("profilepicid", str(a, "profilepicid"));
            u.addProperty("statusmessage", str(a, "statusmessage"));
            list.add(u);
        }
        return ok(list);
    }

    private JsonObject promotions(Map<String, String> f) {
        JsonObject a = auth(f);
        String me = key(str(a, "username"));
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("promotions")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.has("deliveredTo")) p.add("deliveredTo", new JsonArray());
            JsonArray done = p.getAsJsonArray("deliveredTo");
            String to = str(p, "to");
            if ((to.equals("*") || key(to).equals(me)) && !done.contains(new JsonPrimitive(me))) {
                done.add(me);
                JsonObject out = new JsonObject();
                out.add("id", p.get("id"));
                out.add("message", p.get("message"));
                out.addProperty("time", startTime);
                list.add(out);
            }
        }
        return ok(list);
    }

    // ---- full-URL endpoints ----

    private JsonObject balance(String number, Map<String, String> f) {
        JsonObject a = auth(number, f.get("password"));
        JsonArray list = new JsonArray();
        JsonObject b = new JsonObject();
        b.addProperty("balance", fmt(money(a, "balance")));
        list.add(b);
        return ok(list);
    }

    private JsonObject signup(Map<String, String> f) {
        if (need(f, "token").trim().isEmpty()) throw new Fail(400, "missing sign-in token");
        String email = f.getOrDefault("emailaddress", "").trim();
        String uid = need(f, "uid").trim(), password = need(f, "password");
        if (!email.isEmpty()) {
            for (JsonObject a : accounts) {
                if (email.equalsIgnoreCase(str(a, "email"))) {
                    return ok("existing user", "username", str(a, "username"), "password", str(a, "password"));
                }
            }
        }
        if (uid.isEmpty() || password.isEmpty()) throw new Fail(400, "uid and password are required");
        if (account(uid) != null) throw new Fail(409, "Username " + uid + " is taken");
        JsonObject a = new JsonObject();
        a.addProperty("username", uid);
        a.addProperty("password", password);
        a.addProperty("email", email);
        a.addProperty("displayname", email);
        a.addProperty("country", f.getOrDefault("country", ""));
        a.addProperty("balance", BigDecimal.ZERO);
        a.addProperty("callerId", "");
        accounts.add(a);
        return ok("user created", "username", uid, "password", password);
    }

    private JsonObject verifyPurchase(Map<String, String> f) {
        String product = need(f, "productid"), token = need(f, "token");
        JsonObject a = account(need(f, "username"));
        JsonObject products = seed.getAsJsonObject("products");
        if (!products.has(product)) throw new Fail(400, "Unknown product " + product);
        if (a == null) throw new Fail(404, "Unknown user");
        if (!GooglePlay.isPaid(token)) throw new Fail(402, "No such purchase on Google Play");
        if (!usedTokens.add(token)) throw new Fail(409, "Purchase token already used");
        BigDecimal balance = money(a, "balance").add(products.get(product).getAsBigDecimal());
        a.addProperty("balance", balance);
        return ok("verified", "balance", fmt(balance));
    }

    // ---- app-facing (api.ApiService) ----

    private JsonObject myNumbers(Map<String, String> f, boolean dndList) {
        JsonObject a = auth(f);
        JsonArray list = new JsonArray();
        for (JsonObject n : numbers) {
            if (!owns(a, n) || (dndList && expired(n))) continue;
            JsonObject o = didJson(n, a);
            if (dndList) o.add("status", o.get("dndStatus"));
            list.add(o);
        }
        return ok(list);
    }

    private JsonObject updateDnd(Map<String, String> f) {
        JsonObject n = ownedBy(auth(f), byNumber(need(f, "number")));
        String status = need(f, "status");
        if (!status.equals("0") && !status.equals("1")) throw new Fail(400, "status must be 0 or 1");
        n.addProperty("dnd", status.equals("0"));
        return ok(status.equals("0") ? "DND enabled for " + str(n, "number") : "DND disabled for " + str(n, "number"));
    }

    private JsonObject available(Map<String, String> f) {
        auth(f);
        String country = need(f, "country"), city = f.get("city");
        JsonArray list = new JsonArray();
        for (JsonObject n : numbers) {
            if (!n.has("owner") && str(n, "country").equalsIgnoreCase(country.trim())
                    && (city == null || str(n, "city").equalsIgnoreCase(city.trim()))) {
                list.add(didJson(n, null));
            }
        }
        return ok(list);
    }

    private JsonObject cities(Map<String, String> f) {
        auth(f);
        String country = need(f, "country").trim();
        Set<String> names = new TreeSet<>();
        for (JsonObject n : numbers) {
            if (!n.has("owner") && str(n, "country").equalsIgnoreCase(country)) names.add(str(n, "city"));
        }
        JsonArray list = new JsonArray();
        for (String name : names) {
            JsonObject c = new JsonObject();
            c.addProperty("name", name);
            list.add(c);
        }
        return ok(list);
    }

    private JsonObject purchase(Map<String, String> f) {
        JsonObject a = auth(f);
        String number = need(f, "number"), type = need(f, "subscriptiontype");
        if (!type.equals("0") && !type.equals("1")) throw new Fail(400, "subscriptiontype must be 0 or 1");
        JsonObject n = null;
        for (JsonObject c : numbers) if (!c.has("owner") && byNumber(number).test(c)) n = c;
        if (n == null) throw new Fail(404, "Number " + number + " is not available");
        boolean yearly = type.equals("1");
        charge(a, money(n, yearly ? "yearlyPrice" : "monthlyPrice").add(money(n, "setupFee")));
        LocalDate today = LocalDate.now();
        n.addProperty("owner", str(a, "username"));
        n.addProperty("startDate", today.toString());
        n.addProperty("expiryDate", (yearly ? today.plusYears(1) : today.plusMonths(1)).toString());
        n.addProperty("subscriptionType", yearly ? 1 : 0);
        n.addProperty("autoRenew", 1);
        n.addProperty("dnd", false);
        return ok("Number purchased", "number", str(n, "number"), "balance", fmt(money(a, "balance")));
    }

    private JsonObject deleteNumber(Map<String, String> f, JsonObject n) {
        JsonObject a = account(n.get("owner").getAsString());
        if ("0".equals(f.get("delete"))) {
            n.addProperty("autoRenew", 0);
            return ok("Auto-renew cancelled for " + str(n, "number"));
        }
        if (digits(str(a, "callerId")).equals(digits(str(n, "number")))) a.addProperty("callerId", "");
        for (String k : new String[]{"owner", "startDate", "expiryDate", "subscriptionType", "autoRenew", "dnd"}) n.remove(k);
        return ok("Number deleted");
    }

    private JsonObject autoRenew(Map<String, String> f) {
        JsonObject a = auth(f);
        JsonObject n = ownedBy(a, byNumber(need(f, "number")));
        String renew = need(f, "autorenew");
        if (renew.equals("0")) {
            n.addProperty("autoRenew", 0);
            return ok("Auto-renew off");
        }
        if (!renew.equals("1")) throw new Fail(400, "autorenew must be 0 or 1");
        charge(a, money(n, "yearlyPrice"));
        LocalDate expiry = LocalDate.parse(str(n, "expiryDate"));
        n.addProperty("expiryDate", (expiry.isBefore(LocalDate.now()) ? LocalDate.now() : expiry).plusYears(1).toString());
        n.addProperty("subscriptionType", 1);
        n.addProperty("autoRenew", 1);
        return ok("Subscription extended", "expiryDate", str(n, "expiryDate"), "balance", fmt(money(a, "balance")));
    }

    private JsonObject callerId(Map<String, String> f) {
        JsonObject a = auth(f);
        String number = f.getOrDefault("callerid", "");
        if (digits(number).isEmpty()) {
            a.addProperty("callerId", "");
            return ok("Caller ID cleared");
        }
        JsonObject n = ownedBy(a, byNumber(number));
        if (expired(n)) throw new Fail(404, "Number " + str(n, "number") + " has expired");
        a.addProperty("callerId", str(n, "number"));
        return ok("Caller ID set to " + str(n, "number"));
    }
}
