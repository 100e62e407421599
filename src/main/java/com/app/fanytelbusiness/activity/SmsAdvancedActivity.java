/*
 * Shows one SMS conversation and lets the user send, search, copy, delete and forward its
 * messages. onCreate normalises the "Sender" extra into the static contactNumber, binds a
 * SmsChatAdapter to the SmsDatabase rows for that number, and wires a toolbar, a search bar and a
 * selection options bar that are shown and hidden by visibility. The search listeners set
 * searching, searchText and searchIndex, which searchNext reads on a worker thread to scroll to a
 * match. The static updateSelection fills selectedPositions, which copy, delete and forward read
 * as row indexes into a fresh getSms cursor. Sending and forwarding go through one MessageSender,
 * and onResume sends read receipts, refreshes and registers ChatBroadcastReceiver, which onPause
 * unregisters.
 */
package com.app.fanytelbusiness.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.MenuInflater;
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
import com.app.fanytelbusiness.adapter.SmsChatAdapter;
import com.app.fanytelbusiness.utils.AppUtils;
import com.app.fanytelbusiness.utils.AppLogger;
import com.app.fanytelbusiness.utils.IntentExtras;
import com.app.fanytelbusiness.utils.PrefHelper;
import com.app.fanytelbusiness.utils.ProgressDialog2;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import sdk.calling.constants.ActionConstants;
import sdk.calling.constants.BroadcastActions;
import sdk.core.util.ActivityStack;
import sdk.core.data.MessageSender;
import sdk.calling.core.SmsDatabase;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The static fields let the static updateSelection reach the views and the selection without an
 * instance. onCreate reassigns them each time an instance is created, so they refer to the screen
 * created most recently.
 */
public class SmsAdvancedActivity extends AppCompatActivity {
    /**
     * Row indexes of the selected messages, in the order they were passed to updateSelection. The
     * list is replaced by updateSelection and cleared by onCreate and by the options back layout.
     * Being static, it outlives any single instance.
     */
    static ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * Normalised in onCreate: spaces are removed and a leading "+" is added. It is the key for
     * every SmsDatabase query here and is compared with the "destinationnumber" extra of incoming
     * broadcasts.
     */
    static String contactNumber;
    static Toolbar chatToolbar;
    private static RelativeLayout searchLayout, optionsLayout, sendLayout;
    private static LinearLayout messageLayout;
    private static TextView selectedCountText;
    private static ImageView deleteIcon, copyIcon, forwardIcon, searchBackArrow;
    String logTag = SmsAdvancedActivity.class.getSimpleName();
    /**
     * showProgressBar replaces this only when it is null or not showing, so repeated calls keep
     * one visible dialog.
     */
    ProgressDialog2 progressDialog;
    SmsChatAdapter adapter;
    RecyclerView chatList;
    /**
     * 1-based rank of the current search match, counted from the end of the list. 0 means no match
     * has been chosen yet, and every change to the search text resets it to 0.
     */
    int searchIndex = 0;
    String searchText = "";
    /**
     * deleteFromDevice is written by the checkbox listener in showDeleteDialog. searching is true
     * while the search field holds text or after a keyboard search, and it gates searchNext.
     */
    boolean deleteFromDevice, searching = false;
    /**
     * One sender is shared by sending, forwarding, deleting and read receipts.
     */
    MessageSender smsSender = new MessageSender();
    /**
     * onResume replaces this with a new instance before registering it, so onPause always
     * unregisters the instance registered last.
     */
    ChatBroadcastReceiver receiver = new ChatBroadcastReceiver();
    private RelativeLayout backView;
    private TextView titleText;
    private EditText messageInput, searchInput;
    private CircleImageView userImage;
    private ImageView searchUpButton, searchDownButton;
    private LinearLayout optionsBackLayout;

