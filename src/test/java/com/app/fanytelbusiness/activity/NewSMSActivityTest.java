/*
 * Drives the new-message screen under Robolectric for a logged-in ALICE who has BOB and CAROL as
 * contacts. It checks the number and text checks, sending and the thread that then shows, search,
 * the selection actions, and the add-contact path into the screen. Every test first calls open,
 * which builds the activity into screen, so row, sent and send only work after it. Rows come from
 * SmsAdvancedActivityTest.item, which forces a tall layout so each adapter position has a bound
 * view. Sending is asynchronous, so outcomes are awaited with idleMainUntil against SmsDatabase
 * counts, or read from BOB's inbox on the server.
 */
package com.app.fanytelbusiness.activity;

import static com.app.fanytelbusiness.TestSupport.BOB;
import static com.app.fanytelbusiness.TestSupport.BOB_PASSWORD;
import static com.app.fanytelbusiness.TestSupport.count;
import static com.app.fanytelbusiness.TestSupport.idleMainUntil;
import static com.app.fanytelbusiness.activity.SmsAdvancedActivityTest.item;
import static com.app.fanytelbusiness.activity.SmsAdvancedActivityTest.red;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.TestSupport;
import com.app.fanytelbusiness.utils.IntentExtras;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import sdk.calling.core.SmsDatabase;
import sdk.core.data.MessageSender;
import sdk.core.util.SdkClient;

@RunWith(RobolectricTestRunner.class)
public class NewSMSActivityTest {
    /**
     * Added as a contact in setUp, then reached as the second row of both contact pickers and used
     * as the forward target.
     */
    private static final String CAROL = "+15550100009";
    private NewSMSActivity screen;

    @Before
    public void setUp() {
        TestSupport.loginAliceWithBobAsContact();
        // Added after the login so the pickers list two contacts, BOB at position 0 and CAROL at
        // position 1.
        TestSupport.addContact("8", "Carol", CAROL);
    }

    /** Opens the screen as the IM tab's new-chat icon (sender "") or the contact picker (a number) does. */
    private void open(String sender) {
        // An empty sender leaves the number field for the user to fill; a number pre-selects the
        // recipient, as the add-icon test shows for CAROL.
        open(new Intent(RuntimeEnvironment.getApplication(), NewSMSActivity.class).putExtra("Sender", sender)
                .putExtra("IS_GROUP", false).putExtra("uiaction", IntentExtras.UIACTION_NEW_SMS));
    }

    private void open(Intent intent) {
        // setup() runs the activity through create, start and resume, so its views and adapter are
        // ready when the helpers read them.
        screen = Robolectric.buildActivity(NewSMSActivity.class, intent).setup().get();
    }

    /**
     * Re-lays out the list on every call, so a row read after a send or delete reflects the
     * current adapter contents.
     */
    private View row(int position) {
        return item(screen.findViewById(R.id.chat_layout), position);
    }

    private String sent(int position) {
        return ((TextView) row(position).findViewById(R.id.chat_send_text)).getText().toString();
    }

    /**
     * Fills both fields before the click, so each call exercises the screen's own validation and
     * send path in one step.
     */
    private void send(String number, String text) {
        ((EditText) screen.findViewById(R.id.et_phone_number)).setText(number);
        ((EditText) screen.findViewById(R.id.chat_edittext)).setText(text);
        screen.findViewById(R.id.chat_send).performClick();
    }

    @Test
    public void internationalPrefixesBecomePlusSendShowsTheThreadEmptyFieldsAreRefused() throws Exception {
        // Opened with an empty sender, the number field starts blank, which lets the first send
        // hit the missing-number check.
        open("");
        send("", "Hi");
        // The number is checked before the text: with the number empty, only the number toast
        // appears.
        assertEquals("Please enter phone number", ShadowToast.getTextOfLatestToast());
        send("0011447700900002", " ");
        // A text of a single space is refused, so the text is trimmed before its emptiness check.
        assertEquals("Please enter text message", ShadowToast.getTextOfLatestToast());
        send("0011447700900002", "One");
        // A successful send clears the text box and adds the message to the thread at once, before
        // the server confirms it.
        assertEquals("", ((EditText) screen.findViewById(R.id.chat_edittext)).getText().toString());
        assertEquals("One", sent(0));
        // The same number is written with the 0011, 00 and 011 prefixes; the count below shows all
        // three are filed under BOB's number, not under three separate recipients.
        send("00447700900002", "Two");
        send("011447700900002", "Three");
        assertEquals("Three", sent(2));
        // Status 1 is the sent state; waiting for all three keeps the server read below from
        // racing the uploads.
        idleMainUntil(() -> count(SmsDatabase.getSms("sms_status", "1")) == 3);
        assertEquals(3, count(SmsDatabase.getSms("sms_destination_number", BOB)));
        // BOB's inbox holds the messages oldest first, so index 2 is the last one sent.
        JSONArray held = SdkClient.call("GET", "sms/inbox", SdkClient.auth(BOB, BOB_PASSWORD)).getJSONArray("message");
        assertEquals(3, held.length());
        assertEquals("Three", held.getJSONObject(2).getString("text"));
    }

