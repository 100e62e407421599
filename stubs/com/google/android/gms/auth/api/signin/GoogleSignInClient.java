// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (play-services-auth, not in the
// build): hands out the intent of Google's sign-in screen, which no device here has. What that screen hands
// back is made by GoogleSignIn.signInResultData (tests) or is nothing (cancelled).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        // No activity answers this action; the real intent opens Google's sign-in screen.
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
