/*
 * Runs the onboarding screen: a pager of intro pages with dot indicators, and a policy checkbox
 * that must be ticked before the sign-in, sign-up or Google sign-up buttons do anything. The
 * Google path is a chain of callbacks. The button asks the calling SDK to sign up, and the SDK's
 * init broadcast triggers credential generation, contact sync and the Google sign-in intent. That
 * result is exchanged for a Firebase ID token, which is posted with the generated credentials to a
 * server existing-user check. The returned username and password log in to the SDK, and the login
 * broadcast opens the home screen. State along this chain lives in activity fields and static
 * AppLogger fields, and broadcasts arrive only between onResume and onPause.
 */
package com.app.fanytelbusiness.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.app.fanytelbusiness.LandingScreenActivity;
import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.adapter.OnboardingPagerAdapter;
import com.app.fanytelbusiness.utils.AppLogger;
import com.app.fanytelbusiness.utils.AppUtils;
import com.app.fanytelbusiness.utils.HttpHelper;
import com.app.fanytelbusiness.utils.PrefHelper;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GoogleAuthProvider;

import sdk.calling.constants.ActionType;
import sdk.calling.constants.BroadcastActions;
import sdk.calls.models.GoogleLoginRequest;
import sdk.calling.model.ReceiverConfig;
import sdk.calling.core.ContactManager;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

/**
 * Implements the connection-failed listener because the GoogleApiClient built in onCreate passes
 * this activity to enableAutoManage as its failure callback.
 */
