// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (play-services-auth, not in the build).
// GoogleSignInAccount and GoogleSignInOptions are the real classes (play-services-base). No account exists
// here unless a test provides one with signInResultData; its id token is an unsigned JWT of the account's
// claims, which the FirebaseAuth stand-in reads as Firebase reads Google's id token.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        // Activity and options are dropped, where the real client signs in with the id token,
        // email and scopes the options request.
        return new GoogleSignInClient();
    }

    /**
     * For tests: the data the sign-in screen hands back (to onActivityResult) when the user picks the
     * account with this Google id, email and name.
     */
    public static Intent signInResultData(String id, String email, String displayName) {
        long expiresAt = System.currentTimeMillis() / 1000 + 3600;
        Map<String, Object> claims = new HashMap<>();
        claims.put("sub", id);
        claims.put("email", email);
        claims.put("name", displayName);
        claims.put("exp", expiresAt);
        claims.values().removeIf(Objects::isNull);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        // Signed with alg none and an empty signature part, where Google signs its id tokens.
        String idToken = b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(new JSONObject(claims).toString().getBytes(StandardCharsets.UTF_8)) + ".";
        GoogleSignInAccount account = new GoogleSignInAccount(3, id, idToken, email, displayName, null, null,
                expiresAt, id, new ArrayList<>(), null, null);
        return new Intent().putExtra(GoogleSignInApi.EXTRA_SIGN_IN_ACCOUNT, account);
    }
}
