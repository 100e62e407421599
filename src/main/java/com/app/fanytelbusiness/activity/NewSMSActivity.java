/*
 * Shows one SMS thread for the number in the "Sender" extra and lets the user type a number and a
 * message to send. It also supports searching the thread and selecting messages to copy, delete or
 * forward. Messages come from SmsDatabase.getSms queried by sms_destination_number, and
 * ChatAdapter renders that cursor. Selected positions index into the same query, so copy, delete
 * and forward re-run it and move to each stored position. Static fields hold the thread number,
 * the selection list and several views, so the static updateSelection can swap the toolbar for the
 * options bar. A broadcast receiver, registered from onResume until onPause, refreshes the list
 * when this thread changes, and onResume also sends read receipts for unread messages.
 */
package com.app.fanytelbusiness.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.adapter.ChatAdapter;
import com.app.fanytelbusiness.utils.IntentExtras;
import com.app.fanytelbusiness.utils.AppLogger;
import com.app.fanytelbusiness.utils.ProgressDialog2;
import com.app.fanytelbusiness.utils.PrefHelper;
import com.app.fanytelbusiness.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import sdk.calling.constants.BroadcastActions;
import sdk.calling.constants.ActionConstants;
import sdk.calling.core.SmsDatabase;
import sdk.core.data.MessageSender;
import sdk.core.util.ActivityStack;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NewSMSActivity extends AppCompatActivity {
    /**
     * Static so the static updateSelection can reach them; each onCreate overwrites them with the
     * views of the newest instance.
     */
    private static RelativeLayout searchLayout;
    private static RelativeLayout sendLayout;
    private static RelativeLayout chatOptionsLayout;
    private static LinearLayout messageLayout;
    RecyclerView chatRecycler;
    private EditText chatEditText;
    private ImageView searchUpIcon;
    private ImageView searchDownIcon;
    private RelativeLayout backView;
    private TextView toolbarTitle;
    private CircleImageView userImageView;
    private LinearLayout optionsBackLayout;
    private static ImageView copyIcon;
    private EditText searchEditText;
    static Toolbar toolbar;
    private static ImageView deleteIcon;
    private static ImageView forwardIcon;
    private static ImageView searchBackIcon;
    private static TextView selectedCountText;
    ChatAdapter chatAdapter;
    String tag = NewSMSActivity.class.getSimpleName();
    /**
     * Counts matches from the newest message backwards: 1 is the newest match, 2 the one before
     * it. Each searchMessage call moves it by one.
     */
    int searchIndex = 0;
    /**
     * The current query, set by the text watcher and by the keyboard search action, and cleared
     * when search closes.
     */
    String searchString = "";
    /**
     * Mirrors the state of the checkbox in the delete dialog.
     */
    boolean deleteChecked;

    /**
     * Handles the contact picker that the forward icon opens. Every selected message is sent to
     * every picked number, so 2 selected messages and 3 recipients give 6 sends.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(tag, "onActivityResult, RequestCode: " + requestCode);
        // 8 is the request code that the forward icon passes to startActivityForResult.
        if (requestCode == 8) {
            try {
                // The dialog is hidden again after the try block, so it closes on success, on a
                // cancelled result and on an exception alike.
                showProgressBar();
                if (data != null && resultCode == Activity.RESULT_OK) {
                    AppLogger.logger.info("Got to be forwarded data");
                    // The smsid extra only has to be present and non-empty; its value is not used
                    // after this check.
                    String id = data.getStringExtra("smsid");
                    List<String> contactnumbers = data.getStringArrayListExtra("contactnumbers");
                    // A null contactnumbers list throws on isEmpty, and the catch below skips the
                    // forward without showing the error toast.
                    if (id != null && !id.equals("") && !contactnumbers.isEmpty()) {
                        Toast.makeText(NewSMSActivity.this, "Forwarding..", Toast.LENGTH_SHORT).show();
                        // This is the same query the adapter is built from, so each selected
                        // position points at the row the user selected.
                        Cursor c = SmsDatabase.getSms("sms_destination_number", destinationNumber);
                        AppLogger.logger.info("Got to be forwarded data selectedpositions.size():" + selectedPositions.size());
                        for (int selpos : selectedPositions) {
                            c.moveToPosition(selpos);
                            String sms_message = c.getString(c.getColumnIndex("sms_message"));
                            for (String number : contactnumbers) {
                                AppLogger.logger.info("Forwarding to:" + number + "======" + destinationNumber);
                                PrefHelper prefHelper = new PrefHelper(this);
                                String did_Number = prefHelper.getString("didnumber");
                                // stripSeparators removes formatting characters such as spaces and
                                // dashes from the stored caller ID before it is used as the
                                // sender.
                                String incomingCallerId = PhoneNumberUtils.stripSeparators(prefHelper.getString("IN_CALL_CALLER_ID"));
                                System.out.println("IN_CALL_CALLER_ID"+incomingCallerId);

                                // A number without a leading plus gets one, so "441234" becomes
                                // "+441234"; "+441234" is left as it is.
                                if(number != null && !number.startsWith("+")) number= "+" + number;

                                // A non-empty IN_CALL_CALLER_ID preference is used as the sender;
                                // otherwise the didnumber preference is used.
                                if(incomingCallerId != null && !incomingCallerId.isEmpty()) {
                                    smsSender.sendSms(number, incomingCallerId, sms_message, "");
                                } else {
                                    smsSender.sendSms(number, did_Number, sms_message, "");
                                }
                            }
                        }
                        c.close();

                        // With exactly one recipient, this screen is reopened with
                        // destinationNumber as "Sender" and the current instance finishes. With
                        // more recipients the user stays on the current thread.
                        if (contactnumbers.size() == 1) {
                            Intent cintent = new Intent(getApplicationContext(), NewSMSActivity.class);
                            cintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            cintent.putExtra("Sender", destinationNumber);
                            cintent.putExtra("IS_GROUP", false);
                            // The activity is started from the application-wide context, which is
                            // not an activity, so FLAG_ACTIVITY_NEW_TASK is required.
                            HomeScreenActivity.appContext.startActivity(cintent);
                            NewSMSActivity.this.finish();
                        }
                    } else {
                        Toast.makeText(NewSMSActivity.this, "Error", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Simulating the options back click leaves selection mode: it clears the selection,
            // restores the toolbar and refreshes the list.
            optionsBackLayout.performClick();
            hideProgressBar();
        }


    }

    /**
     * With foward 1 it steps to the next older match and with any other value to the next newer
     * one. The search runs on a new worker thread. That thread counts matches while walking the
     * thread's cursor from its last row back. It stops when the count reaches searchIndex and then
     * scrolls the list to that row on the UI thread. searchIndex and searchString are fields
     * shared with the UI-thread listeners.
     */
    private void searchMessage(final int foward) {
        // The progress dialog is shown here on the calling thread and hidden by the worker when it
        // finishes or fails.
        showProgressBar();
        if (progressDialog != null) {
            Log.i(tag, "mdialog:" + progressDialog.isShowing());
        } else {
            Log.i(tag, "mdialog null:");
        }
        try {
            Thread.sleep(500);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        final Thread typingthread = new Thread(new Runnable() {


            public void run() {
                // A fresh thread is created for every call, so each one prepares its own looper
                // only once.
                Looper.prepare();
                try {
                    // With search off or an empty query nothing moves, but the progress dialog is
                    // still hidden below.
                    if (searching && searchString != null && !searchString.equals("")) {
                        // The index moves first; if no match exists at the new index, the move is
                        // undone in the not-found branch.
                        if (foward == 1) {
                            searchIndex = searchIndex + 1;
                        } else {
                            searchIndex = searchIndex - 1;
                        }
                        int countt = 0;
                        Cursor c = SmsDatabase.getSms("sms_destination_number", destinationNumber);
                        int count = c.getCount();
                        int position = 0;
                        boolean found = false;
                        // walk from the newest message back until the searchIndex-th match
                        for (int i = count - 1; i >= 0; i--) {
                            c.moveToPosition(i);
                            String message = c.getString(c.getColumnIndexOrThrow("sms_message"));
                            if (!searchString.equals("")) {
                                // Lowercasing both sides makes the match case-insensitive, so
                                // "Hello" matches the query "hel".
                                if (message.toLowerCase().contains(searchString.toLowerCase())) {
                                    countt++;
                                }

                            }
                            // position counts the rows walked, including the matching row, so it
                            // is the 1-based distance from the end of the cursor.
                            position++;
                            // searchIndex 0 (after stepping back from the first match) is no match.
                            if (searchIndex > 0 && countt == searchIndex) {
                                found = true;
                                break;
                            }

                        }
                        c.close();
                        if (found) {
                            // Example: 10 messages with matches at rows 8 and 3. For searchIndex 1
                            // the walk stops at row 8 with position 2 and scrolls to 10 - 2 = 8.
                            // For searchIndex 2 it stops at row 3 with position 7 and scrolls to
                            // 3.
                            final int pos = position;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    chatRecycler.getLayoutManager().scrollToPosition(count - pos);
                                }
                            });
                        } else {

                            // The step is reversed so that pressing past the last match keeps the
                            // index on that last match instead of moving beyond it.
                            if (foward == 1) {
                                searchIndex = searchIndex - 1;
                            } else {
                                searchIndex = searchIndex + 1;
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i(tag, "search String not found");
                                    Toast.makeText(NewSMSActivity.this, "Not found", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                    hideProgressBar();
                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgressBar();
                }
            }
        });
        typingthread.start();
    }

    private EditText phoneNumberEdit;
    private ImageView addNewSmsIcon;

    /**
     * Copies the given list into the static selection. A non-empty list shows the options bar with
     * the count and hides the toolbar. An empty list restores the toolbar and the message input
     * row. Because this uses the static views, it acts on the most recently created screen, and
     * any exception, such as a call before onCreate, is only printed.
     */
    public static void updateSelection(ArrayList<Integer> clone) {
        try {
            selectedPositions = new ArrayList<Integer>(clone);
            if (selectedPositions.size() > 0) {
                chatOptionsLayout.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.GONE);
                // The search bar and the options bar share the top of the screen, so an open
                // search is closed through its back icon, which also resets the search state.
                if (searchLayout.getVisibility() == View.VISIBLE) {
                    searchBackIcon.performClick();
                }
                selectedCountText.setText(String.valueOf(selectedPositions.size()));
                deleteIcon.setVisibility(View.VISIBLE);
                copyIcon.setVisibility(View.VISIBLE);
                forwardIcon.setVisibility(View.VISIBLE);
            } else {
                chatOptionsLayout.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                messageLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the focused view's window token to hide the soft keyboard; when nothing has focus,
     * nothing happens.
     */
    private void hideKeyboard() {
        try {
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up the contact_id by number and the profile picture id from the app-contact table
     * keyed by allsmobilenumber. Either value stays "" when its table has no row. If a full-size
     * picture file exists, Glide loads it into the header avatar. The AvatarLoadTask then also
     * runs, and both target userImageView, so the image from whichever finishes later is the one
     * shown.
     */
    private void loadContactImage() {
        try {
            Cursor c1 = SmsDatabase.getContactByNumber(destinationNumber);
            String contactid = "";
            if (c1.getCount() > 0) {
                c1.moveToNext();
                contactid = c1.getString(c1.getColumnIndexOrThrow("contact_id"));
            }
            c1.close();
            String picid = "";
            c1 = SmsDatabase.getAppContactByColumn("allsmobilenumber", destinationNumber);
            if (c1.getCount() > 0) {
                c1.moveToNext();
                picid = c1.getString(c1.getColumnIndexOrThrow("allsProfilePicId"));
            }
            c1.close();
            Log.i(tag, "picid:" + picid);
            String filepath = SmsDatabase.getProfilePicPath(picid);
            String thumbfilepath = SmsDatabase.getProfilePicThumbPath(picid);

            Log.i(tag, "filepath:" + filepath);
            Log.i(tag, "filepath:" + thumbfilepath);
            if (filepath != null && new File(filepath).exists()) {

                RequestBuilder<Drawable> imgLoadBuilder = Glide.with(NewSMSActivity.this).load(Uri.fromFile(new File(filepath)));
                // The circle crop and the error drawable are applied as separate option sets; each
                // apply merges into the request.
                imgLoadBuilder.apply(new RequestOptions().error(R.drawable.ic_im_avatar));
                imgLoadBuilder.apply(RequestOptions.circleCropTransform());
                // The cache key is the sum of the file length and its last-modified time, so a
                // length of 2000 and a time of 5000 give "7000". Any change to the file changes
                // the key and forces a reload.
                imgLoadBuilder.apply(new RequestOptions().signature(new ObjectKey(String.valueOf(new File(filepath).length() + new File(filepath).lastModified()))));
                imgLoadBuilder.into(userImageView);
            }
            // In "app" mode the task tries the profile bitmap by picid, then the device contact
            // photo by contactid. An empty contactid makes Long.parseLong throw, and the catch
            // falls back to the default avatar.
            new AvatarLoadTask(userImageView).execute("app", picid, contactid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps in a fresh cursor for the thread, passing the search flag and string on to the
     * adapter. The list scrolls only when scrollend is true. With scrolltoend it goes to itemCount
     * - (unread + 1), the last message before the unread ones: 20 items with 3 unread scroll to
     * 16. Otherwise it goes to the last item.
     */
    private void refreshChat(boolean scrolltoend, boolean searched, String searchstring, boolean scrollend) {
        try {
            Log.i(tag, "adp.getItemCount():" + chatAdapter.getItemCount());
            Cursor c = SmsDatabase.getSms("sms_destination_number", destinationNumber);
            // The first cursor is handed to the adapter; only the unread-count cursor opened below
            // is closed here.
            chatAdapter.swapCursor(c, searched, searchstring);
            if (scrollend) {
                c = SmsDatabase.getUnreadSms(destinationNumber);
                int unreadCount = c.getCount();
                if (scrolltoend) {
                    chatRecycler.getLayoutManager().scrollToPosition(chatAdapter.getItemCount() - (unreadCount + 1));
                } else {
                    chatRecycler.getLayoutManager().scrollToPosition(chatAdapter.getItemCount() - 1);
                }
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Used for sending, forwarding, read receipts and deletes.
     */
    MessageSender smsSender = new MessageSender();

    private void checkContactName() {
        try {
            Cursor c = SmsDatabase.getContactByNumber(destinationNumber);
            String contactname = "";
            if (c.getCount() > 0) {
                c.moveToNext();
                contactname = c.getString(c.getColumnIndexOrThrow("contact_name"));
            }
            c.close();
            contactname.equals("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered in onResume and unregistered in onPause. It reacts only to broadcasts whose
     * "destinationnumber" equals the open thread. SMS_UPDATED refreshes with scrolltoend true, and
     * MESSAGE_RECEIVED with false.
     */
    public class MessageReceiver extends BroadcastReceiver {
        /**
         * Any exception here, such as a broadcast without an action, is silently ignored. A
         * missing destinationnumber extra compares unequal and causes no refresh.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                AppLogger.logger.info("Yes Something receieved in RecentReceiver:" + intent.getAction().toString());
                if (intent.getAction().equals(BroadcastActions.NETWORK_ERROR)) {
                    // A network error is only logged; the list is not changed.
                    AppLogger.logger.info("NetworkError receieved");

                } else if (intent.getAction().equals(BroadcastActions.SMS_UPDATED)) {
                    if (destinationNumber.equals(intent.getStringExtra("destinationnumber"))) {
                        refreshChat(true, false, "", true);
                    }
                } else if (intent.getAction().equals(ActionConstants.MESSAGE_RECEIVED)) {
                    if (destinationNumber.equals(intent.getStringExtra("destinationnumber"))) {
                        AppLogger.logger.info("Chat Receieved in ChatActivity");
                        refreshChat(false, false, "", true);

                    }
                }
            } catch (Exception e) {

            }
        }
    }


    /**
     * Sets up the screen from the "Sender" extra: it binds the views, builds the adapter on that
     * thread's query, loads the avatar and wires every button.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_sms);

        AppLogger.logger.info("onNewIntent onCreate manage sms");

        chatRecycler = (RecyclerView) findViewById(R.id.chat_layout);
        PrefHelper prefHelper = new PrefHelper(getApplicationContext());


        chatEditText = (EditText) findViewById(R.id.chat_edittext);
        sendLayout = (RelativeLayout) findViewById(R.id.chat_send);
        phoneNumberEdit = (EditText) findViewById(R.id.et_phone_number);
        TextView recording_timer = (TextView) findViewById(R.id.recording_timer);
        TextView record_help_text_tv = (TextView) findViewById(R.id.record_help_text_tv);
        addNewSmsIcon = (ImageView) findViewById(R.id.iv_add_new_sms);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);

        TextView toolbarSubTitle = (TextView) findViewById(R.id.toolbar_sub_title);
        userImageView = (CircleImageView) findViewById(R.id.user_image_view);
        backView = (RelativeLayout) findViewById(R.id.back_view);
        LinearLayout toolbarTitleLayout = (LinearLayout) findViewById(R.id.toolbar_title_layout);


        toolbarTitle.setText("SMS");

        toolbar = (Toolbar) findViewById(R.id.chat_tool_bar);
        searchLayout = (RelativeLayout) findViewById(R.id.searchchat);
        searchBackIcon = (ImageView) findViewById(R.id.back_arrow_view_search);
        searchUpIcon = (ImageView) findViewById(R.id.search_up);
        searchDownIcon = (ImageView) findViewById(R.id.search_down);
        searchEditText = (EditText) findViewById(R.id.edittextsearchchat);
        messageLayout = (LinearLayout) findViewById(R.id.chat_message_layout);
        deleteIcon = (ImageView) findViewById(R.id.chatdelete);
        copyIcon = (ImageView) findViewById(R.id.chatcopy);
        forwardIcon = (ImageView) findViewById(R.id.chatforward);
        selectedCountText = (TextView) findViewById(R.id.chat_selected_count);
        optionsBackLayout = (LinearLayout) findViewById(R.id.chatoptionsbacklayout);
        chatOptionsLayout = (RelativeLayout) findViewById(R.id.chatoptions);


        AppUtils.init(getApplicationContext());

        setSupportActionBar(toolbar);
        // The selection list is static, so positions left over from an earlier instance are
        // cleared before the new adapter is built.
        selectedPositions.clear();
        // "Sender" is required: a missing extra makes trim throw. Surrounding and inner spaces are
        // removed, so " +44 12 34 " becomes "+441234".
        destinationNumber = getIntent().getStringExtra("Sender").trim().replaceAll(" ", "");
        final boolean isGroup = getIntent().getBooleanExtra("IS_GROUP", false);
        // Declared final so the send handler can reattach the same layout manager when it rebuilds
        // the adapter.
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        chatAdapter = new ChatAdapter(NewSMSActivity.this, SmsDatabase.getSms("sms_destination_number", destinationNumber), destinationNumber);
        chatRecycler.setNestedScrollingEnabled(false);
        chatRecycler.setLayoutManager(layoutManager);
        chatRecycler.setItemAnimator(new DefaultItemAnimator());
        chatRecycler.setAdapter(chatAdapter);
        loadContactImage();
        checkContactName();


        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Opens the contact list in new-SMS mode so the user can start a thread with another
        // number.
        addNewSmsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent intent = new Intent(NewSMSActivity.this, ShowAllContactsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("uiaction", IntentExtras.UIACTION_NEW_SMS);
                     startActivity(intent);

            }
        });

        // Closes search: restores the toolbar and input row, refreshes without a query and resets
        // searching, searchString and searchIndex.
        searchBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchLayout.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                messageLayout.setVisibility(View.VISIBLE);

                hideKeyboard();
                refreshChat(true, false, "", true);
                searching = false;
                searchString = "";
                searchIndex = 0;
                searchEditText.setText("");
            }
        });
        // Up steps to older matches (searchMessage(1)); down steps to newer ones
        // (searchMessage(2)).
        searchUpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchMessage(1);
            }
        });
        searchDownIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchMessage(2);
            }
        });


        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // Keeps the soft keyboard shown while the search box has focus.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

                }
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key resets the index to 0 and then calls searchMessage(1), which
                // moves it to 1, the newest match, and scrolls there.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Log.i(tag, "search from keyboard");
                    searchString = searchEditText.getText().toString();
                    searching = true;
                    searchIndex = 0;
                    refreshChat(false, true, searchEditText.getText().toString(), true);
                    searchMessage(1);
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });

        // Every edit restarts the search at index 0 and refreshes the adapter with the new text.
        // Clearing the box turns searching off and refreshes with no query.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                Log.i(tag, "searchstring:" + charSequence);
                if (charSequence != null && !charSequence.toString().equals("")) {
                    searchString = charSequence.toString();
                    searching = true;
                    searchIndex = 0;
                    refreshChat(false, true, charSequence.toString(), true);
                } else {
                    searching = false;
                    searchString = "";
                    searchIndex = 0;
                    refreshChat(false, false, "", true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Prefills the recipient field with the thread's number so that replying needs only a
        // message.
        if (destinationNumber != null) {
            phoneNumberEdit.setText(destinationNumber);
        }


        // Sends the typed message to the typed number. Both fields must be non-empty after
        // trimming; otherwise a toast asks for the missing one.
        sendLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                String messageText = chatEditText.getText().toString().trim();
                String phoneNumber = phoneNumberEdit.getText().toString().trim();

                // turn an international dialing prefix into "+"
                if(phoneNumber.startsWith("0011")){
                    // "0011" is checked before "00" because "0011..." also starts with "00" and
                    // would otherwise become "+11...". "001161" becomes "+61", "0044" becomes
                    // "+44" and "01144" becomes "+44".
                    phoneNumber = phoneNumber.replaceFirst("0011", "+");
                }else if(phoneNumber.startsWith("00")){
                    phoneNumber = phoneNumber.replaceFirst("00", "+");
                }else if(phoneNumber.startsWith("011")){
                    phoneNumber = phoneNumber.replaceFirst("011", "+");
                }

                if (!phoneNumber.equals("")) {
                    if (!messageText.equals("")) {
                        // The screen now follows the typed recipient: destinationNumber, which the
                        // static code and the receiver also read, switches to this number.
                        destinationNumber = phoneNumber.trim();
                        PrefHelper prefHelper = new PrefHelper(NewSMSActivity.this);
                        String did_Number = prefHelper.getString("didnumber");
                        // Unlike in the forward path, this caller ID is used without
                        // stripSeparators.
                        String incomingCallerId = prefHelper.getString("IN_CALL_CALLER_ID");
                        System.out.println("IN_CALL_CALLER_ID" + incomingCallerId);


                        // Numbers without a leading plus get one, so "61412" becomes "+61412".
                        if(destinationNumber != null && !destinationNumber.startsWith("+")) destinationNumber= "+" + destinationNumber;

                        if(incomingCallerId != null && !incomingCallerId.isEmpty()) {
                            smsSender.sendSms(destinationNumber, incomingCallerId, messageText, "replysmsid");
                        } else {
                            smsSender.sendSms(destinationNumber, did_Number, messageText, "replysmsid");
                        }


                        chatEditText.setText("");
                        refreshChat(true, false, "", true);
                        // A new adapter is built on the query for the possibly changed
                        // destinationNumber and attached with the existing layout manager.
                        chatAdapter = new ChatAdapter(NewSMSActivity.this, SmsDatabase.getSms("sms_destination_number", destinationNumber), destinationNumber);
                        chatRecycler.setNestedScrollingEnabled(false);
                        chatRecycler.setLayoutManager(layoutManager);
                        chatRecycler.setItemAnimator(new DefaultItemAnimator());
                        chatRecycler.setAdapter(chatAdapter);
                    } else {
                        Toast.makeText(NewSMSActivity.this, "Please enter text message", Toast.LENGTH_LONG).show();

                    }
                } else {
                    Toast.makeText(NewSMSActivity.this, "Please enter phone number", Toast.LENGTH_LONG).show();
                }


            }
        });

        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog();
            }
        });
        // Copies the selected messages in selection order, one per line, and trims the trailing
        // newline. Selections [4, 1] give the text of row 4, a newline, then the text of row 1.
        // Afterwards the options back click leaves selection mode.
        copyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String tocopy = "";
                    Cursor c = null;
                    c = SmsDatabase.getSms("sms_destination_number", destinationNumber);
                    for (int p : selectedPositions) {
                        c.moveToPosition(p);
                        tocopy += c.getString(c.getColumnIndexOrThrow("sms_message")) + "\n";
                    }
                    tocopy = tocopy.trim();
                    c.close();
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", tocopy);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(NewSMSActivity.this, "Copied to clipboard", Toast.LENGTH_LONG).show();
                    optionsBackLayout.performClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Opens the multi-select contact picker in forward mode. Request code 8 routes the result
        // to onActivityResult.
        forwardIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent myIntent = new Intent(getApplicationContext(), ShowAllContactsMultiSelectActivity.class);
                    myIntent.putExtra("uiaction", IntentExtras.UIACTION_FORWARD_SMS);
                    myIntent.putExtra("smsid", "smsid");
                    startActivityForResult(myIntent, 8);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Leaves selection mode by clearing both the static list and the adapter's own selection.
        // It then refreshes and scrolls to the last message.
        optionsBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chatOptionsLayout.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                messageLayout.setVisibility(View.VISIBLE);
                selectedPositions.clear();
                chatAdapter.clearSelection();
                refreshChat(false, false, "", true);

            }
        });


    }


    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.new_sms_menu, menu);
        return true;
    }

    // Search opens as in SmsAdvancedActivity: the search bar replaces the toolbar and the input row
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the search item is handled here; other items go to the default handling.
        if (menuItem.getItemId() != R.id.menu_search) return super.onOptionsItemSelected(menuItem);
        searchLayout.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.GONE);
        messageLayout.setVisibility(View.GONE);
        // Selection mode is closed so that only the search bar occupies the top of the screen.
        if (chatOptionsLayout.getVisibility() == View.VISIBLE) optionsBackLayout.performClick();
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLogger.logger.info("onNewIntent is called manage chat");

        try {

            NewSMSActivity.this.finish();
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Replaced with a new instance on every onResume; onPause unregisters whichever instance is
     * current.
     */
    MessageReceiver messageReceiver = new MessageReceiver();


    @Override
    public void onPause() {
        super.onPause();
        AppLogger.logger.info("onNewIntent onPause manage chat");
        // activeChatNumber is set only while this screen is resumed.
        AppLogger.activeChatNumber = "";
        // After pausing, this screen gets no more refresh broadcasts until onResume registers a
        // receiver again.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(messageReceiver);


    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            AppLogger.logger.info("onResume manage chat");
            AppLogger.logger.info("stack count in chat Activity:" + ActivityStack.getStackCount());

            Cursor c = SmsDatabase.getUnreadSms(destinationNumber);
            int count = c.getCount();
            AppLogger.logger.info("Read req test: unread count:" + count);
            while (c.moveToNext()) {
                if (c.getInt(c.getColumnIndexOrThrow("sms_status")) == 2
                        || c.getInt(c.getColumnIndexOrThrow("sms_status")) == 3
                        || c.getInt(c.getColumnIndexOrThrow("sms_status")) == 4) {
                    AppLogger.logger.info("Read req test: sending read request from app" + c.getString(c.getColumnIndexOrThrow("sms_id")));
                    smsSender.sendReadReceipt(c.getString(c.getColumnIndexOrThrow("sms_id")));
                }
            }
            c.close();


            AppLogger.logger.info("Focus count:" + count);
            refreshChat(true, false, "", true);

            // Published so other code can tell which thread is on screen; onPause clears it.
            AppLogger.activeChatNumber = destinationNumber;
            messageReceiver = new MessageReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(BroadcastActions.NETWORK_ERROR);
            filter.addAction(BroadcastActions.SMS_UPDATED);
            filter.addAction(ActionConstants.MESSAGE_RECEIVED);
            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(messageReceiver, filter);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        if (chatOptionsLayout.getVisibility() == View.GONE && searchLayout.getVisibility() == View.GONE) {
            super.onBackPressed();

        } else if (chatOptionsLayout.getVisibility() == View.VISIBLE) {
            optionsBackLayout.performClick();
        } else if (searchLayout.getVisibility() == View.VISIBLE) {
            searchBackIcon.performClick();
        }
    }

    /**
     * Static so the static updateSelection context and later instances share it; onCreate and the
     * send button overwrite it.
     */
    static String destinationNumber;
    boolean searching = false;

    /**
     * Adapter positions into the getSms cursor for destinationNumber; copy, delete and forward
     * move a fresh cursor to each one.
     */
    static ArrayList<Integer> selectedPositions = new ArrayList<Integer>();

    /**
     * Loads an avatar bitmap off the UI thread. data[0] chooses the source: "app" (data[1] picture
     * id, data[2] contact id), "native" (data[1] contact id) or "group" (data[1] picture id). The
     * ImageView is held through a WeakReference, so a pending task does not keep the view alive.
     */
    class AvatarLoadTask extends AsyncTask<String, Void, Bitmap> {
        private final WeakReference<ImageView> imageViewRef;

        public AvatarLoadTask(ImageView image) {
            imageViewRef = new WeakReference<ImageView>(image);
        }

        @Override
        protected Bitmap doInBackground(String... data) {
            Bitmap bitmap = null;
            try {
                if (data[0].equals("app")) {
                    bitmap = SmsDatabase.getProfilePicBitmap(data[1]);
                    if (bitmap == null) {
                        bitmap = AppUtils.getContactPhoto(NewSMSActivity.this, Long.parseLong(data[2]));
                    }
                } else if (data[0].equals("native")) {
                    bitmap = AppUtils.getContactPhoto(NewSMSActivity.this, Long.parseLong(data[1]));

                } else if (data[0].equals("group")) {
                    bitmap = SmsDatabase.getProfilePicBitmap(data[1]);

                }
                // When every source returns null, the bundled default avatar is used, so the
                // result is normally non-null.
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_im_avatar);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The default avatar is also used after an exception, as long as no bitmap was
                // obtained before the failure.
                try {
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_im_avatar);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            return bitmap;
        }

        @Override

        protected void onPostExecute(Bitmap bitmap) {
            // A cancelled task's bitmap is dropped, and a view that has already been collected is
            // skipped.
            if (isCancelled()) {
                bitmap = null;
            }
            if (imageViewRef != null && bitmap != null) {
                final ImageView imageView = imageViewRef.get();
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    ProgressDialog2 progressDialog;

    /**
     * Shows a confirmation with the number of selected messages. Confirming maps each selected
     * position to its sms_id, deletes by that id and then leaves selection mode. Returns true once
     * the dialog is shown, or false if building it threw.
     */
    public boolean showDeleteDialog() {

        try {
            final Dialog dialog = new Dialog(NewSMSActivity.this);
            dialog.setCancelable(true);
            String text = "Delete " + selectedPositions.size() + " message/s ?";
            dialog.setTitle(text);
            dialog.setContentView(R.layout.deletechatconfirmation);
            TextView title = dialog.findViewById(R.id.title);
            CheckBox check = dialog.findViewById(R.id.checkbox);
            TextView cancel = dialog.findViewById(R.id.cancel);
            TextView delete = dialog.findViewById(R.id.delete);
            title.setText(text);


            // The checkbox is hidden, so its listener below can only run if other code makes it
            // visible again.
            check.setVisibility(View.GONE);

            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (check.isChecked()) {
                            deleteChecked = true;
                        } else {
                            deleteChecked = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Cursor c = null;
                    c = SmsDatabase.getSms("sms_destination_number", destinationNumber);

                    // Each position is resolved to its sms_id through the cursor opened before the
                    // loop, and the message is deleted by id.
                    for (int p : selectedPositions) {
                        c.moveToPosition(p);
                        String smsid = c.getString(c.getColumnIndex("sms_id"));

                        smsSender.deleteMessages("sms_id", smsid);
                    }
                    c.close();
                    dialog.dismiss();

                    optionsBackLayout.performClick();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();


            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Safe to call repeatedly or before any dialog exists; dismissing is skipped when the field is
     * null.
     */
    public void hideProgressBar() {
        try {
            Log.i(tag, "cancelProgressBar");
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A dialog that is already showing is reused, so nested callers such as onActivityResult and
     * searchMessage do not stack dialogs. Otherwise a new non-cancelable dialog with a
     * transparent, undimmed background replaces the old one.
     */
    public void showProgressBar() {
        try {

            if (progressDialog != null && progressDialog.isShowing()) {

            } else {
                Log.i(tag, "showProgressBar");
                progressDialog = null;
                progressDialog = new ProgressDialog2(NewSMSActivity.this);
                progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                progressDialog.setCancelable(false);
                progressDialog.getWindow().setDimAmount(0);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
