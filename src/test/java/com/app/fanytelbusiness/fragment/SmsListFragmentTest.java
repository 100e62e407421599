/*
 * Runs HomeScreenActivity with two conversations created through the test backend and checks its
 * SMS list tab: row order, search, opening a thread, deleting with the unread badge, starting a
 * new chat and editing the DID number. setUp has Bob message Alice, then has Alice message a
 * number with no contact, and waits for each message to be stored in SmsDatabase before the
 * activity is built, so the tab reads both when it is created. list() forces a layout so rows can
 * be read by child index, and badge() reads the unread count on the first tab.
 */
package com.app.fanytelbusiness.fragment;

import static com.app.fanytelbusiness.TestSupport.ALICE;
import static com.app.fanytelbusiness.TestSupport.BOB;
import static com.app.fanytelbusiness.TestSupport.BOB_PASSWORD;
import static com.app.fanytelbusiness.TestSupport.count;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.TestSupport;
import com.app.fanytelbusiness.activity.HomeScreenActivity;
import com.app.fanytelbusiness.activity.NewSMSActivity;
import com.app.fanytelbusiness.activity.SmsAdvancedActivity;
import com.app.fanytelbusiness.utils.IntentExtras;
import com.app.fanytelbusiness.utils.PrefHelper;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import sdk.calling.core.SmsDatabase;
import sdk.core.data.MessageSender;

@RunWith(RobolectricTestRunner.class)
public class SmsListFragmentTest {
    /**
     * This number matches no contact, so its row shows the number itself as the name.
     */
    private static final String CAROL = "+15550100009";
    private HomeScreenActivity home;
    private View tab;

    /** Alice has Bob as a contact; Bob wrote to her, then she wrote to Carol (no contact): two conversations. */
    @Before
    public void setUp() throws Exception {
        TestSupport.loginAliceWithBobAsContact();
        TestSupport.sendAs(BOB, BOB_PASSWORD, ALICE, "Hi Alice");
        // Waits until Bob's message is stored unread; it is the source of the badge's "1".
        TestSupport.receiveUntil(() -> count(SmsDatabase.getUnreadMessages()) == 1);
        new MessageSender().sendSms(CAROL, "", "Lunch at noon?", "");
        // Waits for Alice's message to reach sms_status "1", so both conversations exist before
        // the activity queries them.
        TestSupport.idleMainUntil(() -> count(SmsDatabase.getSms("sms_status", "1")) == 1);
        home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // Picks the SmsListFragment among the home activity's fragments; get() throws if none is
        // attached.
        tab = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SmsListFragment).findFirst().get().getView();
    }

    private RecyclerView list() {
        RecyclerView list = tab.findViewById(R.id.chat_layout);
        // measure(0, 0) passes UNSPECIFIED specs of size 0, and the fixed 480×800 layout then
        // makes the RecyclerView create its children; without this, getChildAt returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    private String row(int position, int id) {
        // The child index equals the adapter position because the list is laid out from the top.
        return ((TextView) list().getChildAt(position).findViewById(id)).getText().toString();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String badge() {
        TextView count = ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(0).getCustomView().findViewById(R.id.count);
        // A hidden count means no unread messages and is reported as "".
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    @Test
    public void rowsNewestFirstSearchFiltersAndTapOpensTheThread() {
        // The newest conversation comes first: Alice's message to CAROL was sent after Bob's.
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals(CAROL, row(0, R.id.sms_row_name));
        assertEquals("Lunch at noon?", row(0, R.id.sms_row_message));
        assertEquals("Bob", row(1, R.id.sms_row_name));
        assertEquals("Hi Alice", row(1, R.id.sms_row_message));
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.textview).getVisibility());

        ((EditText) tab.findViewById(R.id.editText)).setText("alice");
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("Bob", row(0, R.id.sms_row_name));
        tab.findViewById(R.id.chat_search_cancel_img).performClick();
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals(View.GONE, tab.findViewById(R.id.chat_search_cancel_img).getVisibility());

        // Tapping Bob's row opens the thread with BOB's number as the "Sender" extra.
        list().getChildAt(1).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(SmsAdvancedActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(BOB, open.getStringExtra("Sender"));
    }

    @Test
    public void longPressDeletesOneConversationRemoveAllDeletesTheRest() {
        assertEquals("1", badge());
        // A long press asks to delete the whole conversation; confirming also removes Bob's unread
        // message, which is why the badge clears.
        list().getChildAt(1).performLongClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete all sms with Bob?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals(CAROL, row(0, R.id.sms_row_name));
        assertEquals("", badge());

        // Remove-all uses the app's own dialog layout rather than an AlertDialog; confirming
        // empties the database, shows the empty text and hides the button.
        tab.findViewById(R.id.removeallcallog).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Delete all conversations?", ((TextView) confirm.findViewById(R.id.tv_alert_message)).getText().toString());
        confirm.findViewById(R.id.btn_alert_ok).performClick();
        assertEquals(0, list().getAdapter().getItemCount());
        assertEquals(0, count(SmsDatabase.getAllConversations()));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.textview).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.removeallcallog).getVisibility());
    }

    @Test
    public void newChatOpensNewSmsAndSettingsStoresTheDidNumber() {
        // A new chat starts NewSMSActivity with an empty sender and the new-SMS UI action.
        tab.findViewById(R.id.newchat).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(NewSMSActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("", open.getStringExtra("Sender"));
        assertEquals(IntentExtras.UIACTION_NEW_SMS, open.getStringExtra("uiaction"));

        // The settings dialog is prefilled from the stored didnumber, and its positive button
        // saves the edited text back to the same preference.
        new PrefHelper(home).putString("didnumber", "+12025550143");
        tab.findViewById(R.id.smssettings).performClick();
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(edit).getView();
        assertEquals("+12025550143", input.getText().toString());
        input.setText("+12025550199");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("+12025550199", new PrefHelper(home).getString("didnumber"));
    }
}
