/*
 * Tests the conversation screen with BOB, along with the home screen's SMS list and its unread
 * badge, and provides the item, red and recordScrolls helpers that NewSMSActivityTest also uses.
 * ALICE sends through MessageSender; BOB acts directly on the stub server via SdkClient or
 * TestSupport, and the tests wait on local sms_status values or server state. open stores the
 * activity in thread, which row, text, icons, red and step all read, so they must follow it. The
 * first test fixes the status-to-icon mapping: 0 shows "f", 1 "s", 4 "d" and 5 "SD".
 */
package com.app.fanytelbusiness.activity;

import static com.app.fanytelbusiness.TestSupport.ALICE;
import static com.app.fanytelbusiness.TestSupport.BOB;
import static com.app.fanytelbusiness.TestSupport.BOB_PASSWORD;
import static com.app.fanytelbusiness.TestSupport.count;
import static com.app.fanytelbusiness.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.TestSupport;
import com.app.fanytelbusiness.fragment.SmsListFragment;
import com.app.fanytelbusiness.utils.PrefHelper;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import sdk.calling.core.SmsDatabase;
import sdk.core.data.MessageSender;
import sdk.core.util.SdkClient;
import sdk.core.util.SdkStore;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SmsAdvancedActivityTest {
    private static final String CAROL = "+15550100009";
    private SmsAdvancedActivity thread;

    @Before
    public void setUp() {
        TestSupport.loginAliceWithBobAsContact();
    }

    /** Bob's side, straight to the server: what it holds for him (or, for "sms/receipts", his receipts). */
    private static JSONArray bob(String path) throws Exception {
        return SdkClient.call("GET", path, SdkClient.auth(BOB, BOB_PASSWORD)).getJSONArray("message");
    }

    /**
     * Reads the first stored row with exactly this text; -2 means no such row yet, so polling
     * loops keep waiting until the message is stored.
     */
    private static int status(String text) {
        try (android.database.Cursor c = SmsDatabase.getSms("sms_message", text)) {
            return c.moveToFirst() ? c.getInt(c.getColumnIndexOrThrow("sms_status")) : -2;
        }
    }

    private void send(String text) {
        new MessageSender().sendSms(BOB, "", text, "");
    }

    private SmsAdvancedActivity open(String sender) {
        // Moves Robolectric's clock to the real current time before the screen builds, so times it
        // reads line up with the sms_time values written from Calendar.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmsAdvancedActivity.class).putExtra("Sender", sender);
        thread = Robolectric.buildActivity(SmsAdvancedActivity.class, intent).setup().get();
        return thread;
    }

    private View row(int position) {
        return item(thread.findViewById(R.id.chat_layout), position);
    }

    /** The row shown at the position, the list laid out tall enough to show every row. */
    static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Hidden views read as "", so an absent date header compares equal to "".
     */
    private String text(int position, int id) {
        View v = row(position).findViewById(id);
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "";
    }

    /** The status icons shown on a sent row: f failed, s sent, d delivered, S+D read. */
    private String icons(int position) {
        View r = row(position);
        StringBuilder shown = new StringBuilder();
        int[] ids = {R.id.failedimage, R.id.sent_icon, R.id.delivered_icon, R.id.sent_icon1, R.id.delivered_icon1};
        for (int i = 0; i < ids.length; i++) if (r.findViewById(ids[i]).getVisibility() == View.VISIBLE) shown.append("fsdSD".charAt(i));
        return shown.toString();
    }

    @Test
    public void threadShowsNameStatusesTextsDateHeadersAndReadsUnreadOnResume() throws Exception {
        send("one");
        send("two");
        // Both messages must reach status 1 before BOB can find them in his inbox.
        idleMainUntil(() -> status("one") == 1 && status("two") == 1);
        JSONArray held = bob("sms/inbox");
        Map<String, String> read = SdkClient.auth(BOB, BOB_PASSWORD);
        read.put("id", held.getJSONObject(0).getString("id"));
        SdkClient.call("POST", "sms/read", read);
        // BOB reads only "one", so it reaches status 5 while "two" only reaches status 4.
        TestSupport.receiveUntil(() -> status("one") == 5 && status("two") == 4);
        send("three");
        idleMainUntil(() -> status("three") == 1);
        // With the server down, "four" fails and is stored with status 0.
        StubServer.stop();
        send("four");
        idleMainUntil(() -> status("four") == 0);
        // The server restarts on the port given by the stub.port system property, so BOB's message
        // can be delivered.
        StubServer.start(Integer.getInteger("stub.port"));
        TestSupport.sendAs(BOB, BOB_PASSWORD, ALICE, "Hello from Bob");
        TestSupport.receiveUntil(() -> count(SmsDatabase.getUnreadSms(BOB)) == 1);
        long[] days = new long[2];
        for (int i = 0; i < 2; i++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, i == 0 ? -3 : -1);
            days[i] = day.getTimeInMillis();
            // Backdates "one" by three days and "two" by one day directly in the sms table, so the
            // four sent rows fall on three different days.
            SdkStore.db().execSQL("UPDATE sms SET sms_time = ? WHERE sms_message = ?", new Object[]{days[i], i == 0 ? "one" : "two"});
        }

        // The number is given with spaces and a different format, yet the screen still resolves it
        // to BOB's thread and contact name.
        open("44 7700 900002");
        assertEquals("Bob", ((TextView) thread.findViewById(R.id.toolbar_title)).getText().toString());
        String[] texts = {"one", "two", "three", "four"};
        String[] icons = {"SD", "d", "s", "f"};
        // Only the first row of each day has a header: an older day shows dd-MM-yyyy, then come
        // "Yesterday" and "Today"; "four" shares the day of "three" and has none.
        String[] headers = {new SimpleDateFormat("dd-MM-yyyy").format(days[0]), "Yesterday", "Today", ""};
        for (int i = 0; i < 4; i++) {
            assertEquals(texts[i], text(i, R.id.chat_send_text));
            assertEquals(icons[i], icons(i));
            assertEquals(headers[i], text(i, R.id.dateView));
        }
        assertEquals("Hello from Bob", text(4, R.id.chat_receive_text));
        assertEquals("", text(4, R.id.dateView));

        // Opening the thread marks BOB's message read; after the SDK work is drained, no unread
        // rows remain and BOB holds one receipt with status 5.
        TestSupport.idleSdk();
        assertEquals(0, count(SmsDatabase.getUnreadSms(BOB)));
        JSONArray receipts = bob("sms/receipts");
        assertEquals(1, receipts.length());
        assertEquals(5, receipts.getJSONObject(0).getInt("status"));
    }

    @Test
    public void sendUsesTheCallerIdElseTheDidNumberAndRefusesEmptyText() throws Exception {
        PrefHelper prefs = new PrefHelper(RuntimeEnvironment.getApplication());
        // When both are set, the in-call caller ID is used as the sender; once it is emptied,
        // sending falls back to the DID number, as the server's "from" values show.
        prefs.putString("IN_CALL_CALLER_ID", "12025550143");
        prefs.putString("didnumber", "13125550178");
        open(BOB);
        EditText box = thread.findViewById(R.id.chat_edittext);
        box.setText("Via caller id");
        thread.findViewById(R.id.chat_send).performClick();
        assertEquals("", box.getText().toString());
        assertEquals("Via caller id", text(0, R.id.chat_send_text));
        idleMainUntil(() -> "s".equals(icons(0)));
        prefs.putString("IN_CALL_CALLER_ID", "");
        box.setText("Via DID");
        thread.findViewById(R.id.chat_send).performClick();
        idleMainUntil(() -> "s".equals(icons(1)));
        assertEquals("Via DID", text(1, R.id.chat_send_text));

        JSONArray held = bob("sms/inbox");
        assertEquals("12025550143", held.getJSONObject(0).getString("from"));
        assertEquals("13125550178", held.getJSONObject(1).getString("from"));

        // Blank text is refused with a toast, and nothing is stored: BOB's count stays at 2.
        box.setText("   ");
        thread.findViewById(R.id.chat_send).performClick();
        assertEquals("Please enter text message", ShadowToast.getTextOfLatestToast());
        assertEquals(2, count(SmsDatabase.getSms("sms_destination_number", BOB)));
    }

    @Test
    public void incomingMessageUpdatesTheListTheBadgeAndTheOpenThread() throws Exception {
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // Finds the SMS list inside the home screen's fragments, so the test sees what the SMS tab
        // itself shows.
        RecyclerView list = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SmsListFragment).findFirst().get().getView().findViewById(R.id.chat_layout);
        TextView badge = ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(0).getCustomView().findViewById(R.id.count);
        TestSupport.sendAs(BOB, BOB_PASSWORD, ALICE, "Are you in?");
        idleMainUntil(() -> list.getAdapter().getItemCount() == 1);
        // The list is laid out by hand before getChildAt, since otherwise no child views exist to
        // read.
        list.layout(0, 0, 480, 800);
        assertEquals("Are you in?", ((TextView) list.getChildAt(0).findViewById(R.id.sms_row_message)).getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        send("On my way");
        idleMainUntil(() -> status("On my way") == 1);
        open(BOB);
        // In the opened thread, BOB's message is row 0 and the reply is row 1, still marked sent
        // only.
        assertEquals("s", icons(1));
        TestSupport.sendAs(BOB, BOB_PASSWORD, ALICE, "Great");
        // BOB's new message arrives in the open thread without reopening it.
        TestSupport.receiveUntil(() -> thread.adapter.getItemCount() == 3);
        assertEquals("Great", text(2, R.id.chat_receive_text));
        Map<String, String> read = SdkClient.auth(BOB, BOB_PASSWORD);
        read.put("id", bob("sms/inbox").getJSONObject(0).getString("id"));
        SdkClient.call("POST", "sms/read", read);
        // BOB reads ALICE's reply on the server, and the open thread updates that row to the read
        // icons.
        TestSupport.receiveUntil(() -> "SD".equals(icons(1)));
    }

    @Test
    public void searchHighlightsAndStepsThroughMatchesFromTheNewest() {
        // Messages at positions 0 to 4; "apple" matches rows 0, 2 and 4, the last one differing
        // only in case.
        for (String t : new String[]{"apple pie", "banana", "apple tart", "cherry", "Apple juice"}) send(t);
        idleMainUntil(() -> count(SmsDatabase.getSms("sms_status", "1")) == 5);
        open(BOB);
        List<Integer> scrolled = recordScrolls(thread.chatList);
        shadowOf(thread).clickMenuItem(R.id.menu_search);
        assertEquals(View.VISIBLE, thread.findViewById(R.id.searchchat).getVisibility());
        assertEquals(View.GONE, thread.findViewById(R.id.chat_tool_bar).getVisibility());
        ((EditText) thread.findViewById(R.id.edittextsearchchat)).setText("apple");
        assertEquals("[0..5]", red(4));
        assertEquals("[]", red(1));
        assertEquals("[0..5]", red(2));

        // Stepping up from the newest match visits 4, then 2, then 0.
        int[] expected = {4, 2, 0};
        for (int position : expected) {
            step(R.id.search_up);
            assertEquals(position, (int) scrolled.get(scrolled.size() - 1));
        }
        scrolled.clear();
        step(R.id.search_up);
        assertEquals("Not found", ShadowToast.getTextOfLatestToast());
        // The press past the oldest match shows the toast and scrolls nowhere.
        assertTrue(scrolled.isEmpty());
        step(R.id.search_down);
        // Search-down then moves forward from the last match, 0, to the next one, 2.
        assertEquals(2, (int) scrolled.get(scrolled.size() - 1));

        thread.onBackPressed();
        assertEquals(View.GONE, thread.findViewById(R.id.searchchat).getVisibility());
        assertEquals(View.VISIBLE, thread.findViewById(R.id.chat_tool_bar).getVisibility());
        // Closing the search removes the highlights and brings the toolbar back; the second back
        // press finishes the screen.
        assertEquals("[]", red(4));
        thread.onBackPressed();
        assertTrue(thread.isFinishing());
    }

    /** Presses a search arrow and waits until its search is done (its progress dialog dismissed). */
    private void step(int arrow) {
        thread.findViewById(arrow).performClick();
        // Waits for the progress dialog to close, because the search finishes asynchronously and
        // scrolls only when done.
        idleMainUntil(() -> !thread.progressDialog.isShowing());
    }

    private String red(int position) {
        return red(row(position).findViewById(R.id.chat_send_text));
    }

    /** Gives the list a layout manager that records each row it is asked to scroll to. */
    static List<Integer> recordScrolls(RecyclerView list) {
        List<Integer> scrolled = new ArrayList<>();
        list.setLayoutManager(new LinearLayoutManager(list.getContext()) {
            @Override
            public void scrollToPosition(int position) {
                scrolled.add(position);
                super.scrollToPosition(position);
            }
        });
        return scrolled;
    }

    /** The red spans in a text, as "[start..end]". */
    static String red(TextView t) {
        List<String> spans = new ArrayList<>();
        if (t.getText() instanceof Spanned) {
            Spanned s = (Spanned) t.getText();
            for (ForegroundColorSpan c : s.getSpans(0, s.length(), ForegroundColorSpan.class)) {
                if (c.getForegroundColor() == Color.RED) spans.add(s.getSpanStart(c) + ".." + s.getSpanEnd(c));
            }
        }
        return spans.toString();
    }

    @Test
    public void selectionCopiesDeletesForwardsAndClearChatEmptiesTheThread() throws Exception {
        TestSupport.addContact("8", "Carol", CAROL);
        // BOB's "Hi" arrives before ALICE sends, so it is row 0 and "first" to "third" are rows 1
        // to 3.
        TestSupport.sendAs(BOB, BOB_PASSWORD, ALICE, "Hi");
        TestSupport.receiveUntil(() -> count(SmsDatabase.getUnreadSms(BOB)) == 1);
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        TextView badge = ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(0).getCustomView().findViewById(R.id.count);
        for (String t : new String[]{"first", "second", "third"}) send(t);
        idleMainUntil(() -> count(SmsDatabase.getSms("sms_status", "1")) == 3);
        open(BOB);
        TextView selected = thread.findViewById(R.id.chat_selected_count);

        row(1).performLongClick();
        // A selected row is drawn with the 0xFFBDBDBD background.
        assertEquals(0xFFBDBDBD, ((ColorDrawable) row(1).getBackground()).getColor());
        assertEquals(View.VISIBLE, thread.findViewById(R.id.chatoptions).getVisibility());
        assertEquals("1", selected.getText().toString());
        row(3).performClick();
        assertEquals("2", selected.getText().toString());
        thread.findViewById(R.id.chatcopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) thread.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy joins rows 1 and 3 as "first\nthird" and then leaves selection mode.
        assertEquals("first\nthird", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(View.GONE, thread.findViewById(R.id.chatoptions).getVisibility());

        row(2).performLongClick();
        thread.findViewById(R.id.chatdelete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Delete 1 message/s ?", ((TextView) ask.findViewById(R.id.title)).getText().toString());
        ask.findViewById(R.id.delete).performClick();
        assertEquals(3, thread.adapter.getItemCount());
        // Deleting "second" leaves three rows, with "third" now at position 2.
        assertEquals("third", text(2, R.id.chat_send_text));

        row(0).performLongClick();
        row(2).performClick();
        thread.findViewById(R.id.chatforward).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(thread).getNextStartedActivityForResult();
        assertEquals(ShowAllContactsMultiSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        ShowAllContactsMultiSelectActivity picker = Robolectric.buildActivity(ShowAllContactsMultiSelectActivity.class, pick.intent).setup().get();
        // Both contacts are picked, so the two selected messages go to BOB and to CAROL: four
        // sends in all.
        item(picker.findViewById(R.id.contacts_picker_list), 0).performClick();
        item(picker.findViewById(R.id.contacts_picker_list), 1).performClick();
        picker.findViewById(R.id.contacts_picker_done).performClick();
        shadowOf(thread).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Two original sent rows plus four forwarded copies make six rows with status 1.
        idleMainUntil(() -> count(SmsDatabase.getSms("sms_status", "1")) == 6);
        assertEquals(5, thread.adapter.getItemCount());
        // The received "Hi" comes back into BOB's thread as a sent copy, followed by "third";
        // CAROL holds the other two copies.
        assertEquals("Hi", text(3, R.id.chat_send_text));
        assertEquals("third", text(4, R.id.chat_send_text));
        assertEquals(2, count(SmsDatabase.getSms("sms_destination_number", CAROL)));
        assertEquals(View.GONE, thread.findViewById(R.id.chatoptions).getVisibility());
        assertFalse(thread.isFinishing());
        // A result delivered directly, with an empty smsid, must not leave a progress dialog
        // showing.
        thread.onActivityResult(8, -1, new Intent().putExtra("smsid", "")
                .putStringArrayListExtra("contactnumbers", new ArrayList<>(List.of(CAROL))));
        assertFalse(thread.progressDialog.isShowing());

        row(0).performLongClick();
        thread.onBackPressed();
        assertEquals(View.GONE, thread.findViewById(R.id.chatoptions).getVisibility());
        // With a selection active, back only clears it and does not finish the screen.
        assertFalse(thread.isFinishing());

        assertEquals("1", badge.getText().toString());
        shadowOf(thread).clickMenuItem(R.id.menu_chat_clear);
        AlertDialog clear = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Clearing asks first, naming the contact in the dialog message.
        assertEquals("Clear all Chat with Bob?", shadowOf(clear).getMessage().toString());
        clear.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so the clear and the badge update finish before the checks: the
        // thread is empty and the badge is hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, thread.adapter.getItemCount());
        assertEquals(View.GONE, badge.getVisibility());
    }
}
