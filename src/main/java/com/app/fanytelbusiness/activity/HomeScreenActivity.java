/*
 * Runs the app's main tabbed screen: five fragments in a ViewPager (IM, Call Logs, Keypad,
 * Contacts, More) with custom tab views, a header showing registration state, balance and the
 * chosen caller ID. On creation it either starts a login through ContactManager or treats the
 * stored session as registered. It then registers ActivityReceiver for local broadcasts whose
 * login, logout, network-error and password-change results drive the header, retries and the
 * auto-logout dialog. Registration leads to loadUrls, then fetchBalance, then BalanceFetchTask,
 * then handleBalanceResponse. The caller ID picker is fed by loadDidNumbers and persisted in the
 * "IN_CALL_CALLER_ID" pref, and Play Billing purchases left pending are consumed and reported to
 * the server at startup.
 */
package com.app.fanytelbusiness.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.api.ApiClient;
import com.app.fanytelbusiness.api.ApiService;
import com.app.fanytelbusiness.did.activities.DNDNumbersActivity;
import com.app.fanytelbusiness.fragment.CallLogsFragment;
import com.app.fanytelbusiness.fragment.ContactsFragment;
import com.app.fanytelbusiness.fragment.KeypadFragment;
import com.app.fanytelbusiness.fragment.MoreFragment;
import com.app.fanytelbusiness.fragment.SmsListFragment;
import com.app.fanytelbusiness.model.DidNumber;
import com.app.fanytelbusiness.utils.AppLogger;
import com.app.fanytelbusiness.utils.AppUtils;
import com.app.fanytelbusiness.utils.IntentExtras;
import com.app.fanytelbusiness.utils.MyService;
import com.app.fanytelbusiness.utils.PermissionUtils;
import com.app.fanytelbusiness.utils.PrefHelper;
import com.google.android.material.tabs.TabLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sdk.calling.constants.ActionConstants;
import sdk.calling.constants.ActionType;
import sdk.calling.constants.BroadcastActions;
import sdk.calling.constants.Codec;
import sdk.calling.core.CallSettings;
import sdk.calling.core.ContactManager;
import sdk.calling.core.SmsDatabase;
import sdk.calling.db.UrlDatabase;
import sdk.calling.model.LoginConfig;
import sdk.calling.model.ReceiverConfig;

/**
 * The PurchasesUpdatedListener interface lets the activity itself be passed to the BillingClient
 * builder in verifyPurchases; its onPurchasesUpdated body is empty, so purchase updates reach no
 * logic here and only the pending-purchase retry path in verifyPurchases acts on purchases.
 */
