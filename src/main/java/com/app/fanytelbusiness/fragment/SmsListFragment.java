/*
 * Shows SMS conversations from SmsDatabase in a RecyclerView, filtered by the search field's text,
 * and lets the user open a conversation, delete one, delete all, or edit a stored DID number.
 * Views, the adapter and the host activity sit in static fields, so the public static methods work
 * without an instance but only after onAttach and onViewCreated have filled them; before that they
 * throw inside their own try blocks. onResume registers a RecentReceiver and builds a new adapter,
 * and onPause unregisters that receiver. Broadcasts go through handleBroadcastAction, which either
 * refreshes the list or only updates the empty text and remove-all button.
 */
package com.app.fanytelbusiness.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.activity.HomeScreenActivity;
import com.app.fanytelbusiness.activity.NewSMSActivity;
import com.app.fanytelbusiness.activity.SmsAdvancedActivity;
import com.app.fanytelbusiness.adapter.SmsCursorAdapter;
import com.app.fanytelbusiness.utils.AppLogger;
import com.app.fanytelbusiness.utils.AppUtils;
import com.app.fanytelbusiness.utils.IntentExtras;
import com.app.fanytelbusiness.utils.PrefHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import sdk.calling.constants.ActionConstants;
import sdk.calling.constants.BroadcastActions;
import sdk.core.data.MessageSender;
import sdk.calling.core.SmsDatabase;

public class SmsListFragment extends Fragment {
    /**
     * The filter that every query reads: "" selects getAllConversations, any other text selects
     * searchConversations with that text.
     */
    public static EditText searchEditText;
    static ImageView newChatButton, removeAllButton;
    static TextView emptyTextView;
    /**
     * A new adapter is made in each onResume; between resumes refreshList only swaps its cursor.
     */
    static SmsCursorAdapter adapter;
    /**
     * Set in onAttach and used as the context for dialogs and for starting SmsAdvancedActivity.
     */
    static FragmentActivity hostActivity;
    /**
     * Holds the clear-all dialog only while it is showing; both of its buttons dismiss it and set
     * this back to null.
     */
    public static Dialog clearDialog;
    RecyclerView recyclerView;
    FloatingActionButton settingsButton;
    private ImageView searchCancelButton;
    private String logTag = "FirstCallSms";
    RecentReceiver receiver = new RecentReceiver();