    // Scrolls to the next (1) or previous (2) message containing the search text
    private void searchNext(final int direction) {
        // The dialog is shown before the worker starts, and the worker hides it on both its normal
        // and its exception path.
        showProgressBar();
        if (progressDialog != null)
            Log.i(logTag, "mdialog:" + progressDialog.isShowing());
        else
            Log.i(logTag, "mdialog null:");
        try {
            Thread.sleep(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cursor walk runs off the UI thread. The scroll and the toast are posted back with
        // runOnUiThread because views must only be touched on the UI thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Attaches a message queue to this fresh thread. Each searchNext call creates a
                // new thread, so prepare runs once per thread.
                Looper.prepare();
                final int count;
                final int position;
                boolean foundstring = false;
                try {
                    // When search is off or the text is empty, searchIndex is left unchanged and
                    // nothing scrolls, but the dialog is still hidden below.
                    if (searching && searchText != null && !searchText.equals("")) {

                        if (direction == 1) {
                            // searchIndex is the 1-based rank of the wanted match, counted from
                            // the end of the list. Direction 1 moves one match further from the
                            // end and direction 2 one match back toward it.
                            searchIndex = searchIndex + 1;
                        } else {
                            searchIndex = searchIndex - 1;
                        }
                        // c counts matching rows and pos counts all rows visited, so pos converts
                        // the match into an index from the front of the list.
                        int c = 0, pos = 0;
                        // Uses the same query the adapter is bound to, so the index computed below
                        // is used directly as an adapter position.
                        Cursor cursor = SmsDatabase.getSms("sms_destination_number", contactNumber);
                        count = cursor.getCount();
                        // Walks the rows from the last one backwards, counting matches, and stops
                        // at the searchIndex-th match. pos counts every row visited, matching or
                        // not. With 10 rows and the second match at index 6, rows 9, 8, 7 and 6
                        // are visited, so pos is 4. The value passed below is then count -
                        // position = 6, the row index of that match.
                        for (int i = count - 1; i >= 0; i--) {
                            cursor.moveToPosition(i);
                            String smstext = cursor.getString(cursor.getColumnIndexOrThrow("sms_message"));
                            // Both sides are lower-cased, so "Hello" matches a search for "hELLo".
                            if (!searchText.equals("") && smstext.toLowerCase().contains(searchText.toLowerCase())) {
                                c++;
                            }
                            pos++;
                            // searchIndex must be positive. Pressing down at index 1 makes it 0,
                            // so the loop never stops early, foundstring stays false, and the step
                            // is undone below.
                            if (searchIndex > 0 && c == searchIndex) {
                                foundstring = true;
                                break;
                            }
                        }
                        // count and position are final so the runnable posted below can read them
                        // after the cursor is closed.
                        cursor.close();
                        position = pos;
                        if (foundstring) {
                            SmsAdvancedActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    chatList.getLayoutManager().scrollToPosition(count - position);
                                }
                            });
                        } else {
                            // Undoes the step so searchIndex stays on the last match found. With 3
                            // matches, pressing up at index 3 makes it 4, the walk ends without a
                            // hit, and the index returns to 3.
                            if (direction == 1) {
                                searchIndex = searchIndex - 1;
                            } else {
                                searchIndex = searchIndex + 1;
                            }
                            SmsAdvancedActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i(logTag, "search String not found");
                                    Toast.makeText(SmsAdvancedActivity.this, "Not found", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    }
                    hideProgressBar();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    hideProgressBar();
                }
            }
        });
        thread.start();
    }

    /**
     * Copies the incoming list, so later changes to the caller's list leave selectedPositions
     * alone. A non-empty selection hides the chat toolbar and shows the options bar with the
     * count. Any exception, for example from views not yet looked up, is printed and swallowed.
     */
    public static void updateSelection(ArrayList<Integer> positions) {
        try {
            selectedPositions = new ArrayList<Integer>(positions);
            if (selectedPositions.size() > 0) {
                optionsLayout.setVisibility(View.VISIBLE);
                chatToolbar.setVisibility(View.GONE);
                // Clicking the search back arrow also clears searchText and searchIndex and
                // refreshes the list, so selection mode and search are not shown together.
                if (searchLayout.getVisibility() == View.VISIBLE)
                    searchBackArrow.performClick();
                selectedCountText.setText(String.valueOf(selectedPositions.size()));
                deleteIcon.setVisibility(View.VISIBLE);
                copyIcon.setVisibility(View.VISIBLE);
                forwardIcon.setVisibility(View.VISIBLE);
            } else {
                // An empty selection restores the toolbar and the input row only. The adapter
                // selection and the list are reset by the options back layout, not here.
                optionsLayout.setVisibility(View.GONE);
                chatToolbar.setVisibility(View.VISIBLE);
                messageLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard using the window token of the focused view. When nothing has focus,
     * nothing happens.
     */
    private void hideKeyboard() {
        try {
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the contact id in the contact table and the picture id in the app contact table;
     * each stays an empty string when no row matches. If the full-size picture file exists, Glide
     * shows it cropped to a circle. AvatarLoadTask then runs in every case and may replace that
     * image with its own bitmap.
     */
    private void loadAvatar() {
        try {
            String contactid = "";
            Cursor cursor = SmsDatabase.getContactByNumber(contactNumber);
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                contactid = cursor.getString(cursor.getColumnIndexOrThrow("contact_id"));
            }
            cursor.close();
            String picid = "";
            Cursor cur = SmsDatabase.getAppContactByColumn("allsmobilenumber", contactNumber);
            if (cur.getCount() > 0) {

                cur.moveToNext();
                picid = cur.getString(cur.getColumnIndexOrThrow("allsProfilePicId"));
            }
            cur.close();
            Log.i(logTag, "picid:" + picid);
            String filepath = SmsDatabase.getProfilePicPath(picid);
            String thumbpath = SmsDatabase.getProfilePicThumbPath(picid);
            Log.i(logTag, "filepath:" + filepath);
            Log.i(logTag, "filepath:" + thumbpath);
            if (filepath != null && new File(filepath).exists()) {
                RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(Uri.fromFile(new File(filepath)));
                requestBuilder.apply(new RequestOptions().error(R.drawable.ic_im_avatar));
                requestBuilder.apply(RequestOptions.circleCropTransform());
                // The cache key is the file length plus its last-modified value, so a file
                // replaced at the same path is reloaded. For example, length 2048 plus
                // lastModified 1000 gives the key "3048".
                requestBuilder.apply(new RequestOptions().signature(new ObjectKey(String.valueOf(new File(filepath).length() + new File(filepath).lastModified()))));
                requestBuilder.into(userImage);
            }
            // When no profile bitmap exists and contactid is still empty, Long.parseLong("")
            // throws inside the task, and the task falls back to the default avatar.
            new AvatarLoadTask(userImage).execute("app", picid, contactid);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Reloads the messages and optionally scrolls to the latest one
    private void refreshChat(boolean scrollToUnread, boolean highlight, String searchString, boolean scrolltoposition) {
        try {
            adapter.changeCursor(SmsDatabase.getSms("sms_destination_number", contactNumber), highlight, searchString);
            Log.i(logTag, "adp.getItemCount():" + adapter.getItemCount());

            if (scrolltoposition) {
                // This cursor is used only for its row count and is closed right after scrolling.
                Cursor cursor = SmsDatabase.getUnreadSms(contactNumber);
                int size = cursor.getCount();
                // Both branches pass a row index counted from the end of the adapter. With 20 rows
                // and 3 unread messages, scrollToUnread passes 16 and the other branch passes 19.
                if (scrollToUnread)
                    chatList.getLayoutManager().scrollToPosition(adapter.getItemCount() - (size + 1));
                else
                    chatList.getLayoutManager().scrollToPosition(adapter.getItemCount() - 1);
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the stored contact name in the toolbar title. It falls back to contactNumber when no
     * row matches or the stored name is empty.
     */
    private void loadContactName() {
        try {
            String displayName = "";
            Cursor cursor = SmsDatabase.getContactByNumber(contactNumber);
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                displayName = cursor.getString(cursor.getColumnIndexOrThrow("contact_name"));
            }
            cursor.close();
            if (displayName.equals("")) {
                displayName = contactNumber;
                titleText.setText(displayName);
            } else {
                titleText.setText(displayName);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The dialog reference is kept after dismissal. showProgressBar checks isShowing, so the next
     * call creates a new dialog.
     */
    public void hideProgressBar() {
        try {
            Log.i(logTag, "cancelProgressBar");
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(logTag, "onActivityResult, RequestCode: " + requestCode);
        // 8 is the request code used when the forward picker is started below.
        if (requestCode == 8) {
            try {
                showProgressBar();
                // A null result or a non-OK result code skips forwarding but still falls through
                // to clearing the selection and hiding the dialog below.
                if (data != null) {
                    if (resultCode == RESULT_OK) {
                        AppLogger.logger.info("Got to be forwarded data");
                        String text = data.getStringExtra("smsid");
                        List<String> contactnumber_list = data.getStringArrayListExtra("contactnumbers");

                        // Forwarding needs a non-empty "smsid" extra and at least one number.
                        // Otherwise an error toast is shown and the method returns before the
                        // selection is cleared, so the user can try again.
                        if (text != null && !text.equals("") && !contactnumber_list.isEmpty()) {
                            Toast.makeText(this, "Forwarding..", Toast.LENGTH_SHORT).show();
                            Cursor cursor = SmsDatabase.getSms("sms_destination_number", contactNumber);
                            AppLogger.logger.info("Got to be forwarded data selectedpositions.size():" + selectedPositions.size());
                            // Each selected message goes to each recipient, message by message: 2
                            // selected messages and 3 recipients give 6 sendSms calls.
                            for (int pos : selectedPositions) {
                                cursor.moveToPosition(pos);
                                String smstext = cursor.getString(cursor.getColumnIndex("sms_message"));
                                for (String contactnumber : contactnumber_list) {
                                    AppLogger.logger.info("Forwarding to:" + contactnumber + "======" + contactNumber);
                                    // Preferences are read again before every send, so a caller id
                                    // changed meanwhile is picked up.
                                    PrefHelper prefHelper = new PrefHelper(SmsAdvancedActivity.this);
                                    final String existingdidnumber = prefHelper.getString("didnumber");
                                    String IN_CALL_CALLERID = prefHelper.getString("IN_CALL_CALLER_ID");
                                    // Separators are stripped from the stored caller id before the
                                    // empty check. The send button skips this step.
                                    IN_CALL_CALLERID = PhoneNumberUtils.stripSeparators(IN_CALL_CALLERID);
                                    System.out.println("IN_CALL_CALLER_ID" + IN_CALL_CALLERID);
                                    // The in-call caller id wins whenever one is stored. The did
                                    // number is used when it is null or empty.
                                    if (IN_CALL_CALLERID != null && !IN_CALL_CALLERID.isEmpty()) {
                                        // Forwarded messages pass an empty last argument, while
                                        // the send button passes "replysmsid".
                                        smsSender.sendSms(contactnumber,IN_CALL_CALLERID,smstext,"");
                                    } else {
                                        smsSender.sendSms(contactnumber,existingdidnumber,smstext,"");
                                    }
                                }
                            }
                            cursor.close();
                            // With exactly one recipient the screen switches to that conversation:
                            // a new instance is started through HomeScreenActivity.appContext and
                            // this one finishes. With several recipients the user stays here.
                            if (contactnumber_list.size() == 1) {
                                Intent i = new Intent(getApplicationContext(), SmsAdvancedActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtra("Sender", contactnumber_list.get(0));
                                i.putExtra("IS_GROUP", false);
                                HomeScreenActivity.appContext.startActivity(i);
                                finish();
                            }
                        } else {
                            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
                            hideProgressBar();
                            return;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Runs after a forward, after a skipped forward and after an exception: it leaves
            // selection mode and refreshes the list. It also runs when finish was called above.
            optionsBackLayout.performClick();
            hideProgressBar();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the options bar first, then the search bar, and only then leaves the screen.
        // When both bars are visible, the options bar is closed first.
        if (optionsLayout.getVisibility() == View.GONE && searchLayout.getVisibility() == View.GONE) {
            super.onBackPressed();
        } else if (optionsLayout.getVisibility() == View.VISIBLE) {
            optionsBackLayout.performClick();
        } else if (searchLayout.getVisibility() == View.VISIBLE) {
            searchBackArrow.performClick();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advanced_activity_sms);
        AppLogger.logger.info("onNewIntent onCreate manage sms");
        chatList = findViewById(R.id.chat_layout);
        new PrefHelper(getApplicationContext());
        messageInput = findViewById(R.id.chat_edittext);
        sendLayout = (RelativeLayout) findViewById(R.id.chat_send);
        TextView recordingTimer = findViewById(R.id.recording_timer);
        TextView recordHelpText = findViewById(R.id.record_help_text_tv);
        titleText = findViewById(R.id.toolbar_title);
        TextView subTitle = findViewById(R.id.toolbar_sub_title);
        userImage = findViewById(R.id.user_image_view);
        backView = findViewById(R.id.back_view);
        LinearLayout linearLayout = findViewById(R.id.toolbar_title_layout);
        chatToolbar = (Toolbar) findViewById(R.id.chat_tool_bar);
        searchLayout = (RelativeLayout) findViewById(R.id.searchchat);
        searchBackArrow = (ImageView) findViewById(R.id.back_arrow_view_search);
        searchUpButton = (ImageView) findViewById(R.id.search_up);
        searchDownButton = (ImageView) findViewById(R.id.search_down);
        searchInput = (EditText) findViewById(R.id.edittextsearchchat);
        messageLayout = (LinearLayout) findViewById(R.id.chat_message_layout);

        deleteIcon = findViewById(R.id.chatdelete);
        copyIcon = findViewById(R.id.chatcopy);
        forwardIcon = findViewById(R.id.chatforward);
        selectedCountText = findViewById(R.id.chat_selected_count);
        optionsBackLayout = (LinearLayout) findViewById(R.id.chatoptionsbacklayout);
        optionsLayout = (RelativeLayout) findViewById(R.id.chatoptions);


        // Runs before loadAvatar, whose task calls AppUtils.getContactPhoto.
        AppUtils.init(getApplicationContext());
        setSupportActionBar(chatToolbar);
        // selectedPositions is static and outlives instances, so a new screen starts with no
        // selection.
        selectedPositions.clear();
        // Trims the extra and removes inner spaces before the prefix check below: "98 765" becomes
        // "98765" and then "+98765".
        contactNumber = getIntent().getStringExtra("Sender").trim().replaceAll(" ", "");
        getIntent().getBooleanExtra("IS_GROUP", false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());

        // Adds "+" only when it is missing, so "+98765" is kept and "98765" becomes "+98765".
        // Every SmsDatabase query and broadcast comparison here then uses the same form.
        if (contactNumber != null && !contactNumber.startsWith("+")) {
            contactNumber = "+" + contactNumber;
        }
        // The adapter also receives contactNumber along with the initial cursor for the
        // conversation.
        adapter = new SmsChatAdapter(this, SmsDatabase.getSms("sms_destination_number", contactNumber), contactNumber);
        chatList.setNestedScrollingEnabled(false);
        chatList.setLayoutManager(linearLayoutManager);
        chatList.setItemAnimator(new DefaultItemAnimator());
        chatList.setAdapter(adapter);
        // The avatar and the title are loaded once per creation. onResume refreshes only the
        // message list.
        loadAvatar();
        loadContactName();
        // Routes through onBackPressed, so the toolbar back view closes an open bar before it
        // leaves the screen.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        // Leaves search mode: restores the toolbar and input row, refreshes without highlighting,
        // scrolls to the first unread message and resets all search state. The setText("") at the
        // end also fires the text watcher, which refreshes once more.
        searchBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchLayout.setVisibility(View.GONE);
                chatToolbar.setVisibility(View.VISIBLE);
                messageLayout.setVisibility(View.VISIBLE);
                hideKeyboard();
                refreshChat(true, false, "", true);
                searching = false;
                searchText = "";
                searchIndex = 0;
                searchInput.setText("");
            }
        });
        // Up asks searchNext for the next match farther from the end of the list; down asks for
        // one closer to it.
        searchUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchNext(1);
            }
        });
        searchDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchNext(2);
            }
        });
        // When the search field gains focus, the window is asked to keep the soft keyboard
        // visible.
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b)
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Resetting searchIndex to 0 before
                // searchNext(1) makes a keyboard search land on the first match from the end.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Log.i(logTag, "search from keyboard");
                    searchText = searchInput.getText().toString();
                    searching = true;
                    searchIndex = 0;
                    // The refresh with highlight true redraws the list with matches marked before
                    // searchNext picks one to scroll to.
                    refreshChat(false, true, searchInput.getText().toString(), true);
                    searchNext(1);
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i(logTag, "searchstring:" + s);
                // Every keystroke resets searchIndex, so the next up press starts again from the
                // end of the list. Clearing the field ends search mode and redraws with an empty
                // search string.
                if (s == null || s.toString().equals("")) {
                    searching = false;
                    searchText = "";
                    searchIndex = 0;
                    refreshChat(false, false, "", true);
                } else {
                    searchText = s.toString();
                    searching = true;
                    searchIndex = 0;
                    refreshChat(false, true, s.toString(), true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sends the trimmed input to contactNumber; empty input shows a toast instead. The stored
        // in-call caller id is used as the sender when it is non-empty, otherwise the did number.
        // The input is then cleared and the list scrolls to the first unread message.
        sendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String smstext = messageInput.getText().toString().trim();


                if (!smstext.equals("")) {
                    PrefHelper prefHelper = new PrefHelper(SmsAdvancedActivity.this);
                    final String existingdidnumber = prefHelper.getString("didnumber");
                    String IN_CALL_CALLERID = prefHelper.getString("IN_CALL_CALLER_ID");
                    System.out.println("IN_CALL_CALLER_ID" + IN_CALL_CALLERID + "existingdidnumber=" + existingdidnumber);
                    if (IN_CALL_CALLERID != null && !IN_CALL_CALLERID.isEmpty()) {
                        smsSender.sendSms(contactNumber,IN_CALL_CALLERID,smstext,"replysmsid");
                    } else {
                        smsSender.sendSms(contactNumber,existingdidnumber,smstext,"replysmsid");
                    }
                    messageInput.setText("");
                    refreshChat(true, false, "", true);
                } else {
                    Toast.makeText(SmsAdvancedActivity.this, "Please enter text message", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Opens the confirmation dialog, which deletes the rows at selectedPositions.
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog();
            }
        });
        // Joins the selected messages in selection order, each followed by a newline, and trims
        // the result, so "hi" and "ok" become "hi\nok". It then leaves selection mode.
        copyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String toCopyText = "";
                    Cursor cursor = SmsDatabase.getSms("sms_destination_number", contactNumber);
                    for (int pos : selectedPositions) {
                        cursor.moveToPosition(pos);
                        toCopyText = toCopyText + cursor.getString(cursor.getColumnIndexOrThrow("sms_message")) + "\n";
                    }
                    toCopyText = toCopyText.trim();
                    cursor.close();
                    ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("label", toCopyText));
                    Toast.makeText(SmsAdvancedActivity.this, "Copied to clipboard", Toast.LENGTH_LONG).show();
                    optionsBackLayout.performClick();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // Opens the multi-select contact picker with request code 8. onActivityResult forwards
        // only when the result carries a non-empty "smsid" extra and at least one number.
        forwardIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getApplicationContext(), ShowAllContactsMultiSelectActivity.class);
                    intent.putExtra("uiaction", IntentExtras.UIACTION_FORWARD_SMS);
                    intent.putExtra("smsid", "smsid");
                    startActivityForResult(intent, 8);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // Common exit from selection mode, used after copy, delete and forward and by back. It
        // clears both the static list and the adapter's selection, then refreshes without
        // scrolling to unread messages.
        optionsBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionsLayout.setVisibility(View.GONE);

                chatToolbar.setVisibility(View.VISIBLE);
                messageLayout.setVisibility(View.VISIBLE);
                selectedPositions.clear();
                adapter.clearSelection();
                refreshChat(false, false, "", true);
            }
        });
    }

    /**
     * The menu is cleared before inflating, so repeated calls do not duplicate the items.
     */
    @SuppressLint({"ResourceAsColor"})
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.smsmenu, menu);
        return true;
    }

    /**
     * An intent delivered to a running instance finishes it and starts a new one, so onCreate
     * reruns with the new "Sender" extra.
     */
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        AppLogger.logger.info("onNewIntent is called manage chat");
        try {
            finish();
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clear chat opens a confirmation dialog. Search shows the search bar and hides the toolbar
     * and input row, and it leaves selection mode when the options bar is open.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_chat_clear:
                showClearChatDialog();
                return true;
            case R.id.menu_search:
                searchLayout.setVisibility(View.VISIBLE);
                searchLayout.requestFocus();
                chatToolbar.setVisibility(View.GONE);
                messageLayout.setVisibility(View.GONE);
                if (optionsLayout.getVisibility() == View.VISIBLE) {
                    optionsBackLayout.performClick();
                }

                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Pairs with onResume: the active chat number is cleared and the receiver registered there is
     * removed, so no refresh arrives while the screen is paused.
     */
    public void onPause() {
        super.onPause();
        AppLogger.logger.info("onNewIntent onPause manage chat");
        AppLogger.activeChatNumber = "";
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);

    }

    /**
     * Every unread row whose sms_status is 2, 3 or 4 gets a read receipt by its sms_id; other
     * statuses are skipped. The list is then refreshed, this number is marked as the active chat,
     * and a receiver is registered for network errors, message updates and new messages.
     */
    public void onResume() {
        super.onResume();
        try {

            AppLogger.logger.info("onResume manage chat");
            AppLogger.logger.info("stack count in chat Activity:" + ActivityStack.getStackCount());
            Cursor cursor = SmsDatabase.getUnreadSms(contactNumber);
            int size = cursor.getCount();
            AppLogger.logger.info("Read req test: unread count:" + size);
            while (cursor.moveToNext()) {
                if (cursor.getInt(cursor.getColumnIndexOrThrow("sms_status")) == 2 ||
                        cursor.getInt(cursor.getColumnIndexOrThrow("sms_status")) == 3 ||
                        cursor.getInt(cursor.getColumnIndexOrThrow("sms_status")) == 4) {
                    AppLogger.logger.info("Read req test: sending read request from app" + cursor.getString(cursor.getColumnIndexOrThrow("sms_id")));
                    smsSender.sendReadReceipt(cursor.getString(cursor.getColumnIndexOrThrow("sms_id")));
                }
            }
            cursor.close();
            AppLogger.logger.info("Focus count:" + size);
            refreshChat(true, false, "", true);
            AppLogger.activeChatNumber = contactNumber;
            // A new receiver is created on each resume, and onPause unregisters this same
            // instance.
            receiver = new ChatBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BroadcastActions.NETWORK_ERROR);
            intentFilter.addAction(BroadcastActions.SMS_UPDATED);
            intentFilter.addAction(ActionConstants.MESSAGE_RECEIVED);
            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver, intentFilter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates a dialog that cannot be cancelled, with a transparent background and no dimming.
     * Nothing happens while one is already showing.
     */
    public void showProgressBar() {
        try {
            if (progressDialog == null || !progressDialog.isShowing()) {
                Log.i(logTag, "showProgressBar");
                progressDialog = new ProgressDialog2(this);
                progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                progressDialog.setCancelable(false);
                progressDialog.getWindow().setDimAmount(0.0f);
                progressDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Asks before deleting every message with this destination number, naming the contact or,
     * without a stored name, the number. On Delete it removes the rows, refreshes and updates the
     * home screen badge. Returns true once the dialog is shown, or false when an exception is
     * logged through AppUtils.
     */
    public boolean showClearChatDialog() {
        try {
            String displayName = "";
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            Cursor cursor = SmsDatabase.getContactByNumber(contactNumber);
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                displayName = cursor.getString(cursor.getColumnIndexOrThrow("contact_name"));
            }
            cursor.close();
            builder.setMessage(displayName.equals("") ? "Clear all Chat with " + contactNumber + "?" : "Clear all Chat with " + displayName + "?");
            builder.setCancelable(true);
            builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    smsSender.deleteMessages("sms_destination_number", contactNumber);
                    refreshChat(false, false, "", true);
                    HomeScreenActivity.updateMissedCountBadge();
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            builder.show();
            return true;
        } catch (Exception ex) {
            AppUtils.logException(ex);
            return false;
        }
    }

    /**
     * The title and the confirmation text both show the selection size, for example "Delete 3
     * message/s ?". The checkbox is hidden, so its listener only runs if the checkbox is made
     * visible. Returns true once the dialog is shown, or false on an exception.
     */
    public boolean showDeleteDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.setCancelable(true);
            String string = "Delete " + selectedPositions.size() + " message/s ?";
            dialog.setTitle(string);
            dialog.setContentView(R.layout.deletechatconfirmation);
            TextView titleView = (TextView) dialog.findViewById(R.id.title);
            final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.checkbox);
            final TextView cancelView = (TextView) dialog.findViewById(R.id.cancel);
            final TextView deleteView = (TextView) dialog.findViewById(R.id.delete);
            titleView.setText(string);
            checkBox.setVisibility(View.GONE);
            checkBox.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        if (checkBox.isChecked()) {
                            deleteFromDevice = true;
                        } else {
                            deleteFromDevice = false;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // Reads the sms_id at each selected position from a fresh cursor and deletes the row
            // by that id. It then closes the dialog and leaves selection mode, which also
            // refreshes the list.
            deleteView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Cursor cursor = SmsDatabase.getSms("sms_destination_number", contactNumber);
                    for (int pos : selectedPositions) {
                        cursor.moveToPosition(pos);
                        String smsid = cursor.getString(cursor.getColumnIndex("sms_id"));
                        smsSender.deleteMessages("sms_id", smsid);
                    }
                    cursor.close();
                    dialog.dismiss();
                    optionsBackLayout.performClick();
                }
            });
            cancelView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Loads the avatar bitmap off the UI thread. The ImageView is held only weakly, so a pending
     * task does not keep the view alive.
     */
    class AvatarLoadTask extends AsyncTask<String, Void, Bitmap> {
        private final WeakReference<ImageView> imageRef;

        public AvatarLoadTask(ImageView imageView) {
            this.imageRef = new WeakReference<>(imageView);
        }

        // Arguments: source type ("app", "native" or "group"), picture id or contact id, contact id
        @Override
        protected Bitmap doInBackground(String... strArr) {
            Bitmap bitmap = null;
            try {
                // "app" tries the profile picture by id, then the contact photo by the contact id
                // in the third argument. "group" tries only the profile picture. "native" reads
                // the contact photo using the second argument. Any other value leaves the bitmap
                // null.
                if (strArr[0].equals("app")) {
                    bitmap = SmsDatabase.getProfilePicBitmap(strArr[1]);
                    if (bitmap == null)
                        bitmap = AppUtils.getContactPhoto(SmsAdvancedActivity.this, Long.parseLong(strArr[2]));
                } else if (!strArr[0].equals("native")) {
                    if (strArr[0].equals("group"))
                        bitmap = SmsDatabase.getProfilePicBitmap(strArr[1]);
                } else bitmap = AppUtils.getContactPhoto(SmsAdvancedActivity.this, Long.parseLong(strArr[1]));
                // Any source that yields nothing falls back to the bundled default avatar, so the
                // view always gets a picture.
                if (bitmap == null)
                    bitmap = BitmapFactory.decodeResource(SmsAdvancedActivity.this.getResources(), R.drawable.ic_im_avatar);
            } catch (Exception ex) {
                ex.printStackTrace();
                // A failure, such as an unparsable contact id, still ends with the default avatar
                // when no bitmap was loaded.
                if (bitmap == null) {
                    try {
                        bitmap = BitmapFactory.decodeResource(SmsAdvancedActivity.this.getResources(), R.drawable.ic_im_avatar);
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A cancelled task discards its bitmap, so the image is not changed.
            if (isCancelled()) {
                bitmap = null;
            }
            if (this.imageRef != null) {
                ImageView imageView = this.imageRef.get();
                if (imageView != null && bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * Listens for local broadcasts while the screen is resumed. A network error is only logged,
     * and message broadcasts refresh the list only when their "destinationnumber" extra equals
     * contactNumber. Exceptions here are caught and dropped.
     */
    public class ChatBroadcastReceiver extends BroadcastReceiver {

        public void onReceive(Context context, Intent intent) {
            try {
                AppLogger.logger.info("Yes Something receieved in RecentReceiver:" + intent.getAction().toString());
                if (intent.getAction().equals(BroadcastActions.NETWORK_ERROR)) {
                    AppLogger.logger.info("NetworkError receieved");
                } else if (intent.getAction().equals(BroadcastActions.SMS_UPDATED)) {
                    // Only broadcasts carrying this conversation's normalised number trigger a
                    // refresh. An update refreshes with scrollToUnread, a newly received message without
                    // it.
                    if (contactNumber.equals(intent.getStringExtra("destinationnumber"))) {
                        refreshChat(true, false, "", true);
                    }

                } else if (intent.getAction().equals(ActionConstants.MESSAGE_RECEIVED)) {

                    if (contactNumber.equals(intent.getStringExtra("destinationnumber"))) {
                        AppLogger.logger.info("Chat Receieved in ChatActivity");
                        refreshChat(false, false, "", true);
                    }
                }
            } catch (Exception ex) {

            }
        }
    }

}