public class HomeScreenActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    private ContactsFragment contactsFragment;
    private CallLogsFragment callLogsFragment;
    private SmsListFragment imFragment;
    private KeypadFragment keypadFragment;
    private MoreFragment moreFragment;
    private Toolbar                  toolbar;
    /**
     * Static so the static updateMissedCountBadge can reach tab 0's custom view; onCreate assigns
     * it and updateTabs reassigns it from the same view id each time tabs are rebuilt.
     */
    public static TabLayout           tabLayout;
    /**
     * Static text that onRegistered sets to the registered string and ActivityReceiver sets to a
     * not-registered or internet-error message; the header's registration text shows it on
     * failure.
     */
    public static String             registrationStatus = "Not Registered";
    public static ViewPager           viewPager;
    private String                   userNumber         = "";
    private NotificationManager      notificationManager;
    /**
     * Set to this activity in onCreate and read by the static PurchaseVerifyTask and
     * removePurchase, and by the auto-logout button, so those paths rely on onCreate having run
     * first.
     */
    public static Context            appContext;
    private String                   senderNumber       = null;
    /**
     * ActivityReceiver resets this to false on every NETWORK_ERROR broadcast.
     */
    public static boolean            networkError;
    private TelephonyManager          telephonyManager;
    private PhoneStateListener2       phoneListener;
    /**
     * Created with the constructing thread's looper (the main thread for an activity) and used by
     * scheduleRetry to post delayed login attempts.
     */
    private Handler handler = new Handler();
    /**
     * Null means no auto-logout dialog exists; showAutoLogoutDialog checks it so repeated login
     * failures never stack a second dialog, and the OK button resets it to null.
     */
    Dialog autoLogoutDialog = null;
    public static String             pendingStatus      = "";
    /**
     * One-shot gate: onRegistered clears it on the first registration when no call is running, and
     * a NETWORK_ERROR broadcast sets it again, so the branch in onRegistered runs once per network
     * recovery.
     */
    private boolean                  notifyOnStatus     = true;
    private String                   logTag;
    /**
     * onCreate replaces this instance after unregistering the old one, and onDestroy unregisters
     * whatever instance is current.
     */
    private ActivityReceiver         activityReceiver   = new ActivityReceiver();
    /**
     * Shared entry point for login, contact sync, enabling calls, chat and presence, password
     * change and receiver registration.
     */
    private ContactManager sipManager      = new ContactManager();
    public static String             packageName;
    RelativeLayout                   callerIdLayout;
    TextView                         callerIdText;
    private ImageView                registrationIcon;
    private LinearLayout             moreLayout;
    TextView                         registrationText;
    TextView                         balanceText;
    /**
     * True only while the last billing setup finished with response code 0; a service disconnect
     * sets it back to false.
     */
    boolean billingOk;
    /**
     * Time of the last accepted tap on the More layout, from SystemClock.elapsedRealtime; starts
     * at 0 and debounces taps by one second.
     */
    private long lastClickTime;
    /**
     * Assigned once in onCreate and used by the caller ID code, onActivityResult and onResume;
     * several methods create a local PrefHelper of the same name that shadows this field.
     */
    PrefHelper prefs;
    /**
     * Current caller ID as stored in the "IN_CALL_CALLER_ID" pref; loadDidNumbers compares it with
     * each DID number and the adapter compares it with each row to draw the tick.
     */
    String callerId;
    Dialog callerIdDialog;
    RecyclerView callerIdRecycler;
    /**
     * Rows of the caller ID dialog; loadDidNumbers rebuilds it so it always begins with "No Caller
     * ID" and ends with "Add a new phone number!", and it stays empty until the first response or
     * failure callback arrives.
     */
    List<String> callerIdOptions;
    List<DidNumber> didNumbers;
    private String selectedCallerId = null;
    /**
     * Hash of username plus password, set by loadDidNumbers and reused as the credential in the
     * setCallerId and clearCallerId requests.
     */
    private String passwordHash = "";
    /**
     * Holds the most recent retry runnable so the runnable can remove its own pending posts from
     * the handler.
     */
    private Runnable retryTask;
    /**
     * Hash of username plus password used in the balance URL; fetchBalance sets it on a background
     * thread and onResume sets it on the main thread.
     */
    String hashedPassword = "";
    /**
     * True for two seconds after the first back press; a second press inside that window finishes
     * the activity.
     */
    boolean backPressedOnce = false;
    /**
     * Counts unread messages from SmsDatabase and writes the number into the count view of tab 0's
     * custom view, hiding it when there are none. Any exception, such as tab 0 not yet having a
     * custom view, is swallowed and leaves the badge unchanged.
     */
    public  static void updateMissedCountBadge(){
        try {
            Cursor cr = SmsDatabase.getUnreadMessages();
            int count = cr.getCount();
            cr.close();
            System.out.println("cr.getCount()"+cr.getCount());
            TextView view  = (TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.count);
            // Zero or a negative count hides the badge instead of showing "0"; for example 3
            // unread messages show "3".
            if (count <= 0) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                view.setText(String.valueOf(count));

            }
        } catch (Exception e) {
        }
    }
    /**
     * The order of addFragment calls fixes the page indexes: 0 IM, 1 Call Logs, 2 Keypad, 3
     * Contacts, 4 More. updateTabs, setCurrentItem(2) for the keypad and the keyboard-hiding check
     * below all depend on this order.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(imFragment, "IM");
        adapter.addFragment(callLogsFragment, "Call Logs");
        adapter.addFragment(keypadFragment, "Keypad");
        adapter.addFragment(contactsFragment, "Contacts");
        adapter.addFragment(moreFragment, "More");
        viewPager.setAdapter(adapter);
        // Only page selection matters here; scroll callbacks are left empty.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                System.out.println("position:" + position);
                // Rebuilds every tab's custom view so that only the selected tab shows its hover
                // icon.
                updateTabs(position);
                // Leaving for Contacts (3) or More (4) hides any soft keyboard tied to the
                // contacts search field; the null checks cover the case where the search field's
                // view does not exist yet.
                if (position == 3 || position == 4) {
                    InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
                    if (imm !=null  && contactsFragment.searchEditText!=null)
                        imm.hideSoftInputFromWindow(contactsFragment.searchEditText.getWindowToken(), 0);
                }
            }
        });
    }

    /**
     * Keeps two parallel lists in which index i of fragments belongs to index i of titles, so both
     * must always be appended together through addFragment.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes ViewPager treat every page as removed whenever
            // notifyDataSetChanged is called, so pages are re-fetched through getItem.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance rather than creating one; FragmentPagerAdapter only
            // calls this when no fragment with that page's tag is already in the FragmentManager.
            return fragments.get(position);
        }

        /**
         * setupViewPager calls this before setAdapter; adding pages after the adapter is attached
         * would need notifyDataSetChanged for ViewPager to see them.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }

    /**
     * Runs on LOGIN_RESPONSE success, on CHANGE_PASSWORD_RESPONSE success, and from onCreate when
     * SmsDatabase already reports a login. It reloads the URL table (which also starts a balance
     * fetch), marks "RegistrationSuccess", shows the green registration icon in place of the
     * status text and sets the my-packages pref.
     */
    private void onRegistered() {
        loadUrls();
        PrefHelper prefs = new PrefHelper(getApplicationContext());
        prefs.putBoolean("RegistrationSuccess", true);
        registrationStatus = getString(R.string.registered);
        boolean isCallRunning = new PrefHelper(getApplicationContext()).getBoolean("CallRunning");
        // The gate only opens when no call is running, so a registration that happens during a
        // call leaves notifyOnStatus true for the next one.
        if (notifyOnStatus && isCallRunning == false) {
            notifyOnStatus = false;
            AppLogger.logger.info("notification called and status " + registrationStatus);
        }

        if (balanceText != null) {
            balanceText.setVisibility(View.VISIBLE);
        }
        AppLogger.logger.info("Profile Cursor Called Home");

        if (registrationText != null) {
            registrationIcon.setVisibility(View.VISIBLE);
        }
        registrationIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_green_circle));
        registrationText.setVisibility(View.GONE);
        prefs.putBoolean(getString(R.string.subscribe_package_buy_package_pref_my_packages), true);

        // The "region" launch extra is a dialing code; for example "+32" becomes "32" and then the
        // integer 32 passed to syncContacts, while a missing extra skips contact sync entirely.
        if (getIntent().getStringExtra("region") != null) {
            String countryCode = getIntent().getStringExtra("region").replace("+", "");

            if (countryCode != null) {
                sipManager.syncContacts(ActionType.READ, Integer.parseInt(countryCode));
            }
        }

        // Sent with Context.sendBroadcast, not LocalBroadcastManager, so it reaches receivers
        // registered with the system rather than ActivityReceiver.
        sendBroadcast(new Intent("com.app.fanytelbusiness.RegistrationStatus"));


    }

    /**
     * Performs one HTTP GET off the main thread and hands the body to handleBalanceResponse from
     * onPostExecute, which AsyncTask runs on the main thread.
     */
    class BalanceFetchTask extends AsyncTask<Void, Void, Void> {
        String result = "";
        private String url = "";
        String messageKey = "";

        BalanceFetchTask(String url, String messageKey) {
            this.url = url;
            this.messageKey = messageKey;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The boolean argument is passed through to HttpHelper.sendGet unchanged; the body is
            // stored in result for onPostExecute.
            result = com.app.fanytelbusiness.utils.HttpHelper.sendGet(url, false);
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            // messageKey lets handleBalanceResponse ignore responses that are not balance
            // responses.
            handleBalanceResponse(messageKey, result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Acts only when messageKey is the balance API key. The body must be an object holding an
     * object under one resource key and an array under another; the balance field of the last
     * array element wins because the loop overwrites it. For example elements with balances 5.00
     * then 7.50 show "$7.50". A parse failure is printed and leaves the view untouched.
     */
    private void handleBalanceResponse(String messageKey, String result) {
        if (messageKey.equals(getString(R.string.dialpad_balance_api_message))) {

            try {
                String balance = "";
                JSONObject jobj = new JSONObject(result);
                // getJSONObject and getJSONArray throw when a key is missing, which jumps to the
                // catch below without touching the view.
                JSONArray ja = jobj.getJSONObject(getString(R.string.dialpad_response_message_key)).
                        getJSONArray(getString(R.string.dialpad_response_message_value));
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject j = ja.getJSONObject(i);
                    balance = j.getString(getString(R.string.home_activity_response_balance_key));
                }
                AppLogger.logger.info("Balance " + balance);
                final String finalBalance = balance;
                // runOnUiThread runs the block at once when already on the main thread, as it is
                // when reached through onPostExecute.
                HomeScreenActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This local String shadows the balanceText view field, which is why the
                        // view is reached as HomeScreenActivity.this.balanceText below. An empty
                        // balance (for example an empty array) becomes "0".
                        String balanceText = (finalBalance.equals("")) ? "0" : finalBalance;
                        AppLogger.logger.info("Voxline balance is $" + balanceText);
                        PrefHelper prefs = new PrefHelper(getApplicationContext());
                        // Only the exact text "0.0" takes this branch and shows "$0.00"; other
                        // zero forms such as "0" fall to the else branch and show "$0".
                        if (balanceText.equalsIgnoreCase("0.0")) {
                            HomeScreenActivity.this.balanceText.setText("$0.00");
                            prefs.putString(getString(R.string.bal_trans_pref_avail_message), "0.00");
                        } else {
                            // "balanceDelay" is a one-shot flag: when set, the view is hidden, the
                            // flag cleared, and the amount shown 4000 ms later; the inner try
                            // keeps a failed delayed update from propagating.
                            if (prefs.getBoolean("balanceDelay")) {
                                HomeScreenActivity.this.balanceText.setVisibility(View.GONE);
                                Log.i(logTag, "balanceDelay" + prefs.getBoolean("balanceDelay"));
                                prefs.putBoolean("balanceDelay", false);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            HomeScreenActivity.this.balanceText.setVisibility(View.VISIBLE);
                                            HomeScreenActivity.this.balanceText.setText("$" + balanceText);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 4000);
                            } else {
                                HomeScreenActivity.this.balanceText.setText("$" + balanceText);
                            }
                            // The pref stores the amount without the dollar sign so other screens
                            // can add their own formatting.
                            prefs.putString(getString(R.string.bal_trans_pref_avail_message), balanceText);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registered through LocalBroadcastManager in onCreate for eight actions. Every broadcast
     * first refreshes the More tab's online/offline label from current connectivity; then the
     * action picks a branch. STOP_SERVICE, CALL_RECEIVED and BUDDY_LOGIN only get that label
     * refresh. Any exception is printed and the broadcast is dropped.
     */
    public class ActivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                AppLogger.logger.info("Response=" + intent.getAction());

                // The label is a static view owned by MoreFragment and is null until that fragment
                // has created it, hence the check.
                if (MoreFragment.statusText != null) {
                    if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                        MoreFragment.statusText.setText("Online");
                        MoreFragment.statusText.setTextColor(getResources().getColor(R.color.color_country));
                    } else {
                        MoreFragment.statusText.setText("Offline");
                        MoreFragment.statusText.setTextColor(getResources().getColor(R.color.color_red_new));
                    }
                }
                // A network error marks the session unregistered, re-arms notifyOnStatus, cancels
                // notifications unless a call is running, shows the failure text in place of the
                // icon, hides the balance and schedules the next login attempt.
                if (intent.getAction().equals(BroadcastActions.NETWORK_ERROR)) {
                    PrefHelper prefs = new PrefHelper(getApplicationContext());
                    prefs.putBoolean("balHit", true);
                    prefs.putBoolean("RegistrationSuccess", false);
                    AppLogger.logger.info("My NetworkError receieved:" + AppLogger.registerAttempts);
                    networkError = false;
                    notifyOnStatus = true;
                    boolean callRunning = prefs.getBoolean("CallRunning");
                    AppLogger.logger.info("Home Call Running outside" + callRunning);
                    if (callRunning == false) {
                        AppLogger.logger.info("Home Call Running inside" + callRunning);
                        notificationManager.cancelAll();
                    }

                    // With connectivity present the server side is assumed to have refused
                    // registration; without it the user is told to check the internet connection.
                    registrationStatus = (AppUtils.isNetworkAvailable(getApplicationContext())) ?
                            getString(R.string.home_activity_not_registered_message) : "Please Check Your Internet Connection";

                    if (registrationText != null) {
                        registrationText.setVisibility(View.VISIBLE);
                        registrationIcon.setVisibility(View.GONE);
                        registrationText.setText(registrationStatus);
                        Log.i(logTag, "status1======" + registrationStatus);
                        AppLogger.logger.info("Dialpad Called network");
                    }

                    if (balanceText != null) {
                        balanceText.setVisibility(View.GONE);
                        AppLogger.logger.info("Dialpad Called network invisible");
                    }

                    // Each network error increases AppLogger.registerAttempts, which scheduleRetry
                    // uses to pick a longer delay.
                    scheduleRetry();
                } else if (intent.getAction().equals(BroadcastActions.LOGOUT_RESPONSE)) {
                    String result = intent.getStringExtra("RESULT");

                    // Only a failed logout triggers a login retry; a successful logout does
                    // nothing here.
                    if (result.equals("failure")) {
                        scheduleRetry();
                    }

                } else if (intent.getAction().equals(BroadcastActions.LOGIN_RESPONSE)) {
                    String result = intent.getStringExtra("RESULT");

                    // Success updates the UI through onRegistered, copies stored credentials into
                    // AppLogger, resets the retry counter to 0 and turns on calls, chat and
                    // presence.
                    if (result.equals("success")) {
                        onRegistered();
                        AppLogger.username = SmsDatabase.getUsername();
                        AppLogger.password = SmsDatabase.getPassword();
                        AppLogger.registerAttempts = 0;
                        sipManager.enableCalls(true);
                        sipManager.enableChat(true);
                        sipManager.enablePresence(true);
                        PrefHelper prefs = new PrefHelper(getApplicationContext());
                        // "isPassWordUpdated" makes this run once per install state: the stored
                        // password is sent as both the new and the confirm value, and the result
                        // comes back as CHANGE_PASSWORD_RESPONSE, whose success path calls
                        // onRegistered again.
                        if (!prefs.getBoolean("isPassWordUpdated")) {
                            prefs.putBoolean("isPassWordUpdated", true);
                            String confirmPassword = SmsDatabase.getPassword();
                            String password = SmsDatabase.getPassword();
                            sipManager.changePassword(password, confirmPassword);
                        }

                    } else {
                        // Any result other than "success" opens the auto-logout dialog; the
                        // response code itself is not inspected here.
                        AppLogger.logger.info("When login failed and receive 409 calling autoLogout()");
                        showAutoLogoutDialog();
                    }
                } else if (intent.getAction().equals(BroadcastActions.CHANGE_PASSWORD_RESPONSE)) {
                    String result = intent.getStringExtra("RESULT");

                    if (result.equals("success")) {
                        onRegistered();
                    } else {
                        registrationStatus = (AppUtils.isNetworkAvailable(getApplicationContext())) ?
                                getString(R.string.home_activity_not_registered_message) : getString(R.string.internet_error);

                        if (registrationText != null) {
                            registrationText.setVisibility(View.VISIBLE);
                            registrationIcon.setVisibility(View.GONE);
                            registrationText.setText(registrationStatus);
                            Log.i(logTag, "status2======" + registrationStatus);
                            AppLogger.logger.info("Dialpad Called network");
                        }
                        if (balanceText != null) {
                            balanceText.setVisibility(View.INVISIBLE);
                            AppLogger.logger.info("Dialpad Called network invisible");
                        }
                    }
                } else if (intent.getAction().equalsIgnoreCase("getBrandPinUrlsRessuccess")) {
                    loadUrls();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Display dialog alert when login fails with
     * response code 409
     */
    private void showAutoLogoutDialog() {
        try {
            // Creates and shows the dialog only when none exists, so further failures while it is
            // open are ignored.
            if (autoLogoutDialog == null) {
                autoLogoutDialog = new Dialog(this);
                autoLogoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                autoLogoutDialog.setContentView(R.layout.dialog_auto_logout);
                // Not cancelable, so back presses and outside taps cannot dismiss it; the OK
                // button is the only way out.
                autoLogoutDialog.setCancelable(false);
                autoLogoutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Button mOk = (Button) autoLogoutDialog.findViewById(R.id.auto_logout_ok_btn);
                mOk.setTypeface(AppUtils.getButtonTypeface(getApplicationContext()));
                mOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // commit writes synchronously, so the cleared "MyPrefs" file is on disk
                        // before logout runs and HelpScreenActivity starts; finish removes this
                        // screen from the back stack.
                        appContext.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().clear().commit();
                        try {
                            new ContactManager().logout();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        autoLogoutDialog.dismiss();
                        autoLogoutDialog = null;
                        Intent intent = new Intent(HomeScreenActivity.this, HelpScreenActivity.class);
                        startActivity(intent);
                        finish();
                    }

                });
                autoLogoutDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * setupWithViewPager recreates all tabs from the adapter's titles, dropping earlier custom
     * views, so every call must set the custom view of all five tabs again. A tab builder given a
     * value other than -1 uses its hover icon, given -1 its normal icon. Cases 0, 1 and 2 fall out
     * of the switch to set tabs 3 and 4 normal; cases 3 and 4 set all five and return.
     */
    private void updateTabs(int position) {
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Rebinding here also keeps tab titles in sync with the adapter after page changes.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorHeight(0);
        // For example position 1 gives Call Logs the hover icon and every other tab the normal
        // icon, with the toolbar visible.
        switch (position) {
            case 0:
                toolbar.setVisibility(View.VISIBLE);
                tabLayout.getTabAt(0).setCustomView(imTab(0));
                tabLayout.getTabAt(1).setCustomView(callLogsTab(-1));
                tabLayout.getTabAt(2).setCustomView(keypadTab(-1));
                break;
            case 1:
                toolbar.setVisibility(View.VISIBLE);
                tabLayout.getTabAt(0).setCustomView(imTab(-1));
                tabLayout.getTabAt(1).setCustomView(callLogsTab(1));
                tabLayout.getTabAt(2).setCustomView(keypadTab(-1));

                break;
            case 2:
            // Any position outside 0–4 is treated like the keypad page and passed on, so the
            // keypad gets the hover icon.
            default:
                toolbar.setVisibility(View.VISIBLE);
                tabLayout.getTabAt(0).setCustomView(imTab(-1));
                tabLayout.getTabAt(1).setCustomView(callLogsTab(-1));
                tabLayout.getTabAt(2).setCustomView(keypadTab(position));
                break;
            // Both Contacts and More return early because they set tabs 3 and 4 themselves.
            case 3:
                toolbar.setVisibility(View.VISIBLE);
                tabLayout.getTabAt(0).setCustomView(imTab(-1));
                tabLayout.getTabAt(1).setCustomView(callLogsTab(-1));
                tabLayout.getTabAt(2).setCustomView(keypadTab(-1));
                tabLayout.getTabAt(3).setCustomView(contactsTab(3));
                tabLayout.getTabAt(4).setCustomView(moreTab(-1));
                return;
            case 4:
                // The More page is the only one that hides the toolbar.
                toolbar.setVisibility(View.GONE);
                tabLayout.getTabAt(0).setCustomView(imTab(-1));
                tabLayout.getTabAt(1).setCustomView(callLogsTab(-1));
                tabLayout.getTabAt(2).setCustomView(keypadTab(-1));
                tabLayout.getTabAt(3).setCustomView(contactsTab(-1));
                tabLayout.getTabAt(4).setCustomView(moreTab(4));
                return;
        }

        // Reached only from cases 0, 1, 2 and default, where tabs 3 and 4 are always unselected.
        tabLayout.getTabAt(3).setCustomView(contactsTab(-1));
        tabLayout.getTabAt(4).setCustomView(moreTab(-1));

    }
    /**
     * The index only decides hover versus normal icon; createTabView receives it but does not use
     * it.
     */
    private View imTab(int i) {
        return createTabView(this, "IM", (i != -1) ? getResources().getDrawable(R.drawable.ic_sms_hover) :getResources().getDrawable(R.drawable.ic_sms_normal),i
                );
    }
    private View callLogsTab(int i) {
        return createTabView(this, "Call Logs", (i != -1) ? getResources().getDrawable(R.drawable.ic_history_hover) :getResources().getDrawable(R.drawable.ic_history_normal),i
        );

    }

    private View keypadTab(int i) {
        return createTabView(this, "Keypad", (i != -1) ? getResources().getDrawable(R.drawable.ic_keypad_hover) :getResources().getDrawable(R.drawable.ic_keypad_normal),i
        );

    }
    private View contactsTab(int i) {
        return createTabView(this, "Contacts", (i != -1) ? getResources().getDrawable(R.drawable.ic_contacts_hover) :
                getResources().getDrawable(R.drawable.ic_contacts_normal),i);
    }
    private View moreTab(int i) {
        return createTabView(this, "More", (i != -1 ) ?getResources().getDrawable(R.drawable.ic_account_hover) :getResources().getDrawable(R.drawable.ic_account_normal),i);
    }

    /**
     * Inflates the shared tab layout without a parent, sets icon and title, and for the IM tab
     * posts a badge refresh.
     */
    private View createTabView(Context context, String title, Drawable icon,int i) {
        View customView    = LayoutInflater.from(context).inflate(R.layout.tab_custom, null,false);
        TextView titleView = (TextView) customView.findViewById(R.id.tabTitleText);
        ImageView imageView= (ImageView) customView.findViewById(R.id.iv_tab);
        imageView.setImageDrawable(icon);
        AppUtils.getTabTypeface(getApplicationContext());
        titleView.setText(title);
        // The post delays updateMissedCountBadge until after this view has been set as tab 0's
        // custom view, because the badge lookup goes through
        // tabLayout.getTabAt(0).getCustomView().
        if (title != null && title.equalsIgnoreCase("IM"))
            customView.post(HomeScreenActivity::updateMissedCountBadge);
        return customView;
    }



    /**
     * Mirrors cellular call state into the GSM call pref: true while ringing or off-hook, false
     * when idle. onCreate registers it only when READ_PHONE_STATE is already granted, and
     * onDestroy unregisters it. Any throwable is logged so a listener failure cannot crash the
     * process.
     */
    private class PhoneStateListener2 extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, java.lang.String incomingNumber) {
            try {
                PrefHelper prefs = new PrefHelper(getApplicationContext());
                AppLogger.logger.info("Invoke onCallStateChanged in ServicePhoneStateReceiver init status=" + state);

                // Ringing and off-hook both count as a cellular call in progress, so other screens
                // can see one even before it is answered.
                if (state == TelephonyManager.CALL_STATE_OFFHOOK || state == TelephonyManager.CALL_STATE_RINGING) {
                    prefs.putBoolean(getString(R.string.call_logs_pref_gsm_key), true);
                } else {
                    prefs.putBoolean(getString(R.string.call_logs_pref_gsm_key), false);
                }

                super.onCallStateChanged(state, incomingNumber);
            } catch (Throwable th) {
                th.printStackTrace();
                AppLogger.logger.info("Invoke onCallStateChanged Exception " + th);
            }

        }
    }

    /**
     * Builds the balance URL from the username with every '+' removed, then re-adds a single
     * URL-encoded plus ("%2B"). The password hash is computed on a new thread and BalanceFetchTask
     * runs on the thread pool, while its onPostExecute still runs on the main thread.
     */
    private void fetchBalance() {
        userNumber = SmsDatabase.getUsername();
        // For example "+15551234567" becomes "15551234567" and the URL ends in
        // "%2B15551234567?password=" followed by the hash.
        userNumber = userNumber.replace("+", "");
         String password = SmsDatabase.getPassword();
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    // Username and password are concatenated before hashing, so both must be
                    // stored in SmsDatabase; if generateHash throws, hashedPassword keeps its
                    // previous value.
                    String password = SmsDatabase.getUsername() + SmsDatabase.getPassword();
                    AppLogger.logger.debug("Password");
                    try {
                        hashedPassword = AppUtils.generateHash(password);
                        AppLogger.logger.debug("Password after SHA");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // IntentExtras.balanceUrl comes from loadUrls, so this URL is only complete
                    // after a URL table row named url_balance has been read.
                    final String balUrl = IntentExtras.balanceUrl
                            + "%2B" + userNumber + "?password=" + hashedPassword;
                    // The resource key passed here is what handleBalanceResponse checks before
                    // parsing the result.
                    new BalanceFetchTask(balUrl, getString(R.string.dialpad_balance_api_message)).
                            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }
    /**
     * Copies URL table rows into IntentExtras static fields by name, compared case-insensitively;
     * names not listed are ignored and a repeated name lets the last row win. It always finishes
     * with fetchBalance, so every caller of loadUrls also refreshes the balance.
     */
    private void loadUrls() {
        Cursor cr = UrlDatabase.getUrls();
        AppLogger.logger.info("onCreate: url cursor " + cr.getCount());
        // Columns "urlname" and "urlurl" must exist; getColumnIndexOrThrow throws otherwise and
        // the cursor below is not closed.
        while (cr.moveToNext()) {
            String name = cr.getString(cr.getColumnIndexOrThrow("urlname"));
            String value = cr.getString(cr.getColumnIndexOrThrow("urlurl"));
            if ("url_balance".equalsIgnoreCase(name)) {
                IntentExtras.balanceUrl = value;
            } else if ("url_voucherrecharge".equalsIgnoreCase(name)) {
                IntentExtras.voucherRechargeUrl = value;
            } else if ("url_transactionhistory".equalsIgnoreCase(name)) {
                IntentExtras.transactionHistoryUrl = value;
            } else if ("url_subscribepackage".equalsIgnoreCase(name)) {
                IntentExtras.subscribePackageUrl = value;
            } else if ("url_getmypackages".equalsIgnoreCase(name)) {
                IntentExtras.myPackagesUrl = value;
            } else if ("url_callrates".equalsIgnoreCase(name)) {
                IntentExtras.callRatesUrl = value;
            } else if ("url_balancetransfer".equalsIgnoreCase(name)) {
                IntentExtras.balanceTransferUrl = value;
            } else if ("url_getpackages".equalsIgnoreCase(name)) {
                IntentExtras.packagesUrl = value;
            } else if ("url_paypalgetclientid".equalsIgnoreCase(name)) {
                IntentExtras.paypalClientIdUrl = value;
            } else if ("url_paypalverifypayment".equalsIgnoreCase(name)) {
                IntentExtras.paypalVerifyPaymentUrl = value;
            } else if ("url_getstripekey".equalsIgnoreCase(name)) {
                IntentExtras.stripeKeyUrl = value;
            } else if ("url_stripepayment".equalsIgnoreCase(name) ||"veifystripepayment".equalsIgnoreCase(name) ) {
                IntentExtras.stripePaymentUrl = value;
            }else if ("createstripepaymentintent".equalsIgnoreCase(name)) {
                IntentExtras.stripePaymentIntentUrl = value;
            }
            else if ("url_dtone".equalsIgnoreCase(name)) {
                IntentExtras.dtOneUrl = value;
            }
        }
        cr.close();
        // Runs after the fields are filled so the balance request uses the freshly loaded balance
        // URL.
        fetchBalance();
    }
    /**
     * Renders the caller ID dialog rows and handles selection. The two sentinel entries "No Caller
     * ID" and "Add a new phone number!" are recognised only by their text, so they must match the
     * strings loadDidNumbers adds.
     */
    public class CallerIdAdapter extends RecyclerView.Adapter<CallerIdAdapter.CallerIdViewHolder> {
        List<String> callerIds;
        public CallerIdAdapter(List<String> callerIds) {
            this.callerIds = callerIds; // Caller ID options shown in the dialog
        }
        @Override
        public int getItemCount() {
            return callerIds.size();
        }
        @Override
        public void onBindViewHolder(CallerIdViewHolder holder, final int position) {
            // Bind data to the view components of the ViewHolder
            String temp = callerIds.get(position);
            System.out.println("usString=="+temp);
            holder.callerIdText.setSingleLine(true);
            // Only plain digit strings, with an optional minus and decimal part, are formatted:
            // those starting with 32 or 44 get a '+' and libphonenumber international format,
            // others go through formatPhoneNumber; non-numeric rows such as the sentinels are
            // shown as-is.
            if(temp.matches("-?\\d+(\\.\\d+)?")) {
                if(temp.startsWith("32") || temp.startsWith("44") || temp.startsWith("+32") || temp.startsWith("+44")) {
                    holder.callerIdText.setText(formatInternationalNumber("+"+temp));
                } else {
                    holder.callerIdText.setText(formatPhoneNumber(temp));
                }
            } else {
                holder.callerIdText.setText(temp);
            }

            // The row equal to the current caller ID, ignoring case, gets the tick and highlight
            // colour.
            if (callerId.equalsIgnoreCase(callerIds.get(position))) {
                holder.tickIcon.setVisibility(View.VISIBLE);
                holder.callerIdText.setTextColor(getResources().getColor(R.color.callerid_color_bg));
            }
            if (callerIds.get(position).equalsIgnoreCase("Add a new phone number!")) {
                holder.callerIdText.setTextColor(getResources().getColor(R.color.callerid_color_bg));
            }

            // A tap stores the choice in selectedCallerId and callerId, then either opens
            // DNDNumbersActivity for the add entry or updates the header and the server. The
            // dialog is dismissed in every case.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedCallerId = callerIds.get(position);
                    callerId = selectedCallerId;
                    if (callerId.equalsIgnoreCase(callerIds.get(position))) {
                        holder.tickIcon.setVisibility(View.VISIBLE);
                        holder.callerIdText.setTextColor(getResources().getColor(R.color.callerid_color_bg));

                    }
                    // The add entry opens the DID management screen; on return, onResume reloads
                    // the list if that screen raised one of the PrefHelper flags.
                    if (selectedCallerId.equalsIgnoreCase("Add a new phone number!")) {
                        Intent intent = new Intent(HomeScreenActivity.this, DNDNumbersActivity.class);
                        startActivity(intent);

                    } else {
                        // The header uses the same formatting rules as the rows, so a stored
                        // "15551234567" appears as "+1 (555) 123-4567".
                        String temp = callerId;
                        if (temp.matches("-?\\d+(\\.\\d+)?")) {
                            if (temp.startsWith("32") || temp.startsWith("44") || temp.startsWith("+32") || temp.startsWith("+44")) {
                                callerIdText.setText(formatInternationalNumber("+" + temp));
                            } else {
                                callerIdText.setText(formatPhoneNumber(temp));
                            }
                        } else {
                            callerIdText.setText(temp);
                        }
                        Log.i("callerIDname", "callerIDnamenewwwwww===" + selectedCallerId + "======" + SmsDatabase.getUsername());
                        String username = SmsDatabase.getUsername();
                        // Choosing the no-caller-ID entry sends an empty value to clearCallerId
                        // and empties the stored pref whether the request succeeds or fails.
                        if (selectedCallerId == "No Caller ID") {
                            ApiClient.getClient().create(ApiService.class)
                                    .clearCallerId(username, passwordHash, "")
                                    .enqueue(new Callback<JsonObject>() {
                                        @Override
                                        public void onFailure(Call<JsonObject> call, Throwable t) {
                                            prefs.putString("IN_CALL_CALLER_ID", "");
                                        }

                                        @Override
                                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                            prefs.putString("IN_CALL_CALLER_ID", "");

                                        }
                                    });
                        } else {
                             // temp3 removes the listed punctuation and then all spaces, so "+1
                             // (555) 123-4567" becomes "15551234567", which is what is sent and
                             // stored; temp1 is only logged.
                             String temp1 = callerId.replaceAll("[?@,^]*","");
                             String temp2 = callerId.replaceAll("[-;\\/:*+?\"<>|&()']","");
                            String temp3 = temp2.replaceAll(" ","");

                            System.out.println("new string :"+temp1);
                            System.out.println("new string1 :"+temp2.trim());
                            System.out.println("new string2 :"+temp3.trim());
                            ApiClient.getClient().create(ApiService.class)
                                    .setCallerId(username, passwordHash, temp3.trim())
                                    .enqueue(new Callback<JsonObject>() {
                                        @Override
                                        public void onFailure(Call<JsonObject> call, Throwable t) {
                                            Toast.makeText(HomeScreenActivity.this, "Set CallerId Failed", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                            // Any HTTP response, whatever its status code, stores
                                            // temp3 as the caller ID; a transport failure only
                                            // shows a toast and leaves the pref unchanged.
                                            prefs = new PrefHelper(HomeScreenActivity.this);
                                            prefs.putString("IN_CALL_CALLER_ID", temp3);
                                        }

                                    });
                        }
                    }
                    callerIdDialog.dismiss();
                }

            });
        }


        @Override
        public CallerIdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflate the layout for each item in the dropdown
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.callerid_spinner, parent, false);
            return new CallerIdViewHolder(view);
        }

        public class CallerIdViewHolder extends RecyclerView.ViewHolder {
            public TextView callerIdText;
            ImageView tickIcon;

            public CallerIdViewHolder(View itemView) {
                super(itemView);
                callerIdText = itemView.findViewById(R.id.tv_callerid_new);
                tickIcon = itemView.findViewById(R.id.iv_callerid_tick);
            }
        }
    }
    /**
     * Request code 37 reloads the DID numbers; for every result the header is then refreshed from
     * the "IN_CALL_CALLER_ID" pref, showing "No Caller ID" when it is empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("onActivityResult first");
        // The reload is asynchronous, so the header refresh below uses the pref value as it is
        // now, and loadDidNumbers may change it again when its response arrives.
        if (requestCode == 37) {
            Log.i("onActivityResult first", "request code 37");
            loadDidNumbers();
        }
        // Writing the same value back leaves the pref unchanged for a non-empty ID and normalises
        // an empty one to "".
        callerId = prefs.getString("IN_CALL_CALLER_ID");
        if (!callerId.isEmpty()) {
            String temp = callerId;
            if (temp.matches("-?\\d+(\\.\\d+)?")) {
                if (temp.startsWith("32") || temp.startsWith("44") || temp.startsWith("+32") || temp.startsWith("+44")) {
                    callerIdText.setText(formatInternationalNumber("+" + temp));
                } else {
                    callerIdText.setText(formatPhoneNumber(temp));
                }
            } else {
                callerIdText.setText(temp);
            }
            prefs.putString("IN_CALL_CALLER_ID", temp);

        } else {
            Log.i("mTvCallerID onActivity", "mtvcaller id3");
            callerIdText.setText("No Caller ID");
            prefs.putString("IN_CALL_CALLER_ID", "");
        }
    }

    /**
     * While the "CallRunning" pref is true, back presses only show a warning and never leave the
     * screen.
     */
    @Override
    public void onBackPressed() {
        PrefHelper prefs = new PrefHelper(getApplicationContext());
        boolean isCallRunning = prefs.getBoolean("CallRunning");
        if (isCallRunning) {
            Toast.makeText(getApplicationContext(), "Call is in Progress. Please disconnect the call", Toast.LENGTH_SHORT).show();
        }
        else {
            // The first press arms backPressedOnce and a handler clears it after 2000 ms; a second
            // press inside that window finishes the activity.
            if(!backPressedOnce){
                Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show();
                backPressedOnce = true;
                new Handler().postDelayed(()->{backPressedOnce = false;},2000);
            }
            else {
                finish();
            }
        }
    }

    /**
     * Order matters: views and fragments must exist before setupViewPager, callerId must be read
     * from prefs before loadDidNumbers compares against it, and login or onRegistered runs before
     * URLs and balance are loaded. Later it registers the local broadcast receiver, routes any
     * notification, share or dial extras, and retries pending purchases.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_screen_activity);
        logTag = getString(R.string.home_activity_tag);
        Log.i(logTag, "HOmeScreenActivity:");
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 5 covers all five pages, so every fragment stays alive while switching tabs.
        viewPager.setOffscreenPageLimit(5);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        prefs = new PrefHelper(HomeScreenActivity.this);

        ImageView moreImageView = (ImageView) findViewById(R.id.iv_more);
        balanceText = (TextView) findViewById(R.id.tv_common_balance);
        registrationText = (TextView) findViewById(R.id.tv_home_reg_status);
        appContext = this;
        LinearLayout moreView = (LinearLayout) findViewById(R.id.ll_topup);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        registrationIcon = (ImageView)findViewById(R.id.iv_registration);
        moreLayout = (LinearLayout) findViewById(R.id.ll_more);
        CallSettings callSettings = new CallSettings();
        callSettings.setCodec(Codec.PCMU);

        // Runtime permissions exist from API 23 (M); below that permissions are granted at
        // install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppLogger.logger.info("hasPermissions: " + PermissionUtils.hasPermissions(this, PermissionUtils.PERMISSIONS));
            PermissionUtils.requestPermissions(this);
        }

        contactsFragment = new ContactsFragment();
        callLogsFragment = new CallLogsFragment();
        imFragment = new SmsListFragment();
        keypadFragment = new KeypadFragment();
        moreFragment = new MoreFragment();
        didNumbers = new ArrayList<>();
        Spinner spinner = (Spinner) findViewById(R.id.callerid_spinner);  // Specify the container for Spinner
        callerIdText = (TextView) findViewById(R.id.tv_calletid);
        callerIdLayout = (RelativeLayout) findViewById(R.id.rl_callerid);  // Specify the container for Spinner
        // Read before loadDidNumbers so its response can check whether this stored caller ID is
        // still an active DID.
        callerId = prefs.getString("IN_CALL_CALLER_ID");
        Calendar.getInstance().getTime();

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String simCountryIso = tm.getNetworkCountryIso();
        String simCountry = tm.getSimCountryIso();
        // The result arrives later through Retrofit callbacks, so callerIdOptions is still empty
        // if the dialog is opened before then.
        loadDidNumbers();

        toolbar.setVisibility(View.VISIBLE);
        setupViewPager(viewPager);

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorHeight(0);
        // Page 2 is the keypad, the default landing page; updateTabs then applies matching custom
        // tab views.
        viewPager.setCurrentItem(2);
        updateTabs(viewPager.getCurrentItem());

        registrationIcon.setVisibility(View.GONE);

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        packageName = getApplicationContext().getPackageName();

        // The listener is attached only if the permission is already granted at this point;
        // granting it later in the permission dialog does not attach it until the activity is
        // created again.
        if (phoneListener == null) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.
                    READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                phoneListener = new PhoneStateListener2();
                telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
        userNumber = SmsDatabase.getUsername();
        PrefHelper prefs = new PrefHelper(getApplicationContext());
        List<DidNumber> didNumbers = new ArrayList<>();
         callerIdOptions = new ArrayList<>();
        // These prefs describe per-session call and dialpad state and are reset on each creation
        // so values left by an earlier session do not leak into this one.
        prefs.putBoolean(getString(R.string.call_logs_incall_message), false);
        prefs.putBoolean(getString(R.string.play_video_call_pref_ringing_key), false);
        prefs.putBoolean(getString(R.string.play_video_call_pref_already_login), false);
        prefs.putBoolean(getString(R.string.profile_pref_my_packages), true);
        prefs.putString("activeDestination", userNumber);
        // "RegisterHome" marks this screen as created; onDestroy sets it back to false.
        prefs.putBoolean("RegisterHome", true);
        prefs.putBoolean("isIncomingCall", false);
        prefs.putString("DialpadNumber", null);
        prefs.putString("DialpadNumberCountry", null);
        prefs.putBoolean("CallRunning", false);
        prefs.putBoolean("chatUpdated", false);
        prefs.putBoolean("clearBackground", false);
        prefs.putBoolean("ChatPageLaunch", false);

        // Without a stored login, a login is started with the server settings from AppLogger and
        // its result arrives as LOGIN_RESPONSE; with one, the screen is updated as registered at
        // once.
        boolean isLoggedIn = SmsDatabase.isLoggedIn();
        if (isLoggedIn == false) {
            LoginConfig config = new LoginConfig(AppLogger.serverUrl, AppLogger.serverKey);

            sipManager.login(AppLogger.loginUsername,
                    AppLogger.loginPassword, config);
        } else {
            onRegistered();
        }


        // "OfflineUsers" records whether registerReceivers reported success; onDestroy clears it
        // so the receivers are registered again on the next creation. The strings are fully
        // qualified receiver class names in this app.
        boolean isOfflineUsers = prefs.getBoolean("OfflineUsers");
        if (isOfflineUsers == false) {
            prefs.putBoolean("OfflineUsers", sipManager.registerReceivers(new ReceiverConfig(
                    "com.app.fanytelbusiness.receivers.CSUserJoined",
                    "com.app.fanytelbusiness.receivers.CallReceiver",
                    "com.app.fanytelbusiness.receivers.ChatReceiver",
                    "com.app.fanytelbusiness.receivers.CSGroupNotificationReceiver",
                    "com.app.fanytelbusiness.receivers.CSCallMissed",
                    "com.app.fanytelbusiness.receivers.PromotionalMessageReceiver",
                    "com.app.fanytelbusiness.receivers.LoginSomeWhereElseReceiver",
                    "com.app.fanytelbusiness.receivers.CSSmsReceiver")));
        }

        // The URL table is loaded again here, so when onRegistered has already run in this method
        // the URLs load and the balance is fetched more than once.
        loadUrls();

        Intent intent = getIntent();
        if (intent != null) {
            AppLogger.logger.info("Notification Testing Home");
            // A message notification carries "Notification" and "Sender"; both must be present and
            // the notification text non-empty to open a chat.
            String notification = intent.getStringExtra("Notification");
            String senderName = intent.getStringExtra("Sender");
            if (notification != null && !notification.isEmpty() && senderName != null) {
                AppLogger.logger.info("Notification notification " + notification);
                Intent callIntent = null;
                Intent notificationIntent = new Intent(appContext.getApplicationContext(), SmsAdvancedActivity.class);
                // "IS_GROUP" chooses the group chat screen and is forwarded to it; one-to-one
                // chats get only the sender.
                boolean isGroup = intent.getBooleanExtra("IS_GROUP", false);
                if (!isGroup) {
                    callIntent = new Intent(appContext.getApplicationContext(), SmsAdvancedActivity.class);
                    callIntent.putExtra("Sender", senderName);
                } else {
                    callIntent = new Intent(appContext.getApplicationContext(), GroupChatAdvancedActivity.class);
                    callIntent.putExtra("Sender", senderName);
                    callIntent.putExtra("IS_GROUP", true);
                }
                callIntent.putExtra("videoCallRunning", false);
                callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(callIntent);
            }
        }



        if (intent != null) {
            // A non-empty promotional notification opens the promotions screen after any chat
            // screen started above.
            String promoNotification = intent.getStringExtra("PromotionalNotification");
            if (promoNotification != null && !promoNotification.isEmpty()) {
                AppLogger.logger.info("Notification notification " + promoNotification);
                Intent pIntent = new Intent(HomeScreenActivity.this, ViewMyPromotionsActivity.class);
                pIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(pIntent);
            }
        }
        // Tapping the balance opens the credit purchase screen.
        balanceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeScreenActivity.this, BuyCreditsActivity.class);
                startActivity(intent);

            }
        });
        Intent notificationIntent = getIntent();
        String fileShare = notificationIntent.getStringExtra("ImageShare");
        // A file share arrives with "ImageShare" set to the same text; the sender's contact name
        // is looked up and the file details are forwarded to the chat screen.
        if (notificationIntent != null && fileShare != null && fileShare.equalsIgnoreCase("ImageShare")) {
            String contactID = notificationIntent.getStringExtra("ContactID");
            senderNumber = notificationIntent.
                    getStringExtra(getString(R.string.call_logs_intent_sender_key));
            String fileType = notificationIntent.getStringExtra("receivedFileType");
            String filePath = notificationIntent.getStringExtra("receivedFilePath");
            String contactName = "";
            // Only the first matching contact row is used; with no match the name stays empty.
            Cursor cr = SmsDatabase.getContactByNumber(senderNumber);
            if (cr.getCount() > 0) {
                cr.moveToNext();
                contactName = cr.getString(cr.getColumnIndexOrThrow("contact_name"));
            }
            cr.close();
            Intent callIntent = new Intent(appContext.getApplicationContext(), SmsAdvancedActivity.class);
            callIntent.putExtra("Sender", senderNumber);
            callIntent.putExtra("contactName", contactName);
            callIntent.putExtra("videoCallRunning", false);
            if (fileType != null && !fileType.equals("")) {
                PrefHelper prefs1 = new PrefHelper(appContext);
                prefs1.putBoolean("is_file_share_available", true);
                callIntent.putExtra("isShareFileAvailable", true);
                callIntent.putExtra("receivedFileType", fileType);
                callIntent.putExtra("receivedFilePath", filePath);
            }
            startActivity(callIntent);
        }
        // The dialog is built fresh on every tap from the current callerIdOptions, so it always
        // reflects the latest loadDidNumbers result.
        callerIdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(logTag, "rl_callerid onclick");
                // A sheet style with full width, content height and top gravity makes the list
                // drop down from the header.
                callerIdDialog = new Dialog(HomeScreenActivity.this, R.style.MaterialDialogSheet);
                callerIdDialog.setContentView(R.layout.home_callerid);
                callerIdDialog.setCancelable(true);
                callerIdDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                callerIdDialog.getWindow().setGravity(Gravity.TOP);
                callerIdRecycler = callerIdDialog.findViewById(R.id.lv_callerid_data);
                // The adapter holds the list instance current at this moment; a later
                // loadDidNumbers assigns a new list and does not change an open dialog.
                CallerIdAdapter adapter = new CallerIdAdapter(callerIdOptions);
                callerIdRecycler.setHasFixedSize(true);
                callerIdRecycler.setLayoutManager(new LinearLayoutManager(HomeScreenActivity.this));
                callerIdRecycler.setAdapter(adapter);
                callerIdDialog.show();

            }
        });

        // The one-second debounce against elapsedRealtime prevents a double tap from opening
        // MoreActivity twice.
        moreLayout.setOnClickListener(view -> {
            if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {

                Intent intent1 = new Intent(this, MoreActivity.class);
                startActivity(intent1);
                lastClickTime = SystemClock.elapsedRealtime();

            }

        });

        // Another balance fetch, on top of the one loadUrls starts.
        fetchBalance();

        // MyService is started on every creation of this screen.
        startService(new Intent(this, MyService.class));

        try {
            AppLogger.logger.info("Mainactivity on resume is called");

            AppLogger.registerAttempts = 0;

            // Unregistering first keeps the receiver from being registered twice;
            // LocalBroadcastManager ignores unregistering a receiver it does not know.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(activityReceiver);

            activityReceiver = new ActivityReceiver();

            // One filter per action, all bound to the same receiver instance, which tells them
            // apart by intent.getAction().
            IntentFilter filter = new IntentFilter(BroadcastActions.NETWORK_ERROR);

            IntentFilter loginResultFilter
                    = new IntentFilter(BroadcastActions.LOGIN_RESPONSE);

            IntentFilter stopServiceFilter
                    = new IntentFilter(BroadcastActions.STOP_SERVICE);

            IntentFilter callReceivedFilter = new IntentFilter(ActionConstants.CALL_RECEIVED);

            IntentFilter budyLoginFilter = new IntentFilter(ActionConstants.BUDDY_LOGIN);

            IntentFilter logoutResultFilter = new IntentFilter(BroadcastActions.LOGOUT_RESPONSE);

            IntentFilter changePasswordResultFilter = new IntentFilter(BroadcastActions.CHANGE_PASSWORD_RESPONSE);

            IntentFilter getBrandPinUrlsResfilter = new IntentFilter("getBrandPinUrlsRessuccess");


            LocalBroadcastManager.getInstance(this).registerReceiver(activityReceiver, filter);
            LocalBroadcastManager.getInstance(this).registerReceiver(activityReceiver, loginResultFilter);
            LocalBroadcastManager.getInstance(this).registerReceiver(activityReceiver, stopServiceFilter);
            LocalBroadcastManager.getInstance(this).registerReceiver(activityReceiver, callReceivedFilter);
            LocalBroadcastManager.getInstance(this).registerReceiver(activityReceiver, logoutResultFilter);
            LocalBroadcastManager.getInstance(this).registerReceiver(activityReceiver, changePasswordResultFilter);
            LocalBroadcastManager.getInstance(this).registerReceiver(activityReceiver, budyLoginFilter);
            LocalBroadcastManager.getInstance(this).registerReceiver(activityReceiver, getBrandPinUrlsResfilter);

            AppLogger.logger.info("notification status " + prefs.
                    getBoolean(getString(R.string.home_activity_intent_is_missed_call_notif)));
            // A pending missed-call flag is consumed once and moves the pager to the keypad page.
            if (prefs.getBoolean(getString(R.string.home_activity_intent_is_missed_call_notif))) {
                prefs.putBoolean(getString(R.string.home_activity_intent_is_missed_call_notif), false);
                viewPager.setCurrentItem(2);
            }
            AppLogger.logger.info("Mainactivity on resume is called home");
        } catch (Exception e) {
            e.printStackTrace();
        }

        handleDialIntent();
        verifyPurchases();
    }

    /**
     * Handles being opened by another app with a dial URI such as "tel:%2B15551234567":
     * substring(4) drops the four-character scheme prefix and Uri.decode gives "+15551234567". The
     * number is handed to the keypad fragment as arguments and the keypad page is shown.
     */
    private void handleDialIntent(){
        Intent dialIntent = getIntent();
        if (dialIntent != null && dialIntent.getData()!= null ) {
            Uri phoneUri = dialIntent.getData();
            // The prefix length is fixed at four characters, so the scheme is assumed to be
            // exactly "tel:".
            String phoneNumber = Uri.decode(phoneUri.toString().substring(4));
            Log.e(logTag, "phoneNumber from 3rd paty app " + phoneNumber);
            Intent previousDialPadintnet = new Intent(HomeScreenActivity.this, KeypadFragment.class);
            previousDialPadintnet.putExtra("DialNumberFromAnotherApp",phoneNumber);
            // The Intent is used only as a carrier for extras; the keypad fragment reads
            // "DialNumberFromAnotherApp" from its arguments bundle.
            keypadFragment.setArguments(previousDialPadintnet.getExtras());
            viewPager.setCurrentItem(2);
        }
    }

    /**
     * Undoes what onCreate set up: clears "RegisterHome" and "OfflineUsers", cancels
     * notifications, and detaches the broadcast receiver and phone state listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PrefHelper prefs = new PrefHelper(getApplicationContext());
        // Clearing "OfflineUsers" makes the next onCreate call registerReceivers again.
        prefs.putBoolean("RegisterHome", false);
        prefs.putBoolean("OfflineUsers", false);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }

        // The receiver is unregistered here rather than in onPause, so it keeps updating the
        // screen while it is in the background.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(activityReceiver);
        if (phoneListener != null) {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * Handles a new intent delivered to the existing instance; only the missed-call extra is acted
     * on, switching to the keypad page.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLogger.logger.info("onNewIntent Method ");
        // The pref copy of the flag is also cleared so onCreate does not act on it a second time.
        if (intent.getBooleanExtra(getString(R.string.home_activity_intent_is_missed_call_notif), false) == true) {
            PrefHelper prefs = new PrefHelper(getApplicationContext());
            prefs.putBoolean(getString(R.string.home_activity_intent_is_missed_call_notif), false);
            viewPager.setCurrentItem(2);
        }
    }

    /**
     * Only the contacts permission request is handled: when its first result is granted, contacts
     * are synced and a global "LoadContacts" broadcast asks listeners to reload.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppLogger.logger.info("requestCode is" + requestCode);
        if (requestCode == PermissionUtils.CONTACTS_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Contact sync here always uses dialing code 91, unlike onRegistered, which uses
                // the launch intent's region.
                sipManager.syncContacts(ActionType.READ, 91);
                AppLogger.logger.info("requestCode is contacts");
                sendBroadcast(new Intent("LoadContacts"));
            }
        }

    }

    /**
     * Required by PurchasesUpdatedListener for the BillingClient built in verifyPurchases; it
     * contains no logic.
     */
    @Override
    public void onPurchasesUpdated(com.android.billingclient.api.BillingResult result, List<Purchase> purchases) {

    }

    /**
     * Static so it holds no reference to the activity; it posts the verification payload and
     * passes the server response and record to removePurchase.
     */
    static class PurchaseVerifyTask extends AsyncTask<Void, Void, Void> {
        String result = "";
        private String url = "";
        JSONObject payload;
        com.app.fanytelbusiness.utils.PurchaseRecord purchase;

        PurchaseVerifyTask(String url, JSONObject payload, com.app.fanytelbusiness.utils.PurchaseRecord purchase) {
            this.url = url;
            this.payload = payload;
            this.purchase = purchase;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Uses the static appContext, so the activity must have been created at least once
            // before this task runs.
            result = com.app.fanytelbusiness.utils.HttpHelper.sendPost(appContext, url, payload, true, purchase);
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            // Runs on the main thread; an empty result keeps the purchase pending for the next
            // verifyPurchases.
            removePurchase(result, purchase);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Removes a purchase from the locally stored pending list once the server has answered. Any
     * non-empty response counts as handled; the record with the same purchase token is removed and
     * the list saved back.
     */
    public static void removePurchase(String result, com.app.fanytelbusiness.utils.PurchaseRecord purchase) {
        AppLogger.logger.info("IAP test response home:" + result);
        AppLogger.logger.info("IAP test response data:" + purchase.toString());
        // An empty response leaves the list untouched, so the same purchase is consumed and posted
        // again on a later launch.
        if (!result.equals("")) {
            try {
                ArrayList<com.app.fanytelbusiness.utils.PurchaseRecord> purchases = AppUtils.getPendingPurchases(appContext);
                for (com.app.fanytelbusiness.utils.PurchaseRecord purchasedRecord : purchases) {
                    if (purchasedRecord.getPurchaseToken().equals(purchase.getPurchaseToken())) {
                        // Breaking right after the removal avoids a
                        // ConcurrentModificationException from continuing the for-each loop over a
                        // modified ArrayList.
                        purchases.remove(purchasedRecord);
                        break;
                    }
                }
                AppUtils.savePendingPurchases(appContext, purchases);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Connects a new BillingClient and, once setup succeeds, walks the locally stored pending
     * purchases. Each record with both token and SKU is consumed and, in the consume callback
     * whatever its result, a verification POST is sent with product id, token, amount and
     * username. removePurchase drops the record after a non-empty server reply.
     */
    public void verifyPurchases() {
        try {

            com.android.billingclient.api.BillingClient.Builder billingClientBuilder = com.android.billingclient.api.BillingClient.newBuilder(this);
            billingClientBuilder.setListener(this);
            // enablePendingPurchases must be called on the builder before build for this version
            // of the Play Billing library, which otherwise rejects the client.
            billingClientBuilder.enablePendingPurchases();
            final com.android.billingclient.api.BillingClient billingClient = billingClientBuilder.build();
            billingClient.startConnection(new com.android.billingclient.api.BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(com.android.billingclient.api.BillingResult billingResult) {
                    Log.d(logTag,
                            "Google in-app purchase " + "response code1: " + billingResult.getResponseCode());

                    // Response code 0 is the Play Billing OK code; any other code leaves the
                    // pending list untouched.
                    billingOk = (billingResult.getResponseCode() == 0);
                    if (billingResult.getResponseCode() == 0) {
                        try {
                            final ArrayList<com.app.fanytelbusiness.utils.PurchaseRecord> purchases =
                                    AppUtils.getPendingPurchases(appContext);

                            AppLogger.logger.info("IAP test retry size:" + purchases.size());
                            // Records without a token or SKU are skipped and stay in the pending
                            // list.
                            for (final com.app.fanytelbusiness.utils.PurchaseRecord purchase : purchases) {
                                if (purchase.getPurchaseToken() != null && purchase.getSku() != null) {

                                    AppLogger.logger.info("IAP test consumeProduct purchasetoken home screen:" + purchase.getPurchaseToken());
                                    AppLogger.logger.info("IAP test consumeProduct sku home screen:" + purchase.getSku());

                                    ConsumeParams.Builder paramsBuilder = com.android.billingclient.api.ConsumeParams.newBuilder();
                                    paramsBuilder.setPurchaseToken(purchase.getPurchaseToken());
                                    // Each consume is asynchronous, so verification requests for
                                    // several purchases can run in parallel on the thread pool.
                                    billingClient.consumeAsync(paramsBuilder.build(), new com.android.billingclient.api.ConsumeResponseListener() {
                                        @Override
                                        public void onConsumeResponse(com.android.billingclient.api.BillingResult billingResult, String outToken) {
                                            AppLogger.logger.info("IAP test retry getSku"
                                                    + purchase.getSku());
                                            AppLogger.logger.info("IAP test getPurchaseToken"
                                                    + purchase.getPurchaseToken());
                                            // A JSONException while filling the payload is printed
                                            // and the partly filled payload is still sent.
                                            JSONObject payload = new JSONObject();
                                            try {
                                                payload.put("productid", purchase.getSku());
                                                payload.put("token", purchase.getPurchaseToken());
                                                payload.put("amount", purchase.getAmount());
                                                payload.put("username", purchase.getUsername());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }


                                            // The copy carries product name, token, amount and
                                            // username but no SKU; removePurchase matches on the
                                            // token alone.
                                            com.app.fanytelbusiness.utils.PurchaseRecord purchaseRecord = new com.app.fanytelbusiness.utils.PurchaseRecord();
                                            purchaseRecord.setProductName(purchase.getProductName());
                                            purchaseRecord.setPurchaseToken(purchase.getPurchaseToken());
                                            purchaseRecord.setAmount(purchase.getAmount());
                                            purchaseRecord.setUsername(purchase.getUsername());
                                            new PurchaseVerifyTask("https://api.voiceapp.example:4443/api/verifygoogleplay",
                                                    payload, purchaseRecord).
                                                    executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                        }

                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // A disconnect only clears billingOk; no reconnection is attempted here.
                    billingOk = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Schedules the next login attempt with a back-off driven by AppLogger.registerAttempts, which
     * onCreate and a successful login reset to 0. Delays: attempt 1 waits 1 s, attempts 2–10 wait
     * 3 s, attempt 11 waits 10 s, attempt 12 waits 15 s, later attempts wait 30 s. For example the
     * fourth consecutive network error posts a retry in 3000 ms.
     */
    public void scheduleRetry() {
        try {

            AppLogger.registerAttempts++;
            // After 5000 attempts no further retry is posted until the counter is reset.
            if (AppLogger.registerAttempts <= 5000) {
                // A new runnable is created on each call and stored in retryTask, replacing the
                // reference to any earlier one that may still be queued.
                retryTask = new Runnable() {
                    @Override
                    public void run() {
                        LoginConfig config = new LoginConfig(AppLogger.serverUrl, AppLogger.serverKey);
                        sipManager.login(AppLogger.loginUsername, AppLogger.loginPassword, config);
                        // Removes any further queued posts of the current retryTask so a single
                        // run does not leave a duplicate behind.
                        handler.removeCallbacks(retryTask);
                    }
                };
                // The counter has already been incremented, so the first call after a reset takes
                // this 1-second branch.
                if (AppLogger.registerAttempts == 1) {
                    handler.postDelayed(retryTask, 1000);
                } else if (AppLogger.registerAttempts > 1 && AppLogger.registerAttempts <=10) {
                    handler.postDelayed(retryTask, 3000);
                } else if (AppLogger.registerAttempts == 11) {
                    handler.postDelayed(retryTask, 10000);
                } else if (AppLogger.registerAttempts == 12) {
                    handler.postDelayed(retryTask, 15000);
                }else if (AppLogger.registerAttempts >= 13) {
                    handler.postDelayed(retryTask, 30000);
                }
            }
        }catch (Exception e){
            try {
                e.printStackTrace();
            }catch (Exception e1){
                e1.printStackTrace();
            }
        }
    }

    /**
     * Reloads the DID numbers when another screen has raised one of the static PrefHelper flags,
     * clearing each flag as it is used, then refreshes the caller ID header, the unread badge and
     * the balance.
     */
    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("onActivityResult second");
        // Each flag is one-shot; more than one can be set at once, in which case loadDidNumbers
        // runs once per set flag.
        if (PrefHelper.refreshCallerIds == true) {
            PrefHelper.refreshCallerIds = false;
            Log.i("onActivityResult second", "onActivityResult second=");
            loadDidNumbers();
        }
        if (PrefHelper.didNumberAdded == true) {
            PrefHelper.didNumberAdded = false;
            loadDidNumbers();
            Log.i("onActivityResult second", "onActivityResult second1=");
        }
        if (PrefHelper.didNumberRemoved == true) {
            PrefHelper.didNumberRemoved = false;
            loadDidNumbers();
            Log.i("onActivityResult second", "onActivityResult second1=");
        }
        if (PrefHelper.dndActiveChanged == true) {
            PrefHelper.dndActiveChanged = false;
            loadDidNumbers();
            Log.i("onActivityResult second", "onActivityResult isdndactive=");

        }
        // Same header refresh as onActivityResult, so returning from any screen shows the stored
        // caller ID or "No Caller ID".
        callerId = prefs.getString("IN_CALL_CALLER_ID");
        Log.i("callerIDString:onresume", "callerIDString"+callerId);
        if (!callerId.isEmpty()) {
            String temp = callerId;
            if (temp.matches("-?\\d+(\\.\\d+)?")) {
                if (temp.startsWith("32") || temp.startsWith("44") || temp.startsWith("+32") || temp.startsWith("+44")) {
                    callerIdText.setText(formatInternationalNumber("+" + temp));
                } else {
                    callerIdText.setText(formatPhoneNumber(temp));
                }
            } else {
                callerIdText.setText(temp);
            }
            prefs.putString("IN_CALL_CALLER_ID", temp);

        } else {
            Log.i("mTvCallerID onResume", "mtvcaller id4");
            callerIdText.setText("No Caller ID");
            prefs.putString("IN_CALL_CALLER_ID", "");
        }
        // Keeps the IM tab's unread count current after returning from a chat.
        updateMissedCountBadge();
        // Shows the cached amount at once, before the fresh request started below completes.
        balanceText.setText("$"+prefs.getString(getString(R.string.dialpad_avail_bal)));
        hashedPassword = AppUtils.generateHash(SmsDatabase.getUsername() + SmsDatabase.getPassword());
        // userNumber already has its '+' removed by fetchBalance; the hash is computed here on the
        // main thread before the task starts.
        final String balUrl = IntentExtras.balanceUrl
                + "%2B" + userNumber + "?password=" + hashedPassword;
        new HomeScreenActivity.BalanceFetchTask(balUrl, getString(R.string.dialpad_balance_api_message)).
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds "+country (area) prefix-line" by inserting, from the right, "-" before the last 4
     * characters, ")" before the last 8 and "(" before the last 12. Trace for "15551234567":
     * "1555123-4567", then "1555)123-4567", then "1(555)123-4567", then the plus and spaces give
     * "+1 (555) 123-4567". Input shorter than 11 characters makes a substring call throw; the
     * exception is printed and the insertions already made are kept.
     */
    public static String formatPhoneNumber(String phoneNumber) {
        // Format the phone number as +country (area code) prefix-line number
        try {
            // Each step works on the result of the one before, so the 8 and 12 offsets already
            // count the characters inserted earlier.
            phoneNumber = phoneNumber.substring(0, phoneNumber.
                    length() - 4) + "-" + phoneNumber.substring(phoneNumber.length() - 4, phoneNumber.length());
            phoneNumber = phoneNumber.substring(0,phoneNumber.length()-8) +")"+phoneNumber.substring(phoneNumber.length() -8, phoneNumber.length());
            phoneNumber = phoneNumber.substring(0,phoneNumber.length()-12)+"("+phoneNumber.substring(phoneNumber.length()-12, phoneNumber.length());


        }catch (Exception e){
            e.printStackTrace();
        }
        // The plus is added after the insertions so it never shifts the offsets used above.
        if(!phoneNumber.startsWith("+"))
            phoneNumber = "+"+phoneNumber;
        phoneNumber = phoneNumber.replace("(", " (");
        phoneNumber = phoneNumber.replace(")", ") ");
        return phoneNumber;
    }
    /**
     * Parsing with a null region requires the input to start with '+', which is why every caller
     * adds one; on any parse or format failure the input comes back unchanged.
     */
    public static String formatInternationalNumber(String number) {
        try {
            // PhoneNumberUtil.getInstance returns a shared instance loaded with libphonenumber's
            // metadata.
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

            // Parse the number and format it in international format
            number = phoneUtil.format(phoneUtil.parse(number, null), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return number;
    }

    /**
     * Fetches the user's DID numbers and rebuilds callerIdOptions, then checks whether the stored
     * caller ID is still an active number and updates the header and pref to match. Retrofit
     * delivers both callbacks on the main thread, so they can update views directly.
     */
    private void loadDidNumbers() {
        try {
            passwordHash = AppUtils.generateHash(SmsDatabase.getUsername() + SmsDatabase.getPassword());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The hash computed above is kept in passwordHash for later setCallerId and clearCallerId
        // requests from the dialog.
        Call<JsonObject> responseCall = ApiClient.getClient().create(ApiService.class)
                .getMyNumbers(SmsDatabase.getUsername(), passwordHash);

        // The request is asynchronous; until a callback runs, callerIdOptions holds whatever the
        // previous call left.
        responseCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a transport failure the dialog offers only the two sentinel entries, while
                // the header and stored caller ID stay as they were.
                callerIdOptions = new ArrayList<>();

                callerIdOptions.add("No Caller ID");
                callerIdOptions.add("Add a new phone number!");
                Log.i(logTag, "callerIDname=========1"+callerIdOptions);
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.i("didNumbersList", "responce==" + response);
                Gson gson = new Gson();
                Log.i("didNumbersList", "responcedetails==" + SmsDatabase.getUsername());
                // Only an HTTP 200 is parsed; the list is read from body.data.message, and a
                // different body shape throws out of this callback.
                if (response != null && response.isSuccessful() && response.code() == 200) {
                    Type type = new TypeToken<List<DidNumber>>() {
                    }.getType();
                        // The whole list replaces the didNumbers field, including suspended
                        // numbers.
                        didNumbers = gson.fromJson(response.body()
                            .get("data").getAsJsonObject().get("message"), type);
                    Log.i("didNumbersList", "didNumbersList==" + didNumbers.size());
                    if (!didNumbers.isEmpty()) {
                        Log.i("didNumbersList", "didNumbersList==" + didNumbers.get(0).getNumber());
                    }
                  int  count = 0;
                      // Options are rebuilt as "No Caller ID", each number whose suspend status is
                      // 0 in server order, then "Add a new phone number!".
                      callerIdOptions = new ArrayList<>();
                    callerIdOptions.add("No Caller ID");
                    for (DidNumber didNumber : didNumbers) {
                        Log.i(logTag, "didNumbers.getSuspend()" + didNumber.getSuspendStatus() + "didNumbers==" + didNumber.getNumber() );
                        if (didNumber.getSuspendStatus().intValue() == 0) {
                            callerIdOptions.add(didNumber.getNumber());
                        }
                        Log.i("didnumbersList", "in for" + count);
                        // count records whether the stored caller ID has matched an active number
                        // yet. Before the first match each non-matching entry clears the pref and
                        // shows "No Caller ID"; a match restores the pref from callerId, which is
                        // unchanged. For example with active numbers A and B and callerId B, A
                        // clears it and B restores it; with no match it ends cleared. An empty
                        // list changes neither header nor pref.
                        if (didNumber.getSuspendStatus().intValue() == 0 && (didNumber.getNumber().equalsIgnoreCase(callerId.trim()))) {
                            Log.i("didnumbersList", "in if condition");
                            count++;
                            String temp = callerId;
                            prefs.putString("IN_CALL_CALLER_ID", temp);
                            if (temp.matches("-?\\d+(\\.\\d+)?")) {
                                if(temp.startsWith("32") || temp.startsWith("44") || temp.startsWith("+32") || temp.startsWith("+44")) {
                                    callerIdText.setText(formatInternationalNumber("+"+temp));
                                } else {
                                    callerIdText.setText(formatPhoneNumber(temp));
                                }

                            } else {
                                callerIdText.setText(temp);
                            }

                        } else {
                            // After a match, later non-matching entries leave the restored caller
                            // ID in place.
                            if (count == 0) {
                                prefs.putString("IN_CALL_CALLER_ID", "");
                                Log.i("mTvCallerID1", "mtvcaller id else");
                                callerIdText.setText("No Caller ID");
                            }
                        }
                        if(didNumber.getNumber().equalsIgnoreCase(didNumber.getCallerId()))
                        {
                            int index = didNumbers.indexOf(didNumber);
                        }
                        Log.i("callerIDname", "callerIDname++======" + didNumber.getNumber());
                    }

                    // Appended last so the add entry always sits at the bottom of the dialog.
                    callerIdOptions.add("Add a new phone number!");
                    Log.i(logTag, "callerIDname=========3"+callerIdOptions.toString());
                } else {
                    Log.i("didNumbersList", "error" + response.body());
                    Log.i("mTvCallerID", "mtvcaller id2");
                    callerIdText.setText("No Caller ID");
                    Log.i("mTvCallerID2", "mtvcaller id");
                    prefs.putString("IN_CALL_CALLER_ID", "");
                    callerIdOptions = new ArrayList<>();

                    callerIdOptions.add("No Caller ID");

                    callerIdOptions.add("Add a new phone number!");
                }
            }
        });

    }
}
