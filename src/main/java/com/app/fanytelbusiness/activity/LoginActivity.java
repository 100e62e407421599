/*
 * Logs in with a phone number and password. The button validates both fields, stores them in
 * AppLogger's static fields and calls ContactManager.login. The answer arrives as a LOGIN_RESPONSE
 * local broadcast, which LoginResultReceiver handles only while the screen is resumed. On success
 * it saves the logged-in flag, calls AppUtils.onLoginCompleted and starts home as a fresh task.
 */
package com.app.fanytelbusiness.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.utils.AppLogger;
import com.app.fanytelbusiness.utils.AppUtils;
import com.app.fanytelbusiness.utils.PrefHelper;

import sdk.calling.constants.BroadcastActions;
import sdk.calling.core.ContactManager;

/**
 * Sign in with a phone number and password: the SDK logs in and answers LOGIN_RESPONSE; success
 * opens home logged in, as onboarding does; a refusal shows request_timeout and stays.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText numberEditText, passwordEditText;
    /**
     * Replaced on each onResume and unregistered in onPause, so at most one is registered at a
     * time.
     */
    private LoginResultReceiver loginReceiver;
    private ContactManager chatService = new ContactManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        numberEditText = (EditText) findViewById(R.id.et_login_number);
        passwordEditText = (EditText) findViewById(R.id.et_login_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = numberEditText.getText().toString().trim();
                String password = passwordEditText.getText().toString();
                // The number is trimmed before the check and the password is not. An empty number
                // is reported first, then an empty password.
                if (number.length() == 0) {
                    Toast.makeText(LoginActivity.this, "Please enter phone number", Toast.LENGTH_LONG).show();
                } else if (password.length() == 0) {
                    Toast.makeText(LoginActivity.this, "Please enter password", Toast.LENGTH_LONG).show();
                } else {
                    // The credentials are set on AppLogger before login is called.
                    AppLogger.loginUsername = number;
                    AppLogger.loginPassword = password;
                    chatService.login(number, password);
                }
            }
        });
    }

    /**
     * Inner class, so it can start home and finish this activity directly.
     */
    public class LoginResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a RESULT of exactly "success" counts; a missing or different value shows the
            // timeout message.
            if ("success".equals(intent.getStringExtra("RESULT"))) {
                // Stores the already-logged-in flag under the key from
                // splash_pref_is_already_login.
                new PrefHelper(getApplicationContext()).putBoolean(getString(R.string.splash_pref_is_already_login), true);
                AppUtils.onLoginCompleted();
                Intent home = new Intent(LoginActivity.this, HomeScreenActivity.class);
                // Clearing the task removes login and earlier screens, so back from home does not
                // return here.
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(home);
                finish();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.request_timeout), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only from resume to pause, so a response that arrives while paused is not
        // delivered to this screen.
        loginReceiver = new LoginResultReceiver();
        LocalBroadcastManager.getInstance(this.getApplicationContext())
                .registerReceiver(loginReceiver, new IntentFilter(BroadcastActions.LOGIN_RESPONSE));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the same instance that onResume registered.
        LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(loginReceiver);
    }
}