    @Test
    public void searchSelectionCopyDeleteAndForwardWorkAsInTheThread() {
        // Sent before the screen opens, so the thread loads these four from the database:
        // positions 0 to 3 in send order.
        for (String t : new String[]{"apple pie", "banana", "Apple juice", "cherry"}) new MessageSender().sendSms(BOB, "", t, "");
        idleMainUntil(() -> count(SmsDatabase.getSms("sms_status", "1")) == 4);
        open(BOB);
        // Must be called before searching, since it replaces the list's layout manager and only
        // records scrolls made after that.
        List<Integer> scrolled = SmsAdvancedActivityTest.recordScrolls(screen.chatRecycler);
        shadowOf(screen).clickMenuItem(R.id.menu_search);
        // While searching, the compose area is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.chat_message_layout).getVisibility());
        ((EditText) screen.findViewById(R.id.edittextsearchchat)).setText("apple");
        // The search ignores case: "Apple juice" at row 2 is highlighted over its first five
        // characters, while "cherry" has no highlight.
        assertEquals("[0..5]", red(row(2).findViewById(R.id.chat_send_text)));
        assertEquals("[]", red(row(3).findViewById(R.id.chat_send_text)));
        // Search-up starts from the newest match and moves toward older ones: row 2, then row 0,
        // skipping "banana" at row 1.
        for (int position : new int[]{2, 0}) {
            screen.findViewById(R.id.search_up).performClick();
            idleMainUntil(() -> !screen.progressDialog.isShowing());
            assertEquals(position, (int) scrolled.get(scrolled.size() - 1));
        }
        // With no older match left, a third press shows a toast instead of scrolling.
        screen.findViewById(R.id.search_up).performClick();
        idleMainUntil(() -> !screen.progressDialog.isShowing());
        assertEquals("Not found", ShadowToast.getTextOfLatestToast());
        // The first back press only closes the search bar; the activity stays open.
        screen.onBackPressed();
        assertEquals(View.GONE, screen.findViewById(R.id.searchchat).getVisibility());

        // A long click starts selection; while it is active, a plain click adds a row, giving two
        // selected.
        row(1).performLongClick();
        row(3).performClick();
        assertEquals("2", ((TextView) screen.findViewById(R.id.chat_selected_count)).getText().toString());
        screen.findViewById(R.id.chatcopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy joins the selected texts with newlines in list order: rows 1 and 3 give
        // "banana\ncherry".
        assertEquals("banana\ncherry", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row(1).performLongClick();
        screen.findViewById(R.id.chatdelete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Delete 1 message/s ?", ((TextView) ask.findViewById(R.id.title)).getText().toString());
        ask.findViewById(R.id.delete).performClick();
        // Deleting "banana" from rows 0 to 3 leaves three rows, and "Apple juice" moves up to
        // position 1.
        assertEquals(3, screen.chatAdapter.getItemCount());
        assertEquals("Apple juice", sent(1));

        // After the delete, row 2 is "cherry", the message that is forwarded.
        row(2).performLongClick();
        screen.findViewById(R.id.chatforward).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        ShowAllContactsMultiSelectActivity picker = Robolectric.buildActivity(ShowAllContactsMultiSelectActivity.class, pick.intent).setup().get();
        item(picker.findViewById(R.id.contacts_picker_list), 1).performClick();
        picker.findViewById(R.id.contacts_picker_done).performClick();
        // The picker's result is fed back by hand, because Robolectric does not deliver it between
        // separately built activities.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idleMainUntil(() -> count(SmsDatabase.getSms("sms_destination_number", CAROL)) == 1);
        // Two rows now hold "cherry": the original and the copy forwarded to CAROL.
        assertEquals(2, count(SmsDatabase.getSms("sms_message", "cherry")));
        row(0).performLongClick();
        // With a selection active, back clears the selection and hides the options bar; only the
        // second back press finishes the screen.
        screen.onBackPressed();
        assertEquals(View.GONE, screen.findViewById(R.id.chatoptions).getVisibility());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void addIconListsContactsAndATappedRowOpensItsSmsScreen() {
        open("");
        // The add icon opens the contact list as a plain activity, not for a result; the tapped
        // row starts a new screen instead.
        screen.findViewById(R.id.iv_add_new_sms).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShowAllContactsActivity.class.getName(), started.getComponent().getClassName());
        ShowAllContactsActivity contacts = Robolectric.buildActivity(ShowAllContactsActivity.class, started).setup().get();
        RecyclerView list = contacts.findViewById(R.id.contacts_picker_list);
        // Contacts appear in the order they were added: BOB first, then CAROL.
        assertEquals("Bob", ((TextView) item(list, 0).findViewById(R.id.tv_contacts_name)).getText().toString());
        assertEquals(CAROL, ((TextView) item(list, 1).findViewById(R.id.tv_contacts_number)).getText().toString());
        item(list, 1).performClick();
        Intent sms = shadowOf(contacts).getNextStartedActivity();
        assertEquals(NewSMSActivity.class.getName(), sms.getComponent().getClassName());
        // Reopening with the intent the contact list built shows that the tapped row's number
        // reaches the number field.
        open(sms);
        assertEquals(CAROL, ((EditText) screen.findViewById(R.id.et_phone_number)).getText().toString());
    }
}
