// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInApi (play-services-auth, not in the build):
// the part the app calls, reading the sign-in screen's result.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public interface GoogleSignInApi {
    /** The result-intent extra that carries the signed-in account. */
    String EXTRA_SIGN_IN_ACCOUNT = "signInAccount";

    GoogleSignInResult getSignInResultFromIntent(Intent data);
}
