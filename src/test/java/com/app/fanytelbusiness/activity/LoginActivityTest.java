/*
 * Drives the sign-in form against a restarted stub backend. A valid account leads to home in a
 * cleared task, with the login flag stored. Empty fields and a wrong password keep the user on the
 * form. setUp clears the static AppLogger credentials and creates a new LoginActivity for each
 * test.
 */
package com.app.fanytelbusiness.activity;

import static com.app.fanytelbusiness.TestSupport.ALICE;
import static com.app.fanytelbusiness.TestSupport.ALICE_PASSWORD;
import static com.app.fanytelbusiness.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.TestSupport;
import com.app.fanytelbusiness.utils.AppLogger;
import com.app.fanytelbusiness.utils.PrefHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sdk.calling.core.SmsDatabase;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity screen;

    @Before
    public void setUp() {
        TestSupport.restartBackend();
        AppLogger.loginUsername = null;
        AppLogger.loginPassword = null;
        // A new screen per test means the empty-field and wrong-password attempts in one test
        // share the same instance.
        screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Fills the form, taps Sign in and waits until the SDK's answer, if any, has arrived. */
    private void signIn(String number, String password) {
        ((EditText) screen.findViewById(R.id.et_login_number)).setText(number);
        ((EditText) screen.findViewById(R.id.et_login_password)).setText(password);
        screen.findViewById(R.id.btn_login).performClick();
        TestSupport.idleSdk();
    }

    @Test
    public void seedAccountSignsInAndHomeOpensRegisteredWithItsBalance() {
        signIn(ALICE, ALICE_PASSWORD);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeScreenActivity.class.getName(), next.getComponent().getClassName());
        // The flags must equal exactly NEW_TASK plus CLEAR_TASK, so that home replaces the task
        // that held the login screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(screen.isFinishing());
        // The login flag is stored under the key held by the string resource
        // splash_pref_is_already_login.
        assertTrue(new PrefHelper(screen).getBoolean(screen.getString(R.string.splash_pref_is_already_login)));
        // Home is built from the very intent login started, so its extras and flags are the ones
        // login sent.
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class, next).setup().get();
        TextView balance = home.findViewById(R.id.tv_common_balance);
        idleMainUntil(() -> balance.getText().toString().equals("$75.00"));
        assertEquals("$75.00", balance.getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_registration).getVisibility());
    }

    @Test
    public void emptyFieldSendsNothingAndWrongPasswordStaysWithTheToast() {
        // Each empty field gets its own toast; the number is checked before the password.
        signIn("", ALICE_PASSWORD);
        assertEquals("Please enter phone number", ShadowToast.getTextOfLatestToast());
        signIn(ALICE, "");
        assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());

        signIn(ALICE, "wrong");
        // A wrong password brings up the request_timeout message, and no session opens. The form
        // stays open and no screen is started.
        assertEquals(screen.getString(R.string.request_timeout), ShadowToast.getTextOfLatestToast());
        assertFalse(SmsDatabase.isLoggedIn());
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