    /**
     * position is a row of the list shown. The cursor is queried again with the same filter the
     * list uses, so the position matches the row the user sees. An empty destination number opens
     * nothing. Any failure is printed and swallowed.
     */
    public static void openConversation(int position) {
        String sender;
        Cursor cursor = null;
        try {
            String filter = searchEditText.getText().toString();


            cursor = filter.equals("") ? SmsDatabase.getAllConversations() : SmsDatabase.searchConversations(filter);

            // If position is out of range, moveToPosition returns false and getString throws, so
            // the outer catch closes the cursor and nothing opens.
            cursor.moveToPosition(position);

            sender = cursor.getString(cursor.getColumnIndexOrThrow("sms_destination_number"));
            if (!sender.equals("")) {

                Intent intent = new Intent(hostActivity, SmsAdvancedActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("Sender", sender);
                intent.putExtra("IS_GROUP", false);
                hostActivity.startActivity(intent);

            }
            // The cursor is closed before the keyboard step, and the inner try keeps a keyboard
            // failure out of the outer catch, which would otherwise close the cursor a second
            // time.
            cursor.close();
            try { // hide keyboard
                View view = hostActivity.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager)
                            hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                } else {
                    AppLogger.logger.info("but view is null hideKeyboard");
                }
            } catch (Exception e) {
                AppUtils.logException(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Acts only when the search field is empty, because the position is resolved against the
     * unfiltered cursor; with a filter typed the call does nothing. For a row with name "" and
     * number "555" the dialog asks "Delete all sms with 555?".
     */
    public static void deleteConversationAt(int position) {
        Cursor cursor = null;
        try {
            if (searchEditText.getText().toString().equals("")) {
                cursor = SmsDatabase.getAllConversations();
                cursor.moveToPosition(position);
                String number = cursor.getString(cursor.getColumnIndexOrThrow("sms_destination_number"));
                String name = cursor.getString(cursor.getColumnIndexOrThrow("sms_destination_name"));
                cursor.close();
                if (name.equals("")) {
                    name = number;
                }
                showDeleteConfirmation(number, name);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) cursor.close();
        }
    }


    /**
     * Setting the text to "" fires the TextWatcher, which hides the cancel button and calls
     * refreshList. getActivity() must be non-null, which holds inside onResume.
     */
    private void hideKeyboardAndClearSearch() {
        InputMethodManager imm = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditText.getApplicationWindowToken(), 0);
        searchEditText.clearFocus();
        searchEditText.setText("");
    }

    /**
     * Swaps a fresh cursor for the current filter into the adapter and leaves it there, then runs
     * the same query again on a second cursor only to count rows, and closes that one. Zero rows
     * show the empty text and hide remove-all. Any exception, such as static views not yet set, is
     * logged and the views keep their state.
     */
    public static void refreshList() {
        try {
            Cursor cursor;
            if (!searchEditText.getText().toString().equals(""))
                adapter.swapCursor(SmsDatabase.searchConversations(searchEditText.getText().toString()));
            else {
                Log.i("", "refreshView: ");
                adapter.swapCursor(SmsDatabase.getAllConversations());
            }
            if (!searchEditText.getText().toString().equals(""))
                cursor = SmsDatabase.searchConversations(searchEditText.getText().toString());
            else
                cursor = SmsDatabase.getAllConversations();
            // The empty text becomes INVISIBLE rather than GONE, so it keeps its space in the
            // layout when rows exist.
            if (cursor.getCount() <= 0) {
                emptyTextView.setVisibility(View.VISIBLE);
                removeAllButton.setVisibility(View.GONE);
            } else {
                emptyTextView.setVisibility(View.INVISIBLE);
                removeAllButton.setVisibility(View.VISIBLE);
            }
            cursor.close();
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Attaches the given adapter with a vertical LinearLayoutManager and the custom_divider
     * drawable between rows, using HomeScreenActivity.appContext as the context. Any failure is
     * printed and the list keeps its previous setup.
     */
    private void setupRecyclerView(SmsCursorAdapter smsCursorAdapter) {
        try {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HomeScreenActivity.appContext);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(HomeScreenActivity.appContext, DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(HomeScreenActivity.appContext, R.drawable.custom_divider));

            recyclerView.addItemDecoration(dividerItemDecoration);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(smsCursorAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true once the dialog is shown, not when anything is deleted. Deletion runs only on
     * Delete: every message whose sms_destination_number equals number is removed, then the list
     * and the missed-count badge are refreshed. Returns false if building or showing the dialog
     * throws, for example while hostActivity is null.
     */
    public static boolean showDeleteConfirmation(String number, String name) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
            builder.setMessage("Delete all sms with " + name + "?");
            builder.setCancelable(true);

            builder.setPositiveButton(
                    "Delete",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // number is the method parameter captured by the listener, so the
                            // conversation deleted is the one named in the message.
                            new MessageSender().deleteMessages("sms_destination_number", number);
                            refreshList();
                            HomeScreenActivity.updateMissedCountBadge();
                        }
                    });

            builder.setNegativeButton(
                    "Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });

            AlertDialog alert11 = builder.create();

            alert11.show();
            return true;

        } catch (Exception e) {
            AppUtils.logException(e);
            return false;
        }
    }

    // Registers the update receivers and reloads the conversation list
    @Override
    public void onResume() {
        super.onResume();
        // Sets remove-all from the unfiltered count first;
        // handleBroadcastAction("updatenologtext") below sets it again for the current filter.
        Cursor countCursor = SmsDatabase.getAllConversations();
        removeAllButton.setVisibility(countCursor.getCount() > 0 ? View.VISIBLE : View.GONE);
        countCursor.close();
        try {
            // onPause unregisters whatever this field holds, so the receiver that gets registered must
            // be the one stored here.
            receiver = new RecentReceiver();

            IntentFilter intentFilter = new IntentFilter(BroadcastActions.RECENT_UPDATED);
            IntentFilter intentFilter0 = new IntentFilter(BroadcastActions.APP_CONTACTS_RESULT);
            IntentFilter intentFilter2 = new IntentFilter(BroadcastActions.IMAGES_DB_UPDATED);
            IntentFilter intentFilter3 = new IntentFilter(BroadcastActions.CONTACTS_UPDATED);
            IntentFilter intentFilter4 = new IntentFilter(BroadcastActions.SMS_COUNT_UPDATED);
            IntentFilter intentFilter5 = new IntentFilter(ActionConstants.MESSAGE_RECEIVED);
            IntentFilter intentFilter6 = new IntentFilter(BroadcastActions.SMS_LIST_UPDATED);

            LocalBroadcastManager.getInstance(HomeScreenActivity.appContext).registerReceiver(receiver, intentFilter);

            LocalBroadcastManager.getInstance(HomeScreenActivity.appContext).registerReceiver(receiver, intentFilter0);

            LocalBroadcastManager.getInstance(HomeScreenActivity.appContext).registerReceiver(receiver, intentFilter2);

            LocalBroadcastManager.getInstance(HomeScreenActivity.appContext).registerReceiver(receiver, intentFilter3);

            LocalBroadcastManager.getInstance(HomeScreenActivity.appContext).registerReceiver(receiver, intentFilter4);

            LocalBroadcastManager.getInstance(HomeScreenActivity.appContext).registerReceiver(receiver, intentFilter5);

            LocalBroadcastManager.getInstance(HomeScreenActivity.appContext).registerReceiver(receiver, intentFilter6);

            // MESSAGE_RECEIVED is also registered on the app context, so it arrives whether it is
            // sent locally or system-wide. onPause unregisters from both.
            HomeScreenActivity.appContext.registerReceiver(receiver, intentFilter5);

            // The old adapter's cursor is swapped out before the field is replaced by a new
            // adapter built on a fresh query.
            if (adapter != null) adapter.swapCursor(null);
            if (!searchEditText.getText().toString().equals("")) {

                adapter = new SmsCursorAdapter(hostActivity, SmsDatabase.searchConversations(searchEditText.getText().toString()));
            } else {

                adapter = new SmsCursorAdapter(hostActivity, SmsDatabase.getAllConversations());
                Log.i(logTag, "onResume: count " + adapter.getItemCount());
            }

            // Runs on every resume, so the RecyclerView gets the newly built adapter each time.
            setupRecyclerView(adapter);
            // Called directly, not through a broadcast, to set the empty text and remove-all
            // visibility for the filter the new adapter was built with.
            handleBroadcastAction("updatenologtext");
            // Clearing the search last fires the TextWatcher, so refreshList runs and the list
            // ends up showing all conversations even if a filter was typed before.
            hideKeyboardAndClearSearch();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //-------------------------------Alert Dialogue For Removing All Conversations---------------------------//
    public void showClearLogsDialog(final String target) { //Confirmation Dialogue
        try {
            clearDialog = new Dialog(getActivity());

            clearDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            clearDialog.setContentView(R.layout.alertdialog_close);

            clearDialog.setCancelable(false);
            clearDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            TextView tv_alert_title = (TextView) clearDialog.findViewById(R.id.tv_alert_title);
            TextView tv_alert_message = (TextView) clearDialog.findViewById(R.id.tv_alert_message);

            tv_alert_title.setText(getString(R.string.call_logs_confirmation_message));
            if (target != null && target.equalsIgnoreCase(getString(R.string.call_logs_all_message))) {
                tv_alert_message.setText(getString(R.string.call_logs_delete_all_message));
            }

            Typeface typeface_opensanssemibold = AppUtils.getSemiBoldTypeface(getActivity());
            Typeface typeface_opensansregular = AppUtils.getDefaultTypeface(getActivity());
            tv_alert_title.setTypeface(typeface_opensanssemibold);
            tv_alert_message.setTypeface(typeface_opensansregular);

            Button bt_alert_ok = (Button) clearDialog.findViewById(R.id.btn_alert_ok);
            Button bt_alert_cancel = (Button) clearDialog.findViewById(R.id.btn_alert_cancel);

            bt_alert_ok.setTypeface(typeface_opensansregular);
            bt_alert_cancel.setTypeface(typeface_opensansregular);

            bt_alert_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String number;
                    // The cursor starts before the first row, so moveToNext visits every
                    // conversation once. Each number is deleted separately, with a list refresh
                    // and badge update after each one: three conversations give three deletes and
                    // three refreshes.
                    if (target != null && target.equalsIgnoreCase(getString(R.string.call_logs_all_message))) {
                        Cursor cursor;
                        cursor = SmsDatabase.getAllConversations();
                        System.out.println("cursor.getCount()" + cursor.getCount());
                        while (cursor.moveToNext()) {
                            number = cursor.getString(cursor.getColumnIndexOrThrow("sms_destination_number"));
                            new MessageSender().deleteMessages("sms_destination_number", number);
                            refreshList();
                            HomeScreenActivity.updateMissedCountBadge();

                        }
                        cursor.close();
                    }
                    clearDialog.dismiss();
                    // Cleared after dismissing so the static field does not keep a closed dialog.
                    clearDialog = null;
                }
            });

            bt_alert_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearDialog.dismiss();
                    clearDialog = null;
                }
            });
            if(clearDialog != null){
                clearDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppLogger.logger.info("onViewCreated:");
        // Filling the static view fields here is what makes the static list methods usable; they
        // are read before any listener is set.
        searchEditText = (EditText) view.findViewById(R.id.editText);
        emptyTextView = (TextView) view.findViewById(R.id.textview);
        newChatButton = (ImageView) view.findViewById(R.id.newchat);
        settingsButton = (FloatingActionButton) view.findViewById(R.id.smssettings);
        searchCancelButton = (ImageView) view.findViewById(R.id.chat_search_cancel_img);
        recyclerView = (RecyclerView) view.findViewById(R.id.chat_layout);
        removeAllButton = (ImageView) view.findViewById(R.id.removeallcallog);

        // The catch is empty, so if one view is missing the listeners after it stay unset with no
        // log.
        try {
            newChatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Started from the application context, so FLAG_ACTIVITY_NEW_TASK is needed;
                    // the extras are an empty Sender, IS_GROUP false and UIACTION_NEW_SMS.
                    Intent intent = new Intent(HomeScreenActivity.appContext, NewSMSActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("Sender", "");
                    intent.putExtra("IS_GROUP", false);
                    intent.putExtra("uiaction", IntentExtras.UIACTION_NEW_SMS);
                    HomeScreenActivity.appContext.startActivity(intent);
                }
            });

            removeAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Counts the unfiltered conversations; the clear-all dialog opens only when
                    // there is at least one.
                    Cursor cursor = SmsDatabase.getAllConversations();
                    String message;
                    if (cursor.getCount() > 0) {
                        message = getString(R.string.call_logs_all_message);
                        showClearLogsDialog(message);
                    }
                    cursor.close();
                }
            });


            settingsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDidNumberDialog();
                }
            });

            searchCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the text fires onTextChanged below, which hides this button and
                    // reloads the list.
                    if (searchEditText != null && searchEditText.getText().toString().length() > 0) {
                        searchEditText.setText("");
                    }
                }
            });

            searchEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable arg0) {

                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // Each change to the text runs a new query through refreshList, and the cancel
                    // button is visible only while the text is not empty.
                    AppLogger.logger.info("Yes on touch up:" + searchEditText.getText().toString());
                    searchCancelButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                    refreshList();
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Prefills the input from the "didnumber" preference and writes the edited text back under the
     * same key only when Ok is pressed; closing the dialog any other way keeps the old value, and
     * an empty input is stored as "".
     */
    public void showDidNumberDialog() {
        try {
            PrefHelper prefHelper = new PrefHelper(hostActivity);
            String number = prefHelper.getString("didnumber");


            AlertDialog.Builder alert = new AlertDialog.Builder(hostActivity);

            alert.setTitle("DID Number");
            alert.setMessage("Please enter DID Number");

// Set an EditText view to get user input
            final EditText input = new EditText(hostActivity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            input.setLayoutParams(lp);
            alert.setView(input);
            input.setText(number);
            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    String value = input.getText().toString();
                    prefHelper.putString("didnumber", value);
                }
            });


            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps received actions onto handleBroadcastAction. APP_CONTACTS_RESULT refreshes only when the
     * RESULT extra is "success". MESSAGE_RECEIVED is handled as SMS_COUNT_UPDATED and also updates
     * the badge. Errors are dropped silently.
     */
    public class RecentReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            try {
                AppLogger.logger.info("Yes Something receieved in RecentReceiver " + intent.getAction());
                // Update the UI
                if (intent.getAction().equals(BroadcastActions.RECENT_UPDATED)) {
                    handleBroadcastAction(BroadcastActions.RECENT_UPDATED);
                } else if (intent.getAction().equals(BroadcastActions.IMAGES_DB_UPDATED)) {
                    handleBroadcastAction(BroadcastActions.IMAGES_DB_UPDATED);
                } else if (intent.getAction().equals(BroadcastActions.SMS_LIST_UPDATED)) {
                    handleBroadcastAction(BroadcastActions.SMS_LIST_UPDATED);
                } else if (intent.getAction().equals(BroadcastActions.APP_CONTACTS_RESULT)) {
                    String result = intent.getStringExtra("RESULT");
                    // A missing RESULT extra gives null, which throws here and is dropped, so
                    // nothing refreshes.
                    if (!result.equals("success")) {
                        return;
                    }
                    handleBroadcastAction(BroadcastActions.APP_CONTACTS_RESULT);
                } else if (intent.getAction().equals(BroadcastActions.CONTACTS_UPDATED)) {
                    handleBroadcastAction(BroadcastActions.CONTACTS_UPDATED);
                } else {
                    // Any action not matched above, other than these two, returns without work.
                    if (!intent.getAction().equals(BroadcastActions.SMS_COUNT_UPDATED) && !intent.getAction().equals(ActionConstants.MESSAGE_RECEIVED)) {
                        return;
                    }
                    handleBroadcastAction(BroadcastActions.SMS_COUNT_UPDATED);
                    HomeScreenActivity.updateMissedCountBadge();
                }
            } catch (Exception exception) {

            }
        }
    }

    /**
     * RECENT_UPDATED is ignored. "updatenologtext" only sets the empty text and remove-all
     * visibility for the current filter. The six listed data actions call refreshList and then
     * recurse once with "updatenologtext", which repeats that visibility check. Any other string
     * does nothing, and exceptions are dropped.
     */
    public void handleBroadcastAction(String broadcastAction) {
        try {
            if (!broadcastAction.equals(BroadcastActions.RECENT_UPDATED)) {
                if (broadcastAction.equals("updatenologtext")) {
                    AppLogger.logger.info("updatenologtext");
                    Cursor cursor;
                    if (!searchEditText.getText().toString().equals(""))
                        cursor = SmsDatabase.searchConversations(searchEditText.getText().toString());
                    else
                        cursor = SmsDatabase.getAllConversations();
                    // Same count rule as refreshList: zero rows shows the empty text and hides
                    // remove-all.
                    if (cursor.getCount() <= 0) {
                        emptyTextView.setVisibility(View.VISIBLE);
                        removeAllButton.setVisibility(View.GONE);
                    } else {
                        emptyTextView.setVisibility(View.INVISIBLE);
                        removeAllButton.setVisibility(View.VISIBLE);
                    }
                    cursor.close();
                } else if (broadcastAction.equals(BroadcastActions.APP_CONTACTS_RESULT) || broadcastAction.equals(BroadcastActions.CONTACTS_UPDATED)
                        || broadcastAction.equals(BroadcastActions.SMS_COUNT_UPDATED) ||
                        broadcastAction.equals(BroadcastActions.SMS_LIST_UPDATED) || broadcastAction.equals(BroadcastActions.IMAGES_DB_UPDATED)
                        || broadcastAction.equals(BroadcastActions.PROFILE_IMAGES_UPDATED)) {
                    AppLogger.logger.info("isAppContactRessuccess or imagesdbupdated or contactsupdated");
                    refreshList();
                    handleBroadcastAction("updatenologtext");
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This older callback sets hostActivity only below API 23; onAttach(Context) below also
        // sets it whenever the context is an Activity. A host that is not a FragmentActivity makes
        // the cast throw.
        if (Build.VERSION.SDK_INT < 23) {
            hostActivity = (FragmentActivity) activity;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // The instanceof check only tests for Activity, so the cast still throws for an
            // Activity that is not a FragmentActivity.
            hostActivity = (FragmentActivity) context;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; views are looked up and wired in onViewCreated.
        View rootView = inflater.inflate(R.layout.fragment_sms, container, false);
        return rootView;
    }

    // Unregisters the update receivers
    @Override
    public void onPause() {
        super.onPause();
        try {
            // onResume registered the receiver with both managers, so it is removed from both.
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered, and the empty catch absorbs it.
            LocalBroadcastManager.getInstance(HomeScreenActivity.appContext).unregisterReceiver(receiver);
            HomeScreenActivity.appContext.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

}
