/*
 * Drives the contact-list adapters over contacts read from a fake device address book into the
 * SDK's database. One test checks a row's name and normalized number. It also checks that tapping
 * a row starts the details screen with name, number and contact id extras. The other test swaps
 * the database's cursor factory to record every cursor opened while rows bind. It requires each of
 * the three adapter classes to close all of them.
 */
package com.app.fanytelbusiness.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.TestSupport;
import com.app.fanytelbusiness.activity.ContactDetailsActivity;
import com.app.fanytelbusiness.fragment.ContactsFragment;
import com.app.fanytelbusiness.fragment.ContactsFragmentTest.DeviceContacts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import sdk.calling.constants.ActionType;
import sdk.calling.core.ContactManager;
import sdk.calling.core.SmsDatabase;
import sdk.core.util.SdkStore;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactsAdapterTest {

    /** Dora (national form, read for 44) and Ed among the device contacts, and an empty activity. */
    private static AppCompatActivity withDoraAndEd() {
        // Restarting first keeps contacts and state from earlier tests out of this one, so
        // positions 0 and 1 are predictable.
        TestSupport.restartBackend();
        DeviceContacts.install(new String[]{"7", "Dora", "020 7946 0001"}, new String[]{"8", "Ed", "+1 212 555 0101"});
        // Reading with 44 turns the national-form number into international form, as the first
        // row's +44 number shows. idleSdk lets that sync finish before the activity is built.
        new ContactManager().syncContacts(ActionType.READ, 44);
        TestSupport.idleSdk();
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void rowsShowNameAndNumberAndTapOpensDetails() {
        AppCompatActivity activity = withDoraAndEd();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Sorting by contact_name puts the two contacts in alphabetical order, which the position
        // 0 and 1 checks rely on.
        list.setAdapter(new ContactsAdapter(activity, SmsDatabase.getAllContacts("contact_name")));
        activity.setContentView(list);
        // Idling the main looper lets the RecyclerView lay out, so view holders exist for both
        // positions.
        shadowOf(Looper.getMainLooper()).idle();

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Dora", ((TextView) row.findViewById(R.id.tv_contacts_name)).getText().toString());
        assertEquals("+442079460001", ((TextView) row.findViewById(R.id.tv_contacts_number)).getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Ed", details.getStringExtra("contactName"));
        assertEquals("+12125550101", details.getStringExtra("number"));
        // The contact id key is read from a string resource rather than written as a literal. The
        // value is the first field passed to install for that contact.
        assertEquals("8", details.getStringExtra(activity.getString(R.string.chat_screen_intent_contact_id)));
    }

    @Test
    public void eachContactsAdapterClosesTheProfileCursorItOpensPerRow() {
        AppCompatActivity activity = withDoraAndEd();
        // The static search field is given a view before any adapter binds, since nothing else in
        // this test sets it.
        ContactsFragment.searchEditText = new EditText(activity);
        List<Cursor> opened = new ArrayList<>();
        // Replacing mCursorFactory by reflection routes every query on the SDK database through
        // this factory, which records each cursor it builds.
        ReflectionHelpers.setField(SdkStore.db(), "mCursorFactory", (SQLiteDatabase.CursorFactory) (db, driver, table, query) -> {
            Cursor c = new SQLiteCursor(driver, table, query);
            opened.add(c);
            return c;
        });
        for (int i = 0; i < 3; i++) {
            Cursor contacts = SmsDatabase.getAllContacts("contact_name");
            // Clearing after getAllContacts leaves only the cursors opened while rows bind, not
            // the list's own cursor.
            opened.clear();
            RecyclerView list = new RecyclerView(activity);
            list.setLayoutManager(new LinearLayoutManager(activity));
            // i selects ContactsAdapter, then ContactsAdapter2, then SectionedContactsAdapter.
            // Each gets a fresh contacts cursor and a new list.
            list.setAdapter(i == 0 ? new ContactsAdapter(activity, contacts)
                    : i == 1 ? new ContactsAdapter2(activity, contacts) : new SectionedContactsAdapter(activity, contacts));
            activity.setContentView(list);
            shadowOf(Looper.getMainLooper()).idle();
            // Each of the two rows opens one cursor, and every one must already be closed once
            // layout has finished.
            assertEquals(2, opened.size());
            assertTrue(opened.stream().allMatch(Cursor::isClosed));
        }
    }
}
