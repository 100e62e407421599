// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth, not served; Firebase's servers can't be
// reached). Signing in with a Google credential reads the id token's claims (an unsigned JWT, as the
// GoogleSignIn stand-in issues); a token that isn't one fails as Firebase fails it. State listeners hear
// every sign-in and sign-out, and once when added.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth firebaseAuth);
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user;
        try {
            JSONObject claims = new JSONObject(new String(
                    Base64.getUrlDecoder().decode(credential.idToken.split("\\.")[1]), StandardCharsets.UTF_8));
            if (claims.getLong("exp") * 1000 < System.currentTimeMillis()) {
                throw new IllegalStateException("expired");
            }
            String uid = UUID.nameUUIDFromBytes(("google.com:" + claims.getString("sub")).getBytes(StandardCharsets.UTF_8))
                    .toString().replace("-", "");
            user = new FirebaseUser(uid, claims.has("email") ? claims.getString("email") : null,
                    claims.has("name") ? claims.getString("name") : null);
        } catch (Exception e) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "The supplied auth credential is malformed or has expired."));
        }
        setCurrentUser(user);
        return Tasks.forResult(() -> user);
    }

    public void signOut() {
        setCurrentUser(null);
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    private void setCurrentUser(FirebaseUser user) {
        currentUser = user;
        // Listeners run synchronously on the calling thread here, while Firebase invokes
        // onAuthStateChanged on the UI thread.
        for (AuthStateListener listener : listeners) {
            listener.onAuthStateChanged(this);
        }
    }
}
