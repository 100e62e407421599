// Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth, not served): the user Firebase made
// from a Google id token's claims.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class FirebaseUser {
    private final String uid;
    private final String email;
    private final String displayName;

    FirebaseUser(String uid, String email, String displayName) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** A user signed in with Google has no phone number. */
    public String getPhoneNumber() {
        return null;
    }

    /** A Firebase id token (unsigned JWT) for this user, issued now. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        // forceRefresh is ignored, so every call mints a new token. Firebase returns its cached
        // token unless that token has expired or a refresh is forced.
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> claims = new HashMap<>();
        claims.put("sub", uid);
        claims.put("email", email);
        claims.put("name", displayName);
        claims.put("sign_in_provider", "google.com");
        claims.put("iat", now);
        claims.put("exp", now + 3600);
        claims.values().removeIf(Objects::isNull);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        return Tasks.forResult(new GetTokenResult(
                b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                        + b64.encodeToString(new JSONObject(claims).toString().getBytes(StandardCharsets.UTF_8)) + "."));
    }
}