public class HelpScreenActivity extends AppCompatActivity implements
        GoogleApiClient.OnConnectionFailedListener{

    private ViewPager viewPager;
    /**
     * Index of the page last reported by onPageSelected; the skip button reads it to decide
     * between moving to page 1 and leaving the screen.
     */
    private int currentPage = 0;
    private TextView pageIndicator1;
    private TextView pageIndicator2;
    private TextView pageIndicator3;
    private TextView pageIndicator4;
    private TextView pageIndicator5;
    /**
     * Holds the intent extra read in initViews; null or empty hides the register and skip texts
     * with GONE, anything else hides them with INVISIBLE.
     */
    private String moreOptionExtra = "";
    Typeface typeface;
    OnboardingPagerAdapter pagerAdapter;
    LinearLayout signInLayout,signUpLayout,googleSignUpLayout;
    private LinearLayout moreLoginOptions, orLayout;
    CheckBox policyCheckBox;
    /**
     * Mirrors the checkbox state and gates all three login buttons; it is seeded from the checkbox
     * in initViews and then updated only by the checkbox click listener.
     */
    private boolean policyAccepted;
    TextView agreementText;
    TextView registerText, skipText;
    private ProgressDialog progressDialog;
    /**
     * Used only in hideProgressDialog to remove pending callbacks for timeoutRunnable.
     */
    private Handler handler = new Handler();
    private ContactManager chatService = new ContactManager();
    /**
     * Filled from the Firebase ID token in signInWithCredential and appended straight onto the
     * signup URL by ExistingUserCheckTask.
     */
    private String firebaseToken = "";
    /**firebase**/
    private FirebaseAuth firebaseAuth;
    private FirebaseAuth.AuthStateListener authStateListener;
    private String countryCode, countryName,countryCodeIso;
    /**
     * Request code that onActivityResult matches to recognise the result of the Google sign-in
     * intent started from the init broadcast handler.
     */
    public static final int GOOGLE_REQUEST_CODE = 100;
    /**
     * idToken and accountEmail are set from the Google account in handleGoogleSignInResult;
     * accountEmail is later URL-encoded into the existing-user check request.
     */
    String idToken, accountEmail;
    /**
     * Dialing code with a leading plus, as built by getDialingCode, or just "+" when the country
     * is unknown.
     */
    String regionCode = "";
    /**
     * Generated once, on the first successful init broadcast while empty, and then sent as the
     * request body password in the existing-user check.
     */
    private String password = "";
    private String randomUsername = "";
    /**
     * Set only by the Google sign-up button. While true, a successful init broadcast launches
     * Google sign-in, and a successful login broadcast opens the home screen and resets it to
     * false.
     */
    private boolean signInRequested = false;
    GoogleSignInClient googleSignInClient;

    /**
     * Empty body, so connection failures of the auto-managed client are ignored on this screen.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Inner receiver for the four SDK actions registered in onResume; being an inner class, it can
     * drive the dialog, the fields and navigation of this activity directly.
     */
    public class AuthResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every branch calls equals on getStringExtra("RESULT"), so a broadcast without that
            // extra throws; the outer catch swallows it and the broadcast has no effect.
            try {

                if (intent.getAction().equals(
                        BroadcastActions.ACTION_DISMISS_PROGRESS)) {
                    hideProgressDialog();

                } else if (intent.getAction().equals(
                        BroadcastActions.ACTION_SIGNUP_RESULT)) {
                    // On sign-up success, hides the dialog, stores the registered country and
                    // opens the home screen. The stored country is regionCode with its plus
                    // removed, so "+12" is stored as "12".
                    if (intent.getStringExtra("RESULT").equals("success")) {
                        hideProgressDialog();
                        PrefHelper prefHelper=new PrefHelper(HelpScreenActivity.this);
                        prefHelper.putString("userRegistredCountry", regionCode.replace("+",""));
                        Intent i = new Intent(getApplicationContext(), HomeScreenActivity.class);
                        i.putExtra("phoneNumber", AppLogger.loginUsername);
                        i.putExtra("region", regionCode);
                        startActivity(i);
                    } else {
                        hideProgressDialog();

                        Toast t;
                        // A retcode of 12 selects the invalid-number toast; any other code,
                        // including a missing extra that defaults to 0, shows the generic failure
                        // toast.
                        if (intent.getIntExtra("retcode", 0) == 12) {
                            t = Toast.makeText(HelpScreenActivity.this,
                                    "Invalid Number",
                                    Toast.LENGTH_SHORT);

                        } else {
                            t = Toast.makeText(HelpScreenActivity.this,
                                    "SignUp Failure", Toast.LENGTH_SHORT);
                        }

                        t.show();

                    }

                } else if (intent.getAction().equals(
                        BroadcastActions.LOGIN_RESPONSE)) {
                    Log.i("HelpScreenActivity", "Activation Login result" + intent.getStringExtra("RESULT"));
                    if (intent.getStringExtra("RESULT").equals(
                            "success")) {
                        // The already-logged-in preference is set on every successful login
                        // response, before and regardless of the signInRequested check.
                        new PrefHelper(getApplicationContext()).putBoolean(getString(R.string.splash_pref_is_already_login),true);
                        // Only a login started through the Google path navigates away here; the
                        // flag is cleared first so a repeated success broadcast does not start the
                        // home screen twice.
                        if (signInRequested) {
                            signInRequested=false;

                            AppUtils.onLoginCompleted();
                            Intent intent1 = new Intent(HelpScreenActivity.this, HomeScreenActivity.class);
                            // NEW_TASK together with CLEAR_TASK empties the back stack, so Back
                            // from the home screen cannot return to onboarding.
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent1);
                            finish(); } }
                    else {
                        hideProgressDialog();
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.request_timeout),
                                Toast.LENGTH_SHORT).show();
                    }
                }

                else if (intent.getAction().equals(
                        BroadcastActions.ACTION_INIT_RESULT)) {
                    if (intent.getStringExtra("RESULT").equals(
                            "success")) {
                        // Refreshes countryCode and countryName from the network country before
                        // getDialingCode is called further down.
                        detectCountry();
                        // Generates the password only while it is empty, so later init broadcasts
                        // in the same activity keep the first one. Example: randomNumber 4821 and
                        // generateRandomNumber(10) returning 5500000000 give "48215500000000".
                        if (password==null||password.length()==0){
                            SecureRandom r=new SecureRandom();
                            int randomNumber = r.nextInt(1000000);
                            AppLogger.generatedPassword=randomNumber;
                            password= String.valueOf(randomNumber) + generateRandomNumber(10);
                            AppLogger.loginPassword=password;
                        }
                        // Username is the literal prefix "%2B" followed by a 10-digit number. It
                        // is stored in randomUsername and in AppLogger, so the SDK login can use
                        // it even when the server check returns no data.
                        if (randomUsername==null||randomUsername.length()==0){
                            Random random=new Random();
                            String username = "%2B" + generateRandomNumber(10);
                            AppLogger.generatedUsername=username;
                            randomUsername=username;
                            AppLogger.loginUsername=randomUsername;
                            Log.i("HelpScreenActivity", "randumUserName==="+randomUsername);
                        }

                        Log.i("HelpScreenActivity", "Activation Success Values signup" + AppLogger.loginUsername);
                        chatService.onActivationSuccess();

                        Log.d("TAG", "Country: "+countryName);
                        regionCode=getDialingCode(countryCode);
                        // getDialingCode returns "+" alone when no country matched; stripping the
                        // plus then leaves an empty string, and the isEmpty check skips the
                        // contact sync instead of letting parseInt fail.
                        String dialCode = regionCode.replace("+", "");

                        if (!dialCode.isEmpty()) {
                            chatService.syncContacts(ActionType.READ,
                                    Integer.parseInt(dialCode));
                        }
                        // googleSignInClient is created in onCreate, so it is always set by the
                        // time any broadcast arrives; the sign-in result comes back through
                        // onActivityResult with GOOGLE_REQUEST_CODE.
                        if (signInRequested) {

                            Intent signInIntent = googleSignInClient.getSignInIntent();
                            startActivityForResult(signInIntent, GOOGLE_REQUEST_CODE); }
                    }
                    else {
                        hideProgressDialog();
                        Toast t;
                        int errorCode = intent.getIntExtra("RESULTCODE", 0);

                        // A RESULTCODE of 13 maps to the internet-error message; every other
                        // failure code shows the initialisation-failed message.
                        if (errorCode == 13) {
                            t = Toast
                                    .makeText(getApplicationContext(),
                                            getString(R.string.internet_error),
                                            Toast.LENGTH_SHORT);

                        } else {
                            t = Toast
                                    .makeText(
                                            getApplicationContext(),
                                            getString(R.string.initialisation_failed),
                                            Toast.LENGTH_SHORT);

                        }
                        t.show();

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Placeholder instance; onResume replaces it with a fresh receiver before registering, and
     * onPause unregisters that same instance.
     */
    AuthResultReceiver authReceiver = new AuthResultReceiver();


    /**
     * Method to Update Page indicator according to the selected View Pager item
     */
    private void updatePageIndicator(int position) {
        // Called after onPageSelected has reset every dot. It gives the selected dot the icon
        // typeface and the filled glyph, and recolours it only for pages 0 to 2; pages 3 and 4
        // keep the colour they already had.
        switch (position) {
            case 0:
                pageIndicator1.setTypeface(typeface);
                pageIndicator1.setTextColor(getResources().getColor(R.color.bubble_color));
                pageIndicator1.setText(getResources().getString(R.string.icon_fill_circle));
                break;
            case 1:
                pageIndicator2.setTypeface(typeface);
                pageIndicator2.setTextColor(getResources().getColor(R.color.bubble_color));
                pageIndicator2.setText(getResources().getString(R.string.icon_fill_circle));
                break;
            case 2:
                pageIndicator3.setTextColor(getResources().getColor(R.color.bubble_color));
                pageIndicator3.setTypeface(typeface);
                pageIndicator3.setText(getResources().getString(R.string.icon_fill_circle));
                break;
            case 3:
                pageIndicator4.setTypeface(typeface);
                pageIndicator4.setText(getResources().getString(R.string.icon_fill_circle));
                break;
            case 4:
                pageIndicator5.setTypeface(typeface);
                pageIndicator5.setText(getResources().getString(R.string.icon_fill_circle));
                break;
        }
    }
    /**
     * Starts from the no-internet label and keeps it when an exception occurs. For example, if
     * getNetworkInfo returns null for one type, the call on it throws, the catch logs it and
     * no-internet is returned.
     */
    private String getNetworkType() {
        String networkType = getString(R.string.signup_network_type_no_internet);

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) this
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo wifi = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            NetworkInfo mobile = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // Wi-Fi is tested before mobile, so a device with both connected or connecting reports
            // the Wi-Fi label.
            if (wifi.isConnectedOrConnecting()) {
                networkType = getString(R.string.signup_network_type_wifi);
            } else if (mobile.isConnectedOrConnecting()) {
                networkType = getString(R.string.signup_network_type_data);
            } else {
                networkType = getString(R.string.signup_network_type_no_internet);
            }
        } catch (Exception ec) {
            ec.printStackTrace();
        }
        return networkType;
    }
    /**
     * Second step of the Google path. The Google ID token credential is exchanged for a Firebase
     * user, whose ID token is then fetched. The listener is bound to this activity, so it is
     * removed when the activity stops.
     */
    private void signInWithCredential(AuthCredential credential) {
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        Log.d("HelpScreenActivity", "signInWithCredential:onComplete:" + task.isSuccessful());

                        // If sign in fails, display a message to the user.

                        if (task.isSuccessful()) {
                            final FirebaseUser firebaseUser = task.getResult().getUser();
                            Log.i("HelpScreenActivity", "Uid: " + firebaseUser.getUid() + firebaseUser.getDisplayName());
                            // getIdToken(true) forces a refresh rather than a cached token; only
                            // after it arrives is ExistingUserCheckTask started, because the task
                            // appends firebaseToken to its URL.
                            firebaseUser.getIdToken(true).addOnSuccessListener(new OnSuccessListener<GetTokenResult>() {
                                @Override
                                public void onSuccess(GetTokenResult getTokenResult) {
                                    firebaseToken = getTokenResult.getToken();
                                    Log.d("HelpScreenActivity", "GetTokenResult Token received");

                                    new ExistingUserCheckTask().execute();
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    hideProgressDialog();
                                }
                            });
                        } else {
                            Log.w("HelpScreenActivity", "signInWithCredential" + task.getException().getMessage());
                            hideProgressDialog();
                            // Only invalid-credential failures get a toast; any other sign-in
                            // failure only closes the dialog.
                            if (task.getException() instanceof com.google.firebase.auth.FirebaseAuthInvalidCredentialsException) {
                                Toast.makeText(getApplicationContext(), "Wrong Code.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Returns a number with exactly digCount digits. With min = 10^(digCount-1), nextDouble*9*min
     * lies in [0, 9*min), so the result is in [min, 10*min). For 10 digits, min is 1,000,000,000,
     * and a draw of 0.5 gives 4,500,000,000 + 1,000,000,000 = 5,500,000,000, which needs a long.
     */
    public static long generateRandomNumber(int digCount) {
        long rand;
        int high = 9;
        long min = (long) Math.pow(10, digCount-1);
        SecureRandom r = new SecureRandom();
        rand = (long) (r.nextDouble() * high * min) + min;
        return rand;
    }
    /**
     * Network step of the Google path. It runs on a background thread because HttpHelper.sendPost
     * blocks, then logs in to the SDK on the main thread with whatever credentials AppLogger holds
     * afterwards.
     */
    class ExistingUserCheckTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Void... params) {
            String url = null;
            JSONObject body = new JSONObject();
            try {
                Log.i("HelpScreenActivity:", "mRandomUsername=" + randomUsername);
                // The Firebase token follows googleSignupUrl with no separator, so that prefix
                // must end where the token value goes. The email and country are URL-encoded, but
                // the username is appended as is, so its "%2B" prefix reaches the server
                // unchanged.
                url = AppLogger.googleSignupUrl + firebaseToken
                        + "&emailaddress=" + Uri.encode(accountEmail)
                        + "&uid=" + randomUsername
                        + "&country=" + Uri.encode(countryName)
                        + "&ostype=android" + "&existingusercheck=1";
                body.put("password", password);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If building the URL failed, url stays null and is still passed to sendPost; any
            // unparsable output is caught by the next try block.
            String output = HttpHelper.sendPost(getApplicationContext(), url, body, true, null);
            try {
                JSONObject obj = new JSONObject(output);
                // Server credentials replace the generated ones only when the response holds a
                // data object. The password is read before the username, so a data object missing
                // username updates the password but leaves the old username before the catch.
                if (obj.has("data")) {
                    JSONObject object = obj.getJSONObject("data");
                    String msg = object.getString("message");
                    AppLogger.loginPassword = object.getString("password");
                    AppLogger.loginUsername = object.getString("username");
                    Log.e("TAG", "UsenmaneRandum" + AppLogger.loginUsername);
                } else {
                    Log.e("TAG", "data: " + obj.has("data"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return output;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            hideProgressDialog();


            // The init handler already stored the generated password in AppLogger, so a response
            // without data still leads to a login with the locally generated username and
            // password; the login result arrives as the LOGIN_RESPONSE broadcast.
            if (AppLogger.loginPassword != null && AppLogger.loginPassword.length() > 0) {
                Log.i("HelpScreenActivity", "phoneNumber==" + AppLogger.loginUsername);
                chatService.login(AppLogger.loginUsername, AppLogger.loginPassword); }
        }
    }
    /**
     * Reads the country only from the network operator, on both Wi-Fi and mobile data. With no
     * connection the ISO code is left as before, which is null on the first call, and the country
     * fields stay unchanged.
     */
    private void detectCountry() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String networkType = getNetworkType();
            if (networkType.equals(getString(R.string.signup_network_type_wifi))) {
                // Country if wifi connected
                countryCodeIso = telephonyManager.getNetworkCountryIso();
            } else if (networkType.equals(getString(R.string.signup_network_type_data))) {
                // Country if mobile data connected
                countryCodeIso = telephonyManager.getNetworkCountryIso();
            }
            Log.i("HelpScreenActivity", "countryCodeNumber===" + countryCodeIso);
            if(countryCodeIso!=null&&!countryCodeIso.isEmpty()){

                // A Locale built from just a region turns the two-letter code into a display name
                // in the device language. getCountry gives the code in upper case, which
                // getDialingCode compares ignoring case.
                Locale loc = new Locale("", countryCodeIso);
                countryName = loc.getDisplayCountry();
                countryCode= loc.getCountry();

                Log.i("HelpScreenActivity", "countryCodeValuNew1===" + countryName+countryCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Called from onActivityResult. On success it shows the blocking dialog, keeps the ID token
     * and email, recomputes regionCode from the current countryCode and passes the token to
     * Firebase; on failure it only logs, and no dialog was shown.
     */
    private void handleGoogleSignInResult(GoogleSignInResult result) {
        GoogleSignInAccount account = null;
        if (result.isSuccess()) {
            showProgressDialog();
            account = result.getSignInAccount();
            idToken = account.getIdToken();
            String name = account.getDisplayName();
            accountEmail = account.getEmail();
            String photoUrl = String.valueOf(account.getId());

            Date c = Calendar.getInstance().getTime();
            TelephonyManager tele = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String networkType = tele.getNetworkCountryIso();
            String retrievedCountryNumber = tele.getSimCountryIso();
            Log.e("HelpScreenActivity", "googlegetId== "+account.getId()+account.getEmail()+countryName);
            regionCode=getDialingCode(countryCode);
            Log.e("HelpScreenActivity", "googlegetId code== "+regionCode);

            signInWithCredential(GoogleAuthProvider.getCredential(idToken, null));
        } else {
            Log.e("HelpScreenActivity", "Login Unsuccessful. " + result+"status=="+result.getStatus().toString());
        }
    }
    /**
     * Binds the views, registers the SDK receiver components once, and wires every click handler.
     * It must run after typeface is set in onCreate, because the dot indicators are given that
     * typeface here.
     */
    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.imageviewPager);
        pagerAdapter = new OnboardingPagerAdapter(this,getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        signInLayout = (LinearLayout) findViewById(R.id.ll_sigin);
        signUpLayout = (LinearLayout) findViewById(R.id.ll_signup);
        googleSignUpLayout = (LinearLayout) findViewById(R.id.ll_google_signup);
        agreementText = (TextView) findViewById(R.id.agreement);
        policyCheckBox = findViewById(R.id.checkbox);
        policyAccepted = policyCheckBox.isChecked();
        registerText = (TextView) findViewById(R.id.tv_register);
        skipText = (TextView) findViewById(R.id.tv_skip);
        moreLoginOptions = (LinearLayout) findViewById(R.id.ll_morelogin_options);
        orLayout = (LinearLayout) findViewById(R.id.ll_or);
        PrefHelper mPrefHelper = new PrefHelper(HelpScreenActivity.this.getApplicationContext());
        // The preference flag makes receiver registration happen once per installation's data
        // rather than on every launch. The eight class names are passed to ReceiverConfig by
        // position, so their order in the list matters.
        boolean isregisterreceviers = mPrefHelper.getBoolean("registerreceiversnew");
        if (isregisterreceviers == false) {
            List<String> componentName = new ArrayList<String>();
            componentName.add("com.app.fanytelbusiness.receivers.CSUserJoined");
            componentName.add("com.app.fanytelbusiness.receivers.CallReceiver");
            componentName.add("com.app.fanytelbusiness.receivers.ChatReceiver");
            componentName.add("com.app.fanytelbusiness.receivers.CSGroupNotificationReceiver");
            componentName.add("com.app.fanytelbusiness.receivers.CSCallMissed");
            componentName.add("com.app.fanytelbusiness.receivers.PromotionalMessageReceiver");
            componentName.add("com.app.fanytelbusiness.receivers.LoginSomeWhereElseReceiver");
            componentName.add("com.app.fanytelbusiness.receivers.CSSmsReceiver");
            chatService.registerReceivers(new ReceiverConfig(componentName.get(0),componentName.get(1),componentName.get(2),
                    componentName.get(3),componentName.get(4),componentName.get(5),componentName.get(6),componentName.get(7)));

            mPrefHelper.putBoolean("registerreceiversnew", true);
        }
        try {
            moreOptionExtra = getIntent().getStringExtra(getString(R.string.help_screen_prf_more));
        } catch (Exception e) {
            e.printStackTrace();
        }
        moreLoginOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUpLayout.setVisibility(View.VISIBLE);
                orLayout.setVisibility(View.VISIBLE);
                moreLoginOptions.setVisibility(View.GONE);

            }
        });

        // GONE removes the two texts from the layout, while INVISIBLE keeps their space but hides
        // them; in both cases they are not visible, so their click handlers cannot be reached.
        if (moreOptionExtra == null || moreOptionExtra.isEmpty()) {
            registerText.setVisibility(View.GONE);
            skipText.setVisibility(View.GONE);
        } else {
            registerText.setVisibility(View.INVISIBLE);
            skipText.setVisibility(View.INVISIBLE);
        }
        policyCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (policyCheckBox.isChecked()) {
                        policyAccepted = true;
                    } else {
                        policyAccepted = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        Typeface font = AppUtils.getTextTypeface(getApplicationContext());
        registerText.setTypeface(font);
        skipText.setTypeface(font);
        pageIndicator1 = (TextView) findViewById(R.id.btn1);
        pageIndicator2 = (TextView) findViewById(R.id.btn2);
        pageIndicator3 = (TextView) findViewById(R.id.btn3);
        pageIndicator4 = (TextView) findViewById(R.id.btn4);
        pageIndicator5 = (TextView) findViewById(R.id.btn5);
        pageIndicator1.setTypeface(typeface);
        pageIndicator2.setTypeface(typeface);
        pageIndicator3.setTypeface(typeface);
        pageIndicator4.setTypeface(typeface);
        pageIndicator5.setTypeface(typeface);
        // Initial state matches onPageSelected for page 0: the first dot keeps its colour, dots
        // two and three are tinted as unselected, and the last two show the outline glyph.
        pageIndicator2.setTextColor(getResources().getColor(R.color.promotional_read));
        pageIndicator3.setTextColor(getResources().getColor(R.color.promotional_read));

        pageIndicator1.setText(getResources().getString(R.string.icon_fill_circle));
        pageIndicator2.setText(getResources().getString(R.string.icon_fill_circle));
        pageIndicator3.setText(getResources().getString(R.string.icon_fill_circle));
        pageIndicator4.setText(getResources().getString(R.string.icon_circle));
        pageIndicator5.setText(getResources().getString(R.string.icon_circle));
        registerText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), LandingScreenActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // The agreement text is built as HTML so the two policy names can carry their own colour;
        // tapping anywhere on it opens the terms screen, whether or not the box is ticked.
        agreementText.setText(Html.fromHtml("I agree with"+"<font color='#0E469A'>"+"Terms and Conditions"+"</font>"+ "<br>"+" and the "+"</br>"+"<font color='#0E469A'>"+"Privacy & Cookie Policy"+"</font>"));

        signInLayout.setOnClickListener(v -> {
            if (policyAccepted) {
                Intent intent=new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                finish();
            }else {
                Toast.makeText(HelpScreenActivity.this, "Please accept the policy", Toast.LENGTH_SHORT).show();
            }
        });
        signUpLayout.setOnClickListener(v -> {
            if (policyAccepted) {
                Intent intent=new Intent(getApplicationContext(), SignupActivity.class);
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(HelpScreenActivity.this, "Please accept the policy", Toast.LENGTH_SHORT).show();
            }
        });
        // Only starts the chain: the SDK sign-up runs first, and the Google account picker opens
        // later, when its init broadcast succeeds while signInRequested is true.
        googleSignUpLayout.setOnClickListener(v-> {
            if (policyAccepted) {
                GoogleLoginRequest guestSignupReq = new GoogleLoginRequest(AppLogger.googleLoginId, AppLogger.googleLoginKey);
                chatService.signUpWithGoogle(AppLogger.guestSignupId, AppLogger.guestSignupKey, guestSignupReq);
                signInRequested = true;
            }else {
                Toast.makeText(HelpScreenActivity.this, "Please accept the policy", Toast.LENGTH_SHORT).show();
            }

        });
        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), TermsConditionsActivity.class);
                startActivity(intent);
            }
        });
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On the first page, skip advances to page 1; from any other page it leaves for
                // the landing screen and finishes this activity.
                if (currentPage == 0) {
                    viewPager.setCurrentItem(1);
                } else {
                    Intent intent = new Intent(getApplicationContext(), LandingScreenActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

    }      // to initialise onboarding page views

    /**
     * Method serves in navigation between the fragmentated onboarding screen
     */
    private void setupPageChangeListener() {
        // Every selection first repaints all five dots to a base state and then calls
        // updatePageIndicator, so a dot tinted for an earlier page cannot stay highlighted among
        // the first three.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                if(position==0){
                    pageIndicator1.setTextColor(getResources().getColor(R.color.bubble_color));
                    pageIndicator2.setTextColor(getResources().getColor(R.color.promotional_read));
                    pageIndicator3.setTextColor(getResources().getColor(R.color.promotional_read));

                }
                else if(position==1){
                    pageIndicator1.setTextColor(getResources().getColor(R.color.promotional_read));
                    pageIndicator2.setTextColor(getResources().getColor(R.color.bubble_color));
                    pageIndicator3.setTextColor(getResources().getColor(R.color.promotional_read));

                }
                else{
                    pageIndicator1.setTextColor(getResources().getColor(R.color.promotional_read));
                    pageIndicator2.setTextColor(getResources().getColor(R.color.promotional_read));
                    pageIndicator3.setTextColor(getResources().getColor(R.color.bubble_color));
                }


                pageIndicator1.setText(getResources().getString(R.string.icon_fill_circle));
                pageIndicator2.setText(getResources().getString(R.string.icon_fill_circle));
                pageIndicator3.setText(getResources().getString(R.string.icon_fill_circle));
                pageIndicator4.setText(getResources().getString(R.string.icon_circle));
                pageIndicator5.setText(getResources().getString(R.string.icon_circle));

                updatePageIndicator(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });
    }
    private Runnable timeoutRunnable;
    /**
     * Safe to call when no dialog was ever shown, since both members are checked for null; every
     * failure branch of the sign-in chain calls it so the non-cancelable dialog does not block the
     * screen.
     */
    public void hideProgressDialog() {
        try{
            Log.i("HelpScreenActivity", "dismissProgressBar");
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (handler != null) {
                handler.removeCallbacks(timeoutRunnable);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Each CountryCodes entry is split on commas into code, dialing code and name. The first entry
     * whose code matches ignoring case supplies the result and also overwrites countryName. Every
     * entry needs at least three fields, because fields[2] is read for logging before the match
     * test. Example: entry "XX,12,Name" with input "xx" returns "+12"; a null or unmatched input
     * returns "+".
     */
    public String getDialingCode(String countryCodeValue){
        String dialingCode = "";
        String[] countries = this.getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; i < countries.length; i++) {
            String[] fields = countries[i].split(",");
            Log.i("TAG", "fields[2]==" + fields[2]);
            if (countryCodeValue != null && fields[0].trim().equalsIgnoreCase(countryCodeValue.trim())) {
                dialingCode = fields[1];
                countryName=fields[2];
                break; }}
        return "+" + dialingCode;
    }
    /**
     * Creates a new dialog on every call and replaces the reference, so only the latest one is
     * dismissed by hideProgressDialog. It is not cancelable, so only that method closes it.
     */
    public void showProgressDialog() {
        try {
            progressDialog = new ProgressDialog(HelpScreenActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.bal_trans_wait_message));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setProgress(0);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == GOOGLE_REQUEST_CODE) {
            // A null result is skipped, so no handler runs and the screen stays as it was.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null)
            handleGoogleSignInResult(result);
        }
    }

    @Override
    protected void onCreate(  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_screen);
        // The icon typeface must be loaded before initViews, which applies it to the page
        // indicators.
        typeface = AppUtils.getIconTypeface(getApplicationContext()); // initialise font typeface
        firebaseAuth = FirebaseAuth.getInstance();
        // Fills the country fields early, so the Google path has a country even before the init
        // broadcast runs detectCountry again.
        detectCountry();

        //Code for firebase
        authStateListener=new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();
                String value;
                if (user != null) {
                    // User is signed in

                    value="onAuthStateChanged:signed_in:"+user.getUid()+user.getDisplayName()+user.getPhoneNumber()+"getPhoneNumber"+FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber();
                } else {
                    // User is signed out

                    value="onAuthStateChanged:signed_out";
                }
                final String finalValue = value;

                Log.d("TAG", finalValue);
            }
        };
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.client_id))
                .requestEmail()
                .build();

        // enableAutoManage ties the client's connection to this activity's lifecycle and routes
        // failures to onConnectionFailed; sign-in itself goes through googleSignInClient.
        GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        initViews();
        setupPageChangeListener();
    }
    @Override
    public void onPause() {
        super.onPause();
        try {
            LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(authReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // A fresh receiver is registered for the four actions on each resume, and onPause
            // unregisters it. Results broadcast while the screen is paused are therefore not
            // delivered to it.
            authReceiver = new AuthResultReceiver();
            IntentFilter dismissFilter = new IntentFilter(
                    BroadcastActions.ACTION_DISMISS_PROGRESS);
            IntentFilter signupFilter = new IntentFilter(
                    BroadcastActions.ACTION_SIGNUP_RESULT);
            IntentFilter initFilter = new IntentFilter(
                    BroadcastActions.ACTION_INIT_RESULT);
            IntentFilter loginFilter = new IntentFilter(
                    BroadcastActions.LOGIN_RESPONSE);
            LocalBroadcastManager.getInstance(this.getApplicationContext())
                    .registerReceiver(authReceiver, dismissFilter);
            LocalBroadcastManager.getInstance(this.getApplicationContext())
                    .registerReceiver(authReceiver, signupFilter);
            LocalBroadcastManager.getInstance(this.getApplicationContext())
                    .registerReceiver(authReceiver, initFilter);
            LocalBroadcastManager.getInstance(this.getApplicationContext())
                    .registerReceiver(authReceiver, loginFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        // Any Firebase session is signed out before the listener is attached, so each visit to
        // this screen starts with no Firebase user.
        if (authStateListener != null) {
            FirebaseAuth.getInstance().signOut();
        }
        firebaseAuth.addAuthStateListener(authStateListener);
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Signs out again when the screen stops, so a Firebase session made during the Google path
        // does not outlast this activity. The listener is then detached to match its addition in
        // onStart.
        if (authStateListener != null) {
            FirebaseAuth.getInstance().signOut();
        }
        if (authStateListener != null) {
            firebaseAuth.removeAuthStateListener(authStateListener);
        }
    }
}
